/*
 * Shows the checkout screen for the cart items passed in the intent, lists them, totals their
 * count and price, and submits the order. onCreate first fetches the user's first saved address
 * into MyApplication's shared address fields. Then init fills the list, totals and address labels,
 * and setListener wires the buttons. onResume redraws the address block from those shared fields
 * each time the screen returns. Paying reads the adapter's items and posts them with the address
 * and remark. It then removes the ordered items from the local cart and hands the server's order
 * data to ChoicePaymentActivity.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.OrderDetailsAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.bean.OrderBean;
import seldatec.com.bike.bean.ShoppingCartBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.CarShopManager;
import seldatec.com.bike.util.CommonUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.MenuDialogUtils;

public class MakeOrderActivity extends BaseActivity {
    /**
     * Page size sent with the address request. With currentPage at 0 the request asks for page 1
     * of up to 10 addresses, and only the first one is used.
     */
    protected static final String PAGESIZE = "10";
    @InjectView(R.id.make_order_content_et)
    EditText et;
    @InjectView(R.id.tv_topay)
    RelativeLayout pay;
    @InjectView(R.id.ll_address)
    LinearLayout address;
    @InjectView(R.id.ll_zan)
    RelativeLayout pop;
    @InjectView(R.id.text_false)
    TextView text_false;
    @InjectView(R.id.text_ture)
    TextView text_ture;
    @InjectView(R.id.make_order_lv)
    ListView lv;
    private OrderDetailsAdapter adapter;
    private String user_remark = "";
    private int number = 0;
    private double price = 0;
    private String shop_id = "",  amount = "";
    /**
     * Public and static so code outside this activity can reach the count and total labels.
     * onDestroy clears them only while they still belong to this instance.
     */
    public static TextView money_tv2, money_all;
    /**
     * Items handed over under the intent key "data". Both init and the order callback need it to
     * be non-null.
     */
    List<ShoppingCartBean.DataEntity > entityList;
    @InjectView(R.id.tv_shouhuoren)
    TextView tv_shouhuoren;
    @InjectView(R.id.tv_dizhi)
    TextView tv_dizhi;
    @InjectView(R.id.tv_dianhua)
    TextView tv_dianhua;
    @InjectView(R.id.my_make_pay_tv)
    TextView my_make_pay_tv;
    protected int currentPage = 0;
    private MenuDialogUtils menuDialog;
    @InjectView(R.id.make_order_close_iv)
    ImageView close;
    @InjectView(R.id.make_order_sv)
    ScrollView sv;
    @InjectView(R.id.make_order_ll)
    LinearLayout order_ll;
    private Dialog dialog;
    @InjectView(R.id.you)
    LinearLayout you;
    @InjectView(R.id.wu)
    RelativeLayout wu;

    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can pass it as a
     * Context and call finish on it.
     */
    MakeOrderActivity INSTANCE;
    private int num = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_order);
        // Keeps the keyboard closed on entry, even though the remark field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        INSTANCE = this;
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);   //找到element
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        entityList = (List<ShoppingCartBean.DataEntity>) getIntent().getSerializableExtra("data");
        // init() and setListener() run once this request answers "ok" or fails to reach the
        // server, so until then the list stays empty and no button responds.
        request();
    }


    /**
     * 初始化数据
     */
    private void init() {
        money_tv2 = (TextView) findViewById(R.id.make_order_money_tv2);
        money_all = (TextView) findViewById(R.id.make_order_money_all_tv);
        // The list is made non-focusable so it does not take focus inside the scroll view.
        lv.setFocusable(false);
        adapter = new OrderDetailsAdapter(INSTANCE, entityList);
        lv.setAdapter(adapter);
        // Must run after setAdapter, since initHeight returns without changing anything when the
        // list has no adapter.
        initHeight(lv);
        my_make_pay_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        my_make_pay_tv.getPaint().setAntiAlias(true);
        // Joins ids and quantities, each followed by a comma, and sums count and price. Items (id
        // 5, num 2, price "3.5") and (id 9, num 1, price "10") give shop_id "5,9,", amount "2,1,",
        // number 3 and price 17.0. A price string that is not a number throws
        // NumberFormatException.
        for (int i = 0; i < entityList.size(); i++) {
            shop_id = shop_id + entityList.get(i).getId() + ",";
            amount = amount + entityList.get(i).num + ",";
            number = number + entityList.get(i).num;
            this.price += entityList.get(i).num * Double.parseDouble(entityList.get(i).getPrice());
            ContentUtil.makeLog("lzz", "price:" + price);
        }

        ContentUtil.makeLog("lzz", "amount:" + amount + "-------shop_id:" + shop_id);
        // Rounding to cents works like this: a price of 19.996 becomes Math.round(1999.6) = 2000,
        // and 2000 / 100.0 shows as ￥20.0. A double prints at least one decimal, so whole sums
        // show as 20.0, not 20.00.
        money_all.setText("共" + number + "件,总金额:");
        // Shows the total rounded to cents, so sums print no long fractions.
        money_tv2.setText("￥" + (Math.round(price * 100) / 100.0));
        // Each label falls back to a prompt when its shared field is null or empty. onResume later
        // rewrites these same labels without the prefixes.
        if (MyApplication.address != null && !MyApplication.address.equals("")) {
            tv_dizhi.setText("收货地址:" + MyApplication.address);
            ContentUtil.makeLog("地址","正在执行添加空2");
        } else {
            tv_dizhi.setText("请添加收货地址");
            ContentUtil.makeLog("地址","正在执行添加空");
        }

        if (MyApplication.address_phone != null && !MyApplication.address_phone.equals("")) {
            tv_dianhua.setText(MyApplication.address_phone);
        } else {
            tv_dianhua.setText("请添加");
        }

        if (MyApplication.address_name != null && !MyApplication.address_name.equals("")) {
            tv_shouhuoren.setText("收货人:" + MyApplication.address_name);
        } else {
            tv_shouhuoren.setText("请添加");
        }
    }

    /**
     * 添加监听器
     */
    private void setListener() {
        //返回按钮
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.select=0;
                INSTANCE.finish();
            }
        });
        //去支付
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is read and trimmed at tap time, so initDatas sends the latest text.
                // Only an address that is exactly the empty string blocks the order.
                user_remark = et.getText().toString().trim();
                if ("".equals(MyApplication.address)){
                    ContentUtil.makeToast(INSTANCE,"请添加收货地址!");
                }else {
                    initDatas();
                }


            }
        });
        //地址信息
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no address the user goes to the add screen, tagged with state "activity".
                // Otherwise the user goes to the address list to pick another. Either way,
                // onResume refreshes the labels on return.
                if ("".equals(MyApplication.address)){
                    Intent intent = new Intent();
                    intent.setClass(INSTANCE, AddAddressActivity.class);
                    intent.putExtra("state", "activity");
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(INSTANCE, MyReceiptAddressActivity.class);
                    startActivity(intent);
                }


            }
        });
        //收回弹窗
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGone(pop);
            }
        });
        // Tapping the overlay or its cancel text both slide the overlay away through toGone.
        text_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGone(pop);
            }
        });
        text_ture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        my_make_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, showing the service number. Its button starts
                // ACTION_CALL, which dials at once instead of opening the dialer, so it needs the
                // call-phone permission.
                menuDialog = new MenuDialogUtils(INSTANCE, R.style.registDialog, R.layout.menu_phone, "000-00000000", new MenuDialogUtils.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + "000-00000000"));
                        startActivity(intent);

                    }
                });
                menuDialog.show();


            }
        });
        //清空EditText
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        //EditText文字改变监听器
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the remark has text. So emptying the field
                // through close also hides the icon, via this same callback.
                if (s.length() > 0) {
                    close.setVisibility(View.VISIBLE);
                } else {
                    close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //隐藏软键盘
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the scroll view still gets the touch and scrolls after the
                // keyboard is hidden.
                CommonUtils.hideSoftInput(INSTANCE, et);
                return false;
            }
        });
    }

    /**
     * 渐变式
     */
    private void toGone(View view) {
        // Only a visible view is animated, so repeated taps do nothing. The translation moves the
        // view down by its own height over 100 ms. GONE is set right after the animation starts,
        // not when it ends.
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            mHiddenAction.setDuration(100);
            view.startAnimation(mHiddenAction);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 发送订单数据
     */
    private void initDatas() {
        // Reads the adapter's current list instead of entityList, so the ids and quantities sent
        // are those the list holds at tap time. They use the same comma-terminated form as init.
        List<ShoppingCartBean.DataEntity> entityLists=adapter.getList();
        String shop_ids="";
        String amounts="";
        for (int i = 0; i < entityLists.size(); i++) {

            shop_ids = shop_ids + entityLists.get(i).getId() + ",";
            amounts = amounts + entityLists.get(i).num + ",";

        }

        ContentUtil.makeLog("lzz", "amountsss:" + amounts + "-------shop_id:sss" + shop_ids);
        // Sends the ids and amounts with the token and the address fields that request or the
        // address screens stored in MyApplication.
        Call<OrderBean> call = HttpServiceClient.getInstance().shopmakeoreder(shop_ids, amounts,
                MyApplication.token
                ,MyApplication.address_id
                ,MyApplication.address_name
                ,MyApplication.address_phone
                ,MyApplication.address
                ,user_remark);
        call.enqueue(new Callback<OrderBean>() {
            @Override
            public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
                if (response.isSuccessful()) {
                    // On status "ok", each item in entityList is deleted from the local cart for
                    // the current user. The returned order data then goes to ChoicePaymentActivity
                    // with type 1, and this screen closes.
                    if ("ok".equals(response.body().status)) {
                        for (int i=0;i<entityList.size();i++){
                            CarShopManager.getInstance(INSTANCE).detele(entityList.get(i).getId(), MyApplication.user_id);
                        }

                        Intent intent = new Intent(INSTANCE, ChoicePaymentActivity.class);
                        intent.putExtra("data", response.body().data);
                        intent.putExtra("type",1);
                        startActivity(intent);
                        finish();
                    } else {
                        ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                    }
                } else {
                    // An HTTP error and a network failure show the same toast and leave the screen
                    // open for another try.
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<OrderBean> call, Throwable t) {
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }

    /**
     * 得到ListView的高度
     */
    private void initHeight(ListView listView) {
        // Sizes the list to show every row at once, because a ListView inside a ScrollView would
        // otherwise get only part of its height.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {

            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh and measured with unspecified bounds through measure(0, 0).
            // Rows of 120, 120 and 80 px with a 2 px divider give 320 + 2 × 2 = 324 px.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();


        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        ContentUtil.makeLog("lzz", "height:" + totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)));

        listView.setLayoutParams(params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the user returns from the address screens. When
        // an address is known it shows the you block with the bare address, phone and name;
        // otherwise it shows the wu block. On first launch the request has not returned yet, so
        // this shows whatever MyApplication already held.
        if (MyApplication.address != null && !MyApplication.address.equals("")) {
            you.setVisibility(View.VISIBLE);
            wu.setVisibility(View.GONE);
            tv_dizhi.setText(MyApplication.address);
            tv_dianhua.setText(MyApplication.address_phone);
            tv_shouhuoren.setText(MyApplication.address_name);


        } else {
            you.setVisibility(View.GONE);
            wu.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // The static labels are cleared only when they belong to this instance, so a newer
        // instance that has already replaced them keeps its own.
        if (money_tv2 != null && money_tv2.getContext() == this) {
            money_tv2 = null;
            money_all = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager manager_manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touches that no child view consumes arrive here. On ACTION_DOWN the keyboard is hidden
        // for the focused view, but only if it has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager_manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 请求我的地址列表
     */
    private void request() {
        // Requests page currentPage + 1 of the user's addresses, using the stored token.
        Call<OneAddressBean> call = HttpServiceClient.getInstance().my_address(MyApplication.token, currentPage + 1, PAGESIZE);
            call.enqueue(new Callback<OneAddressBean>() {
            @Override
            public void onResponse(Call<OneAddressBean> call, Response<OneAddressBean> response) {
                if (response.isSuccessful()) {
                    OneAddressBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    if (userBean.getStatus().toString().equals("ok")) {
                        ContentUtil.makeLog("返回数据成功", "ok");
                        // Only the first address is used. Its province, city, region and street
                        // are joined without separators into the shared address, and its phone,
                        // contact and id go into the other shared fields. An empty list leaves
                        // those fields unchanged.
                        if (userBean.getData().size() > 0) {
                            OneAddressBean.DataBean data = userBean.getData().get(0);
                            MyApplication.address = data.getProvince_name() + data.getCity_name() + data.getRegion_name() + data.getAddress();
                            MyApplication.address_phone = data.getTel();
                            MyApplication.address_name = data.getLinkman();
                            MyApplication.address_id = data.getId();
                            if (MyApplication.address != null && !MyApplication.address.equals("")) {
                                you.setVisibility(View.VISIBLE);
                                wu.setVisibility(View.GONE);
                                tv_dizhi.setText(MyApplication.address);
                                tv_dianhua.setText(MyApplication.address_phone);
                                tv_shouhuoren.setText(MyApplication.address_name);
                            } else {
                                you.setVisibility(View.GONE);
                                wu.setVisibility(View.VISIBLE);
                            }
                        }

                        init();
                        setListener();

                    } else {
                        Dialog dialog = DialogUtil.show(INSTANCE, userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }

                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<OneAddressBean> call, Throwable t) {

                ContentUtil.makeLog("失败", "失败了");
                init();
                setListener();
            }
        });
    }


}
