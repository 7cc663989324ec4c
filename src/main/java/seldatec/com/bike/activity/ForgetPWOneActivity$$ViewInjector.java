/*
 * Binds the four view fields of ForgetPWOneActivity from a view source by resource id, and clears
 * them again. Each lookup goes through ButterKnife's findRequiredView, which throws when the id is
 * absent. A layout missing any of these ids therefore fails at inject time instead of leaving a
 * null field.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.SlideUnlockView;

public class ForgetPWOneActivity$$ViewInjector<T extends ForgetPWOneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_number, "field 'edit_number'");
    target.edit_number = finder.castView(view, R.id.edit_number, "field 'edit_number'");
    view = finder.findRequiredView(source, R.id.getnumber, "field 'getnumber'");
    target.getnumber = finder.castView(view, R.id.getnumber, "field 'getnumber'");
    view = finder.findRequiredView(source, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
    target.slideUnlockView_time = finder.castView(view, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
  }

  /**
   * Sets every bound field back to null so the activity stops holding those views; inject must run
   * again before they are used.
   */
  @Override public void reset(T target) {
    target.edit_phone = null;
    target.edit_number = null;
    target.getnumber = null;
    target.slideUnlockView_time = null;
  }
}
