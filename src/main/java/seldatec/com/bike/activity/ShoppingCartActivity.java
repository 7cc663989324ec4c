/*
 * Shows the cart for MyApplication.user_id: item ids and quantities come from local storage via
 * CarShopManager, product details come from a Retrofit request, and the merged list drives two
 * ListViews that display the same entries. Views and listeners are wired only after a successful
 * response, since every handler reads the loaded data. A mode flag switches between checkout mode,
 * where tapping rows updates a running total and the bottom button opens MakeOrderActivity with
 * the selected entries, and edit mode, where the bottom button deletes selected entries after a
 * confirmation dialog. Each entry's select field is the shared state from which both lists, the
 * select-all control and the totals are derived.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.ShopCartAdapter;
import seldatec.com.bike.adapter.ShoppingCartNumAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CarShopNumber;
import seldatec.com.bike.bean.ShoppingCartBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.CarShopManager;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class ShoppingCartActivity extends BaseActivity {
    /**
     * Alias of this activity, set in onCreate, used as the Context and for finish() inside the
     * anonymous listeners and callbacks.
     */
    ShoppingCartActivity INSTANCE;
    @InjectView(R.id.shopping_car_ll)
    LinearLayout car_ll;
    @InjectView(R.id.shopping_tv)
    TextView shopping_tv;
    @InjectView(R.id.tv_bianji)
    TextView tv_bianji;
    @InjectView(R.id.shopping_all)
    TextView shopping_Tv;
    @InjectView(R.id.shopping_name_tv)
    TextView shopping_name;
    @InjectView(R.id.tv_allnum)
    RelativeLayout tv_allnum;
    /**
     * Overlay that the handlers below show while no row is selected and hide as soon as one or
     * more rows are selected.
     */
    @InjectView(R.id.mengban)
    View mengban;
    private TextView tv_select_all;
    private ListView lv_cart;
    private ListView lv_cart_num;
    /**
     * Response of the product request; its getData() list is the one list both adapters display
     * and every handler reads and mutates.
     */
    private ShoppingCartBean data;
    private ShopCartAdapter adapter;
    private ShoppingCartNumAdapter adapter_num;
    /**
     * Locally stored cart entries, read once in onCreate; entry i supplies the quantity for entry
     * i of the server list.
     */
    private ArrayList<CarShopNumber> carShopNumbers;
    LinearLayout ll_jiesuan;
    LinearLayout ll_select_all;
    ImageView iv_select_all;
    // true while the cart is in checkout mode, false while editing
    boolean flag = true;
    /**
     * Scratch flag for the delete handler: it ends a tap still true only when no row is selected.
     */
    boolean select = true;
    // true when the next tap on "select all" selects every item
    boolean isSelectAll = true;
    private ShapeLoadingDialog dialog;
    private ArrayList<Integer> Inte;
    /**
     * Comma-joined product ids sent to product_list; it starts empty and is appended to only in
     * init, which runs once per onCreate.
     */
    private String ids = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        INSTANCE = this;
        // Injection must follow setContentView so the annotated fields can be found in the
        // inflated layout.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        carShopNumbers = CarShopManager.getInstance(INSTANCE).getList(MyApplication.user_id);
        init();
    }

    private void init() {
        if (carShopNumbers != null) {
            // Joins ids with commas and no trailing separator, e.g. ids 5 and 9 give "5,9"; a null
            // list leaves ids unchanged and the request is still sent.
            for (int i = 0; i < carShopNumbers.size(); i++) {
                if (i > 0)
                    ids += ",";
                ids += carShopNumbers.get(i).id;
            }
        }
        ContentUtil.makeLog("xyz","ids:"+ids);
        Call<ShoppingCartBean> call = HttpServiceClient.getInstance().product_list(ids);
        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<ShoppingCartBean>() {
            @Override
            public void onResponse(Call<ShoppingCartBean> call, Response<ShoppingCartBean> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry an error status; only "ok" loads
                    // the cart, otherwise the server's error message is shown as a toast.
                    if ("ok".equals(response.body().getStatus())) {
                        data = response.body();
                        // With items, the cart panel and edit button show and the empty-cart text
                        // hides; with none, the reverse, and the edit button is made INVISIBLE so
                        // it keeps its space.
                        if (data.getData().size() > 0) {
                            car_ll.setVisibility(View.VISIBLE);
                            tv_bianji.setVisibility(View.VISIBLE);
                            shopping_tv.setVisibility(View.GONE);
                        } else {
                            car_ll.setVisibility(View.GONE);
                            tv_bianji.setVisibility(View.INVISIBLE);
                            shopping_tv.setVisibility(View.VISIBLE);
                        }
                        // Reached only on this path, so without a successful load the lists have
                        // no adapters and no listener from setListener is attached.
                        setViews();
                        setListener();
                    } else
                            ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                } else
                    ContentUtil.makeToast(INSTANCE, "获取失败");
            }

            @Override
            public void onFailure(Call<ShoppingCartBean> call, Throwable t) {
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }

    /**
     * Looks up the views not covered by injection, copies quantities onto the loaded entries, and
     * binds both adapters to that same list, so a change to an entry's select or num shows in both
     * after notifyDataSetChanged.
     */
    private void setViews() {
        lv_cart = (ListView) findViewById(R.id.lv_cart);
        lv_cart_num = (ListView) findViewById(R.id.lv_cart_num);
        tv_select_all = (TextView) findViewById(R.id.tv_select_all);
        ll_jiesuan = (LinearLayout) findViewById(R.id.ll_jiesuan);
        ll_select_all = (LinearLayout) findViewById(R.id.ll_select_all);
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        // Quantities are matched by position, so the server must return products in the order
        // their ids were sent; e.g. ids "5,9" with local quantities 2 and 1 give the first
        // returned product num 2 and the second num 1.
        for (int i = 0; i < data.getData().size(); i++) {
            data.getData().get(i).num = carShopNumbers.get(i).number;
        }
        // Both adapters also receive tv_allnum, the bottom action button.
        adapter = new ShopCartAdapter(INSTANCE, data.getData(), tv_allnum);
        lv_cart.setAdapter(adapter);
        adapter_num = new ShoppingCartNumAdapter(INSTANCE, data.getData(),tv_allnum);

        lv_cart_num.setAdapter(adapter_num);
    }

    private void setListener() {
        // The overlay starts visible; the handlers below hide it whenever one or more rows are
        // selected.
        mengban.setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });
        // Checkout-mode row tap: flips that row's select, then rescans every row to rebuild the
        // selected-row count, the total quantity and the total price, and syncs the select-all
        // control and overlay.
        lv_cart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int all_num = 0;
                if (!data.getData().get(position).select) {
                    data.getData().get(position).select = true;
                } else {
                    data.getData().get(position).select = false;
                }

                // all_num counts selected rows while allnum sums their quantities; e.g. two
                // selected rows with num 2 and 1 give all_num 2 and allnum 3.
                int allnum = 0;
                double price = 0;

                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).select) {
                        all_num++;
                        allnum += data.getData().get(i).num;
                        // getPrice is a decimal string; a value that is not a number makes
                        // parseDouble throw NumberFormatException. E.g. price "12.5" with num 2
                        // plus price "3" with num 1 gives 28.0.
                        price += Double.parseDouble(data.getData().get(i).getPrice()) * data.getData().get(i).num;
                    }
                }

                // The total is rounded to cents and printed as a double, so 25 shows as "￥25.0".
                shopping_Tv.setText("￥" + (Math.round(price * 100) / 100.0));
                shopping_name.setText("结算(" + allnum +")");
                tv_allnum.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_rectangle));
                ContentUtil.makeLog("devuser", all_num + "  非编辑状态的购物车选中数量");
                // When every row is selected, the next select-all tap must clear them, so
                // isSelectAll goes false and the checked icon shows; otherwise the next tap
                // selects all.
                if (all_num != data.getData().size()) {
                    isSelectAll = true;
                    tv_select_all.setText("全选");
                    iv_select_all.setImageDrawable(getResources().getDrawable(R.mipmap.albumset_preselected));
                } else {

                    isSelectAll = false;
                    tv_select_all.setText("全选");
                    iv_select_all.setImageDrawable(getResources().getDrawable(R.mipmap.albumset_selected));
                }
                if (all_num == 0)
                    mengban.setVisibility(View.VISIBLE);
                else
                    mengban.setVisibility(View.GONE);

                // Both adapters are refreshed because they show the same entries, even though only
                // one list is visible.
                adapter.notifyDataSetChanged();
                adapter_num.notifyDataSetChanged();
            }
        });

        // Toggles between checkout mode and edit mode; flag records which one is active and is
        // read by the bottom button and select-all handlers.
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    // Edit mode swaps to the quantity list, hides the price, relabels both buttons
                    // and turns the bottom button red for deletion.
                    lv_cart.setVisibility(View.GONE);
                    lv_cart_num.setVisibility(View.VISIBLE);
                    shopping_Tv.setVisibility(View.INVISIBLE);
                    shopping_name.setText("删除");
                    tv_bianji.setText("完成");

                    tv_allnum.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_round_rectangle));
                    flag = false;
                } else {
                    lv_cart.setVisibility(View.VISIBLE);
                    lv_cart_num.setVisibility(View.GONE);
                    shopping_Tv.setVisibility(View.VISIBLE);
                    // When leaving edit mode, the item count and price are recomputed because rows
                    // may have been toggled while editing.
                    int allnum = 0;
                    double price = 0;
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (data.getData().get(i).select) {
                            allnum += data.getData().get(i).num;
                            price += Double.parseDouble(data.getData().get(i).getPrice()) * data.getData().get(i).num;
                        }
                    }
                    shopping_Tv.setText("￥" + (Math.round(price * 100) / 100.0));
                    shopping_name.setText("结算(" + allnum +")");
                    tv_bianji.setText("编辑");
                    tv_allnum.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_rectangle));
                    flag = true;
                }

                adapter_num.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });


        // The bottom button's action depends on flag: checkout mode starts an order, edit mode
        // deletes.
        tv_allnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    // Collects selected entries in list order; with none selected a toast is shown
                    // and the activity stays open.
                    List<ShoppingCartBean.DataEntity> list = new ArrayList<>();
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (data.getData().get(i).select)
                            list.add(data.getData().get(i));
                    }
                    if (list.size() >0){
                        Intent intent = new Intent(INSTANCE,MakeOrderActivity.class);
                        // The selected entries go to MakeOrderActivity under the key "data" as a
                        // Serializable extra, and this activity finishes, so going back does not
                        // return to the cart.
                        intent.putExtra("data", (Serializable) list);
                        startActivity(intent);
                        finish();
                    }else
                        ContentUtil.makeToast(INSTANCE,"请至少选择一件商品");

                } else {
                    ContentUtil.makeLog("xyz","size:"+data.getData().size());
                    // select is reset on each tap and cleared by any selected row, so the
                    // confirmation dialog opens only when there is something to delete.
                    select = true;
                    for (int i = 0; i < data.getData().size(); i++) {
                        ContentUtil.makeLog("xyz","select:"+data.getData().get(i).select);
                        if (data.getData().get(i).select) {
                            select = false;
                            ContentUtil.makeLog("xyz","postion:"+data.getData().size());
                        }
                        ContentUtil.makeLog("xyz","muber:"+CarShopManager.getInstance(INSTANCE).getList(
                                MyApplication.user_id).size());
                    }
                    if (!select) {

                        // Deletion runs only when the dialog's confirm callback fires; the dialog
                        // uses the registDialog style and the given prompt text.
                        final MiddleDialog<Object> dialog2 = new MiddleDialog<Object>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {


                            @Override
                            public void onActivieButtonClick(Object bean, int position) {
                                ContentUtil.makeLog("xyz","size:"+data.getData().size());
                                // Removes each selected entry from local storage for the user and
                                // from the shared list; i-- makes the loop recheck index i, which
                                // now holds the next entry. E.g. rows 0 and 1 selected: row 0 is
                                // removed, i drops to -1 and steps to 0, where the old row 1 now
                                // sits and is removed too.
                                for (int i = 0; i < data.getData().size(); i++) {
                                    ContentUtil.makeLog("xyz","select:"+data.getData().get(i).select);
                                    if (data.getData().get(i).select) {
                                        ContentUtil.makeLog("xyz","postion:"+data.getData().size());
                                        CarShopManager.getInstance(INSTANCE).detele(data.getData().get(i).getId(), MyApplication.user_id);
                                        data.getData().remove(i);
                                        i--;
                                    }
                                    ContentUtil.makeLog("xyz","muber:"+CarShopManager.getInstance(INSTANCE).getList(
                                            MyApplication.user_id).size());
                                }

                                // An emptied cart shows the empty text and hides the edit button
                                // with GONE. Totals are not recalculated here; leaving edit mode
                                // rebuilds them from the remaining selected rows.
                                if (data.getData().size() ==0){
                                    car_ll.setVisibility(View.GONE);
                                    shopping_tv.setVisibility(View.VISIBLE);
                                    tv_bianji.setVisibility(View.GONE);
                                }

                                adapter_num.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                ContentUtil.makeLog("devuser",data.getData().size()+"    购物车商品数量");
                            }
                        }, R.style.registDialog, "是否删除该商品？");
                        dialog2.show();
                    }
                    // These refreshes run straight after show(), before the user confirms; the
                    // callback refreshes again after removal.
                    adapter_num.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Select-all tap: isSelectAll decides whether every row is selected or every row cleared;
        // the label text stays the same and only the icon, the overlay and the flag change.
        ll_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll) {
                    int allnum = 0;
                    double price = 0;
                    for (int i = 0; i < data.getData().size(); i++) {
                        data.getData().get(i).select = true;
                        allnum += data.getData().get(i).num;
                        double price2 = Double.parseDouble(data.getData().get(i).getPrice());
                        price += price2 * data.getData().get(i).num;
                    }
                    // Labels are written only in checkout mode, since the price is hidden while
                    // editing; they are rebuilt when edit mode ends.
                    if (flag) {
                        shopping_name.setText("结算(" + allnum + ")");
                        tv_allnum.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_rectangle));
                        shopping_Tv.setText("￥" + (Math.round(price * 100) / 100.0));
                    }
                    isSelectAll = false;
                    tv_select_all.setText("全选");
                    iv_select_all.setImageDrawable(getResources().getDrawable(R.mipmap.albumset_selected));
                    mengban.setVisibility(View.GONE);
                    adapter_num.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {
                    int allnum = 0;
                    double price = 0;
                    for (int i = 0; i < data.getData().size(); i++) {
                        data.getData().get(i).select = false;
                    }
                    if (flag) {
                        shopping_name.setText("结算(" + allnum + ")");
                        tv_allnum.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_round_rectangle));
                        // Unlike the other totals, this prints price without rounding; as the
                        // double 0 it shows "￥0.0".
                        shopping_Tv.setText("￥" + price);
                    }
                    isSelectAll = true;
                    tv_select_all.setText("全选");
                    iv_select_all.setImageDrawable(getResources().getDrawable(R.mipmap.albumset_preselected));
                    mengban.setVisibility(View.VISIBLE);
                    adapter_num.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Edit-mode row tap: flips the row's select and syncs the select-all control and overlay
        // as in checkout mode, but leaves the price and count labels alone.
        lv_cart_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int all_num = 0;
                if (!data.getData().get(position).select) {
                    data.getData().get(position).select = true;
                } else {
                    data.getData().get(position).select = false;
                }

                int allnum = 0;

                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).select) {
                        all_num++;
                        allnum += data.getData().get(i).num;
                    }
                }

                ContentUtil.makeLog("devuser", all_num + "  悦野编辑状态购物车商品选中数量");
                if (all_num != data.getData().size()) {

                    isSelectAll = true;
                    tv_select_all.setText("全选");
                    iv_select_all.setImageDrawable(getResources().getDrawable(R.mipmap.albumset_preselected));
                } else {
                    isSelectAll = false;
                    tv_select_all.setText("全选");
                    iv_select_all.setImageDrawable(getResources().getDrawable(R.mipmap.albumset_selected));
                }
                if (all_num == 0)
                    mengban.setVisibility(View.VISIBLE);
                else
                    mengban.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();
                adapter_num.notifyDataSetChanged();

            }
        });
    }

}
