/*
 * Binds the activity's order list and back view from the inflated layout into its fields, and
 * nulls both fields again on reset. Each lookup is required, so inject must run after the layout
 * is set.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import seldatec.com.bike.R;

public class MyMakeOrderActivity$$ViewInjector<T extends seldatec.com.bike.activity.MyMakeOrderActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is looked up in the source view tree and the view is cast to XRecyclerView before it
    // is stored.
    view = finder.findRequiredView(source, R.id.mp4_list_lv, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.mp4_list_lv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.back = null;
  }
}
