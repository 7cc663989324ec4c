/*
 * Lists the user's cash withdrawal records. onCreate wires the back view and starts initDatas,
 * which shows a loading dialog and requests one page of records with the token. Only an ok reply
 * stores the list and calls setViews, so the adapter and ListView are set up only after data
 * arrives. Error statuses, non-2xx replies and network failures each end in a toast.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.TXJLAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.TXJLBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.MenuDialogUtils;

public class TiXianJiLuActivity extends Activity {

    private TiXianJiLuActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.listView)
    ListView lv;
    private Dialog dialog;
    private MenuDialogUtils menuDialog;
    private List<TXJLBean.DataBean> data;
    private TXJLAdapter adapter;
    /**
     * Both are static, so every instance shares them: SIZE is the page size and PAGE the page
     * number sent with each request.
     */
    private static String SIZE = "5";
    private static int PAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_ji_lu);
        ButterKnife.inject(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        setListener();
        initDatas();
    }

    private void setViews() {
        // The adapter receives the list from the latest reply; data is null until one succeeds.
        adapter = new TXJLAdapter(INSTANCE, data);
        lv.setAdapter(adapter);
    }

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
        // PAGE is turned into text by concatenation, so with the starting values this asks for
        // page "1" with size "5".
        Call<TXJLBean> call = HttpServiceClient.getInstance().txjilu(MyApplication.token, "" + PAGE, SIZE);
        call.enqueue(new Callback<TXJLBean>() {
            @Override
            public void onResponse(Call<TXJLBean> call, Response<TXJLBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {

                        data = response.body().getData();
                        setViews();
                        // Calling setListener again replaces the back listener with an equivalent
                        // one.
                        setListener();
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<TXJLBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }

}
