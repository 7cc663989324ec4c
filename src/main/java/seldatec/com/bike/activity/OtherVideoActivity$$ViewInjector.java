/*
 * Binds OtherVideoActivity's views. inject looks up the mp4_recyclerview and title_tl views in the
 * source, which must contain both, and casts them to XRecyclerView and TextView for mRecyclerView
 * and title; reset sets both fields back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import seldatec.com.bike.R;

public class OtherVideoActivity$$ViewInjector<T extends seldatec.com.bike.activity.OtherVideoActivity> implements ButterKnife.Injector<T> {
  @Override  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mp4_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.mp4_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_tl, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title_tl, "field 'title'");
  }

  @Override  public void reset(T target) {
    target.mRecyclerView = null;
    target.title = null;
  }
}
