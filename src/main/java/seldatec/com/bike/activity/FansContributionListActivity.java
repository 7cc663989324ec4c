/*
 * Shows a contribution ranking for the user whose id arrives in the intent. onCreate attaches the
 * back handler and starts initDatas, which requests the list with that id and the stored token. On
 * an ok reply, data is replaced and setViews builds a new adapter over it, passing the "zong"
 * total from the intent. A loading dialog covers the screen until the reply or failure arrives.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.FansContributionAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 贡献榜
 */
public class FansContributionListActivity extends Activity {

    /**
     * Total handed to the adapter. The "zong" extra overwrites this default "0", and leaves null
     * if the extra is absent.
     */
    private String num="0";
    private FansContributionListActivity INSTANCE;
    private Dialog dialog;
    private String id;
    private FansContributionAdapter adapter;
    /**
     * Starts empty and is replaced wholesale by the response list, never appended to.
     */
    private List<FansBean.DataBean> data = new ArrayList<>();
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.listview)
    ListView lv;

    @InjectView(R.id.sr_nothing)
    RelativeLayout nothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_contribution_list);
        ButterKnife.inject(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        id = getIntent().getStringExtra("id");
        num = getIntent().getStringExtra("zong");
        Log.i("xff", "onCreate: "+num);
        setListener();
        initDatas();
    }

    private void setViews() {
        // An empty list shows the nothing layout; any entries hide it.
        if (data.size() == 0) {
            nothing.setVisibility(View.VISIBLE);
        } else {
            nothing.setVisibility(View.GONE);
            ContentUtil.makeLog("dcz", "数量大于0");
        }
        // A fresh adapter is built on each call, so each ok reply fully replaces what the list
        // shows.
        adapter = new FansContributionAdapter(INSTANCE, data,num);
        lv.setAdapter(adapter);
    }

    /**
     * Called from onCreate and again after an "ok" response, so the back handler is always attached.
     */
    private void setListener() {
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
        Call<FansBean> call = HttpServiceClient.getInstance().fans_contributions(id, MyApplication.token);
        call.enqueue(new Callback<FansBean>() {
            @Override
            public void onResponse(Call<FansBean> call, Response<FansBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // A non-"ok" status inside a successful HTTP reply is handed to
                    // ExclusiveYeUtils.isExtrude with the server error, and the list stays
                    // unchanged.
                    if ("ok".equals(response.body().getStatus())) {
                        data = response.body().getData();
                        setViews();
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
                // Dismisses the dialog on failure as well; nothing else on screen changes.
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }
}
