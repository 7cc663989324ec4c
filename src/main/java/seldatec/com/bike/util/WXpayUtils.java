package seldatec.com.bike.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import seldatec.com.bike.bean.WXPayBean;
import seldatec.com.bike.wxapi.WXPayEntryActivity;

/**
 * Sends a WeChat pay request built from the server's prepay reply. The result comes back to
 * WXPayEntryActivity, which confirms the order id with the server.
 */
public class WXpayUtils {

    /**
     * Id of the order being paid, confirmed by WXPayEntryActivity.
     */
    public static String id;

    private final Context context;
    private final WXPayBean bean;
    private final String flag;
    private final int type;

    /**
     * flag "1" pays a shop order, "2" a star diamond top-up; type 1 lets the result screen lead
     * on to the order list.
     */
    public WXpayUtils(Context context, WXPayBean bean, String id, String flag, int type) {
        this.context = context;
        this.bean = bean;
        this.flag = flag;
        this.type = type;
        WXpayUtils.id = id;
    }

    public void pay() {
        // Tells WXPayEntryActivity which payment its next result belongs to.
        Intent intent = new Intent(context, WXPayEntryActivity.BroadCast.class);
        intent.putExtra("data", new String[]{flag, String.valueOf(type)});
        context.sendBroadcast(intent);

        WXPayBean.DataBean data = bean.getData();
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(data.getAppid());
        if (!api.sendReq(req)) {
            ContentUtil.makeToast(context, "请先安装微信");
        }
    }
}
