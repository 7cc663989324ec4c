/*
 * Shows one order's details. onCreate reads the order id from the Intent, and request() loads that
 * order from the server with a loading dialog. Only on an "ok" reply does it store userBean, then
 * call setViews() to fill and show or hide rows by order status, then setListener(). Every click
 * handler reads userBean, and they are attached only after it is set, so they never see a missing
 * order. The handlers start payment, open commenting, delete the order after confirmation, or
 * offer a phone call.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.Serializable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.MyOrderDetailsAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.MyOrderDetailBean;
import seldatec.com.bike.bean.OrderBean;
import seldatec.com.bike.bean.ProductBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.ShuoMClickableSpan;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ListUtils;
import seldatec.com.bike.util.MenuDialogUtils;

/** 我的订单详情 */
public class MyMakeOrderDetilActivity extends BaseActivity {
    /**
     * The view fields are package-visible, not private, because the view injector assigns them
     * directly after ButterKnife.inject.
     */
    @InjectView(R.id.back)
    View back;
    /**
     * Refers to this activity. It is used as the Context inside the anonymous listeners and
     * callbacks below.
     */
    private MyMakeOrderDetilActivity INSTANCE;
    @InjectView(R.id.text1)
    TextView text1;
    @InjectView(R.id.ll_address)
    LinearLayout address;
    @InjectView(R.id.text2)
    TextView text2;
    @InjectView(R.id.phone)
    TextView phone;
    @InjectView(R.id.pay_number)
    TextView pay_number;
    @InjectView(R.id.mymake_order_lianxi)
    LinearLayout lianxi;
    @InjectView(R.id.number)
    TextView number;
    @InjectView(R.id.pay_state)
    TextView pay_state;
    @InjectView(R.id.tv3)
    TextView tv3;
    @InjectView(R.id.pay_time)
    TextView pay_time;
    @InjectView(R.id.my_make_lv)
    ListView lv;
    private MyOrderDetailsAdapter adapter;
    /**
     * Order id from the "id" Intent extra. It is sent unchanged to the detail request and may be
     * null if the extra is absent.
     */
    private String id;
    @InjectView(R.id.my_make_all_tv)
    TextView make_all_tv;
    /**
     * The server's reply for this order. It stays null until request() succeeds, and setViews and
     * every click handler depend on it.
     */
    private MyOrderDetailBean userBean;
    private ShapeLoadingDialog dialog;
    private Dialog dialogs;
    @InjectView(R.id.my_make_ll)
    LinearLayout my_make_ll;
    @InjectView(R.id.my_make_status2_rl)
    LinearLayout pay_rl;
    @InjectView(R.id.my_make_order_del)
    TextView del_tv;
    @InjectView(R.id.my_make_order_status_rl)
    RelativeLayout status_rl;
    @InjectView(R.id.my_make_order_pinglun_rl)
    RelativeLayout pinglun_rl;
    @InjectView(R.id.my_order_price_tv_rl)
    RelativeLayout price_rl;
    @InjectView(R.id.my_order_wuliu_tv_rl)
    RelativeLayout wuliu_rl;
    @InjectView(R.id.my_order_price_tv)
    TextView price_tv;
    @InjectView(R.id.my_order_wuliu_tv)
    TextView wuliu_tv;
    @InjectView(R.id.my_make_order_lianxi_tv)
    TextView lianxi_tv;

