/*
 * Binds the money screen's nine views from a layout onto the fields of a MyMoneyActivity, and
 * clears them again. inject must run after the content view is set, because every lookup is
 * required. reset nulls the same fields so the views can be released.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class MyMoneyActivity$$ViewInjector<T extends MyMoneyActivity> implements ButterKnife.Injector<T> {
  /**
   * Looks each id up in source and stores the view on target. findRequiredView fails with the
   * quoted field description when an id is absent, and castView converts the view to the field's
   * declared type. back is assigned uncast because its field is a plain View.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.tixian, "field 'tixian'");
    target.tixian = finder.castView(view, R.id.tixian, "field 'tixian'");
    view = finder.findRequiredView(source, R.id.exchange, "field 'exchange'");
    target.exchange = finder.castView(view, R.id.exchange, "field 'exchange'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.shouyi, "field 'shouyi'");
    target.shouyi = finder.castView(view, R.id.shouyi, "field 'shouyi'");
    view = finder.findRequiredView(source, R.id.yue, "field 'yue'");
    target.yue = finder.castView(view, R.id.yue, "field 'yue'");
    view = finder.findRequiredView(source, R.id.xj_yue, "field 'xj_yue'");
    target.xj_yue = finder.castView(view, R.id.xj_yue, "field 'xj_yue'");
    view = finder.findRequiredView(source, R.id.xj_shouyi, "field 'xj_shouyi'");
    target.xj_shouyi = finder.castView(view, R.id.xj_shouyi, "field 'xj_shouyi'");
    view = finder.findRequiredView(source, R.id.my_money_in, "field 'money_in'");
    target.money_in = finder.castView(view, R.id.my_money_in, "field 'money_in'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.tixian = null;
    target.exchange = null;
    target.money = null;
    target.shouyi = null;
    target.yue = null;
    target.xj_yue = null;
    target.xj_shouyi = null;
    target.money_in = null;
  }
}
