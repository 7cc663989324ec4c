/*
 * Resets the app's login state on logout: empties the cart table, clears stored and in-memory user
 * fields, then signs out of the NIM SDK.
 */
package seldatec.com.bike.util;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import seldatec.com.bike.application.MyApplication;

public class ClearDataUtils {
    public static ClearDataUtils clearDataUtils;

    public static ClearDataUtils getInstance() {
        if (clearDataUtils == null) {
            clearDataUtils = new ClearDataUtils();
        }
        return clearDataUtils;
    }

    private ClearDataUtils() {

    }

    //退出后清楚所有数据
    public void clearAllData(Context context) {
        //清除购物车内容
        CarShopManager.getInstance(context).clearAll();
        // Each stored key is cleared through ActivityUtils alongside its MyApplication copy so
        // both stay in step.
        ActivityUtils.getInstance().application2("islogin", false);
        MyApplication.isLogin = false;
        ActivityUtils.getInstance().application("user_id", "");
        MyApplication.user_id = "";

        ActivityUtils.getInstance().application("token", "");
        MyApplication.token = "";
        ActivityUtils.getInstance().application("name", "");
        MyApplication.name = "";
        ActivityUtils.getInstance().application("pic", "");
        MyApplication.pic = "";
        // Address and hx fields are reset only in memory; no stored key is written for them.
        MyApplication.address_name = "";
        MyApplication.address_phone = "";
        MyApplication.address = "";
        MyApplication.hx_account = "";
        MyApplication.hx_paw = "";
        //云信退出登录
        NIMClient.getService(AuthService.class).logout();
    }
}
