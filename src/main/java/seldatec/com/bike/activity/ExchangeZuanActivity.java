/*
 * Lets the user turn a 悦票 balance into 星钻 at 7 per full 10, either by typing an amount or by
 * converting the whole balance. onCreate reads both balances as strings from the intent, fills the
 * views and wires the handlers. Both convert paths end in initDatas, which posts the amount with
 * the stored token; on an ok reply it takes the new balances from the response and redraws. All
 * handlers share yp_yue, where the text "null" marks an absent balance.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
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
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 悦票兑换星钻
 */
public class ExchangeZuanActivity extends Activity {

    private Dialog dialog;
    /**
     * Alias of this activity, used inside the anonymous listeners and callbacks as the Context and
     * as the finish target.
     */
    private ExchangeZuanActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.et)
    TextView et;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.yue)
    TextView yue;
    @InjectView(R.id.zuan)
    TextView zuan;
    @InjectView(R.id.button1)
    TextView button1;
    @InjectView(R.id.button2)
    TextView button2;
    /**
     * Ticket balance as text. It comes from the intent's "yue" extra at first, then from each
     * successful exchange response.
     */
    private String yp_yue;
    private String exchange;
    private MoneyBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_zuan);
        // Must run after setContentView so the injected views exist before setViews and
        // setListener touch them.
        ButterKnife.inject(this);
        yp_yue = getIntent().getStringExtra("yue");
        exchange = getIntent().getStringExtra("exchange");
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListener();
    }

    private void setViews() {
        // Clears the entered amount and its preview, so after a successful exchange the form
        // starts empty again.
        et.setText("");
        tv.setText("");
        yue.setText(yp_yue);
        zuan.setText(exchange);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MiddleDialog<>(INSTANCE, "请输入所要兑换的悦票数", 1, new MiddleDialog.onUpdateListeners() {

                    @Override
                    public void onButton(String password) {

                        ContentUtil.makeLog("正在执行", "返回的星钻数量");
                        if (!password.equals("")) {
                            et.setText(password);
                            // Integer division drops to whole tens before multiplying: "25" gives
                            // 25/10=2, then 2*7=14, so a remainder below 10 earns nothing. A
                            // non-numeric entry throws NumberFormatException.
                            tv.setText(String.valueOf(Integer.valueOf(password) / 10 * 7));
                        }
                    }

                }, R.style.registDialog).show();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converting all is refused when the balance is "0" or the "null" marker.
                // Otherwise the confirm dialog shows the whole balance and its yield; for example
                // "35" offers 3*7=21.
                if (!yp_yue.equals("0") && !yp_yue.equals("null")) {
                    new MiddleDialog<>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                        @Override
                        public void onActivieButtonClick(Object bean, int position) {
                            // Sends the full balance string, for example "35", rather than the
                            // rounded-down 30 used in the preview figure.
                            initDatas(yp_yue);
                        }
                    }, R.style.registDialog, "是否将全部" + yp_yue + "悦票", "兑换成" + (Integer.valueOf(yp_yue) / 10) * 7 + "星钻").show();
                } else {
                    ContentUtil.makeToast(INSTANCE, "余额不足");
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et.getText().toString().equals("")) {
                    ContentUtil.makeToast(INSTANCE, "请输入悦票数量");
                } else {
                    Integer integer = Integer.valueOf(et.getText().toString());
                    // "null" means no balance left
                    Integer yuek = yp_yue.equals("null") ? 0 : Integer.valueOf(yp_yue);
                    // Rejects amounts above the balance. With a balance of "30", entering 40 shows
                    // the shortfall toast, while entering 30 goes ahead.
                    if (yuek < integer) {
                        ContentUtil.makeToast(INSTANCE, "余额不足");
                    } else {
                        initDatas(et.getText().toString());
                    }
                }
            }
        });
    }

    private void initDatas(String integer) {
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<MoneyBean> call = HttpServiceClient.getInstance().exchange_zuan(MyApplication.token, integer);
        call.enqueue(new Callback<MoneyBean>() {
            @Override
            public void onResponse(Call<MoneyBean> call, Response<MoneyBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // The HTTP call can succeed while the body reports a non-"ok" status; that
                    // server error goes to ExclusiveYeUtils.isExtrude instead of a toast.
                    if ("ok".equals(response.body().getStatus())) {
                        ContentUtil.makeToast(INSTANCE, "兑换成功");
                        data = response.body().getData();
                        // A missing ticket balance is stored as the text "null", so the button
                        // handlers, which compare against that marker, treat it as zero.
                        if (data.getYue_votes() == null) {
                            yp_yue = "null";
                        } else {
                            yp_yue = data.getYue_votes();
                        }
                        exchange = data.getExchange_star_diamond();
                        // Redraws with the new balances and clears the entry. setListener then
                        // sets the same handlers again, and each setter replaces the previous one.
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
            public void onFailure(Call<MoneyBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }
}
