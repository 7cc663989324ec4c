/*
 * Shows a paged list of live entries in an XRecyclerView, fetched through
 * HttpServiceClient.live_list with the application token. onActivityCreated binds the views, sets
 * up the list, attaches the refresh and load-more listener, and then requests page 1. Each request
 * runs asynchronously. A type 1 result rebuilds the list with a new adapter, while a type 2 result
 * appends to it or, if the page is empty, switches load-more off. The page counter is static, so
 * every instance shares it, and it is reset to 1 on each start and refresh.
 */
package seldatec.com.bike.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import seldatec.com.bike.adapter.HotAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.LiveBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class ActionFragment extends Fragment {


    /**
     * Both paging values are static and outlive one fragment instance; PAGE holds the last page
     * requested and SIZE asks for ten entries per page.
     */
    private static String SIZE = "10";
    private static int PAGE = 1;
    @InjectView(R.id.fragment_xrecycler_action)
    XRecyclerView mRecyclerView;

    private View view;
    private LiveBean bean;
    private HotAdapter adapter;
    private List<LiveBean.DataEntity> datas;
    private ShapeLoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_action, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before setinit, which uses mRecyclerView.
        ButterKnife.inject(this, view);
        setinit();
        setListeners();
        // Reset here because the static counter can still hold a page from an earlier instance.
        PAGE = 1;
        initData(PAGE, SIZE, 1, true);
    }

    private void setinit() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(10));
    }


    /**
     * Runs only for type 1 responses and starts a fresh empty list and adapter, so a refresh drops
     * the earlier rows. Later appends rely on the list and adapter made here.
     */
    private void setViews() {
        datas = new ArrayList<>();
        adapter = new HotAdapter(getActivity(), datas);
        mRecyclerView.setAdapter(adapter);
    }

    private void setListeners() {


        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh returns to page 1 and turns load-more back on, since an empty page may
                // have switched it off.
                PAGE = 1;
                mRecyclerView.setIsnomore(false);
                mRecyclerView.setLoadingMoreEnabled(true);
                initData(PAGE, SIZE, 1, false);
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, and every failure path of a type 2 request
                // steps it back. For example, if page 3 fails, PAGE returns to 2 and the next
                // load-more asks for page 3 again.
                PAGE++;
                initData(PAGE, SIZE, 2, false);
            }
        });
    }

    /**
     * TYPE 1 replaces the list and TYPE 2 appends to it. The PAGE and SIZE parameters hide the
     * static fields, so the callbacks write ActionFragment.PAGE to change the shared counter.
     */
    private void initData(int PAGE, String SIZE, final int TYPE, boolean isLoadding) {
        Call<LiveBean> call = HttpServiceClient.getInstance().live_list(MyApplication.token, "2", PAGE + "", SIZE);
        call.enqueue(new Callback<LiveBean>() {
            @Override
            public void onResponse(Call<LiveBean> call, Response<LiveBean> response) {
                if (response.isSuccessful()) {
                    bean = response.body();
                    if ("ok".equals(bean.getStatus())) {
                        if (1 == TYPE) {
                            setViews();
                            mergeData(bean.getData());

                        } else {
                            // An empty page ends paging: load-more is disabled and marked as
                            // having no more entries until the next refresh.
                            if (bean.getData().size() != 0) {
                                mergeData(bean.getData());
                                mRecyclerView.loadMoreComplete();
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mRecyclerView.setLoadingMoreEnabled(false);
                                mRecyclerView.setIsnomore(true);
                            }
                        }
                    } else {
                        // Any status other than "ok" leaves the list unchanged, takes back a
                        // load-more's page and shows a toast.
                        if (2 == TYPE) {
                            ActionFragment.PAGE--;
                            mRecyclerView.loadMoreComplete();
                        }
                        ContentUtil.makeToast(getActivity(), "请联网重试");
                    }
                } else {
                    // A non-2xx reply shows the raw error body as a toast. Reading the body can
                    // throw IOException, which is only printed.
                    if (2 == TYPE) {
                        ActionFragment.PAGE--;
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        ContentUtil.makeToast(getActivity(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveBean> call, Throwable t) {
                if (2 == TYPE) {
                    ActionFragment.PAGE--;
                    mRecyclerView.loadMoreComplete();
                }
                ContentUtil.makeToast(getActivity(), "加载失败，请联网重试");
            }
        });
    }

    /**
     * Null data is skipped. Otherwise the rows are appended to datas and the whole list is passed
     * to the adapter.
     */
    private void mergeData(List<LiveBean.DataEntity> data) {
        if (data != null) {
            datas.addAll(data);
            adapter.updateData(datas);
        }
    }

    /**
     * Adds a bottom gap of space pixels under every row except the one at position 0. With 10,
     * rows 1, 2 and so on get 10 pixels below them and row 0 gets none.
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
}
