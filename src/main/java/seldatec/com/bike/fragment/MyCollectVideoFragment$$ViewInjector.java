/*
 * Binds three views from the collected-videos fragment's layout onto that fragment's fields, and
 * releases them again. inject looks up each view by resource id through the ButterKnife finder and
 * casts it to the field's type. The quoted field name is the description ButterKnife reports if a
 * required id is missing. reset sets the same three fields back to null so the fragment stops
 * referencing those views.
 */
package seldatec.com.bike.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class MyCollectVideoFragment$$ViewInjector<T extends MyCollectVideoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragment_listView, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.fragment_listView, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.edit_layout, "field 'edit_layout'");
    target.edit_layout = (LinearLayout) finder.castView(view, R.id.edit_layout, "field 'edit_layout'");
    view = (View) finder.findRequiredView(source, R.id.select_all, "field 'select_all'");
    target.select_all = (ImageView) finder.castView(view, R.id.select_all, "field 'select_all'");
  }

  @Override public void reset(T target) {
    target.lv = null;
    target.edit_layout = null;
    target.select_all = null;
  }
}
