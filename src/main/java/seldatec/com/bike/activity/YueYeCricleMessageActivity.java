/*
 * Shows the user's circle messages in a vertical XRecyclerView with pull-to-refresh turned off.
 * Each time the screen resumes, it shows a loading dialog and requests the messages with the
 * stored token. On an "ok" reply it refills the shared datas list and attaches a fresh
 * CricleMessageAdapter over it. initData and mergeData offer a paged variant: a TYPE of 1 clears
 * the list before merging, and any other TYPE appends and ends the load-more state. The dialog is
 * built in setViews during onCreate, which has to run before onResume shows it.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.CricleMessageAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CricleMessageBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ToastUtil;

/**
 * 约友圈消息
 */

public class YueYeCricleMessageActivity extends Activity {

    /**
     * The same object as this, set in onCreate. It serves as the Context for the dialog, layout
     * manager, adapter and toasts.
     */
    YueYeCricleMessageActivity INSTANCE;
    XRecyclerView message_list;
    CricleMessageBean bean;
    CricleMessageAdapter adapter;


    private static int PAGE = 1;
    private static String SIZE = "5";
    /**
     * Backing list handed to the adapter. onResume and mergeData fill it in place rather than
     * replacing it.
     */
    private List<CricleMessageBean.DataBean> datas;
    private SharedPreferences sharedPreferences = MyApplication.sf;
    private ShapeLoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricle_message);
        INSTANCE = this;
        datas = new ArrayList<CricleMessageBean.DataBean>();
        setViews();
        setListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume, so returning from another screen reloads the list. Both callbacks
        // dismiss it.
        dialog.show();
        HttpServiceClient.getInstance()
                .cricle_message(MyApplication.token)
                .enqueue(new Callback<CricleMessageBean>() {
                    @Override
                    public void onResponse(Call<CricleMessageBean> call, Response<CricleMessageBean> response) {
                        dialog.dismiss();
                        // The status is logged whenever a body was parsed, even when the HTTP code
                        // signals failure.
                        if (response.body() != null) {
                            ContentUtil.makeLog("yc","status:"+response.body().status);
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            if ("ok".equals(response.body().status)) {
                                // Cleared before adding so a reload replaces the old messages
                                // instead of duplicating them. A null data field leaves the list
                                // empty.
                                datas.clear();
                                if (response.body().data != null) {
                                    datas.addAll(response.body().data);
                                }
                                // A new adapter is built on each successful load rather than
                                // notifying the old one.
                                adapter=new CricleMessageAdapter(INSTANCE,datas);
                                message_list.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CricleMessageBean> call, Throwable t) {
                        dialog.dismiss();
                        ContentUtil.makeLog("yc","Throwable:"+t.getMessage());
                    }
                });
    }

    private void setListener(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
    }

    private void setViews() {
        message_list = (XRecyclerView) findViewById(R.id.message_list);

        dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        LinearLayoutManager layoutManager = new LinearLayoutManager(INSTANCE);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        message_list.setLayoutManager(layoutManager);
        message_list.setRefreshProgressStyle(22); //设置下拉刷新Progress的样式
        message_list.setLoadingMoreProgressStyle(7); //设置上拉加载更多的样式
        message_list.setArrowImageView(R.mipmap.iconfont_downgrey);  //该View为下拉刷新时的样式图片
        // Pull-to-refresh is off, so reloading happens through onResume.
        message_list.setPullRefreshEnabled(false);
    }
    /**
     * Requests the messages and applies them according to TYPE. isLoadding decides whether the
     * dialog is shown and later dismissed.
     */
    private void initData(int PAGE, String SIZE, final int TYPE, final boolean isLoadding) {
        if (isLoadding) {
            dialog.show();
        }
        Call<CricleMessageBean> call = HttpServiceClient.getInstance().cricle_message(MyApplication.token);
        call.enqueue(new Callback<CricleMessageBean>() {
            @Override
            public void onResponse(Call<CricleMessageBean> call, Response<CricleMessageBean> response) {
                if (isLoadding) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    bean=response.body();
                    if ("ok".equals(bean.status)) {
                        if (1 == TYPE) {//刷新 删除原有数据
                            datas.clear();
                            mergeData(bean.data);//合并原有数据
                        } else {
                            // On a load-more, an empty page still ends the loading footer and
                            // shows a no-results toast. A non-empty page is merged first.
                            if (bean.data.size() != 0) {
                                mergeData(bean.data);//合并原有数据
                                message_list.loadMoreComplete();
                            } else {
                                message_list.loadMoreComplete();
                                ToastUtil.show(INSTANCE, R.string.no_result);
                            }
                        }
                    } else {
                        // A reply whose status is not "ok" gets a toast asking the user to retry
                        // with a connection.
                        ContentUtil.makeToast(INSTANCE,"请联网重试");
                    }
                } else {
                    try {
                        // For an HTTP error, the raw error body text becomes the toast. Reading
                        // that body can throw IOException, which is only printed.
                        ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<CricleMessageBean> call, Throwable t) {
                if (isLoadding) {
                    dialog.dismiss();
                }
                ContentUtil.makeToast(INSTANCE, "加载失败，请联网重试");
            }
        });
    }
    /**
     * Appends to datas and pushes the whole list to the adapter, while a null list changes
     * nothing. The adapter must already be set, as onResume does on an "ok" reply.
     */
    private void mergeData(List<CricleMessageBean.DataBean> data) {
        if (null != data) {
            datas.addAll(data);
            adapter.updateData(datas);
        }
    }
}
