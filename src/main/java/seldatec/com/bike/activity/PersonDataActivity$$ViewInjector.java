/*
 * Binds the views of the person-data layout to the matching fields of PersonDataActivity, and
 * unbinds them later. inject finds each view by resource id under source, casts it to the field's
 * declared type and assigns it to the target. reset sets the same fourteen fields back to null, so
 * the two methods must stay in step with the activity's annotated fields.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.SlideUnlockView;

public class PersonDataActivity$$ViewInjector<T extends seldatec.com.bike.activity.PersonDataActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup goes through findRequiredView and castView, which report a missing id or a wrong
   * view type instead of leaving the field null. The quoted string names the field in that report.
   * Fields are bound in the order listed, so the first failing view stops the rest from being
   * bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home, "field 'home'");
    target.home = (LinearLayout) finder.castView(view, R.id.home, "field 'home'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = (EditText) finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_time, "field 'edit_time'");
    target.edit_time = (TextView) finder.castView(view, R.id.edit_time, "field 'edit_time'");
    view = finder.findRequiredView(source, R.id.nan, "field 'nan'");
    target.nan = (RelativeLayout) finder.castView(view, R.id.nan, "field 'nan'");
    view = finder.findRequiredView(source, R.id.nv, "field 'nv'");
    target.nv = (RelativeLayout) finder.castView(view, R.id.nv, "field 'nv'");
    view = finder.findRequiredView(source, R.id.iv_nan, "field 'iv_nan'");
    target.iv_nan = (ImageView) finder.castView(view, R.id.iv_nan, "field 'iv_nan'");
    view = finder.findRequiredView(source, R.id.iv_nv, "field 'iv_nv'");
    target.iv_nv = (ImageView) finder.castView(view, R.id.iv_nv, "field 'iv_nv'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rl_time'");
    target.rl_time = (RelativeLayout) finder.castView(view, R.id.rl_time, "field 'rl_time'");
    view = finder.findRequiredView(source, R.id.login, "field 'login'");
    target.login = (TextView) finder.castView(view, R.id.login, "field 'login'");
    view = finder.findRequiredView(source, R.id.pic, "field 'pic'");
    target.pic = (SimpleDraweeView) finder.castView(view, R.id.pic, "field 'pic'");
    view = finder.findRequiredView(source, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
    target.slideUnlockView_time = (SlideUnlockView) finder.castView(view, R.id.slideUnlockView_time, "field 'slideUnlockView_time'");
    view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
    target.pass = (TextView) finder.castView(view, R.id.pass, "field 'pass'");
    view = finder.findRequiredView(source, R.id.rl_weight, "field 'rl_weight'");
    target.rl_weight = (RelativeLayout) finder.castView(view, R.id.rl_weight, "field 'rl_weight'");
    // Here the id and the field have different names: the view with id edit_weight goes into the
    // field weight_tv, and the error text uses the field name.
    view = finder.findRequiredView(source, R.id.edit_weight, "field 'weight_tv'");
    target.weight_tv = (TextView) finder.castView(view, R.id.edit_weight, "field 'weight_tv'");
  }

  /**
   * Drops every view reference that inject set. Until inject runs again, each bound field reads
   * null, so the activity must not touch its views after this call.
   */
  @Override public void reset(T target) {
    target.home = null;
    target.edit_name = null;
    target.edit_time = null;
    target.nan = null;
    target.nv = null;
    target.iv_nan = null;
    target.iv_nv = null;
    target.rl_time = null;
    target.login = null;
    target.pic = null;
    target.slideUnlockView_time = null;
    target.pass = null;
    target.rl_weight = null;
    target.weight_tv = null;
  }
}
