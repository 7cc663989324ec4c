/*
 * Binds the views of a BindPhoneActivity to its annotated fields and clears them again. inject
 * looks up each view by resource id in source through the finder, casts it to the field's declared
 * type and stores it on target, while reset sets the same fields back to null. The description
 * string given with each lookup names the field, so a missing or mistyped view can be reported
 * against it.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class BindPhoneActivity$$ViewInjector<T extends seldatec.com.bike.activity.BindPhoneActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView is ButterKnife's required lookup, so a layout lacking any of these ids makes
   * injection fail instead of leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back'");
    // back is declared as a plain View, so unlike the other fields it needs no castView step.
    target.back = view;
    view = finder.findRequiredView(source, R.id.login_code_02, "field 'getnumber'");
    target.getnumber = (TextView) finder.castView(view, R.id.login_code_02, "field 'getnumber'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'edit_phone'");
    target.edit_phone = (EditText) finder.castView(view, R.id.edit_phone, "field 'edit_phone'");
    view = finder.findRequiredView(source, R.id.edit_number, "field 'edit_number'");
    target.edit_number = (EditText) finder.castView(view, R.id.edit_number, "field 'edit_number'");
    view = finder.findRequiredView(source, R.id.login_rl_02, "field 'button'");
    target.button = (TextView) finder.castView(view, R.id.login_rl_02, "field 'button'");
    view = finder.findRequiredView(source, R.id.bind_phone_recommend_et, "field 'recommend_et'");
    target.recommend_et = (EditText) finder.castView(view, R.id.bind_phone_recommend_et, "field 'recommend_et'");
    view = finder.findRequiredView(source, R.id.bind_phone_password_et, "field 'password_et'");
    target.password_et = (EditText) finder.castView(view, R.id.bind_phone_password_et, "field 'password_et'");
  }

  /**
   * Nulls exactly the seven fields that inject filled, so the target keeps no view references
   * after it is reset.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.getnumber = null;
    target.edit_phone = null;
    target.edit_number = null;
    target.button = null;
    target.recommend_et = null;
    target.password_et = null;
  }
}
