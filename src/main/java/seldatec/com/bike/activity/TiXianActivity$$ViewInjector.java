/*
 * Binds the withdrawal menu's back, jilu and toAlipay views to its activity as plain Views, so no
 * cast is needed; reset nulls the same three fields again.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class TiXianActivity$$ViewInjector<T extends seldatec.com.bike.activity.TiXianActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.jilu, "field 'jilu'");
    target.jilu = view;
    view = finder.findRequiredView(source, R.id.toAlipay, "field 'toAlipay'");
    target.toAlipay = view;
  }

  @Override public void reset(T target) {
    target.back = null;
    target.jilu = null;
    target.toAlipay = null;
  }
}
