/*
 * Binds the login screen's views to the fields of a LoginActivity target. inject looks up each
 * required view by its resource id in the source and casts it to the type of the matching field.
 * reset sets the same eight fields back to null. The quoted field description passed with each
 * lookup is the label ButterKnife uses when a view is missing or has the wrong type.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.SlideUnlockView;

public class LoginActivity$$ViewInjector<T extends seldatec.com.bike.activity.LoginActivity> implements ButterKnife.Injector<T>{
      @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'edit_name'");
    target.edit_name = finder.castView(view, R.id.edit_name, "field 'edit_name'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edit_password'");
    target.edit_password = finder.castView(view, R.id.edit_password, "field 'edit_password'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'");
    target.forget_password = finder.castView(view, R.id.forget_password, "field 'forget_password'");
    view = finder.findRequiredView(source, R.id.weixin, "field 'weixin'");
    target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.weibo, "field 'weibo'");
    target.weibo = finder.castView(view, R.id.weibo, "field 'weibo'");
    // The field slideUnlockView_shop is bound to the view with id slideUnlockView_time. If either
    // name changes, both the id and the description string here must still match the layout and
    // the field.
    view = finder.findRequiredView(source, R.id.slideUnlockView_time, "field 'slideUnlockView_shop'");
    target.slideUnlockView_shop = finder.castView(view, R.id.slideUnlockView_time, "field 'slideUnlockView_shop'");
  }

  /**
   * Clears exactly the fields that inject fills. When a view is added to or removed from inject,
   * this list must change with it, or the target keeps a reference to the old view.
   */
  @Override public void reset(T target) {
    target.register = null;
    target.edit_name = null;
    target.edit_password = null;
    target.forget_password = null;
    target.weixin = null;
    target.qq = null;
    target.weibo = null;
    target.slideUnlockView_shop = null;
  }
}
