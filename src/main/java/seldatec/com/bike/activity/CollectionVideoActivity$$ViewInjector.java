/*
 * Binds CollectionVideoActivity's six view fields to their views by resource id, and clears them
 * again. inject looks up each id in the source with findRequiredView, which fails with the quoted
 * field description if the view is missing. It then casts the view to the field's type; back needs
 * no cast because it is a plain View. reset sets every bound field back to null so the activity no
 * longer holds the views.
 */
package seldatec.com.bike.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.AutoLoadRecyclerView;

public class CollectionVideoActivity$$ViewInjector<T extends CollectionVideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Must run after the layout is set, since the views are searched for in the source.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mp4_list_lv, "field 'recyclerView'");
    target.recyclerView = (AutoLoadRecyclerView) finder.castView(view, R.id.mp4_list_lv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.register1, "field 'register1'");
    target.register1 = (TextView) finder.castView(view, R.id.register1, "field 'register1'");
    view = finder.findRequiredView(source, R.id.register2, "field 'register2'");
    target.register2 = (TextView) finder.castView(view, R.id.register2, "field 'register2'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = (RelativeLayout) finder.castView(view, R.id.button, "field 'button'");
  }

  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.back = null;
    target.register1 = null;
    target.register2 = null;
    target.button = null;
  }
}
