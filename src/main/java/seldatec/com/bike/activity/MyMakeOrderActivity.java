/*
 * Shows the signed-in user's orders in a pull-to-refresh list that loads five orders per page from
 * the order service. onCreate binds the views and builds an empty adapter. onResume and
 * pull-to-refresh fetch page 1 and replace the list, while load-more fetches the next page and
 * appends it. Each order is flattened into header, body and footer rows before it reaches the
 * adapter. The page counter is static, so every instance shares it.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.MyMakeOrderAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.MyMakeListManager;
import seldatec.com.bike.bean.MyOrderBean;
import seldatec.com.bike.bean.MyOrderBottomBean;
import seldatec.com.bike.bean.MyOrderTitleBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyMakeOrderActivity extends BaseActivity {


    @InjectView(R.id.mp4_list_lv)
    XRecyclerView mRecyclerView;
    /**
     * Current page, starting at 1. The callbacks in request reach it through the class name
     * because request's own PAGE parameter hides it.
     */
    private static int PAGE = 1;
    /**
     * Page size sent to the service as a string.
     */
    private static String SIZE = "5";

    MyMakeOrderAdapter adapter;
    @InjectView(R.id.back)
    View back;
    private MyMakeOrderActivity INSTANCE;
    /**
     * Loading dialog of the latest request; each call to request replaces it.
     */
    private ShapeLoadingDialog dialog;
    /**
     * Flattened rows shown by the adapter. setViews swaps in a new list, so a page-1 load starts
     * from empty.
     */
    private ArrayList<MyMakeListManager> managers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_make_order2);
        INSTANCE = MyMakeOrderActivity.this;
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        BarTintManger.getBar(MyMakeOrderActivity.this);
        ActivityUtils.getInstance().pushActivity(this);
        setinit();
        // setViews must run before any request, so that mergeData has a list and an adapter to
        // work with.
        setViews();
        setListener();
    }

    private void setinit() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
    }

    private void setViews() {

        managers = new ArrayList<>();
        adapter = new MyMakeOrderAdapter(INSTANCE, managers);
        mRecyclerView.setAdapter(adapter);

    }

    private void setListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                PAGE = 1;
                mRecyclerView.setIsnomore(false);
                mRecyclerView.setLoadingMoreEnabled(true);
                request(PAGE, SIZE, 1, false);
                // Called as soon as the call is queued, because Retrofit's enqueue returns before
                // the response arrives, so the refresh indicator stops before the new rows are
                // shown.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request is made. A failed page takes it back; an
                // empty page leaves it advanced.
                PAGE++;
                request(PAGE, SIZE, 2, false);
            }
        });
    }

    // TYPE 1 replaces the list, any other value appends the next page
    private void request(int PAGE, String SIZE, final int TYPE, final boolean isLoadding) {
        // A new dialog is built on every call, but it is only shown and dismissed when isLoadding
        // is true, which only onResume passes.
        dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        if (isLoadding) {
            dialog.show();
        }
        Call<MyOrderBean> call = HttpServiceClient.getInstance().user_order(MyApplication.token, PAGE, SIZE);
        call.enqueue(new Callback<MyOrderBean>() {
            @Override
            public void onResponse(Call<MyOrderBean> call, Response<MyOrderBean> response) {
                if (isLoadding) {
                    dialog.dismiss();
                }
                if (response.isSuccessful()) {
                    if ((response.body().getStatus().toString().equals("ok"))) {

                        MyOrderBean myOrderBean = response.body();
                        if (1 == TYPE) {
                            // A new empty list and adapter replace the old ones, so page 1
                            // replaces the rows instead of adding to them.
                            setViews();
                            mergeData(addAll(myOrderBean));
                        } else {
                            // Example: if page 3 comes back with no orders, load-more is switched
                            // off and the no-more state is shown. A refresh or onResume turns it
                            // back on.
                            if (0 != myOrderBean.getData().size()) {
                                mergeData(addAll(myOrderBean));
                                mRecyclerView.loadMoreComplete();
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mRecyclerView.setLoadingMoreEnabled(false);
                                mRecyclerView.setIsnomore(true);
                            }
                        }
                    } else {
                        // A status other than "ok" shows the server's error message. For a
                        // load-more, the page is taken back first.
                        if (2 == TYPE) {
                            MyMakeOrderActivity.PAGE--;
                            mRecyclerView.loadMoreComplete();
                        }
                        Dialog dialog = DialogUtil.show(INSTANCE, response.body().getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    // An HTTP error is only logged. The list is left unchanged and a load-more's
                    // page is taken back.
                    if (2 == TYPE) {
                        MyMakeOrderActivity.PAGE--;
                        mRecyclerView.loadMoreComplete();
                    }
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<MyOrderBean> call, Throwable t) {
                // A network failure leaves the list as it was and takes back a load-more's page.
                if (2 == TYPE) {
                    MyMakeOrderActivity.PAGE--;
                    mRecyclerView.loadMoreComplete();
                }
                if (isLoadding) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Appends the rows to the shared list and hands that same list to the adapter. A null argument
     * changes nothing.
     */
    private void mergeData(ArrayList<MyMakeListManager> beans) {
        if (beans != null) {
            managers.addAll(beans);
            adapter.updateData(managers);
        }
    }

    /**
     * Turns each order into three rows: a header with id, creation time and status, then the order
     * itself, then a footer with the total fee and the summed product amounts. Example: 2 orders
     * give 6 rows, and if the first order has amounts "1" and "2", 3 is added to its footer's
     * number. An amount that is not an integer throws NumberFormatException.
     */
    private ArrayList<MyMakeListManager> addAll(MyOrderBean myOrderBean) {

        ArrayList<MyMakeListManager> listManagers = new ArrayList<>();
        for (int i = 0; i < myOrderBean.getData().size(); i++) {

            //头
            MyOrderTitleBean bean = new MyOrderTitleBean();
            bean.id = myOrderBean.getData().get(i).getId();
            bean.create = myOrderBean.getData().get(i).getCreated();
            bean.status = myOrderBean.getData().get(i).getStatus();
            listManagers.add(new MyMakeListManager(bean));

            //中
            listManagers.add(new MyMakeListManager(myOrderBean.getData().get(i)));

            //尾
            MyOrderBottomBean bottomBean = new MyOrderBottomBean();
            bottomBean.price = myOrderBean.getData().get(i).getTotal_fee();
            for (int j = 0; j < myOrderBean.getData().get(i).getProduct().size(); j++) {
                bottomBean.number += Integer.parseInt(myOrderBean.getData().get(i).getProduct().get(j).getAmount());
            }
            listManagers.add(new MyMakeListManager(bottomBean));
        }
        return listManagers;
    }

    @Override
    protected void onResume() {

        super.onResume();
        ContentUtil.makeLog("lzz", "8888888");
        // Runs after onCreate and on every return to the screen. It reloads page 1 with the
        // loading dialog and turns load-more back on in case an empty page switched it off.
        PAGE = 1;
        mRecyclerView.setIsnomore(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        request(PAGE, SIZE, 1, true);
    }

    /**
     * Gives each row a bottom gap of the given size, except the row at position 0. Example: with a
     * space of 10, rows 1 and onward get 10 below them.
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
            // The first item gets no bottom spacing
            if (parent.getChildPosition(view) == 0) {
                outRect.bottom = 0;


            }

        }
    }
}
