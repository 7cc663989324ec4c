/*
 * Binds BikeRecordActivity's mRecyclerView to the record_recyclerview view, casting it to
 * XRecyclerView. reset clears that field again.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import seldatec.com.bike.R;

public class BikeRecordActivity$$ViewInjector<T extends BikeRecordActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.record_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (XRecyclerView) finder.castView(view, R.id.record_recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
