/*
 * Binds the back button, swipe refresh layout and auto-loading recycler view of the coach list
 * screen by id, and reset nulls all three.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class CoachListActivity$$ViewInjector<T extends CoachListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // Kept as a plain View because the field needs no cast.
    target.back = view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mp4_list_lv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.mp4_list_lv, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.back = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
