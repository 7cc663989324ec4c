/*
 * Binds the video screen's two tab rows, their icons, the pager and the two edit labels onto a
 * MyVideoActivity, and nulls the same seven fields in reset.
 */
package seldatec.com.bike.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import seldatec.com.bike.R;

public class MyVideoActivity$$ViewInjector<T extends MyVideoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so inject fails with the quoted field description if the layout lacks
   * one. castView converts each view to its field's declared type, such as ViewPager for vp. This
   * must run after the content view is inflated.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mycollctvideo_rl, "field 'mycollctvideo_rl'");
    target.mycollctvideo_rl = finder.castView(view, R.id.mycollctvideo_rl, "field 'mycollctvideo_rl'");
    view = finder.findRequiredView(source, R.id.myvideo_rl, "field 'myvideo_rl'");
    target.myvideo_rl = finder.castView(view, R.id.myvideo_rl, "field 'myvideo_rl'");
    view = finder.findRequiredView(source, R.id.video_action_iv, "field 'action_iv'");
    target.action_iv = finder.castView(view, R.id.video_action_iv, "field 'action_iv'");
    view = finder.findRequiredView(source, R.id.video_hot_iv, "field 'hot_iv'");
    target.hot_iv = finder.castView(view, R.id.video_hot_iv, "field 'hot_iv'");
    view = finder.findRequiredView(source, R.id.video_vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.video_vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.my_video_edit_tv, "field 'my_video_edit_tv'");
    target.my_video_edit_tv = finder.castView(view, R.id.my_video_edit_tv, "field 'my_video_edit_tv'");
    view = finder.findRequiredView(source, R.id.my_collect_video_edit_tv, "field 'my_collect_video_edit_tv'");
    target.my_collect_video_edit_tv = finder.castView(view, R.id.my_collect_video_edit_tv, "field 'my_collect_video_edit_tv'");
  }

  /**
   * Clears every field inject set, dropping the activity's references to the old view tree.
   */
  @Override public void reset(T target) {
    target.mycollctvideo_rl = null;
    target.myvideo_rl = null;
    target.action_iv = null;
    target.hot_iv = null;
    target.vp = null;
    target.my_video_edit_tv = null;
    target.my_collect_video_edit_tv = null;
  }
}
