/*
 * Binds ForgetPWTwoActivity's two password fields, two eye icons and slide view by resource id,
 * and findRequiredView throws when the layout lacks one. The ids forget_pw_et1 and forget_pw_et2
 * fill the fields forget_et1 and forget_et2; the quoted names only label error messages.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.SlideUnlockView;

public class ForgetPWTwoActivity$$ViewInjector<T extends ForgetPWTwoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_pw_et1, "field 'forget_et1'");
    target.forget_et1 = finder.castView(view, R.id.forget_pw_et1, "field 'forget_et1'");
    view = finder.findRequiredView(source, R.id.forget_pw_et2, "field 'forget_et2'");
    target.forget_et2 = finder.castView(view, R.id.forget_pw_et2, "field 'forget_et2'");
    view = finder.findRequiredView(source, R.id.yan1, "field 'yan1'");
    target.yan1 = finder.castView(view, R.id.yan1, "field 'yan1'");
    view = finder.findRequiredView(source, R.id.yan2, "field 'yan2'");
    target.yan2 = finder.castView(view, R.id.yan2, "field 'yan2'");
    view = finder.findRequiredView(source, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
    target.slideUnlockView_time = finder.castView(view, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
  }

  /**
   * Nulls all five bound fields; the activity has to be injected again before it uses them.
   */
  @Override public void reset(T target) {
    target.forget_et1 = null;
    target.forget_et2 = null;
    target.yan1 = null;
    target.yan2 = null;
    target.slideUnlockView_time = null;
  }
}
