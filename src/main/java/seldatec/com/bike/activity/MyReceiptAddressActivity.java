/*
 * Lists the user's saved receipt addresses and offers a row that opens MyAddressActivity. request
 * shows a loading dialog and asks the server for one page of addresses using the MyApplication
 * token. On status "ok" the list is stored, the empty-state view is toggled, and a handler message
 * rebuilds the list adapter. onCreate and onResume both call request, so a fresh launch starts two
 * loads and each return to the screen reloads.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.MyAddressAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyReceiptAddressActivity extends BaseActivity {
    private MyReceiptAddressActivity INSTANCE;
    /**
     * Zero-based. request sends currentPage + 1, so with the value 0 kept here the server is asked
     * for page 1.
     */
    protected int currentPage = 0;// 当前页
    protected static final String PAGESIZE = "10";
    private boolean status = false;
    private String id = "";
    @InjectView(R.id.address_Lv)
    ListView lv;
    @InjectView(R.id.address_setting)
    RelativeLayout setting;
    @InjectView(R.id.back)
    View back;
    MyAddressAdapter adapter;
    private List<OneAddressBean.DataBean> list_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_receipt_address);
        ButterKnife.inject(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        request();

    }
    private void setViews() {

        // Runs only after a successful load has set list_address. An empty list shows the
        // sr_nothing placeholder, and any other size hides it.
        if (list_address.size() == 0) {
            findViewById(R.id.sr_nothing).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sr_nothing).setVisibility(View.GONE);
        }
        // The message's what value is ignored. handleMessage rebuilds the adapter from
        // list_address regardless.
        myHandler.sendEmptyMessage(1);

    }

    /**
     * Called on every successful load, so each listener replaces the one set by the previous load.
     */
    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, MyAddressActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    private void request() {
        //进度条
        ShapeLoadingDialog dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();

        // Each call reads currentPage at send time. The callback captures the local dialog, so
        // each load dismisses its own dialog.
        Call<OneAddressBean> call = HttpServiceClient.getInstance().my_address(MyApplication.token, currentPage+1, PAGESIZE);
        call.enqueue(new retrofit2.Callback<OneAddressBean>() {
            @Override
            public void onResponse(Call<OneAddressBean> call, Response<OneAddressBean> response) {
                dialog.dismiss();

                if (response.isSuccessful()) {


                    OneAddressBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));

                    // Only the exact status "ok" counts as success. Anything else shows the
                    // server's error message in a dialog that is displayed at once.
                    if (userBean.getStatus().toString().equals("ok")) {

                        ContentUtil.makeLog("返回数据成功", "ok");
                        list_address = userBean.getData();
                        setViews();
                        setListeners();

                    } else { //获取地址失败

                        Dialog errorDialog = DialogUtil.show(INSTANCE, userBean.getError().getMessage().toString(), false);
                        errorDialog.show();
                    }

                } else { //网络请求服务器失败
                    // A non-2xx response is logged and a failure toast is shown.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                    ContentUtil.makeToast(INSTANCE, "获取失败");

                }
            }

            @Override
            public void onFailure(Call<OneAddressBean> call, Throwable t) { // 请求 连接失败返回
                dialog.dismiss();
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeToast(INSTANCE, "获取失败");

            }
        });
    }



    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * activity, the main thread, where touching lv is allowed. Each message builds a fresh
     * MyAddressAdapter over list_address with the flag "1".
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            adapter = new MyAddressAdapter(INSTANCE, list_address, "1");
            lv.setAdapter(adapter);
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate on first start, which adds a second request then. Later
        // resumes reload the list, for example after MyAddressActivity closes.
        request();
    }
}
