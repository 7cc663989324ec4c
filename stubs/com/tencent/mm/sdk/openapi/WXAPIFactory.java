package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory: the link to the WeChat app on this device. WeChat
 * counts as installed when the setting (system property) bike.oauth.WEIXIN names its local
 * account (as for the Umeng sign-in stand-in). No payment is ever made: a pay request comes back
 * cancelled by the user (errCode -2) through the app's wxapi.WXPayEntryActivity, as WeChat
 * returns its answers. Other requests are not handled.
 */
public class WXAPIFactory {
    private static final String EXTRA_TYPE = "wxapi_resp_type";
    private static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    /** The user cancelled. */
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled() || req.getType() != PayReq.TYPE) {
                    return false;
                }
                String pkg = context.getPackageName();
                Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(EXTRA_TYPE, 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /**
     * WeChat's side, which the app's server asks (by its trade number) before it confirms a
     * payment: whether that trade was paid. None ever is.
     */
    public static boolean paid(String outTradeNo) {
        return false;
    }

    private static boolean isWXAppInstalled() {
        String account = System.getProperty("bike.oauth.WEIXIN");
        return account != null && account.length() > 0;
    }
}
