/*
 * Shows the user's collected videos in a vertical list with two modes. In browse mode, tapping an
 * item opens its detail screen; in selection mode, taps toggle items for deletion. gv_state picks
 * the mode, and setViews rebuilds the adapter for it whenever the mode or data changes. The bottom
 * button sends the picked ids, joined by commas, in one delete request. On success the server's
 * returned list replaces the shown data and the screen stays in selection mode.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.VideoAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CollectMp4Bean;
import seldatec.com.bike.callback.LoadFinishCallBack;
import seldatec.com.bike.selfview.AutoLoadRecyclerView;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 收藏视频界面
 */
public class CollectionVideoActivity extends BaseActivity {
    private CollectionVideoActivity INSTANCE;
    private VideoAdapter adapter;
    /**
     * Items shown in the list; starts empty here and is replaced only by the data returned from a
     * successful delete.
     */
    private List<CollectMp4Bean.DataBean> list = new ArrayList<>();
    private LoadFinishCallBack finishCallBack;
    private List<CollectMp4Bean.DataBean> list_select = new ArrayList<>();
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.mp4_list_lv)
    AutoLoadRecyclerView recyclerView;
    @InjectView(R.id.back)
    View back;//返回键
    @InjectView(R.id.register1)
    TextView register1;
    @InjectView(R.id.register2)
    TextView register2;
    @InjectView(R.id.button)
    RelativeLayout button;
    /**
     * Ids picked in selection mode; these, not the positions in select, are what delete sends.
     */
    List<String> list_id = new ArrayList<>();
    List<Integer> select = new ArrayList<>();
    /**
     * True for browse mode, false for selection mode; read by setViews and by the item click
     * handler.
     */
    private boolean gv_state = true;
    private Integer gv_postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_video);
        INSTANCE = this;
        // Injection runs after setContentView so the annotated views can be found in the inflated
        // layout; setViews and setListener below depend on them.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListener();
        register();
    }

    private void setViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The listener is reattached on every setViews call and reads gv_state at click time, so
        // it follows the current mode.
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (gv_state) {
                    Intent intent = new Intent(INSTANCE, Mp4InfoActivity.class);
                    intent.putExtra("data", list.get(position).getId());
                    startActivity(intent);
                } else {
                    if (list_id.contains((list.get(position)).getId())) {
                        list_id.remove(list_id.indexOf(list.get(position).getId()));
                        if (select.contains(position)) {
                            // The cast to Integer removes the position by value; with a plain int,
                            // remove would drop the element at that index, so position 3 would
                            // remove the fourth entry.
                            select.remove((Integer) position);
                        }
                    } else {
                        list_id.add(list.get(position).getId());
                        select.add(position);
                    }
                    // Passes the current id selection to the adapter and redraws in selection mode
                    // so checked items update.
                    adapter.getList(list_id);
                    adapter.setnotify("2");
                }
            }
        });
        // A new adapter is built over list on each call, so data replaced by delete shows up; mode
        // "1" is browsing and "2" is selection, with the delete button shown only in the latter.
        if (gv_state) {
            adapter = new VideoAdapter(INSTANCE, list);
            recyclerView.setAdapter(adapter);
            adapter.setnotify("1");
            button.setVisibility(View.GONE);

        } else {
            adapter = new VideoAdapter(INSTANCE, list);
            recyclerView.setAdapter(adapter);
            adapter.setnotify("2");
            button.setVisibility(View.VISIBLE);
        }
        initRefreshLayout();


    }

    private void initRefreshLayout() {
        finishCallBack = recyclerView;
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Places the spinner's resting position 24dp from the top, converted to pixels for the
        // screen, e.g. 48 px at density 2.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        register1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gv_state = false;
                register1.setVisibility(View.GONE);
                register2.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                setViews();
                adapter.setnotify("2");
            }
        });
        register2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gv_state = true;
                register1.setVisibility(View.VISIBLE);
                register2.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                setViews();
                // Leaving selection mode drops the picked ids so a later selection starts empty.
                list_id.clear();
                adapter.setnotify("1");
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("select", String.valueOf(select));
                ContentUtil.makeLog("list", String.valueOf(list));
                // Calls delete only when at least one id is picked, which also keeps listToString
                // from getting an empty list.
                if (list_id.size() > 0) {
                    delete();
                } else {
                    ContentUtil.makeToast(INSTANCE, "请选择需要删除的视频!");
                }
            }
        });
    }

    private void register() {
    }

    private void delete() {
        new ShapeLoadingDialog(INSTANCE);
        // Ids go as one comma-separated string, e.g. ["7", "12"] becomes "7,12".
        String s = listToString(list_id, ',');
        Call<CollectMp4Bean> call = HttpServiceClient.getInstance().user_del_collect(MyApplication.token, s);
        call.enqueue(new Callback<CollectMp4Bean>() {
            @Override
            public void onResponse(Call<CollectMp4Bean> call, Response<CollectMp4Bean> response) {

                if (response.isSuccessful()) {
                    CollectMp4Bean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    // A status of "ok" means the delete went through; the body's data becomes the
                    // new list and the selection is cleared.
                    if (userBean.getStatus().toString().equals("ok")) {
                        list = userBean.getData();
                        list_id.clear();
                        ContentUtil.makeLog("lzz", "zhi:code:" + response.code());
                        ContentUtil.makeLog("uesrBean", String.valueOf(userBean.getData()));
                        // Stays in selection mode and rebuilds the adapter so the remaining items
                        // show at once.
                        gv_state = false;
                        setViews();
                        register();
                    } else {

                        ExclusiveYeUtils.isExtrude(CollectionVideoActivity.this, response.body().getError());
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<CollectMp4Bean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
                // Network failures only show a toast; list and the picked ids stay as they were,
                // so the user can retry.
                ContentUtil.makeToast(INSTANCE, "删除失败,请检查网络!");
            }
        });
    }

    /**
     * Appends each element followed by separator, then cuts off the trailing separator. An empty
     * list leaves the builder empty, and substring(0, -1) then throws.
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }
}
