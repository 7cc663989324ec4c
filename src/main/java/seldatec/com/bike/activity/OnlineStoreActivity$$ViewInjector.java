/*
 * Binds the ar_online view of an OnlineStoreActivity. inject looks the view up by R.id.ar_online
 * in the given source, which must contain it, and casts it to XRecyclerView; reset sets the field
 * back to null.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import seldatec.com.bike.R;

public class OnlineStoreActivity$$ViewInjector<T extends seldatec.com.bike.activity.OnlineStoreActivity> implements ButterKnife.Injector<T> {
  @Override  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ar_online, "field 'ar_online'");
    target.ar_online = (XRecyclerView) finder.castView(view, R.id.ar_online, "field 'ar_online'");
  }

  @Override  public void reset(T target) {
    target.ar_online = null;
  }
}
