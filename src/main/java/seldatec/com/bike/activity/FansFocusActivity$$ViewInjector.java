/*
 * Binds FansFocusActivity's back view and list view by resource id in the source, and nulls both
 * on reset. ButterKnife reports a missing view under the given field name.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class FansFocusActivity$$ViewInjector<T extends FansFocusActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'lv'");
    target.lv = finder.castView(view, R.id.listview, "field 'lv'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.lv = null;
  }
}
