/*
 * Binds the five payment-screen views to ChoicePaymentActivity's fields by resource id, and reset
 * clears those fields again.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class ChoicePaymentActivity$$ViewInjector<T extends ChoicePaymentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id;
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.pay_ailpay_ll, "field 'alipay'");
    target.alipay = finder.castView(view, R.id.pay_ailpay_ll, "field 'alipay'");
    view = finder.findRequiredView(source, R.id.pay_weipay_ll, "field 'weipay'");
    target.weipay = finder.castView(view, R.id.pay_weipay_ll, "field 'weipay'");
    view = finder.findRequiredView(source, R.id.pay_price_Tv, "field 'price'");
    target.price = finder.castView(view, R.id.pay_price_Tv, "field 'price'");
    view = finder.findRequiredView(source, R.id.pay_code_Tv, "field 'code'");
    target.code = finder.castView(view, R.id.pay_code_Tv, "field 'code'");
    view = finder.findRequiredView(source, R.id.choice_lianxi_tv, "field 'lianxi_tv'");
    target.lianxi_tv = finder.castView(view, R.id.choice_lianxi_tv, "field 'lianxi_tv'");
  }

  /**
   * Nulls all five fields so the activity stops holding the views.
   */
  @Override public void reset(T target) {
    target.alipay = null;
    target.weipay = null;
    target.price = null;
    target.code = null;
    target.lianxi_tv = null;
  }
}
