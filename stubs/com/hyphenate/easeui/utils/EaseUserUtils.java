// Stand-in for EaseUI's EaseUserUtils: looks users up through the app's profile provider and shows their nick and avatar.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /**
     * The provider's user, or a bare user with only the username when the provider has none.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        return user != null ? user : new EaseUser(username);
    }

    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(getUserInfo(username).getNick());
        }
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        String avatar = getUserInfo(username).getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            imageView.setImageDrawable(null);
        } else {
            Glide.with(context).load(avatar).into(imageView);
        }
    }
}
