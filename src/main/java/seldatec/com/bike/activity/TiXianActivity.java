/*
 * Shows the withdrawal menu and sends the user onward. onCreate reads the balance from the "yue"
 * extra and registers the activity with ActivityUtils. The back view finishes, jilu opens the
 * withdrawal history, and toAlipay forwards the same balance to TiXianALiPayActivity. initDatas is
 * a separate loader that runs setViews and setListener again on an ok reply.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class TiXianActivity extends Activity{

    /**
     * Lets the anonymous listeners use this activity as their context.
     */
    private TiXianActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.jilu)
    View jilu;
    @InjectView(R.id.toAlipay)
    View toAlipay;

    private Dialog dialog;
    private String yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian);
        ButterKnife.inject(this);
        INSTANCE = this;
        // Stored only to be forwarded in toAlipay's intent.
        yue = getIntent().getStringExtra("yue");
        ActivityUtils.getInstance().pushActivity(INSTANCE);
        setViews();
        setListener();
    }

    private void setViews() {
    }

    private void setListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });

        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转提现记录Activity
                Intent intent = new Intent(INSTANCE,TiXianJiLuActivity.class);
                startActivity(intent);
            }
        });
        toAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转提现到支付宝页面
                Intent intent = new Intent(INSTANCE, TiXianALiPayActivity.class);
                // TiXianALiPayActivity later looks this activity up through AppManager and pops it
                // after a successful withdrawal.
                ActivityUtils.getInstance().pushActivity(INSTANCE);
                intent.putExtra("yue",yue);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        /*
        * 请求网络获取数据
        * */
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();

        // Sends an empty first argument with the token. An error status shows the server's
        // message, a non-2xx code shows a generic failure, and a network failure only closes the
        // dialog.
        Call<FansBean> call = HttpServiceClient.getInstance().fans_list("", MyApplication.token);
        call.enqueue(new Callback<FansBean>() {
            @Override
            public void onResponse(Call<FansBean> call, Response<FansBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        response.body().getData();
                        // setListener attaches new listeners, replacing the ones set in onCreate
                        // on the same views.
                        setViews();
                        setListener();
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<FansBean> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

}
