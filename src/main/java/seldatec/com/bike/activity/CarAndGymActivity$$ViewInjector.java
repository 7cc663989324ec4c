/*
 * Binds ten views of CarAndGymActivity into its package-visible fields, and sets them back to
 * null. inject uses findRequiredView, which throws with the quoted field description when an id is
 * missing. castView then converts each view to the field type, except back, which is stored as a
 * plain View. reset clears the same ten fields.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class CarAndGymActivity$$ViewInjector<T extends seldatec.com.bike.activity.CarAndGymActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // back is declared as View, so the found view is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = finder.castView(view, R.id.tabs, "field 'tab'");
    // R.id.iv is bound to select and R.id.home is bound to line; the field names differ from
    // the ids.
    view = finder.findRequiredView(source, R.id.iv, "field 'select'");
    target.select = finder.castView(view, R.id.iv, "field 'select'");
    view = finder.findRequiredView(source, R.id.home, "field 'line'");
    target.line = finder.castView(view, R.id.home, "field 'line'");
    view = finder.findRequiredView(source, R.id.rl_select, "field 'rl_select'");
    target.rl_select = finder.castView(view, R.id.rl_select, "field 'rl_select'");
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    // all, nan and nv are the three filter options inside the rl_select panel.
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view = finder.findRequiredView(source, R.id.nan, "field 'nan'");
    target.nan = finder.castView(view, R.id.nan, "field 'nan'");
    view = finder.findRequiredView(source, R.id.nv, "field 'nv'");
    target.nv = finder.castView(view, R.id.nv, "field 'nv'");
  }

  /**
   * Clears exactly the fields set in inject, so the activity stops holding its views after it is
   * destroyed.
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
