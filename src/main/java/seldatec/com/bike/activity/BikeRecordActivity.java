/*
 * Lists the user's past rides page by page. Each page of ten records is requested from the server
 * with the stored token, appended to one list shared with the adapter, and shown in an
 * XRecyclerView. Pull-to-refresh is off. Scrolling to the end triggers onLoadMore, which advances
 * PAGE and requests the next page. A failed request steps PAGE back so the next load retries that
 * page.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import seldatec.com.bike.adapter.MikeRecordApater;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.RecordBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ToastUtil;

/**
 * 我的骑行记录
 */
public class BikeRecordActivity extends BaseActivity {
    @InjectView(R.id.record_recyclerview)
    XRecyclerView mRecyclerView;
    /**
     * Number of the most recently requested page, starting at 1. onLoadMore increments it before
     * each request, and onFailure undoes that increment.
     */
    private int PAGE = 1;
    private String SIZE = "10";
    private BikeRecordActivity INSTANCE;
    /**
     * Collects every page received, in request order. The adapter is built on this list, and
     * mergeData appends to it.
     */
    private List<RecordBean.DataEntity> list = new ArrayList<>();
    private MikeRecordApater apater;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mike_record);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListeners();
        init(PAGE, SIZE);

    }


    /**
     * 获得数据
     */
    private void init(int page, String size) {
        // The page number is sent as text, so page 3 goes out as "3".
        Call<RecordBean> call = HttpServiceClient.getInstance().record_list(MyApplication.token, page
                + "", size);
        call.enqueue(new Callback<RecordBean>() {
            @Override
            public void onResponse(Call<RecordBean> call, Response<RecordBean> response) {
                if (response.isSuccessful()) {

                    // A successful HTTP response can still carry a status other than "ok". In that
                    // case the server's error message is shown instead of data.
                    if ("ok".equals(response.body().getStatus())) {
                        // An empty page means there are no more records, so loading ends and the
                        // no-result message is shown.
                        if (response.body().getData().size() != 0) {
                            mergeData(response.body().getData());
                            mRecyclerView.loadMoreComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                            ToastUtil.show(INSTANCE, R.string.no_result);
                        }
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "网络错误!");

                }
            }

            @Override
            public void onFailure(Call<RecordBean> call, Throwable t) {
                // Uses the page this call requested, which is above 1 only for load-more requests.
                // So a failed first page never drops PAGE to 0.
                if (page > 1) {
                    PAGE--;
                }
                mRecyclerView.loadMoreComplete();
                ContentUtil.makeToast(INSTANCE, "网络错误!");
            }
        });

    }

    private void setViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        // With pull-refresh off, onRefresh below stays empty and only load-more sends requests.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(15));
        apater =  new MikeRecordApater(INSTANCE,list);
        mRecyclerView.setAdapter(apater);
    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                PAGE++;
                init(PAGE, SIZE);

            }
        });
    }
    /**
     * Adds space pixels below every item except the child at position 0, which gets no bottom gap.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.bottom = 0;
            }
        }
    }

    private void mergeData(List<RecordBean.DataEntity> data) {
        // A null page is ignored. Otherwise the whole accumulated list, not just the new page, is
        // handed to the adapter.
        if(data != null) {
            list.addAll(data);
            apater.updata(list);
        }
    }
}
