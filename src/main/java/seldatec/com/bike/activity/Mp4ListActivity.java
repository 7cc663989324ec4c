/*
 * Shows a paged video list in an XRecyclerView. page holds the page to request: pull-to-refresh
 * resets it to 1, load-more increments it, and initData requests that page with size SIZE. The
 * reply clears datas for page 1 and appends otherwise, then passes the same list to the adapter.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.Mp4ListAdapter;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ToastUtil;

/**
 * The videos users uploaded, newest first, a page at a time; an upload lands here.
 */
public class Mp4ListActivity extends BaseActivity {
    /**
     * Page size, sent as a string because the request takes strings.
     */
    private static final String SIZE = "10";
    private Mp4ListActivity INSTANCE;
    private XRecyclerView mRecyclerView;
    private List<Mp4ListBean.DataEntity> datas = new ArrayList<>();
    private Mp4ListAdapter adapter;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_video);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        ((TextView) findViewById(R.id.title_tl)).setText("视频");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = (XRecyclerView) findViewById(R.id.mp4_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(INSTANCE));
        adapter = new Mp4ListAdapter(INSTANCE, datas);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
        initData();
    }

    /**
     * Page 1 replaces the list; later pages are appended.
     */
    private void initData() {
        // Snapshots the page so the reply knows which page it answers, even if page has changed
        // since, for example by a refresh during a load-more.
        final int asked = page;
        HttpServiceClient.getInstance().mp4List("", "" + asked, SIZE).enqueue(new Callback<Mp4ListBean>() {
            @Override
            public void onResponse(Call<Mp4ListBean> call, Response<Mp4ListBean> response) {
                // Both loading indicators are ended, whichever gesture started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                if (!response.isSuccessful()) {
                    // A failed later page moves page back. A failed load of page 3 leaves page at
                    // 2, so the next load-more asks for 3 again. Page 1, and a page already reset
                    // by a refresh, are left alone.
                    if (asked > 1 && page == asked) page--;
                    return;
                }
                if (!"ok".equals(response.body().getStatus())) {
                    if (asked > 1 && page == asked) page--;
                    ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                } else {
                    // An empty later page shows no_result and adds nothing to the list.
                    if (asked == 1) {
                        datas.clear();
                    } else if (response.body().getData().isEmpty()) {
                        ToastUtil.show(INSTANCE, R.string.no_result);
                    }
                    datas.addAll(response.body().getData());
                    // The adapter receives datas itself after the change.
                    adapter.updateData(datas);
                }
            }

            @Override
            public void onFailure(Call<Mp4ListBean> call, Throwable t) {
                // Same rollback as above, for a call that got no reply at all.
                if (asked > 1 && page == asked) page--;
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }
}
