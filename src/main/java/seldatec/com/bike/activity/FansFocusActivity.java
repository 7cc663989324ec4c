/*
 * Shows the followed-users list for the id from the intent in an XRecyclerView. initDatas requests
 * the list with that id and the stored token, and each ok reply replaces data. setViews then sets
 * up the recycler and adapter on the first reply, or hands the new list to the existing adapter on
 * later ones. setListener attaches the back and loading handlers, and load-more simply calls
 * initDatas again with the same id and token.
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
import seldatec.com.bike.adapter.FansFocusAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 关注列表
 */
public class FansFocusActivity extends Activity {

    private FansFocusActivity INSTANCE;
    private Dialog dialog;
    private String id;
    /**
     * Null until the first ok reply. setViews and onFailure use it to tell the first load apart
     * from a later load-more.
     */
    private FansFocusAdapter adapter;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.listview)
    XRecyclerView lv;
    private List<FansBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_focus);
        ButterKnife.inject(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        id = getIntent().getStringExtra("id");
        initDatas();
    }

    private void setViews() {
        // After the first reply, this path ends the load-more spinner and pushes the new list into
        // the existing adapter.
        if (adapter != null) {
            lv.loadMoreComplete();
            adapter.updateData(data);
        } else {
            // First reply only: the layout manager, progress styles, arrow icon and adapter are
            // set once here.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lv.setLayoutManager(linearLayoutManager);
            lv.setRefreshProgressStyle(22);
            lv.setLoadingMoreProgressStyle(7);
            lv.setArrowImageView(R.mipmap.iconfont_downgrey);
            adapter = new FansFocusAdapter(INSTANCE, data);
            lv.setAdapter(adapter);
        }
    }

    private void setListener() {
        lv.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the indicator; it does not request data.
                lv.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Repeats the same request, and its reply goes through the update branch of
                // setViews.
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
        Call<FansBean> call = HttpServiceClient.getInstance().focus_list(id, MyApplication.token);
        call.enqueue(new Callback<FansBean>() {
            @Override
            public void onResponse(Call<FansBean> call, Response<FansBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        data = response.body().getData();
                        setViews();
                        // Handlers are attached only here, so the back and loading callbacks exist
                        // only after the first ok reply. Each later reply sets them again.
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
                // Ends the load-more spinner only once the recycler is set up, since load-more
                // cannot be running before that.
                if (adapter != null) {
                    lv.loadMoreComplete();
                }
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }
}
