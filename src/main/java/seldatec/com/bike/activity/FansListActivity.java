/*
 * Shows the fan list for the id from the intent in an XRecyclerView. initDatas requests fans_list
 * with that id and the stored token. On each ok reply, data is replaced; setViews builds the
 * recycler and adapter the first time and afterwards passes the list to the existing adapter.
 * setListener then wires back and loading. Load-more reruns initDatas with unchanged arguments,
 * and pull-to-refresh only stops its indicator.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.FansAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 粉丝列表
 */
public class FansListActivity extends Activity {

    private FansListActivity INSTANCE;
    private Dialog dialog;
    private String id;
    /**
     * Stays null until the first ok reply. Its presence selects the update path in setViews and
     * the spinner stop in onFailure.
     */
    private FansAdapter adapter;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.listview)
    XRecyclerView lv;
    private List<FansBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        ButterKnife.inject(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        id = getIntent().getStringExtra("id");
        initDatas();
    }

    private void setViews() {
        // Later replies end the load-more spinner and give the new list to the adapter's
        // updateData.
        if (adapter != null) {
            lv.loadMoreComplete();
            adapter.updateData(data);
        } else {
            // Runs on the first ok reply only: vertical layout, progress styles, arrow icon and a
            // new FansAdapter over data.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lv.setLayoutManager(linearLayoutManager);
            lv.setRefreshProgressStyle(22);
            lv.setLoadingMoreProgressStyle(7);
            lv.setArrowImageView(R.mipmap.iconfont_downgrey);
            adapter = new FansAdapter(INSTANCE, data);
            lv.setAdapter(adapter);
        }
    }

    private void setListener() {
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Ends the refresh indicator straight away without fetching anything.
                lv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Sends the same request again, so its result replaces data through the update
                // branch.
                initDatas();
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
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<FansBean> call = HttpServiceClient.getInstance().fans_list(id, MyApplication.token);
        call.enqueue(new Callback<FansBean>() {
            @Override
            public void onResponse(Call<FansBean> call, Response<FansBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        data = response.body().getData();
                        setViews();
                        // Back and loading handlers are wired only after an ok reply, so they are
                        // absent until the first list arrives. Later replies set them again, and
                        // each setter replaces the previous handler.
                        setListener();
                    } else {
                        ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<FansBean> call, Throwable t) {
                dialog.dismiss();
                // With no adapter yet, no load-more can be in progress, so the spinner is only
                // stopped when the adapter exists.
                if (adapter != null) {
                    lv.loadMoreComplete();
                }
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }
}
