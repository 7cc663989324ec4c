package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask: no payment is ever made; every order comes back as
 * cancelled by the user (resultStatus 6001), i.e. unpaid, and Alipay's side reports no trade paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }

    /**
     * Alipay's side, which the app's server asks (by the trade number, out_trade_no) before it
     * confirms a payment: whether that trade was paid. None ever is.
     */
    public static boolean paid(String outTradeNo) {
        return false;
    }
}
