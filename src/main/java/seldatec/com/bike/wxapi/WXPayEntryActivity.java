/*
 * Receives WeChat payment results and forwards each outcome to TopUp_OkActivity.
 * MyApplication.wxapi.handleIntent passes the incoming intent back to onResp, which branches on
 * the error code and on the static datas array that the nested BroadCast receiver fills
 * beforehand. A successful payment is confirmed with one of two server endpoints before the result
 * screen opens, so the outcome shown depends on the server's reply. Branches that open the result
 * screen pass a three-element "data" array and then finish this activity.
 */
package seldatec.com.bike.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.activity.TopUp_OkActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.WXpayUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * Holds this activity so the anonymous Retrofit callbacks can start the next screen and finish
	 * it.
	 */
	private WXPayEntryActivity INSTANCE;
    /**
     * Static so the receiver, which has no activity reference, can hand values over; onResp reads
     * index 0 ("1" selects pay_finish, "2" selects stardiamond_pay_finish) and then index 1, so
     * two elements must be present before a type 5 response with code 0, -1 or -2 arrives.
     */
    private static String [] datas;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        INSTANCE=this;
		ContentUtil.makeLog("lzz", "oncreat");
		
    	// The handler dispatches the result to onReq or onResp on this activity.
    	MyApplication.wxapi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest result, then handles
		// it the same way onCreate does.
		setIntent(intent);
		MyApplication.wxapi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The array sent onward is [datas[0], outcome, flag]: outcome is "1" for a
		// server-confirmed payment, "2" for failure and "3" for cancel, and flag is "1" when
		// datas[1] is "1" and "2" otherwise. For example, datas {"2","0"} with code -2 sends
		// {"2","3","2"}.
		switch (resp.errCode) {
        //支付异常
		case -1: if (5 == resp.getType()) {
			 if("1".equals(datas[0])) {
				 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
				 if ("1".equals(datas[1]))
					 intent.putExtra("data", new String[]{"1", "2", "1"});

				 else
					 intent.putExtra("data", new String[]{"1", "2", "2"});
				 INSTANCE.startActivity(intent);
				 INSTANCE.finish();
			 }else if("2".equals(datas[0])) {
				 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
				 if ("1".equals(datas[1]))
					 intent.putExtra("data", new String[]{"2", "2", "1"});
				 else
					 intent.putExtra("data", new String[]{"2", "2", "2"});
				 INSTANCE.startActivity(intent);
				 INSTANCE.finish();
			 }
         }
         break;
		//支付成功
        case 0:ContentUtil.makeLog("lzz","ok");
			 if (resp.getType()==5){
				 if("1".equals(datas[0])){
					 // A WeChat success alone is not treated as paid: the server is sent the token
					 // and WXpayUtils.id, and its reply decides the outcome.
					 Call<StatusBean> call = HttpServiceClient.getInstance().pay_finish(MyApplication.token, WXpayUtils.id);
					 // This activity finishes inside onResponse or onFailure.
					 call.enqueue(new Callback<StatusBean>() {
						 @Override
						 public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
							 // Only an HTTP success whose body status equals "ok" yields outcome
							 // "1"; any other reply sends outcome "2", as a payment error does.
							 if(response.isSuccessful()&&response.body().getStatus().equals("ok")){
								 ContentUtil.makeLog("lzz","支付成功!");
								 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
								 if ("1".equals(datas[1]))
									 intent.putExtra("data", new String[]{"1", "1", "1"});
								 else
									 intent.putExtra("data", new String[]{"1", "1", "2"});
								 INSTANCE.startActivity(intent);
								 INSTANCE.finish();
							 }else{
								 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
								 if ("1".equals(datas[1]))
									 intent.putExtra("data", new String[]{"1", "2", "1"});
								 else
									 intent.putExtra("data", new String[]{"1", "2", "2"});
								 INSTANCE.startActivity(intent);
								 INSTANCE.finish();
							 }
						 }
						 @Override
						 public void onFailure(Call<StatusBean> call, Throwable t) {
							 // A network failure is reported the same way as a rejected payment.
							 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
							 if ("1".equals(datas[1]))
								 intent.putExtra("data", new String[]{"1", "2", "1"});
							 else
								 intent.putExtra("data", new String[]{"1", "2", "2"});
							 INSTANCE.startActivity(intent);
							 INSTANCE.finish();
						 }
					 });
				 }
				 else if("2".equals(datas[0])){
					 // Same confirmation flow for datas[0] "2", using the other endpoint and
					 // reporting with first element "2".
					 Call<StatusBean> call=HttpServiceClient.getInstance().stardiamond_pay_finish(MyApplication.token, WXpayUtils.id);
					 call.enqueue(new Callback<StatusBean>() {
						 @Override
						 public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
							 if(response.isSuccessful()&&response.body().getStatus().equals("ok")){
								 ContentUtil.makeLog("lzz","充值成功!");
								 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
								 //钻石充值
								 if ("1".equals(datas[1]))
									 intent.putExtra("data", new String[]{"2", "1", "1"});
								 else
									 intent.putExtra("data", new String[]{"2", "1", "2"});
								 INSTANCE.startActivity(intent);
								 INSTANCE.finish();
							 }else{
								 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
								 if ("1".equals(datas[1]))
									 intent.putExtra("data", new String[]{"2", "2", "1"});
								 else
									 intent.putExtra("data", new String[]{"2", "2", "2"});
								 INSTANCE.startActivity(intent);
								 INSTANCE.finish();
							 }
						 }

						 @Override
						 public void onFailure(Call<StatusBean> call, Throwable t) {
							 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
							 if ("1".equals(datas[1]))
								 intent.putExtra("data", new String[]{"2", "2", "1"});
							 else
								 intent.putExtra("data", new String[]{"2", "2", "2"});
							 INSTANCE.startActivity(intent);
							 INSTANCE.finish();
						 }
					 });
				 }

			 }
			 ContentUtil.makeLog("lzz","ok");
        break;
        //支付取消
		case -2:
			 if(5 == resp.getType()) {
				 if("1".equals(datas[0])) {
					 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
					 if ("1".equals(datas[1]))
						 intent.putExtra("data", new String[]{"1", "3", "1"});
					 else
						 intent.putExtra("data", new String[]{"1", "3", "2"});
					 INSTANCE.startActivity(intent);
					 INSTANCE.finish();
				 }else if("2".equals(datas[0])) {
					 Intent intent = new Intent(INSTANCE, TopUp_OkActivity.class);
					 if ("1".equals(datas[1]))
						 intent.putExtra("data", new String[]{"2", "3", "1"});
					 else
						 intent.putExtra("data", new String[]{"2", "3", "2"});
					 INSTANCE.startActivity(intent);
					 INSTANCE.finish();
				 }
			 }
			ContentUtil.makeLog("lzz","cancel");
			break;
		// Code -4 closes this activity without opening the result screen.
		case -4: ContentUtil.makeLog("lzz",""+resp.errCode);
			finish();
        break;
        // Any other code, a type other than 5, or a datas[0] other than "1" or "2" leaves this
        // activity open.
        default:
            break;
		}
	}

    /**
     * Static nested receiver, so it can be created without an activity instance; its only effect
     * is storing the received array for onResp.
     */
    public static class BroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites any earlier values, so the latest broadcast decides the next result;
            // without a "data" extra this stores null.
            datas=intent.getStringArrayExtra("data");
            ContentUtil.makeLog("lzz","type:"+datas);
        }
    }
}
