/*
 * Binds the views of the video detail screen into the fields of a Mp4InfoActivity, and clears
 * those fields again. inject looks up each view in source by its resource id, casts it to the
 * field's type and assigns it. reset sets the same sixteen fields back to null. The quoted strings
 * only name the field that a lookup or cast failure refers to.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import seldatec.com.bike.R;
import seldatec.com.bike.selfview.MyEditText;
import seldatec.com.bike.selfview.pulltorefresh_yueye.PullToRefreshLayout;

public class Mp4InfoActivity$$ViewInjector<T extends Mp4InfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Each binding is a pair of calls. findRequiredView fails when no view with the id exists in
   * source, and castView fails when the view is not of the field's type, so a layout missing any
   * of these ids stops binding at that point. Fields already assigned before the failing id stay
   * set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.videocontroller1, "field 'jcVideoPlayer'");
    target.jcVideoPlayer = (JCVideoPlayer) finder.castView(view, R.id.videocontroller1, "field 'jcVideoPlayer'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.mp4_info_lv, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.mp4_info_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_munber, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.mp4_info_munber, "field 'number'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_conent_size, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.mp4_info_conent_size, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_name, "field 'name_Tv'");
    target.name_Tv = (TextView) finder.castView(view, R.id.mp4_info_name, "field 'name_Tv'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_mp4s, "field 'number_tv'");
    target.number_tv = (TextView) finder.castView(view, R.id.mp4_info_mp4s, "field 'number_tv'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_head, "field 'head'");
    target.head = (SimpleDraweeView) finder.castView(view, R.id.mp4_info_head, "field 'head'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_content_rl, "field 'comment_Rl'");
    target.comment_Rl = (RelativeLayout) finder.castView(view, R.id.mp4_info_content_rl, "field 'comment_Rl'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_ll, "field 'share'");
    target.share = (RelativeLayout) finder.castView(view, R.id.mp4_info_ll, "field 'share'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_my_rl, "field 'to_mp4'");
    target.to_mp4 = (RelativeLayout) finder.castView(view, R.id.mp4_info_my_rl, "field 'to_mp4'");
    // The plain mp4_info id fills the LinearLayout field line, which the activity later passes to
    // ShareUtil.
    view = (View) finder.findRequiredView(source, R.id.mp4_info, "field 'line'");
    target.line = (LinearLayout) finder.castView(view, R.id.mp4_info, "field 'line'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_et, "field 'info_et'");
    target.info_et = (MyEditText) finder.castView(view, R.id.mp4_info_et, "field 'info_et'");
    view = (View) finder.findRequiredView(source, R.id.PullToRefreshLayout, "field 'refreashlayout'");
    target.refreashlayout = (PullToRefreshLayout) finder.castView(view, R.id.PullToRefreshLayout, "field 'refreashlayout'");
    view = (View) finder.findRequiredView(source, R.id.mp4_info_time, "field 'time_tv'");
    target.time_tv = (TextView) finder.castView(view, R.id.mp4_info_time, "field 'time_tv'");
    // The report id is bound to the field jubao, which the activity uses to open the
    // collect/report menu.
    view = (View) finder.findRequiredView(source, R.id.report, "field 'jubao'");
    target.jubao = (RelativeLayout) finder.castView(view, R.id.report, "field 'jubao'");
  }

  /**
   * Sets every field that inject assigns back to null, so the target holds no views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.jcVideoPlayer = null;
    target.lv = null;
    target.title = null;
    target.number = null;
    target.content = null;
    target.name_Tv = null;
    target.number_tv = null;
    target.head = null;
    target.comment_Rl = null;
    target.share = null;
    target.to_mp4 = null;
    target.line = null;
    target.info_et = null;
    target.refreashlayout = null;
    target.time_tv = null;
    target.jubao = null;
  }
}
