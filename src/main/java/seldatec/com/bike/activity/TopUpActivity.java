/*
 * Shows the user's balance, lets the user pick one of eight fixed top-up amounts, and starts a
 * payment through either the alipay or the weixin row. onCreate binds the views, requests the
 * balance through init, and wires the listeners. onResume requests the balance again. The amount
 * buttons store their choice in the shared cost field. The payment rows read that field and either
 * prompt for an amount or call topup. topup asks the server to create an order. When the answer is
 * "ok", it hands the returned order data to AliPay, or for type "2" makes a second prepay request
 * before handing off to WXpayUtils.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CostBean;
import seldatec.com.bike.bean.WXPayBean;
import seldatec.com.bike.bean.YueBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.AliPay;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.MenuDialogUtils;
import seldatec.com.bike.util.WXpayUtils;

public class TopUpActivity extends BaseActivity {
    /**
     * Holds this activity so that anonymous listeners and callbacks can pass it as the Context. It
     * is set in onCreate before init runs, because init builds its dialog with it.
     */
    private TopUpActivity INSTANCE;
    private Dialog dialog;
    /**
     * tv01 to tv08 are the amount buttons; setchangebutton gives each a fixed amount string, from
     * "1.00" up to "5000.00".
     */
    @InjectView(R.id.tv01)
    TextView tv01;
    @InjectView(R.id.tv02)
    TextView tv02;
    @InjectView(R.id.tv03)
    TextView tv03;
    @InjectView(R.id.tv04)
    TextView tv04;
    @InjectView(R.id.tv05)
    TextView tv05;
    @InjectView(R.id.tv06)
    TextView tv06;
    @InjectView(R.id.tv07)
    TextView tv07;
    @InjectView(R.id.tv08)
    TextView tv08;
    /**
     * Tapping the alipay row starts a type "1" order and tapping the weixin row starts a type "2"
     * order, but only once an amount is chosen.
     */
    @InjectView(R.id.alipay)
    RelativeLayout alipay;
    @InjectView(R.id.weixin)
    RelativeLayout weixin;
    @InjectView(R.id.back)
    View back;
    /**
     * Underlined text that opens a dialog offering to call a phone number.
     */
    @InjectView(R.id.my_top_up_tv)
    TextView top_up_tv;
    /**
     * Shows the balance string returned by user_getRemain.
     */
    @InjectView(R.id.money)
    TextView moeny;
    /**
     * The chosen amount as a string. It is empty until an amount button is tapped, and the payment
     * rows compare it with "" to decide between prompting and calling topup. Nothing in this class
     * clears it again, so a chosen amount stays chosen until another button replaces it.
     */
    private String cost = "";
    /**
     * Rebuilt on every tap of top_up_tv; the field keeps only the newest dialog.
     */
    private MenuDialogUtils menuDialog;

    /**
     * The order matters. The layout must be set before ButterKnife.inject can find views in it.
     * INSTANCE must be set before init uses it. setViews and setListener dereference the injected
     * fields, so they must run after inject.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        INSTANCE = this;
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        // Registers this activity with the shared ActivityUtils stack.
        ActivityUtils.getInstance().pushActivity(this);
        // onResume calls init as well, and Android calls onResume right after onCreate, so a fresh
        // start sends the balance request from both.
        init();
        setViews();
        setListener();
    }

    private void setViews() {
        // Sets the paint's flags to underline only, replacing any other flags the paint had; the
        // next line then turns anti-aliasing back on.
        top_up_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        top_up_tv.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * Wires back, the two payment rows, and through setchangebutton the amount buttons and the
     * phone link.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty cost means no amount button has been tapped yet.
                if (!"".equals(cost)) {
                    topup("1", cost);
                } else {
                    // Instead of sending an order, shows a dialog built from the top_up_moeny
                    // string.
                    Dialog dialog = DialogUtil.show(INSTANCE, getResources().getString(R.string.top_up_moeny), false);
                    dialog.show();
                }
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(cost)) {
                    // Same check as the alipay row, but passes type "2", which topup routes to the
                    // prepay branch.
                    topup("2", cost);
                } else {
                    Dialog dialog = DialogUtil.show(INSTANCE, getResources().getString(R.string.top_up_moeny), false);
                    dialog.show();
                }
            }
        });
        setchangebutton();
    }

    /**
     * type is "1" or "2" as passed by the payment rows. The parameter cost shadows the field, so
     * the amount sent is the value at tap time, for example "50.00" after tapping tv03. The order
     * request carries the token, the type and that amount. Retrofit on Android runs these
     * callbacks on the main thread, which is why they can touch dialogs and views directly.
     */
    private void topup(final String type, String cost) {
        Call<CostBean> call = HttpServiceClient.getInstance().stardiamond_pay(MyApplication.token, type, cost);
        call.enqueue(new Callback<CostBean>() {
            @Override
            public void onResponse(Call<CostBean> call, Response<CostBean> response) {
                // A non-2xx response only writes its error body to the log; the user sees nothing.
                if (response.isSuccessful()) {
                    // An "ok" body proceeds to payment. Any other status shows the server's error
                    // message in a dialog.
                    if (response.body().getStatus().toString().equals("ok")) {
                        final CostBean bean = response.body();
                        if ("1".equals(type)) {
                            AliPay aliPay = new AliPay(INSTANCE, 2, 2);
                            // The amount, code and id passed to the payment come from the server's
                            // response, not from the local cost string.
                            aliPay.pay(INSTANCE, "示例充值服务", "示例充值服务", bean.getData().getCost(), bean.getData().getCode(), bean.getData().getId());
                        } else if ("2".equals(type)) {
                            // A local dialog, so each request closes only its own, even when two
                            // requests overlap.
                            final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
                            dialog.show();
                            // The prepay request sends the order id from the first response, the
                            // token and the constant "3".
                            Call<WXPayBean> payBeanCall = HttpServiceClient.getInstance().wxpay_prepay(bean.getData().getId(), MyApplication.token, "3");
                            payBeanCall.enqueue(new Callback<WXPayBean>() {
                                @Override
                                public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                                    // Dismissing first closes the loading dialog on every response
                                    // path, including non-2xx and non-ok bodies.
                                    dialog.dismiss();
                                    if (response.isSuccessful()) {
                                        if (response.body().getStatus().equals("ok")) {
                                            // WXpayUtils receives the whole prepay body plus the
                                            // order id from the first response.
                                            WXpayUtils wXpayUtils = new WXpayUtils(INSTANCE, response.body(), bean.getData().getId(), "2", 2);
                                            wXpayUtils.pay();
                                        } else {
                                            // This dialog is a new local that shadows the loading
                                            // dialog, which was already dismissed above.
                                            Dialog dialog = DialogUtil.show(INSTANCE, response.body().getError().getMessage().toString(), false);
                                            dialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<WXPayBean> call, Throwable t) {
                                    // On transport failure the loading dialog is still closed,
                                    // then a network-error toast is shown.
                                    dialog.dismiss();
                                    ContentUtil.makeToast(INSTANCE, "网络错误");
                                }
                            });
                        }

                    } else {
                        Dialog dialog = DialogUtil.show(INSTANCE, response.body().getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    // Same handling as a non-2xx response to the balance request: only the error
                    // body is logged.
                    ContentUtil.makeLog("topup", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<CostBean> call, Throwable t) {
                // A transport failure is logged and shown as a toast, and no payment starts.
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeToast(INSTANCE, "网络错误");
            }
        });
    }

    /**
     * Shows a loading dialog and requests the balance for MyApplication.token. Both callbacks
     * dismiss the dialog. It is a local, so when onCreate and onResume each call init, every call
     * closes only the dialog it opened.
     */
    private void init() {
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<YueBean> call = HttpServiceClient.getInstance().user_getRemain(MyApplication.token);
        call.enqueue(new Callback<YueBean>() {
            @Override
            public void onResponse(Call<YueBean> call, Response<YueBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    YueBean userBean = response.body();
                    if (userBean.getStatus().toString().equals("ok")) {
                        // The data string goes into the balance view as it arrives, without any
                        // formatting.
                        moeny.setText(userBean.getData());
                    } else {
                        // A non-ok status shows the server's error message as a toast and leaves
                        // the balance view unchanged.
                        ContentUtil.makeToast(INSTANCE, userBean.getError().getMessage());
                    }
                } else {
                    ContentUtil.makeLog("topup", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<YueBean> call, Throwable t) {
                dialog.dismiss();
                // On transport failure the dialog closes and a network-error toast appears; the
                // balance view keeps its old text.
                ContentUtil.makeToast(INSTANCE, "网络错误");
            }
        });
    }

    /**
     * Each of the eight amount handlers follows one pattern. It sets cost to its own amount and
     * logs it. It gives its own button the top_up_button2 background and text color #fe01fc. It
     * resets the other seven to top_up_button with #02f6fe. Example: tapping tv04 sets cost to
     * "100.00" and highlights only tv04, and a later tap on the weixin row calls topup("2",
     * "100.00").
     */
    private void setchangebutton() {
        tv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv01 selects "1.00".
                cost = "1.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button2);
                tv01.setTextColor(Color.parseColor("#fe01fc"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv02 selects "30.00".
                cost = "30.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button2);
                tv02.setTextColor(Color.parseColor("#fe01fc"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv03 selects "50.00".
                cost = "50.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button2);
                tv03.setTextColor(Color.parseColor("#fe01fc"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv04 selects "100.00".
                cost = "100.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button2);
                tv04.setTextColor(Color.parseColor("#fe01fc"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv05 selects "500.00".
                cost = "500.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button2);
                tv05.setTextColor(Color.parseColor("#fe01fc"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv06 selects "1000.00".
                cost = "1000.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button2);
                tv06.setTextColor(Color.parseColor("#fe01fc"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv07 selects "3000.00".
                cost = "3000.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button2);
                tv07.setTextColor(Color.parseColor("#fe01fc"));
                tv08.setBackgroundResource(R.drawable.top_up_button);
                tv08.setTextColor(Color.parseColor("#02f6fe"));
            }
        });
        tv08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv08 selects "5000.00".
                cost = "5000.00";
                ContentUtil.makeLog("topup","cost:"+cost);
                tv01.setBackgroundResource(R.drawable.top_up_button);
                tv01.setTextColor(Color.parseColor("#02f6fe"));
                tv02.setBackgroundResource(R.drawable.top_up_button);
                tv02.setTextColor(Color.parseColor("#02f6fe"));
                tv03.setBackgroundResource(R.drawable.top_up_button);
                tv03.setTextColor(Color.parseColor("#02f6fe"));
                tv04.setBackgroundResource(R.drawable.top_up_button);
                tv04.setTextColor(Color.parseColor("#02f6fe"));
                tv05.setBackgroundResource(R.drawable.top_up_button);
                tv05.setTextColor(Color.parseColor("#02f6fe"));
                tv06.setBackgroundResource(R.drawable.top_up_button);
                tv06.setTextColor(Color.parseColor("#02f6fe"));
                tv07.setBackgroundResource(R.drawable.top_up_button);
                tv07.setTextColor(Color.parseColor("#02f6fe"));
                tv08.setBackgroundResource(R.drawable.top_up_button2);
                tv08.setTextColor(Color.parseColor("#fe01fc"));
            }
        });

        // The phone link builds and shows a MenuDialogUtils with the registDialog style, the
        // menu_phone layout and the number text.
        top_up_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler ignores its index argument, so any button in the menu leads to
                // the call intent.
                menuDialog = new MenuDialogUtils(INSTANCE, R.style.registDialog, R.layout.menu_phone, "021-55550100", new MenuDialogUtils.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        // ACTION_CALL starts the call directly rather than opening the dialer, and
                        // Android requires the CALL_PHONE permission for it. The number is the
                        // same literal shown in the dialog.
                        Intent phoneIntent = new Intent(
                                "android.intent.action.CALL", Uri.parse("tel:" + "021-55550100"));
                        //启动
                        startActivity(phoneIntent);
                    }
                });
                menuDialog.show();
            }
        });
    }

    /**
     * Requests the balance again each time the screen returns to the foreground, such as when the
     * user comes back from another activity, so the balance view is refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        init();
    }
}
