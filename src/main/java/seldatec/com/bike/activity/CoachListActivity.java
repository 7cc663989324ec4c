/*
 * Lists a gym's coaches in a vertical RecyclerView. The gym data arrives as the serializable
 * "coach" extra, is cast to GymDetilBean.DataBean, and is given to CoachListAdapter. A swipe
 * refresh only hides its own spinner and fetches nothing. ButterKnife.inject runs before setViews
 * and setListener, because both use the injected views.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.CoachListAdapter;
import seldatec.com.bike.bean.CoachBean;
import seldatec.com.bike.bean.GymDetilBean;
import seldatec.com.bike.callback.LoadFinishCallBack;
import seldatec.com.bike.selfview.AutoLoadRecyclerView;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;

public class CoachListActivity extends BaseActivity {
    private CoachListActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LoadFinishCallBack finishCallBack;
    @InjectView(R.id.mp4_list_lv)
    AutoLoadRecyclerView recyclerView;
    private CoachListAdapter adapter;
    private List<CoachBean> list=new ArrayList<>();
    private GymDetilBean.DataBean coach;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_list);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE=this;
        ActivityUtils.getInstance().pushActivity(this);
        // The cast fails at runtime if the extra holds another type; a missing extra gives null,
        // which goes to the adapter as is.
        coach= (GymDetilBean.DataBean) getIntent().getSerializableExtra("coach");
        init();
        setViews();
        setListener();
    }

    private void setViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(INSTANCE);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new CoachListAdapter(INSTANCE,coach);
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void init() {

    }

    private void initRefreshLayout()
    {
        // The recycler view is stored as the LoadFinishCallBack, so its own type serves as that
        // callback.
        finishCallBack=recyclerView;
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refresh_color);
        swipeRefreshLayout.setOnRefreshListener (new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner clears at once and no data is reloaded.
                swipeRefreshLayout.setRefreshing(false);
            }});
        // The spinner ends 24dp from the top, converted to pixels for the screen; at a density of
        // 2.0 that is 48px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
    }

}
