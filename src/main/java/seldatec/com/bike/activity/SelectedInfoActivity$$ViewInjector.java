/*
 * Binds the view fields of SelectedInfoActivity to their layout views and clears them again,
 * following ButterKnife's Injector contract. inject looks up each layout id in the source through
 * the finder, then casts the view to the field's declared type, using the quoted field name in any
 * error message. reset nulls the same fifteen fields, so the activity holds no view references
 * after unbinding. inject must run after the layout is inflated, or the required lookups fail.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.MyEditText;
import seldatec.com.bike.selfview.pulltorefresh_yueye.PullToRefreshLayout;

/**
 * The type parameter lets one injector serve SelectedInfoActivity and any subclass, since it only
 * writes the fields declared on the base class.
 */
public class SelectedInfoActivity$$ViewInjector<T extends SelectedInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines is one binding: look up the view, then cast it; the same id and label are
    // passed to both calls so a failure names the field.
    view = finder.findRequiredView(source, R.id.mp4_info_lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.mp4_info_lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.mp4_info_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.mp4_info_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mp4_info_munber, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.mp4_info_munber, "field 'number'");
    view = finder.findRequiredView(source, R.id.mp4_info_collect, "field 'collect'");
    target.collect = (ImageView) finder.castView(view, R.id.mp4_info_collect, "field 'collect'");
    view = finder.findRequiredView(source, R.id.mp4_info_conent_size, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.mp4_info_conent_size, "field 'content'");
    view = finder.findRequiredView(source, R.id.mp4_info_content_rl, "field 'comment_Rl'");
    target.comment_Rl = (RelativeLayout) finder.castView(view, R.id.mp4_info_content_rl, "field 'comment_Rl'");
    view = finder.findRequiredView(source, R.id.mp4_info_ll, "field 'share'");
    target.share = (RelativeLayout) finder.castView(view, R.id.mp4_info_ll, "field 'share'");
    view = finder.findRequiredView(source, R.id.mp4_info, "field 'line'");
    target.line = (LinearLayout) finder.castView(view, R.id.mp4_info, "field 'line'");
    view = finder.findRequiredView(source, R.id.mp4_info_et, "field 'info_et'");
    target.info_et = (MyEditText) finder.castView(view, R.id.mp4_info_et, "field 'info_et'");
    view = finder.findRequiredView(source, R.id.PullToRefreshLayout, "field 'refreashlayout'");
    target.refreashlayout = (PullToRefreshLayout) finder.castView(view, R.id.PullToRefreshLayout, "field 'refreashlayout'");
    view = finder.findRequiredView(source, R.id.selected_info_tv, "field 'introduction_tv'");
    target.introduction_tv = (TextView) finder.castView(view, R.id.selected_info_tv, "field 'introduction_tv'");
    view = finder.findRequiredView(source, R.id.selected_number_tv, "field 'number_tv'");
    target.number_tv = (TextView) finder.castView(view, R.id.selected_number_tv, "field 'number_tv'");
    view = finder.findRequiredView(source, R.id.selected_video_sv, "field 'video_iv'");
    target.video_iv = (SimpleDraweeView) finder.castView(view, R.id.selected_video_sv, "field 'video_iv'");
    view = finder.findRequiredView(source, R.id.item_voide_start, "field 'iv_start'");
    target.iv_start = (ImageView) finder.castView(view, R.id.item_voide_start, "field 'iv_start'");
    view = finder.findRequiredView(source, R.id.fl_back_three, "field 'fl'");
    target.fl = (FrameLayout) finder.castView(view, R.id.fl_back_three, "field 'fl'");
  }

  /**
   * Clears exactly the fields inject sets; a field added to inject without a matching null here
   * would keep its view after reset.
   */
  @Override public void reset(T target) {
    target.lv = null;
    target.title = null;
    target.number = null;
    target.collect = null;
    target.content = null;
    target.comment_Rl = null;
    target.share = null;
    target.line = null;
    target.info_et = null;
    target.refreashlayout = null;
    target.introduction_tv = null;
    target.number_tv = null;
    target.video_iv = null;
    target.iv_start = null;
    target.fl = null;
  }
}
