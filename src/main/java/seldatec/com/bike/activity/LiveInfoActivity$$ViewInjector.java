/*
 * Binds LiveInfoActivity's annotated view fields to views looked up by resource id, and clears
 * them again. ButterKnife.inject(this) in the activity's onCreate reaches inject, which must
 * finish before setViews reads seekBar and title_name. Each lookup passes the field name as text
 * so a failure can name the field.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class LiveInfoActivity$$ViewInjector<T extends LiveInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes a find-required-view step, then a cast to its declared widget type, so a
   * missing view or wrong widget type fails here rather than later as a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.sb_progress, "field 'seekBar'");
    target.seekBar = (SeekBar) finder.castView(view, R.id.sb_progress, "field 'seekBar'");
    view = (View) finder.findRequiredView(source, R.id.tx_title, "field 'title_name'");
    target.title_name = (TextView) finder.castView(view, R.id.tx_title, "field 'title_name'");
    view = (View) finder.findRequiredView(source, R.id.iv_video_rote, "field 'ivVideoRote'");
    target.ivVideoRote = (ImageView) finder.castView(view, R.id.iv_video_rote, "field 'ivVideoRote'");
    view = (View) finder.findRequiredView(source, R.id.iv_video_vr, "field 'ivVideoVr'");
    target.ivVideoVr = (ImageView) finder.castView(view, R.id.iv_video_vr, "field 'ivVideoVr'");
  }

  /**
   * Nulls every injected field so the target no longer holds its views once reset is called.
   */
  @Override public void reset(T target) {
    target.progressBar = null;
    target.seekBar = null;
    target.title_name = null;
    target.ivVideoRote = null;
    target.ivVideoVr = null;
  }
}
