/*
 * Binds the eleven widgets that BikeInfoActivity reads to views in its inflated layout, and clears
 * those references again. inject looks up each view by resource id and casts it to the field's
 * declared type. A missing id or a widget of the wrong type therefore fails during binding rather
 * than at first use. reset nulls the same eleven fields.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;

public class BikeInfoActivity$$ViewInjector<T extends BikeInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls works in two steps. findRequiredView fails if source has no view with that
   * id. castView then checks the found view against the field's type. The quoted text names the
   * field in the failure message. The single view local is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bike_info_time, "field 'time_tv'");
    target.time_tv = finder.castView(view, R.id.bike_info_time, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.bike_info_speed_tv, "field 'speed_tv'");
    target.speed_tv = finder.castView(view, R.id.bike_info_speed_tv, "field 'speed_tv'");
    view = finder.findRequiredView(source, R.id.bike_info_distance_tv, "field 'distance_tv'");
    target.distance_tv = finder.castView(view, R.id.bike_info_distance_tv, "field 'distance_tv'");
    view = finder.findRequiredView(source, R.id.bike_info_cariello_tv, "field 'cal_tv'");
    target.cal_tv = finder.castView(view, R.id.bike_info_cariello_tv, "field 'cal_tv'");
    view = finder.findRequiredView(source, R.id.mike_info_share, "field 'share_rl'");
    target.share_rl = finder.castView(view, R.id.mike_info_share, "field 'share_rl'");
    view = finder.findRequiredView(source, R.id.mike_info_line, "field 'line'");
    target.line = finder.castView(view, R.id.mike_info_line, "field 'line'");
    view = finder.findRequiredView(source, R.id.info_rl, "field 'info_rl'");
    target.info_rl = finder.castView(view, R.id.info_rl, "field 'info_rl'");
    view = finder.findRequiredView(source, R.id.mike_info_total_tv, "field 'total_tv'");
    target.total_tv = finder.castView(view, R.id.mike_info_total_tv, "field 'total_tv'");
    view = finder.findRequiredView(source, R.id.mike_info_up_tv, "field 'up_tv'");
    target.up_tv = finder.castView(view, R.id.mike_info_up_tv, "field 'up_tv'");
    view = finder.findRequiredView(source, R.id.mike_info_up_iv, "field 'up_iv'");
    target.up_iv = finder.castView(view, R.id.mike_info_up_iv, "field 'up_iv'");
    view = finder.findRequiredView(source, R.id.mike_info_progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.mike_info_progressBar, "field 'progressBar'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the activity holds no view references after
   * unbinding. Any field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.time_tv = null;
    target.speed_tv = null;
    target.distance_tv = null;
    target.cal_tv = null;
    target.share_rl = null;
    target.line = null;
    target.info_rl = null;
    target.total_tv = null;
    target.up_tv = null;
    target.up_iv = null;
    target.progressBar = null;
  }
}
