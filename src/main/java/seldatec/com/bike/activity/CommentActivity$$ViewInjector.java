/*
 * Binds CommentActivity's confirm label and comment list to their views by resource id, casting
 * each to its field type. findRequiredView fails with the quoted field name if a view is missing.
 * reset nulls both fields so the activity drops its view references.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.AutoLoadRecyclerView;

public class CommentActivity$$ViewInjector<T extends CommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_ok, "field 'ok_tv'");
    target.ok_tv = (TextView) finder.castView(view, R.id.comment_ok, "field 'ok_tv'");
    view = finder.findRequiredView(source, R.id.comment_lv, "field 'recyclerView'");
    target.recyclerView = (AutoLoadRecyclerView) finder.castView(view, R.id.comment_lv, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.ok_tv = null;
    target.recyclerView = null;
  }
}
