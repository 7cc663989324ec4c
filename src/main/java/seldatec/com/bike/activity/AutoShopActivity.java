/*
 * List screen for buying vehicle parts that reloads its data each time it comes to the front.
 * onResume calls initDatas, which shows a loading dialog and fetches the list with the stored
 * token. On an ok reply the payload is kept in data, and setViews shows it: the first time it
 * builds the recycler view and adapter, and after that it only updates the adapter.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.Auto2Adapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AutoBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 车辆配件购买
 */
public class AutoShopActivity extends Activity {
    /**
     * Set in onCreate and used as the context for listeners, dialogs and the adapter.
     */
    private AutoShopActivity INSTANCE = null;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.listview)
    XRecyclerView lv;
    /**
     * Latest payload from the server; initDatas writes it and setViews reads it.
     */
    private AutoBean.DataBean data;
    private Auto2Adapter adapter;
    /**
     * Current loading dialog, replaced on each load.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_shop);
        ButterKnife.inject(this);
        INSTANCE = AutoShopActivity.this;
        ActivityUtils.getInstance().pushActivity(INSTANCE);
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list whenever the user returns from
        // another screen.
        initDatas();
    }

    private void setViews() {
        // Clears any refresh indicator left on the list before showing new data.
        lv.setRefreshing(false);
        // Reuses the adapter after the first load, so the layout manager is set only once.
        if (adapter!=null){
            adapter.updateData(data);
        }else{
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lv.setLayoutManager(linearLayoutManager);
            // Pull-to-refresh and load-more are turned off, which is why the loading listener's
            // methods are empty.
            lv.setPullRefreshEnabled(false);
            lv.setLoadingMoreEnabled(false);
            adapter = new Auto2Adapter(INSTANCE, data);
            lv.setAdapter(adapter);
        }

    }


    /**
     * 监听事件
     */
    private void setListener() {
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
    }

    private void initDatas() {
        // Closes a dialog still showing from an earlier load, since repeated resumes can start a
        // new request before the old one answers.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<AutoBean> call = HttpServiceClient.getInstance().auto_shop(MyApplication.token);
        call.enqueue(new Callback<AutoBean>() {
            @Override
            public void onResponse(Call<AutoBean> call, Response<AutoBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Comparing from the literal side means a null status simply fails the check.
                    if ("ok".equals(response.body().getStatus())) {
                        data = response.body().getData();
                        setViews();

                    } else {//接口返回错误信息
                        //互踢
                        if (MyApplication.isEaseMobDown) {
                            ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                        }

                    }

                } else {
                    // Non-2xx replies only show a failure toast and keep the previous data.
                    ContentUtil.makeToast(INSTANCE, "获取失败");

                }
            }

            @Override
            public void onFailure(Call<AutoBean> call, Throwable t) {
                // Failures close the dialog and show a toast.
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "获取失败");

            }
        });
    }


}
