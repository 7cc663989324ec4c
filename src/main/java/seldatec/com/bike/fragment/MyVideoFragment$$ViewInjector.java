/*
 * Binds three views of a fragment's layout to its fields and later releases them:
 * ButterKnife.inject calls inject with the root view, and reset clears the same fields.
 */
package seldatec.com.bike.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class MyVideoFragment$$ViewInjector<T extends seldatec.com.bike.fragment.MyVideoFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is filled by a find-then-cast pair. findRequiredView fails when the id is missing
   * from source, and the quoted field name labels that error.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_listView, "field 'lv'");
    target.lv = finder.castView(view, R.id.fragment_listView, "field 'lv'");
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'edit_layout'");
    target.edit_layout = finder.castView(view, R.id.edit_layout, "field 'edit_layout'");
    view = finder.findRequiredView(source, R.id.select_all, "field 'select_all'");
    target.select_all = finder.castView(view, R.id.select_all, "field 'select_all'");
  }

  @Override public void reset(T target) {
    target.lv = null;
    target.edit_layout = null;
    target.select_all = null;
  }
}
