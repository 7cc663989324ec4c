package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's UMShareAPI: third-party sign-in against the local account
 * of each platform's app. The setting (system property) bike.oauth.WEIXIN, bike.oauth.QQ or
 * bike.oauth.SINA holds that account's open id; unset means the app is not installed and nothing
 * is authorised. Optional bike.oauth.&lt;platform&gt;.name and .pic give its nickname (default:
 * the open id) and avatar URL (default: none). Answers come on the main thread.
 */
public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return openId(platform) != null;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId(platform));
        answer(platform, ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openId = openId(platform);
        String key = "bike.oauth." + app(platform);
        Map<String, String> info = new HashMap<>();
        info.put("openid", openId);
        info.put("screen_name", System.getProperty(key + ".name", openId));
        info.put("profile_image_url", System.getProperty(key + ".pic", ""));
        if (platform == SHARE_MEDIA.SINA && openId != null) {
            // Weibo gives its user as JSON; the user id is "idstr".
            info.put("result", "{\"idstr\":\"" + openId.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        }
        answer(platform, ACTION_GET_PROFILE, info, listener);
    }

    /**
     * Answers come straight from the stand-in, not from another app's activity, so there is
     * nothing to pick up here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The open id of the local account of the platform's app, or null if there is none.
     */
    static String openId(SHARE_MEDIA platform) {
        String id = System.getProperty("bike.oauth." + app(platform));
        return id == null || id.length() == 0 ? null : id;
    }

    /**
     * The app behind a platform: Moments belongs to WeChat and Qzone to QQ.
     */
    private static SHARE_MEDIA app(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return SHARE_MEDIA.WEIXIN;
        }
        if (platform == SHARE_MEDIA.QZONE) {
            return SHARE_MEDIA.QQ;
        }
        return platform;
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                               final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data.get("openid") != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onError(platform, action, new IllegalStateException(platform + " is not installed or not authorised"));
                }
            }
        });
    }
}
