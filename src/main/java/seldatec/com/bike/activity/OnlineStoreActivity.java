/*
 * Shows a paged store list in an XRecyclerView filled by the shoplist HTTP call. onCreate binds
 * the views, sets up the layout and listeners, then requests page 1; pull-to-refresh starts again
 * at page 1, and load-more advances the static PAGE counter. Every reply is handled in the
 * callback built by initData. A first-page reply (TYPE 1) rebuilds the list and adapter through
 * setViews; a later page is appended through mergeData, or, when it is empty, further loading is
 * turned off. PAGE and SIZE are static, so every instance of this activity shares their values.
 */
package seldatec.com.bike.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import seldatec.com.bike.adapter.OnlineStoreAdapter;
import seldatec.com.bike.bean.OnlineStoreBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 线上商店
 */
public class OnlineStoreActivity extends BaseActivity {

    /**
     * Filled in by the generated ViewInjector during ButterKnife.inject; it is null before that
     * call and again after reset.
     */
    @InjectView(R.id.ar_online)
    XRecyclerView ar_online;
    /**
     * List handed to the adapter; setViews replaces it with a new empty list, and mergeData grows
     * it.
     */
    List<OnlineStoreBean.DataBean> datas;
    OnlineStoreAdapter adapter;
    private ShapeLoadingDialog dialog;
    OnlineStoreBean bean;
  /**
   * Set to this in onCreate so the anonymous listeners and callbacks can use the activity as a
   * Context.
   */
  OnlineStoreActivity INSTANCE;
    /**
     * Page size sent with every request, kept as a string because shoplist is called with string
     * arguments.
     */
    private static String SIZE = 10 + "";
    /**
     * One-based index of the last page requested; being static, it is shared across instances of
     * the activity.
     */
    private static int PAGE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_store);
        // Must run after setContentView so the injector can find ar_online, and before setinit and
        // setListener, which both use it.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
      INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        setinit();
        setListener();

        // the first load always starts from the first page
        PAGE = 1;
        initData(PAGE, SIZE, 1, true);
    }

    private void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        ar_online.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                PAGE = 1;
                // Turns load-more back on, since the empty-page branch in initData may have
                // switched it off.
                ar_online.setIsnomore(false);
                ar_online.setLoadingMoreEnabled(true);
                initData(PAGE, SIZE, 1, false);
                // Runs right after the request is enqueued, so the refresh indicator stops before
                // the reply arrives; the TYPE 1 branch rebuilds the list later.
                ar_online.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // PAGE is raised before the request, and onFailure lowers it again so a failed
                // page is asked for next time. Example: after page 1, scrolling to the end
                // requests page 2; if that fails, PAGE returns to 1.
                PAGE++;
                initData(PAGE, SIZE, 2, false);
            }
        });


    }

    private void setinit() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ar_online.setLayoutManager(linearLayoutManager);
        ar_online.setRefreshProgressStyle(22);
        ar_online.setLoadingMoreProgressStyle(7);
        ar_online.setArrowImageView(R.mipmap.iconfont_downgrey);
        ar_online.addItemDecoration(new SpacesItemDecoration(10));//添加分割线
    }

    /**
     * Leaves a gap of space pixels below every item except the one at adapter position 0; with
     * space 10, each later item gets 10 px at its bottom.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            if (parent.getChildPosition(view) == 0) {
                outRect.bottom = 0;
            }
        }
    }

    private void setViews() {
        datas = new ArrayList<>();
        adapter = new OnlineStoreAdapter(INSTANCE, datas);
        ar_online.setAdapter(adapter);
    }

    /**
     * PAGE and SIZE here are parameters that hide the static fields, so the request uses the
     * values passed in. TYPE 1 means replace the list (first load or refresh); any other value
     * means append.
     */
    private void initData(int PAGE, String SIZE, final int TYPE, boolean isLoadding) {
        final Call<OnlineStoreBean> call = HttpServiceClient.getInstance().shoplist(""+PAGE, SIZE);
        call.enqueue(new Callback<OnlineStoreBean>() {
            @Override
            public void onResponse(Call<OnlineStoreBean> call, Response<OnlineStoreBean> response) {
                if (response.isSuccessful()) {
                    bean = response.body();
                    // A successful HTTP reply whose status is not "ok" only shows a retry toast
                    // and leaves the list as it was.
                    if ("ok".equals(bean.status)) {
                        if (1 == TYPE) {
                            // setViews swaps in a fresh empty list and adapter first, so page 1
                            // replaces whatever was shown instead of being appended to it.
                            setViews();
                            mergeData(bean.data);
                        } else {

                            // An empty later page marks the end: loading finishes, load-more is
                            // disabled and the no-more state is set, until onRefresh enables
                            // loading again.
                            if (bean.data.size() != 0) {
                                mergeData(bean.data);
                                ar_online.loadMoreComplete();
                            } else {
                                ar_online.loadMoreComplete();
                                ar_online.setLoadingMoreEnabled(false);
                                ar_online.setIsnomore(true);
                            }
                        }
                    } else {
                        ContentUtil.makeToast(INSTANCE, "请联网重试");
                    }
                } else {
                    // For a non-2xx reply, the raw error body text becomes the toast; reading that
                    // body can throw IOException, which is only printed.
                    try {
                        ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<OnlineStoreBean> call, Throwable t) {
                ContentUtil.makeToast(INSTANCE,"加载失败，请联网重试");
                // Only load-more failures roll PAGE back, because a first-page request always
                // starts from 1. The static field is named by its class because the PAGE parameter
                // hides it.
                if (1 != TYPE) {
                    OnlineStoreActivity.PAGE--;
                    ar_online.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Appends a page to datas and passes that same list to the adapter; a null page is ignored. It
     * relies on datas and adapter already existing, which setViews provides.
     */
    private void mergeData(List<OnlineStoreBean.DataBean> data) {
        if (data != null) {
            datas.addAll(data);
            adapter.updateData(datas);
        }
    }
}
