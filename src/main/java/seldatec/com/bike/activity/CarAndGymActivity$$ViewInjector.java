package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

/**
 * ButterKnife binding for CarAndGymActivity. Each id must exist in activity_map, or
 * findRequiredView fails during inject.
 */
public class CarAndGymActivity$$ViewInjector<T extends seldatec.com.bike.activity.CarAndGymActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id_2.back, "field 'back'");
    // The back field is declared as a plain View, so no cast is needed.
    target.back = view;
    view = finder.findRequiredView(source, R.id_2.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id_2.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id_2.tabs, "field 'tab'");
    target.tab = finder.castView(view, R.id_2.tabs, "field 'tab'");
    // R.id_2.iv is bound to select and R.id_2.home is bound to line; the field names differ from
    // the ids.
    view = finder.findRequiredView(source, R.id_2.iv, "field 'select'");
    target.select = finder.castView(view, R.id_2.iv, "field 'select'");
    view = finder.findRequiredView(source, R.id_2.home, "field 'line'");
    target.line = finder.castView(view, R.id_2.home, "field 'line'");
    view = finder.findRequiredView(source, R.id_2.rl_select, "field 'rl_select'");
    target.rl_select = finder.castView(view, R.id_2.rl_select, "field 'rl_select'");
    view = finder.findRequiredView(source, R.id_2.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id_2.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id_2.all, "field 'all'");
    target.all = finder.castView(view, R.id_2.all, "field 'all'");
    view = finder.findRequiredView(source, R.id_2.nan, "field 'nan'");
    target.nan = finder.castView(view, R.id_2.nan, "field 'nan'");
    view = finder.findRequiredView(source, R.id_2.nv, "field 'nv'");
    target.nv = finder.castView(view, R.id_2.nv, "field 'nv'");
  }

  /**
   * Nulls every bound view. Click listeners and running animators must not use these fields
   * afterwards.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.vp = null;
    target.tab = null;
    target.select = null;
    target.line = null;
    target.rl_select = null;
    target.ll2 = null;
    target.all = null;
    target.nan = null;
    target.nv = null;
  }
}
