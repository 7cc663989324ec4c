/*
 * Screen for adding a vehicle, where three rows act as a single choice: tapping rl1, rl2 or rl3
 * shows only the matching add1, add2 or add3 view. onCreate sets the layout, tints the bar,
 * injects views, registers the activity with ActivityUtils and then attaches listeners. request
 * sends an edit call with the stored token and handles the status in the reply.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.TokenBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity {
    /**
     * Set in onCreate and used inside the anonymous listeners and callbacks.
     */
    private AddCarActivity INSTANCE = null;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.rl1)
    RelativeLayout rl1;
    @InjectView(R.id.rl2)
    RelativeLayout rl2;
    @InjectView(R.id.rl3)
    RelativeLayout rl3;
    @InjectView(R.id.add1)
    RelativeLayout add1;
    @InjectView(R.id.add2)
    RelativeLayout add2;
    @InjectView(R.id.add3)
    RelativeLayout add3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__car);
        INSTANCE = AddCarActivity.this;
        BarTintManger.getBar(INSTANCE);
        // Injection must come before setListener, because the listeners are attached to injected
        // fields that stay null until then.
        ButterKnife.inject(this);
        ActivityUtils.getInstance().pushActivity(INSTANCE);
        init();
        setViews();
        setListener();
    }

    /**
     * 初始化方法
     */
    private void init() {

    }

    private void setViews() {
    }

    /**
     * 监听事件
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        // Each row handler makes exactly one of add1, add2 and add3 visible and sets the other two
        // to GONE, so the row tapped last decides what shows.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("", "");
                add1.setVisibility(View.VISIBLE);
                add2.setVisibility(View.GONE);
                add3.setVisibility(View.GONE);
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add1.setVisibility(View.GONE);
                add2.setVisibility(View.VISIBLE);
                add3.setVisibility(View.GONE);
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add1.setVisibility(View.GONE);
                add2.setVisibility(View.GONE);
                add3.setVisibility(View.VISIBLE);
            }
        });
    }

    private void request(){
        // Sends the stored token with four empty strings as the edit values; the reply arrives
        // asynchronously in the callbacks below.
        Call<TokenBean> call = HttpServiceClient.getInstance().user_editbike(MyApplication.token,"","","","");
        call.enqueue(new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                if (response.isSuccessful()) {
                    TokenBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    // A status of ok is accepted with no further action; any other status is
                    // treated as an error reply.
                    if (userBean.getStatus().toString().equals("ok")) {

                    } else {//接口返回错误信息
                        //互踢
                        if (MyApplication.isEaseMobDown){
                            // The server's error goes to ExclusiveYeUtils.isExtrude only when
                            // MyApplication.isEaseMobDown is set; otherwise it is dropped.
                            ExclusiveYeUtils.isExtrude(INSTANCE,response.body().getError());
                        }

                    }
                } else {
                    // A non-2xx HTTP reply only logs the error body.
                    ContentUtil.makeLog("bike_log", "ok:" + response.errorBody());

                }
            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                // Network or conversion failures are only logged.
                ContentUtil.makeLog("失败", "失败了");

            }
        });
    }
}
