/*
 * Shows a form for adding a new recipient address or editing an existing one, chosen by the
 * "state" intent extra, and sends it to the server with Retrofit. onCreate reads the extras, takes
 * the shared province/city/region tree from MyApplication, fills the form through setViews and
 * init, and only then wires the click handlers. A three-level picker built from that tree writes
 * the chosen names and ids into fields that the save handler later sends; in edit mode the ids are
 * first resolved again from the names. On a successful save the contact, phone, full address text
 * and returned id are copied into MyApplication and its preferences before the screen closes, and
 * delete removes the bound address after a confirmation.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AddAddressBean;
import seldatec.com.bike.bean.CityBean;
import seldatec.com.bike.bean.OneAddressBean;
import seldatec.com.bike.bean.ProvinceBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * The province/city/region name and id fields hold the current selection: in add mode they stay
 * null until the user confirms a picker choice, while in edit mode the names start from the bound
 * address and the ids are filled only at save time.
 */
public class AddAddressActivity extends BaseActivity {

    @InjectView(R.id.address)
    RelativeLayout rl_address;
    @InjectView(R.id.tv_winAdd)
    TextView tv_winAdd;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.et_name)
    EditText name;
    @InjectView(R.id.et_phone)
    EditText phone;
    @InjectView(R.id.tv_save)
    TextView save;
    @InjectView(R.id.tv_address)
    TextView tv_address;
    @InjectView(R.id.et_address)
    EditText et_address;
    @InjectView(R.id.tv_delete)
    TextView delete;
    @InjectView(R.id.setting)
    LinearLayout setting;
    @InjectView(R.id.iv_setting)
    ImageView iv_setting;
    @InjectView(R.id.iv_select)
    ImageView iv_select;
    @InjectView(R.id.rl1)
    RelativeLayout rl1;
    @InjectView(R.id.rl2)
    RelativeLayout rl2;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.ll_addwin)
    LinearLayout ll_addwin;
    @InjectView(R.id.ll_address)
    LinearLayout ll_address;

    private AddAddressBean.DataBean address_list;//添加成功的地址
    private int state_code;//添加状态的 虚拟码
    private List<CityBean.DataBean> city_list;
    /**
     * select and is_default change together in the iv_select handler, false pairing with "0" and
     * true with "1"; both start as false and "0" even in edit mode.
     */
    private Boolean select = false;
    private String is_default = "0";

    private String province_name;//点击选择的省份
    private String province_id;//点击选择的省份id

    private String city_name;//点击选择的城市
    private String city_id;//点击选择的城市id

    private String region_name;//点击选择的区县
    private String region_id;//点击选择的区县id

    private String state;//判断状态 adapter为编辑 其余为新增
    private String id2;//编辑状态下 默认地址id
    private OneAddressBean.DataBean bind_address;//编辑状态下 初始化地址

    private OptionsPickerView pvOptions;
    private MiddleDialog dialog;
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();

    /**
     * data holds the province names in city_list order and feeds the picker's first column.
     */
    private ArrayList<String> data = new ArrayList<>();
    private ArrayList<String> data2 = new ArrayList<>();
    private ArrayList<String> data3 = new ArrayList<>();
    private ArrayList<String> data4 = new ArrayList<>();
    /**
     * options2Items and options3Items are indexed in step with data and city_list:
     * options2Items[p] lists the city names of province p, and options3Items[p][c] lists the
     * region names of city c in that province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private String address;
    private String id = "";

    private ArrayList<ArrayList<String>> options4Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items =
            new ArrayList<>();
    /**
     * INSTANCE is this activity, used as the Context and the finish target inside the anonymous
     * listeners and callbacks.
     */
    private AddAddressActivity INSTANCE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;

        // getStringExtra returns null when no state extra is passed, and isNewAddress and setViews
        // would then throw on equals, so the caller must always supply it.
        state = getIntent().getStringExtra("state");
        // Must run before setViews, which reads bind_address to decide whether to prefill the
        // form.
        isNewAddress(state);

        // city_list must already be loaded when this screen opens, because init walks it to build
        // the picker and a null list would throw there.
        city_list = MyApplication.city_list;
        state_code = MyApplication.state_code;


        ActivityUtils.getInstance().pushActivity(INSTANCE);

        setViews();
        // setListener runs after setViews because the picker handlers call pvOptions, which init
        // creates.
        setListener();
    }

    /**
     * 判断是不是新添加地址 然后进行初始化
     */
    private void isNewAddress(String state) {  //判断是不是新添加地址 然后赋值
        // Only the exact value "adapter" selects edit mode, and id2 and the serialized address
        // come from the same intent. If the address extra is absent, bind_address stays null and
        // the save button takes the add path, while the title and header rows still follow the
        // edit state.
        if (state.equals("adapter")) {
            id2 = getIntent().getStringExtra("id");
            bind_address = (OneAddressBean.DataBean) getIntent().getSerializableExtra("address");
        } else {
            bind_address = null;
        }

    }

    private void setListener() {

        // Both ll_addwin and rl_address open the same picker; the rl_address handler also hides
        // the soft keyboard first.
        ll_addwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });

        // Toggles the default-address image. is_default is sent only by address(), because the
        // edit request carries no such flag.
        iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!select) {
                    iv_select.setImageResource(R.mipmap.select_1);
                    select = true;
                    is_default = "1";
                } else {
                    iv_select.setImageResource(R.mipmap.select_0);
                    select = false;
                    is_default = "0";
                }
            }
        });

        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("监听执行", "");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                pvOptions.show();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and only the first failing one is reported:
                // recipient name, phone format via ContentUtil.isMobileNO, at least 5 characters
                // of detail, then a chosen region. Example: an empty name together with a bad
                // phone shows only the name message.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Toast.makeText(getApplication(), "请输入收货人", Toast.LENGTH_LONG).show();
                } else if (!ContentUtil.isMobileNO(phone.getText().toString())) {
                    Toast.makeText(getApplication(), "请输入正确的手机号", Toast.LENGTH_LONG).show();
                } else if (et_address.getText().toString().length() < 5) {
                    Toast.makeText(getApplication(), "详细地址不少于5个字", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(tv_winAdd.getText().toString())) {
                    Toast.makeText(getApplication(), "请选择所在地区", Toast.LENGTH_LONG).show();
                } else {
                    // In edit mode the ids are looked up again by name, using the currently chosen
                    // province, city and region names. Cities are searched only under the matching
                    // province, and regions only under the matching city. If no name matches, an id
                    // keeps whatever value it already had.
                    if (bind_address != null) {
                        for (int i = 0; i < city_list.size(); i++) {
                            if (!city_list.get(i).getCityname().equals(province_name)) {
                                continue;
                            }
                            province_id = city_list.get(i).getId();
                            for (int q = 0; q < city_list.get(i).getChildren().size(); q++) {
                                if (!city_list.get(i).getChildren().get(q).getCityname().equals(city_name)) {
                                    continue;
                                }
                                city_id = city_list.get(i).getChildren().get(q).getId();
                                for (int w = 0; w < city_list.get(i).getChildren().get(q).getChildren().size(); w++) {
                                    // Every region with a matching name overwrites region_id, so
                                    // when names repeat under one city the last match wins; the
                                    // same holds for repeated province and city names.
                                    if (city_list.get(i).getChildren().get(q).getChildren().get(w).getCityname().equals(region_name)) {
                                        region_id = city_list.get(i).getChildren().get(q).getChildren().get(w).getId();
                                    }
                                }
                            }
                        }
                        // edit() sends whatever ids the loop left, so an id whose name matched
                        // nothing is still null or holds the last picker value.
                        edit();
                    } else {
                        address();
                    }
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // delete() runs only when the user confirms in the MiddleDialog. The delete button
                // is visible only when bind_address is set, and delete() takes its id from that
                // object.
                new MiddleDialog<>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int position) {
                        delete();
                    }
                }, R.style.registDialog, "确定要删除该地址吗").show();
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                ContentUtil.makeLog("dcz", "执行beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) // 参数s是修改之后所有的字符串
            {
                ContentUtil.makeLog("dcz", "执行onTextChanged");
                // Once the text reaches 60 characters, the last character of the just-changed
                // range is removed. Example: typing one character at position 59 gives start 59,
                // count 1 and length 60, so the range 59 to 60 is deleted and 59 characters
                // remain; that deletion changes the text, so this watcher runs once more on the
                // shorter text.
                if (s.length() > 59) {
                    ContentUtil.makeToast(INSTANCE, "详细地址不超过60个字符");
                    et_address.getText().delete(start + count - 1, start + count);

                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                ContentUtil.makeLog("dcz", "执行afterTextChanged");
            }
        });
    }

    private void setViews() {
        // rl1 and rl2 are shown one at a time: rl1 when state is "adapter", rl2 otherwise.
        if (state.equals("adapter")) {
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            title.setText("编辑地址");
        } else {
            rl2.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            title.setText("添加新地址");
        }

        if (bind_address != null) {//编辑状态的 初始化地址
            name.setText(bind_address.getLinkman());
            phone.setText(bind_address.getTel());
            et_address.setText(bind_address.getAddress());
            // The region text is the three names joined with no separator, the same form the
            // picker writes. The names are also kept in fields so the save handler can look up
            // their ids.
            tv_winAdd.setText(bind_address.getProvince_name() + bind_address.getCity_name() + bind_address.getRegion_name());
            tv_winAdd.setTextColor(Color.parseColor("#ffffff"));
            delete.setVisibility(View.VISIBLE);
            province_name = bind_address.getProvince_name();
            city_name = bind_address.getCity_name();
            region_name = bind_address.getRegion_name();
            init();
        } else {
            delete.setVisibility(View.GONE);
            init();
        }
        ContentUtil.makeLog("setViews执行完毕", "");


    }

    /**
     * Builds the picker's three columns from city_list in one pass. For each province p it adds
     * p's name to data, the list of its city names to options2Items, and one list of region names
     * per city to options3Items, so an index triple chosen in the picker points straight back into
     * city_list.
     */
    private void init() {
        for (int i = 0; i < city_list.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            for (int k = 0; k < city_list.get(i).getChildren().size(); k++) {
                options2Items_01.add(city_list.get(i).getChildren().get(k).getCityname());
                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                for (int w = 0; w < city_list.get(i).getChildren().get(k).getChildren().size(); w++) {
                    options3Items_01_01.add(city_list.get(i).getChildren().get(k).getChildren().get(w).getCityname());
                }
                options3Items_01.add(options3Items_01_01);
            }
            options2Items.add(options2Items_01);
            data.add(city_list.get(i).getCityname());
            options3Items.add(options3Items_01);
        }

//三级联动效果
        pvOptions = new OptionsPickerView<>(this);
        // The true argument links the columns, so the city and region lists follow the selected
        // province and city.
        pvOptions.setPicker(data, options2Items, options3Items, true);
        pvOptions.setTitle("选择城市");
        // The province column does not wrap around; the city and region columns do.
        pvOptions.setCyclic(false, true, true);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(1, 1, 1);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = data.get(options1)
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                // Example: choosing indexes 0, 2, 1 shows data[0] + options2Items[0][2] +
                // options3Items[0][2][1] with no separators. Because the lists mirror city_list,
                // the same indexes give the ids and names below.
                tv_winAdd.setText(tx);
                tv_winAdd.setTextColor(Color.parseColor("#ffffff"));
                // id receives the region name, not a numeric id.
                id = options3Items.get(options1).get(option2).get(options3);

                province_id = city_list.get(options1).getId();
                ContentUtil.makeLog("zZ~province_id", province_id);

                province_name = city_list.get(options1).getCityname();
                ContentUtil.makeLog("zZ~province_name", province_name);

                city_id = city_list.get(options1).getChildren().get(option2).getId();
                ContentUtil.makeLog("zZ~city_id", city_id);

                city_name = city_list.get(options1).getChildren().get(option2).getCityname();
                ContentUtil.makeLog("zZ~city_name", city_name);

                region_id = city_list.get(options1).getChildren().get(option2).getChildren().get(options3).getId();
                ContentUtil.makeLog("zZ~region_id", region_id);

                region_name = city_list.get(options1).getChildren().get(option2).getChildren().get(options3).getCityname();
                ContentUtil.makeLog("zZ~region_name", region_name);
            }
        });
    }

    /**
     * 任意添加地址接口
     */
    private void address() {//添加地址
        // Adds the address when bind_address is null. It passes id2, which is null unless state
        // was "adapter", with the form text, the selected ids and names, and is_default; the fixed
        // string "246500" goes in the same position as in edit().
        final ShapeLoadingDialog dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();


        Call<AddAddressBean> call2 = HttpServiceClient.getInstance().user_editAddress(MyApplication.token, id2,
                name.getText().toString(), phone.getText().toString(), "246500",
                province_id, province_name, city_id, city_name, region_id,
                region_name, et_address.getText().toString(), is_default);
        // Retrofit runs the request in the background and delivers these callbacks on the main
        // thread, so the view reads below happen on the UI thread.
        call2.enqueue(new Callback<AddAddressBean>() {
            @Override
            public void onResponse(Call<AddAddressBean> call, Response<AddAddressBean> response) {
                // The loading dialog is dismissed first, so it closes on every response.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    AddAddressBean userBean = response.body();
                    // Only a body status of "ok" counts as success; a successful HTTP code with
                    // any other status goes to the error branch.
                    if (userBean.getStatus().toString().equals("ok")) {
                        address_list = userBean.getData();

                        MyApplication.address_name = name.getText().toString();
                        // commit writes each preference synchronously, and each value is also
                        // mirrored into a static MyApplication field.
                        MyApplication.sf.edit().putString("address_name", name.getText().toString()).commit();

                        MyApplication.address_phone = phone.getText().toString();
                        MyApplication.sf.edit().putString("请添加", phone.getText().toString()).commit();

                        // The in-memory address joins the region text and the detail text. The
                        // stored preference value is the same joined text.
                        MyApplication.address = tv_winAdd.getText().toString() + et_address.getText().toString();
                        MyApplication.sf.edit().putString("请添加收货地址", MyApplication.address).commit();

                        // The stored id comes from the server response, not from the form.
                        MyApplication.address_id = address_list.getId();
                        MyApplication.sf.edit().putString("address_id", address_list.getId()).commit();

                        // The activity closes only on this path; error statuses, HTTP errors and
                        // network failures leave the form open.
                        INSTANCE.finish();

                    } else {
                        // When isEaseMobDown is set, the error object goes to
                        // ExclusiveYeUtils.isExtrude instead of a dialog showing its message.
                        if (MyApplication.isEaseMobDown) {
                            ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                        } else {
                            Dialog errorDialog = DialogUtil.show(INSTANCE, userBean.getError().getMessage().toString(), false);
                            errorDialog.show();
                        }
                    }
                } else {
                    // A non-2xx response is only logged, and the user sees no message.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<AddAddressBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "网络请求失败");
            }
        });


    }


    /**
     * 删除地址接口
     */
    private void delete() {//删除地址
        // Uses DialogUtil's loading dialog and the bound address id, so this must only run in edit
        // mode, where bind_address is set.
        Dialog loadingDialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        loadingDialog.show();
        Call<StatusBean> call2 = HttpServiceClient.getInstance().delate_address(MyApplication.token,
                bind_address.getId());
        call2.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    StatusBean userBean = response.body();
                    // On "ok" the screen just closes, and the MyApplication address fields keep
                    // their current values.
                    if (userBean.getStatus().toString().equals("ok")) {

                        INSTANCE.finish();

                    } else {
                        Dialog dialog = DialogUtil.show(INSTANCE, userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                loadingDialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "网络请求失败");
            }
        });


    }


    /**
     * 编辑地址接口
     */
    private void edit() {//编辑地址
        // Updates the bound address through user_delateAddress, using bind_address's id and the
        // ids resolved in the save handler. Unlike address(), it sends no is_default, and its
        // error branch always shows a dialog.
        final ShapeLoadingDialog dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();
        Call<AddAddressBean> call2 = HttpServiceClient.getInstance().user_delateAddress(MyApplication.token,
                bind_address.getId(), name.getText().toString(), phone.getText().toString(), "246500",
                province_id, province_name, city_id, city_name, region_id,
                region_name, et_address.getText().toString());
        call2.enqueue(new Callback<AddAddressBean>() {
            @Override
            public void onResponse(Call<AddAddressBean> call, Response<AddAddressBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    AddAddressBean userBean = response.body();
                    // Success is handled as in address(): the form values are mirrored into
                    // MyApplication and its preferences, then the screen closes.
                    if (userBean.getStatus().toString().equals("ok")) {
                        address_list = userBean.getData();

                        MyApplication.address_name = name.getText().toString();
                        MyApplication.sf.edit().putString("address_name", name.getText().toString()).commit();

                        MyApplication.address_phone = phone.getText().toString();
                        MyApplication.sf.edit().putString("请添加", phone.getText().toString()).commit();

                        MyApplication.address = tv_winAdd.getText().toString() + et_address.getText().toString();
                        MyApplication.sf.edit().putString("请添加收货地址", MyApplication.address).commit();

                        MyApplication.address_id = address_list.getId();
                        MyApplication.sf.edit().putString("address_id", address_list.getId()).commit();

                        INSTANCE.finish();

                    } else {
                        // This dialog is a new local that shadows the loading dialog, which was
                        // already dismissed above.
                        Dialog dialog = DialogUtil.show(INSTANCE, userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<AddAddressBean> call, Throwable t) {
                // On a network failure the loading dialog closes and a toast is shown, and the
                // form stays open for another try.
                ContentUtil.makeLog("失败", "失败了");
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "网络请求失败");
            }
        });


    }


}
