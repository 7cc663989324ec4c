/*
 * Binds TiXianJiLuActivity's view fields. inject finds the back view and the listView by id and
 * stores them on the target, and it fails with the quoted field name if either view is missing.
 * reset sets both fields back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class TiXianJiLuActivity$$ViewInjector<T extends seldatec.com.bike.activity.TiXianJiLuActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'lv'");
    // castView casts the found view to the declared type of the lv field.
    target.lv = finder.castView(view, R.id.listView, "field 'lv'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.lv = null;
  }
}
