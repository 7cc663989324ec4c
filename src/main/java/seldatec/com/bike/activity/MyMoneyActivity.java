/*
 * Shows the signed-in user's wallet figures and links to the withdraw, exchange and top-up
 * screens. Every onResume fetches the figures with the token held in MyApplication while a loading
 * dialog is showing. A reply with status "ok" is stored in data and written into the text views,
 * and only then are the action buttons wired, since their handlers read data. onPause cancels the
 * pending call and dismisses the dialog, so the failure of a call left over from a paused screen
 * is not toasted.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.MoneyBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class MyMoneyActivity extends Activity {

    private MyMoneyActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.tixian)
    TextView tixian;
    @InjectView(R.id.exchange)
    TextView exchange;
    @InjectView(R.id.money)
    TextView money;
    @InjectView(R.id.shouyi)
    TextView shouyi;
    @InjectView(R.id.yue)
    TextView yue;
    @InjectView(R.id.xj_yue)
    TextView xj_yue;
    @InjectView(R.id.xj_shouyi)
    TextView xj_shouyi;
    @InjectView(R.id.my_money_in)
    TextView money_in;
    private Dialog dialog;
    private Call<MoneyBean> call;
    /**
     * Null until the first successful load. The click handlers set in setListener dereference it.
     */
    private MoneyBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        // Must run after setContentView, because the injector looks the annotated ids up in the
        // inflated layout.
        ButterKnife.inject(this);
        INSTANCE = this;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        ActivityUtils.getInstance().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the figures each time the user returns,
        // for example after the withdrawal or top-up screen closes.
        initDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling makes Retrofit deliver onFailure with isCanceled true, and initDatas'
        // callback checks that flag to stay silent.
        if (call != null) {
            call.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setViews() {
        money.setText(data.getStar_diamond());
        shouyi.setText(data.getMonth_yue_votes());
        yue.setText(data.getYue_votes());
        xj_yue.setText(data.getBalance());
        xj_shouyi.setText(data.getBalance_total());
    }

    /**
     * Called after every successful load, so each handler replaces the previous one rather than
     * stacking. back is set again with the same behaviour as in onCreate. The withdraw and
     * exchange handlers read data when clicked, so they pass whatever the latest load returned.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, TiXianActivity.class);
                // Passes the cash balance under the key "yue". The exchange handler uses the same
                // key for a different value, the yue_votes figure.
                intent.putExtra("yue", data.getBalance());
                startActivity(intent);
            }
        });
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, ExchangeZuanActivity.class);
                intent.putExtra("yue", data.getYue_votes());
                intent.putExtra("exchange", data.getExchange_star_diamond());
                startActivity(intent);
            }
        });

        money_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(INSTANCE, TopUpActivity.class));
            }
        });
    }

    private void initDatas() {

        // Each load creates a new dialog and stores it in the field. Both callbacks dismiss
        // the dialog created by their own load.
        final Dialog loading = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog = loading;
        loading.show();
        call = HttpServiceClient.getInstance().my_money(MyApplication.token);
        call.enqueue(new Callback<MoneyBean>() {
            @Override
            public void onResponse(Call<MoneyBean> call, Response<MoneyBean> response) {
                loading.dismiss();
                if (response.isSuccessful()) {

                    // Comparing from the literal keeps a null status from throwing. Any value
                    // other than "ok" is treated as an error, and its message is toasted.
                    if ("ok".equals(response.body().getStatus())) {
                        data = response.body().getData();
                        setViews();
                        setListener();

                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }

                } else {
                    // Non-2xx responses show this toast. A transport failure in onFailure
                    // shows it too, unless the call was cancelled.
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<MoneyBean> call, Throwable t) {
                loading.dismiss();
                if (!call.isCanceled()) {
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }
        });

    }
}
