package seldatec.com.bike.util;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.activity.TopUp_OkActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.StatusBean;

/**
 * Pays through the Alipay app. flag 1 pays a shop order, flag 2 a star diamond top-up; type 1
 * (an order just made) lets the result screen lead on to the order list. A payment Alipay reports
 * done counts only once the server confirms it; the outcome goes to TopUp_OkActivity as
 * {flag, 1 paid / 2 failed / 3 cancelled, type 1 ? "1" : "2"}, as WXPayEntryActivity does.
 */
public class AliPay {

    private final Activity activity;
    private final String flag;
    private final String type;

    public AliPay(Activity activity, int flag, int type) {
        this.activity = activity;
        this.flag = String.valueOf(flag);
        this.type = type == 1 ? "1" : "2";
    }

    /**
     * Opens Alipay for the order orderNo of price yuan, then confirms the order id with the server.
     */
    public void pay(final Activity activity, String subject, String body, String price, String orderNo, final String id) {
        final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result.get("resultStatus"), id);
                    }
                });
            }
        }).start();
    }

    private void onResult(String resultStatus, String id) {
        ContentUtil.makeLog("alipay", "resultStatus:" + resultStatus);
        if ("9000".equals(resultStatus)) {
            Call<StatusBean> call = "1".equals(flag)
                    ? HttpServiceClient.getInstance().pay_finish(MyApplication.token, id)
                    : HttpServiceClient.getInstance().stardiamond_pay_finish(MyApplication.token, id);
            call.enqueue(new Callback<StatusBean>() {
                @Override
                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                    showResult(response.isSuccessful() && "ok".equals(response.body().getStatus()) ? "1" : "2");
                }

                @Override
                public void onFailure(Call<StatusBean> call, Throwable t) {
                    showResult("2");
                }
            });
        } else {
            showResult("6001".equals(resultStatus) ? "3" : "2");
        }
    }

    private void showResult(String outcome) {
        Intent intent = new Intent(activity, TopUp_OkActivity.class);
        intent.putExtra("data", new String[]{flag, outcome, type});
        activity.startActivity(intent);
    }
}
