/*
 * Binds the nine views that BlueToothSearchActivity reads into its package-visible fields, and
 * clears them again. inject looks up each layout id with findRequiredView, which throws when the
 * id is missing and names the quoted field in its message. castView then converts the view to the
 * field's declared type. reset sets the same nine fields to null so the activity stops holding its
 * views.
 */
package seldatec.com.bike.activity;

import android.view.View;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class BlueToothSearchActivity$$ViewInjector<T extends seldatec.com.bike.activity.BlueToothSearchActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object to search, which for an activity is the activity itself. The call must
   * come after setContentView, or every lookup fails.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bluetooth_search_lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.bluetooth_search_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.rl_lv, "field 'rl_lv'");
    target.rl_lv = finder.castView(view, R.id.rl_lv, "field 'rl_lv'");
    view = finder.findRequiredView(source, R.id.rl_ok, "field 'rl_ok'");
    target.rl_ok = finder.castView(view, R.id.rl_ok, "field 'rl_ok'");
    view = finder.findRequiredView(source, R.id.ok_text, "field 'ok_text'");
    target.ok_text = finder.castView(view, R.id.ok_text, "field 'ok_text'");
    view = finder.findRequiredView(source, R.id.rl_sousuo, "field 'rl_sousuo'");
    target.rl_sousuo = finder.castView(view, R.id.rl_sousuo, "field 'rl_sousuo'");
    // R.id.iv is the rotating search icon that setAnimation starts and the scan timeout clears.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    // The id spelling bluetooth_noting_iv differs from the field name nothing_iv, so a rename must
    // change the id and the quoted description separately.
    view = finder.findRequiredView(source, R.id.bluetooth_noting_iv, "field 'nothing_iv'");
    target.nothing_iv = finder.castView(view, R.id.bluetooth_noting_iv, "field 'nothing_iv'");
    view = finder.findRequiredView(source, R.id.bluetooth_search_rl, "field 'search_rl'");
    target.search_rl = finder.castView(view, R.id.bluetooth_search_rl, "field 'search_rl'");
    view = finder.findRequiredView(source, R.id.bluetooth_search_tv, "field 'search_tv'");
    target.search_tv = finder.castView(view, R.id.bluetooth_search_tv, "field 'search_tv'");
  }

  /**
   * reset clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.lv = null;
    target.rl_lv = null;
    target.rl_ok = null;
    target.ok_text = null;
    target.rl_sousuo = null;
    target.iv = null;
    target.nothing_iv = null;
    target.search_rl = null;
    target.search_tv = null;
  }
}
