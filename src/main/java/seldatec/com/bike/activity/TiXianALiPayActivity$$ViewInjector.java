/*
 * Binds the Alipay withdrawal screen's views to fields of its activity, and clears those fields
 * again. inject looks up each of the twelve view ids in source. findRequiredView fails if an id is
 * missing, and castView is used where the field has a narrower type than View. reset nulls the
 * same twelve fields so the views can be released.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class TiXianALiPayActivity$$ViewInjector<T extends seldatec.com.bike.activity.TiXianALiPayActivity> implements ButterKnife.Injector<T> {

  /**
   * The quoted description string names the target field and is used in the error message if the
   * id is absent or the view has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // back keeps the plain View type, so it is assigned without castView.
    target.back = view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'get_code'");
    target.get_code = finder.castView(view, R.id.get_code, "field 'get_code'");
    view = finder.findRequiredView(source, R.id.get_code2, "field 'get_code2'");
    target.get_code2 = finder.castView(view, R.id.get_code2, "field 'get_code2'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = finder.castView(view, R.id.button2, "field 'button2'");
    // From here on the ids and field names differ: R.id.cash fills et_cash, R.id.name fills
    // et_name, and so on.
    view = finder.findRequiredView(source, R.id.cash, "field 'et_cash'");
    target.et_cash = finder.castView(view, R.id.cash, "field 'et_cash'");
    view = finder.findRequiredView(source, R.id.name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.alipay_account, "field 'et_alipay_account'");
    target.et_alipay_account = finder.castView(view, R.id.alipay_account, "field 'et_alipay_account'");
    view = finder.findRequiredView(source, R.id.phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.yue, "field 'tv_yue'");
    target.tv_yue = finder.castView(view, R.id.yue, "field 'tv_yue'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.get_code = null;
    target.get_code2 = null;
    target.button = null;
    target.button2 = null;
    target.et_cash = null;
    target.et_name = null;
    target.et_alipay_account = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_yue = null;
    target.time = null;
  }
}
