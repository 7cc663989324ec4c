/*
 * Lists one user's videos in a paged XRecyclerView filled by the mp4List call; the user id arrives
 * as the "data" intent extra. onCreate binds the views, sets up the layout and listeners, requests
 * page 1, and then builds an empty adapter and the title with setViews. Refresh starts again at
 * page 1 and load-more advances the static PAGE. Each reply is handled in the callback built by
 * initData: a TYPE 1 reply rebuilds the adapter, and later pages are appended. PAGE and SIZE are
 * static, so every instance shares them.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.OtherVieoAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ToastUtil;

public class OtherVideoActivity extends BaseActivity {

    private OtherVideoActivity INSTANCE;
    @InjectView(R.id.mp4_recyclerview)
    XRecyclerView mRecyclerView;
    private Mp4ListBean bean;
    public List<Mp4ListBean.DataEntity> datas;
    private OtherVieoAdapter adapter;
    /**
     * Id of the user whose videos are listed; it is read from the intent in onCreate and sent with
     * every mp4List request.
     */
    private String user_id;
    private String type;
    /**
     * Five items per page, kept as a string for the request.
     */
    private static String SIZE = 5 + "";
    private static int PAGE = 1;
    private ShapeLoadingDialog dialog;
    @InjectView(R.id.title_tl)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_video);
        INSTANCE = this;
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        // Must be read before setViews, which calls equals on it against MyApplication.user_id to
        // choose the title.
        user_id = getIntent().getStringExtra("data");
        setinit();
        setListeners();
        // the first load always starts from the first page
        PAGE = 1;
        initData(PAGE, SIZE, 1, true);
        // Runs after the request is enqueued, so the empty adapter and the title are set before
        // the reply is handled; the page-1 reply then calls setViews again with a fresh list.
        setViews();
    }

    private void setViews() {
        datas = new ArrayList<>();
        adapter = new OtherVieoAdapter(INSTANCE, datas);
        mRecyclerView.setAdapter(adapter);
        // The title reads "my videos" when the id matches the logged-in user id held in
        // MyApplication, and "his videos" otherwise.
        if (user_id.equals(MyApplication.user_id)) {
            title.setText("我的视频");
        } else {
            title.setText("他的视频");
        }

    }

    private void setinit() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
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
                PAGE = 1;
                initData(PAGE, SIZE, 1, false);
                // Stops the refresh indicator right after enqueueing instead of waiting for the
                // reply.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                ContentUtil.makeLog("OtherVideo", "page:" + PAGE);
                // PAGE is raised before the request, and onFailure lowers it again. Example: after
                // page 2, a failed request for page 3 leaves PAGE at 2, so the next scroll asks
                // for page 3 again.
                PAGE++;
                initData(PAGE, SIZE, 2, false);
            }
        });
    }

    /**
     * PAGE and SIZE are parameters that hide the static fields; TYPE 1 means replace the list, and
     * any other value means append.
     */
    private void initData(int PAGE, String SIZE, final int TYPE, boolean isLoadding) {
        final Call<Mp4ListBean> call = HttpServiceClient.getInstance().mp4List(user_id, "" + PAGE, SIZE);
        call.enqueue(new Callback<Mp4ListBean>() {
            @Override
            public void onResponse(Call<Mp4ListBean> call, Response<Mp4ListBean> response) {
                if (response.isSuccessful()) {
                    bean = response.body();
                    if ("ok".equals(bean.getStatus())) {
                        if (1 == TYPE) {
                            setViews();
                            mergeData(bean.getData());
                        } else {

                            // An empty later page ends the spinner and shows no_result. Load-more
                            // is not disabled here, so each further scroll raises PAGE and asks
                            // for the next page.
                            if (bean.getData().size() != 0) {
                                mergeData(bean.getData());
                                mRecyclerView.loadMoreComplete();
                            } else {
                                mRecyclerView.loadMoreComplete();
                                ToastUtil.show(INSTANCE, R.string.no_result);
                            }
                        }
                    } else {
                        // A non-"ok" status shows the error message carried in the response body.
                        ContentUtil.makeToast(INSTANCE, bean.getError().getMessage());
                    }
                } else {
                    // For a non-2xx reply, the raw error body becomes the toast; an IOException
                    // while reading it is only printed.
                    try {
                        ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Mp4ListBean> call, Throwable t) {
                // Only load-more failures roll PAGE back; a first-page request always starts from
                // 1.
                if (1 != TYPE) {
                    OtherVideoActivity.PAGE--;
                    mRecyclerView.loadMoreComplete();
                }
                ContentUtil.makeToast(INSTANCE, "加载失败，请联网重试");
            }
        });
    }

    /**
     * Appends a page to datas and passes the same list to the adapter; a null page is ignored, and
     * datas and adapter must already exist from setViews.
     */
    private void mergeData(List<Mp4ListBean.DataEntity> data) {
        if (data != null) {
            datas.addAll(data);
            adapter.updateData(datas);
        }
    }

}
