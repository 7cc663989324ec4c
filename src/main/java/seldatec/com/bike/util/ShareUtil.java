/*
 * Builds a bottom popup with one equal-width text cell per platform, pairing PLATFORM_NAMES with
 * PLATFORMS by index. Picking a cell closes the popup and starts a share. Its title, text and link
 * are fixed when share is called, but the ride-record screenshot is drawn from the root view at
 * click time. A short toast reports whether the share succeeded, failed or was cancelled.
 */
package seldatec.com.bike.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import seldatec.com.bike.R;

// 分享
public class ShareUtil {
    /**
     * Labels shown in the panel, where index i must name PLATFORMS[i]; both arrays need the same
     * length and order.
     */
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    /**
     * Shows the platform panel at the bottom of parent's window and shares to the platform picked.
     * type 1 is a video, 2 a live room (id is its anchor) and 3 a ride record, shared as a picture
     * of the screen taken when the platform is picked. The others share the link url with the
     * picture imageUrl, or with the app icon when thumb is "1". An empty title or text gets the
     * type's own.
     */
    public static void share(final Activity activity, View parent, String title, String text, final String thumb,
                             final String url, final String imageUrl, final int type, String id) {
        // A null or empty title falls back to the app name for every type.
        final String shareTitle = title == null || title.isEmpty() ? activity.getString(R.string.app_name) : title;
        final String shareText;
        if (text != null && !text.isEmpty()) {
            shareText = text;
        } else if (type == 2) {
            shareText = "我正在看直播，主播ID:" + id + "，快来一起看吧";
        } else if (type == 3) {
            shareText = "我的骑行记录";
        } else {
            shareText = "精彩视频，快来看看吧";
        }
        // The root view is kept so that a type 3 share can draw the whole window as it looks when
        // a platform is picked.
        final View screen = parent.getRootView();

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setBackgroundColor(Color.WHITE);
        // Focusable, with a background drawable and outside touch enabled, so a touch outside the
        // panel can dismiss it.
        final PopupWindow window = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        int pad = DisplayUtil.dip2px(activity, 16);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Copied into a final local so that each anonymous listener captures its own platform.
            final SHARE_MEDIA platform = PLATFORMS[i];
            TextView item = new TextView(activity);
            item.setText(PLATFORM_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, pad, 0, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    ShareAction action = new ShareAction(activity).setPlatform(platform).withText(shareText);
                    // A view that has not been laid out yet has zero width or height, which
                    // Bitmap.createBitmap rejects. Such a type 3 share therefore falls back to the
                    // web-link branch.
                    if (type == 3 && screen.getWidth() > 0 && screen.getHeight() > 0) {
                        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                        screen.draw(new Canvas(bitmap));
                        action.withMedia(new UMImage(activity, bitmap));
                    } else {
                        UMWeb web = new UMWeb(url);
                        web.setTitle(shareTitle);
                        web.setDescription(shareText);
                        // imageUrl takes precedence over thumb; with neither set, the link is
                        // shared without a thumbnail.
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            web.setThumb(new UMImage(activity, imageUrl));
                        } else if ("1".equals(thumb)) {
                            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                        }
                        action.withMedia(web);
                    }
                    action.setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
                }
            });
            // Zero width with weight 1 splits the panel evenly, so each of the five cells takes a
            // fifth.
            panel.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Shown at the bottom of parent's window, not anchored to parent itself.
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
