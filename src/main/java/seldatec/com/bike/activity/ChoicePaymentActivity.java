/*
 * Payment-method screen for an order passed as the parcelable "data" extra, together with an int
 * "type". It shows the order's price and number and offers Alipay and WeChat Pay. Each option
 * first calls the server with the token and order id, through payway or wxpay_prepay, and hands
 * off to AliPay or WXpayUtils only after an "ok" status, passing type through. Back asks for
 * confirmation in a MiddleDialog, and the contact link opens a phone-call menu.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.OrderBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.WXPayBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.AliPay;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.MenuDialogUtils;
import seldatec.com.bike.util.WXpayUtils;

public class ChoicePaymentActivity extends BaseActivity {
    /**
     * Set in onCreate and used as the context inside the anonymous listeners and callbacks.
     */
    ChoicePaymentActivity INSTANCE;
    @InjectView(R.id.pay_ailpay_ll)
    LinearLayout alipay;
    @InjectView(R.id.pay_weipay_ll)
    LinearLayout weipay;
    @InjectView(R.id.pay_price_Tv)
    TextView price;
    @InjectView(R.id.pay_code_Tv)
    TextView code;
    @InjectView(R.id.choice_lianxi_tv)
    TextView lianxi_tv;
    private OrderBean.DataEntity bean;
    private Dialog dialog;
    private MenuDialogUtils menuDialog;
    /**
     * Read from the "type" extra with a default of 0, and forwarded unchanged to AliPay and
     * WXpayUtils.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_payment);
        INSTANCE=this;
        // Must run before init and setListener, which dereference the injected fields.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        // Read once here; init and every listener use this order's price, number and id.
        bean= getIntent().getParcelableExtra("data");
        type=getIntent().getIntExtra("type",0);
        init();
        setListener();
    }

    private void init() {
        ExclusiveYeUtils.setFengGe(INSTANCE, price, "fonts/shuzi.TTF");
        // For a price of "99.00" this shows "￥99.00".
        price.setText("￥"+bean.getPrice());
        code.setText(bean.getOrder_no());
        // setFlags replaces the whole flag set, so the next line turns anti-aliasing back on.
        lianxi_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        lianxi_tv.getPaint().setAntiAlias(true);// 抗锯齿
    }

    private void setListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not close the screen right away; only confirming in the dialog
                // finishes it.
                MiddleDialog middleDialog = new MiddleDialog(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int position) {
                        INSTANCE.finish();
                    }
                },R.style.registDialog);
                middleDialog.show();
            }
        });

        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server must accept the payway call before the Alipay flow starts.
                Call<StatusBean> call = HttpServiceClient.getInstance ().payway (MyApplication.token , bean.getId ());
                call.enqueue (new Callback<StatusBean> () {
                    @Override
                    public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                        if(response.isSuccessful ()&&response.body ().getStatus ().equals ("ok")) {
                            AliPay aliPay = new AliPay (INSTANCE, 1,type);
                            aliPay.
                                    pay (INSTANCE, "悦野商城购物", "悦野商城购物", bean.getPrice (), bean.getOrder_no (), bean.getId ());

                        }


                        else if (response.body () != null) {
                            ContentUtil.makeToast (INSTANCE , response.body ().getError ().getMessage ());
                        }
                    }

                    // Network failure is silent here; no dialog was shown for this request.
                    @Override
                    public void onFailure(Call<StatusBean> call, Throwable t) {

                    }
                });

            }
        });
        weipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog covers the prepay request and is dismissed at the start of
                // onResponse and in onFailure.
                dialog=DialogUtil.createLoadingDialog(INSTANCE,getString(R.string.loaddings));
                dialog.show();
                // Requests a WeChat prepay order; the same "1" is passed to WXpayUtils.
                Call<WXPayBean> call=HttpServiceClient.getInstance().wxpay_prepay(bean.getId(),MyApplication.token,"1");
                call.enqueue(new Callback<WXPayBean>() {
                    @Override
                    public void onResponse(Call<WXPayBean> call, Response<WXPayBean> response) {
                        // Dismissed first, so the loading dialog closes whatever the outcome.
                        dialog.dismiss();
                        if(response.isSuccessful()&&response.body().getStatus().equals("ok"))
                        {
                            WXpayUtils wXpayUtils=new WXpayUtils(INSTANCE,response.body(),bean.getId(),"1",type);
                            wXpayUtils.pay();
                        }
                       else{  if(MyApplication.isEaseMobDown&&response.body()!=null)
                        {
                            ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                        }}
                    }
                    @Override
                    public void onFailure(Call<WXPayBean> call, Throwable t) {
                        dialog.dismiss();
                    }
                });
            }
        });
        lianxi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any button click starts the call, because position is ignored.
                menuDialog = new MenuDialogUtils (INSTANCE , R.style.registDialog , R.layout.menu_phone , "000-00000000" , new MenuDialogUtils.ButtonClickListener () {
                    @Override
                    public void onButtonClick(int position) {
                        // ACTION_CALL dials straight away rather than opening the dialer, and
                        // Android requires the CALL_PHONE permission for it.
                        Intent phoneIntent=new Intent("android.intent.action.CALL",Uri.parse("tel:000-00000000"));
                        startActivity(phoneIntent);
                    }
                });
                menuDialog.show();
            }
        });
    }
}