    /**
     * The order of steps matters: the layout is set before injection so the lookups find the
     * views, and id is read before request() sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_make_order);
        INSTANCE = this;
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        id = getIntent().getStringExtra("id");
        // Registers this activity with the shared ActivityUtils stack.
        ActivityUtils.getInstance().pushActivity(this);
        request();
    }

    /**
     * Requires a non-null userBean with data, which holds because it is called only from a
     * successful "ok" reply.
     */
    private void setViews() {
        text1.setText("收货人：" + userBean.getData().getLink_man());
        Log.i("xff", "setViews: "+userBean.getData().getLink_man());
        text2.setText("收货地址" + userBean.getData().getAddress());
        Log.i("xff", "setViews: "+userBean.getData().getAddress());
        phone.setText(userBean.getData().getTel());
        lianxi_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        lianxi_tv.getPaint().setAntiAlias(true);//抗锯齿
        // Status is compared as a string. Statuses other than "1", "2", "4" and "5" change no
        // visibility, so the rows keep their layout defaults. Status "1" hides the block with
        // order and payment numbers and shows the pay row instead.
        switch (userBean.getData().getStatus()) {
            case "1":
                my_make_ll.setVisibility(View.GONE);
                pay_rl.setVisibility(View.VISIBLE);
                lianxi.setVisibility(View.VISIBLE);
                price_rl.setVisibility(View.VISIBLE);
                break;
            case "2":
                my_make_ll.setVisibility(View.VISIBLE);
                number.setText(userBean.getData().getOrder_no());
                pay_number.setText(userBean.getData().getTrade_no());
                pay_time.setText(userBean.getData().getCreated());
                my_make_ll.setVisibility(View.VISIBLE);
                pay_rl.setVisibility(View.GONE);
                price_rl.setVisibility(View.VISIBLE);
                price_tv.setText("￥"+userBean.getData().getDelivery_price());
                lianxi.setVisibility(View.VISIBLE);
                break;
            case "4":
                my_make_ll.setVisibility(View.VISIBLE);
                number.setText(userBean.getData().getOrder_no());
                pay_number.setText(userBean.getData().getTrade_no());
                pay_time.setText(userBean.getData().getCreated());
                wuliu_tv.setText(userBean.getData().getLogistics_no());
                my_make_ll.setVisibility(View.VISIBLE);
                wuliu_rl.setVisibility(View.VISIBLE);
                wuliu_tv.setText(userBean.getData().getLogistics_name()+":"+userBean.getData().getLogistics_no());
                lianxi.setVisibility(View.VISIBLE);
                break;
            case "5":
                my_make_ll.setVisibility(View.VISIBLE);
                number.setText(userBean.getData().getOrder_no());
                pay_number.setText(userBean.getData().getTrade_no());
                pay_time.setText(userBean.getData().getCreated());
                wuliu_tv.setText(userBean.getData().getLogistics_no());
                my_make_ll.setVisibility(View.VISIBLE);
                pay_rl.setVisibility(View.GONE);
                lianxi.setVisibility(View.VISIBLE);
                // When pl_status is "1", the comment row is shown. Otherwise the whole status row
                // is hidden.
                if ("1".equals(userBean.getData().getPl_status())) {
                    pinglun_rl.setVisibility(View.VISIBLE);
                } else {
                    status_rl.setVisibility(View.GONE);
                }
                break;
        }
        // The null check keeps the switch on a string from failing. Codes other than "1" and "2"
        // leave pay_state's text as it was.
        if (userBean.getData().getPay_way()!=null) {
            switch (userBean.getData().getPay_way()) {
                case "1":
                    pay_state.setText("支付宝");
                    break;
                case "2":
                    pay_state.setText("微信");
                    break;
                default:
                    break;
            }
        }

        // Keeps the list from taking focus.
        lv.setFocusable(false);
        adapter = new MyOrderDetailsAdapter(INSTANCE, userBean.getData().getProduct(), 1);
        lv.setAdapter(adapter);
        // Runs after setAdapter, so it works on the adapter's current items.
        ListUtils.setListViewHeightsOmag(lv);
        // Total item count is the sum of each product's amount string. For example, amounts "2"
        // and "3" give 5, and an empty list gives 0. A null or non-numeric amount makes parseInt
        // throw.
        int count = 0;
        for (int i = 0; i < userBean.getData().getProduct().size(); i++) {
            count = count + Integer.parseInt(((ProductBean) userBean.getData().getProduct().get(i)).getAmount());
        }
        String countStr = String.valueOf(count);
        String numberStr = "￥" + userBean.getData().getTotal_fee();
        Log.i("xff", "setViews: ￥3"+userBean.getData().getTotal_fee());
        // Each span covers its whole string (from 0 to length), so the entire number and the
        // entire price are styled and clickable by ShuoMClickableSpan.
        SpannableString s = new SpannableString(countStr);
        ClickableSpan span = new ShuoMClickableSpan(countStr, INSTANCE, "2");
        SpannableString s1 = new SpannableString(numberStr);
        ClickableSpan span1 = new ShuoMClickableSpan(numberStr, INSTANCE, "2");
        s.setSpan(span, 0, countStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s1.setSpan(span1, 0, numberStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Builds text such as 共5件 总金额￥120 from the two spans. Without the LinkMovementMethod set
        // next, the ClickableSpans would receive no clicks.
        make_all_tv.setText("共");
        make_all_tv.append(s);
        make_all_tv.append("件 总金额");
        make_all_tv.append(s1);
        make_all_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                INSTANCE.finish();

            }
        });
        // Sends the payment screen a DataEntity carrying this order's total, number and id, with
        // type 2. finish() then removes the detail screen, so going back from payment skips it.
        pay_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, ChoicePaymentActivity.class);
                OrderBean.DataEntity sBean = new OrderBean.DataEntity();
                sBean.setPrice(userBean.getData().getTotal_fee());
                sBean.setOrder_no(userBean.getData().getOrder_no());
                sBean.setId(userBean.getData().getId());
                intent.putExtra("data", sBean);
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
            }
        });
        pinglun_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, CommentActivity.class);
                intent.putExtra("id", userBean.getData().getId());
                // The product list is cast to Serializable for the extra. That cast fails at run
                // time if the list type does not implement Serializable.
                intent.putExtra("data", (Serializable) userBean.getData().getProduct());
                startActivity(intent);
            }
        });
        // Asks for confirmation first. On confirm it shows a loading dialog, then calls del_order
        // with the user token. An "ok" status shows a toast and closes the screen; any other
        // status shows the server's error message. An unsuccessful HTTP reply only dismisses the
        // loading dialog.
        del_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MiddleDialog<>(INSTANCE, "是否确认删除?\n", "提示", new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int flag) {
                        // This local variable hides the dialogs field, so the callbacks below
                        // dismiss the dialog created here.
                        final Dialog dialogs = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
                        dialogs.show();
                        Call<StatusBean> call = HttpServiceClient.getInstance().del_order(MyApplication.token, userBean.getData().getId());
                        call.enqueue(new Callback<StatusBean>() {
                            @Override
                            public void onResponse(Call<StatusBean> call, final Response<StatusBean> response) {
                                dialogs.dismiss();
                                if (response.isSuccessful()) {
                                    if ("ok".equals(response.body().getStatus())) {
                                        ContentUtil.makeToast(INSTANCE, "删除成功");
                                        finish();
                                    } else {
                                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusBean> call, Throwable t) {
                                dialogs.dismiss();
                                ContentUtil.makeToast(INSTANCE, "删除失败");
                            }
                        });
                    }
                }, R.style.registDialog).show();
            }
        });
        // Opens a menu dialog, and its button callback starts a direct call whatever value of what
        // it gets. Intent.ACTION_CALL needs the CALL_PHONE permission to place the call.
        lianxi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog = new MenuDialogUtils(INSTANCE, R.style.registDialog, R.layout.menu_phone, "000-55550100",
                        new MenuDialogUtils.ButtonClickListener() {
                            @Override
                            public void onButtonClick(int what) {
                                Intent phone = new Intent(Intent.ACTION_CALL, Uri
                                        .parse("tel:000-55550100"));
                                startActivity(phone);
                            }
                        });
                menuDialog.show();
            }
        });
    }

    private MenuDialogUtils menuDialog;

    /**
     * Retrofit's enqueue runs the request in the background and, on Android, delivers both
     * callbacks on the main thread, so they may update views.
     */
    private void request() {
        dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();
        Call<MyOrderDetailBean> call = HttpServiceClient.getInstance().user_order_detail(MyApplication.token, id);
        call.enqueue(new Callback<MyOrderDetailBean>() {
            @Override
            public void onResponse(Call<MyOrderDetailBean> call, Response<MyOrderDetailBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // Only an "ok" status stores the reply and builds the screen. Any other status
                    // shows the server's error in a dialog and attaches no listeners.
                    if (response.body().getStatus().toString().equals("ok")) {
                        userBean = response.body();
                        setViews();
                        setListener();
                    } else {
                        Dialog dialog = DialogUtil.show(INSTANCE, response.body().getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    // For an unsuccessful HTTP reply the error body is only logged. The screen
                    // stays unfilled and without listeners.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<MyOrderDetailBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", t + "");
                ContentUtil.makeToast(INSTANCE, "加载失败");
                finish();
            }
        });
    }
}
