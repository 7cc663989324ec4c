/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, birthday, weight, heart
 * rate and signature. Every `onResume` fetches the user info from the server, and on an "ok" reply
 * `init`, `setViews` and `setListener` bind the data, pickers, dialogs and click handlers. Each
 * edit handler writes a server field name into `key` and the new value into `value`, then calls
 * `request()`. An "ok" reply to `request()` updates some cached values and rebinds views and
 * listeners. An avatar change runs through the image selector, `onActivityResult`, compression and
 * an image upload in `upload`, and ends in `request()` with key "snap". `key`, `value` and `state`
 * are shared by all handlers and callbacks, so both strings must be set before each `request()`
 * call.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.HomepageBean;
import seldatec.com.bike.bean.PushImgBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.MiddleDialog2;
import seldatec.com.bike.selfview.clipimage.ClipActivity;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.selectSDimage.GlideLoader;

public class PersonMessageActivity extends BaseActivity {
    @InjectView(R.id.rl1)
    RelativeLayout rl1;
    @InjectView(R.id.pic)
    SimpleDraweeView pic;
    @InjectView(R.id.rl2)
    RelativeLayout rl2;
    @InjectView(R.id.tv_name)
    TextView name;
    @InjectView(R.id.rl4)
    RelativeLayout rl4;
    @InjectView(R.id.rl5)
    RelativeLayout rl5;
    @InjectView(R.id.sex)
    TextView sex;

    @InjectView(R.id.ed)
    TextView edit_time;
    @InjectView(R.id.tv_nan)
    TextView nan;
    @InjectView(R.id.tv_nv)
    TextView nv;
    @InjectView(R.id.tv_false)
    TextView quxiao;
    @InjectView(R.id.ll_zan)
    RelativeLayout pop;
    @InjectView(R.id.back)
    View back;
    /**
     * Profile data from the latest successful `getUserInfo` reply; it stays null until that reply
     * arrives, and `init` and `setViews` dereference it.
     */
    private HomepageBean.DataBean.UserInfo bean;
    private TimePickerView pvTime;
    private MiddleDialog dialog;
    /**
     * Value of the pending update for `key`; `request()` reads it when building the call.
     */
    private String value = "";
    /**
     * Last signature text, passed to the signature dialog and updated when the user confirms a new
     * one.
     */
    private String oldvalue = "";
    private List<String> pathList = new ArrayList<>();
    @InjectView(R.id.rl6)
    RelativeLayout rl6;
    @InjectView(R.id.rl7)
    RelativeLayout rl7;
    @InjectView(R.id.ed2)
    TextView weight_tv;
    @InjectView(R.id.rr1)
    RelativeLayout signature;
    @InjectView(R.id.gex)
    TextView singin_tv;
    @InjectView(R.id.gex2)
    TextView getSex;
    private Handler handler = null;
    @InjectView(R.id.ed3)
    TextView ed3;
    private String URI;
    private String URL;
    /**
     * Server field name of the pending update, such as "signature", "birthday", "nick_name",
     * "body_weight", "sex" or "snap".
     */
    private String key;
    /**
     * This activity, used as the Context inside anonymous listeners and callbacks where `this`
     * would mean the inner class.
     */
    private PersonMessageActivity INSTANCE;
    private String Path;
    private Bitmap bitmap;
    private MiddleDialog2 dialog2;
    /**
     * Starts true; `request()` sets it true on an "ok" reply and false on a non-ok status, an HTTP
     * error or a network failure.
     */
    private Boolean state = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `ButterKnife.inject`, because injection finds the fields'
        // views in the content view. No data is loaded here; `onResume` does that.
        setContentView(R.layout.activity_person_message);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
    }

    /**
     * Requires `bean` to be non-null and is only called from the success path of `getUserInfo`.
     */
    private void init() {

        oldvalue = bean.signature;
        // An empty signature shows placeholder text in a different colour; any other value is
        // shown as is.
        singin_tv.setText("".equals(bean.signature) ? "个性签名构思中..." : bean.signature);
        singin_tv.setTextColor("".equals(bean.signature) ? getResources().getColor(R.color.name_selector_color) : getResources().getColor(R.color.pon_nike));
        edit_time.setText(bean.birthday);
        weight_tv.setText(bean.body_weight);
        // A heart rate of exactly "0.00" is shown as "- -"; any other string is shown unchanged.
        if ("0.00".equals(bean.getHeart_rate())) {
            ed3.setText("- -");
        } else {
            ed3.setText(bean.getHeart_rate());
        }
        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("lzz", "----------" + signature);
                // A fresh dialog is built on every click, so it opens with the current
                // `bean.signature` and `oldvalue`.
                new MiddleDialog<>(INSTANCE, "我的个性签名", bean.signature, oldvalue, 1, new MiddleDialog.onButtonCLickListener2<String>() {
                    @Override
                    public void onActivieButtonClick(String bean1, int position) {
                        key = "signature";
                        value = bean1;
                        // The shown text is updated right away from the dialog input, without
                        // waiting for the server reply.
                        oldvalue = value;
                        request();
                        singin_tv.setText("".equals(value) ? "个性签名构思中..." : value);
                        singin_tv.setTextColor("".equals(value) ? getResources().getColor(R.color.name_selector_color) : getResources().getColor(R.color.pon_nike));

                    }
                }, R.style.registDialog).show();
            }
        });


    }

    /**
     * Runs after every fetch and after every "ok" update, so it rebuilds the time picker and both
     * dialogs each time.
     */
    private void setViews() {
        name.setText(MyApplication.name);
        ExclusiveYeUtils.setYueYeImageUrl(pic, MyApplication.pic, 1);
        // "1" shows 男 and "2" shows 女; any other value leaves the previous text in place.
        switch (bean.sex) {
            case "1":
                sex.setText("男");
                break;
            case "2":
                sex.setText("女");
                break;
        }
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Years run from 100 years before the current year up to the current year; the picker
        // opens on today.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        Log.i("xff1", "onTimeSelect: " + (calendar.get(Calendar.YEAR) - 100));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        //设置为可点击取消
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                key = "birthday";
                // `value` takes the yyyy/MM/dd text before the future-date check, so a rejected
                // date stays in `value` unless the `state` branch below overwrites it.
                value = getTime(date);
                // Only a date not in the future is sent and shown; a future one shows a toast.
                if (System.currentTimeMillis() >= getHaomiao(getTime(date))) {
                    request();
                    edit_time.setText(getTime(date));
                } else {
                    Toast.makeText(INSTANCE, "生日时间不合法！", Toast.LENGTH_SHORT).show();

                }
                // Runs after `request()` has already built its call, so the value sent is
                // unaffected; when `state` is true, `value` is reset to the birthday held in
                // `bean`.
                if (state) {
                    value = bean.birthday;
                }
            }
        });
        // Nickname dialog, pre-filled with the current nickname and built once per `setViews`
        // call.
        dialog = new MiddleDialog<String>(INSTANCE, "昵称", bean.getNick_name(), "", 0, new MiddleDialog.onButtonCLickListener2<String>() {
            @Override
            public void onActivieButtonClick(String bean1, int position) {
                key = "nick_name";
                value = bean1;
                ContentUtil.makeLog("value的值", value);
                request();
            }
        }, R.style.registDialog);
        dialog2 = new MiddleDialog2(INSTANCE, getResources().getString(R.string.kg_title), new MiddleDialog2.onButtonCLickListener() {
            @Override
            public void onButtonOK(String values) {
                key = "body_weight";
                // "#.00" always prints two decimals but no leading zero, so "65" shows "65.00" and
                // "0.5" shows ".50". `parseDouble` throws on non-numeric input before anything is
                // sent.
                DecimalFormat df = new DecimalFormat("#.00");
                String str = df.format(Double.parseDouble(values));
                // The raw input is sent to the server; only the display uses the formatted string.
                value = values;
                request();
                weight_tv.setText(str);
            }

        }, R.style.registDialog);
    }

    /**
     * Called again after each fetch and each "ok" update. `setOnClickListener` replaces the
     * earlier listener, so repeated calls do not stack handlers.
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 is handed to the caller before the screen closes.
                setResult(100);
                finish();
            }
        });
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.show();
            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the sex chooser up from one own-height below its place over 100 ms while
                // making it visible.
                TranslateAnimation mShowAction = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mShowAction.setDuration(100);
                pop.startAnimation(mShowAction);
                pop.setVisibility(View.VISIBLE);
            }

        });
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = "sex";
                value = "1";
                // Both sex buttons set `key` and `value` before `request()`, which reads them when
                // building the call; hiding the chooser first or after makes no difference to what
                // is sent.
                toGone(pop);
                request();

                if (state) {
                    value = "1";
                }

            }
        });

        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                key = "sex";
                value = "2";
                request();
                toGone(pop);
                if (state) {
                    value = "2";
                }

            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGone(pop);
            }
        });
        // Tapping the chooser's backdrop closes it just like cancel.
        pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGone(pop);
            }
        });
        rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.show();
            }
        });
    }

    /**
     * Acts only on a visible view, so calling it on a hidden chooser does nothing. It plays the
     * reverse slide, downward by one own-height, then sets GONE.
     */
    private void toGone(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            mHiddenAction.setDuration(100);
            view.startAnimation(mHiddenAction);
            view.setVisibility(View.GONE);
        }
    }


    /**
     * A new formatter is made per call and uses the default time zone, producing text such as
     * four-digit year/two-digit month/two-digit day.
     */
    public static String getTime(Date d) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        return formatter.format(d);
    }

    /**
     * Parses the `getTime` format with `Date(String)`, giving local midnight of that day in
     * milliseconds. A birthday of today therefore maps to a time at or before now and passes the
     * check in the picker listener.
     */
    public static long getHaomiao(String starttime) {
        long starttimeHaoMiao;
        Date start = new Date(starttime);
        starttimeHaoMiao = start.getTime();
        return starttimeHaoMiao;
    }

    /**
     * 自定义样式
     */
    private void selectPicture() {
        ImageConfig imageConfig;

        imageConfig = new ImageConfig.Builder(new GlideLoader())// ImageLoader 加载框架（必填）
                .steepToolBarColor(getResources().getColor(R.color.bg)) // 设置标题栏颜色
                .titleBgColor(getResources().getColor(R.color.bg))// 设置标题栏颜色
                .titleSubmitTextColor(getResources().getColor(R.color
                        .white))// 设置标题栏文本按钮颜色
                .titleTextColor(getResources().getColor(R.color
                        .white))// 设置标题栏文本 颜色
                .crop()
                .singleSelect()// 设置单选
                .showCamera()// 显示拍照
                .filePath("/ImageSelector/Pictures") // 图片存放路径
                .build();
        // Starts the picker activity with crop, single selection and camera enabled; the chosen
        // path arrives later in `onActivityResult`.
        ImageSelector.open(INSTANCE, imageConfig);
        Path = imageConfig.getFilePath();

    }


    /**
     * Sends whatever key/value hold at this moment; the call's arguments are captured when it is
     * built. On an "ok" status a new nickname is kept and the views and listeners are rebound.
     */
    private void request() {
        // The callback compares these copies, not the fields, so a handler changing `key` or
        // `value` before the reply does not change which update is applied locally.
        final String sentKey = key, sentValue = value;
        //实例化接口
        Call<StatusBean> call = HttpServiceClient.getInstance().user_update(MyApplication.token, value, key);
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                    StatusBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    if (userBean.getStatus().toString().equals("ok")) {
                        ContentUtil.makeLog("请求更新成功", "请求更新成功");
                        state = true;
                        // Only sex and nickname are written back locally. The nickname is saved
                        // both in shared preferences and in the in-memory copy that `setViews`
                        // shows.
                        if ("sex".equals(sentKey)) {
                            bean.sex = sentValue;
                        }
                        if ("nick_name".equals(sentKey)) {
                            MyApplication.sf.edit().putString("name", sentValue).commit();
                            MyApplication.name = sentValue;
                        }
                        // Rebinds through `setViews` and `setListener` but not `init`, so the
                        // signature, birthday, weight and heart-rate texts are not reloaded from
                        // `bean` here.
                        setViews();
                        setListener();
                    } else {
                       state = false;
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                    state = false;
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                state = false;


            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentUtil.makeLog("resultCode", String.valueOf(resultCode));
        // Request 1002 with `RESULT_OK` carries the picked paths under "select_result", and only
        // the first is uploaded.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            pathList = data.getStringArrayListExtra("select_result");
            upload(pathList.get(0));
        }
        // This switch looks only at the result code, independent of the request code: 2 puts the
        // returned "data" text into the weight view, and 12 handles the crop screen's result.
        switch (resultCode) {
            case 2:
                if (data != null) {
                    String value = data.getStringExtra("data");
                    weight_tv.setText(value);
                }
                break;
            case 12:
                ContentUtil.makeLog("正在上传", "00000000000");
                // The crop screen's save flag defaults to true when absent; a save uploads the
                // image at `MyApplication.path`, otherwise the picked paths are discarded.
                if (data.getBooleanExtra(ClipActivity.IS_SAVE, true)) {
                    Glide.with(INSTANCE).load(MyApplication.path).fitCenter();

                    upload(MyApplication.path);
                } else {
                    pathList.clear();

                }

                break;
        }

    }


    /**
     * Compression runs on the IO scheduler and its result is delivered on the main thread, where
     * the compressed file is uploaded as image/jpeg under its own file name.
     */
    public void upload(String path) {
        File file = new File(path);
        //压缩
        Compressor.getDefault(INSTANCE).compressToFileAsObservable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // 压缩后的文件
                        ContentUtil.makeLog("yc", "压缩后大小：" + file.length() / 1024 + "KB");
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        // 实例化一个的接口
                        Call<PushImgBean> call = HttpServiceClient.getInstance().pushimg2(file.getName(), requestBody);

                        //执行请求
                        call.enqueue(new Callback<PushImgBean>() {
                            @Override
                            public void onResponse(Call<PushImgBean> call, Response<PushImgBean> response) {
                                PushImgBean userBean = response.body();
                                ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                                if (response.isSuccessful()) {
                                    if (response.body().status.equals("ok")) {
                                        ContentUtil.makeLog("yc", "uri==" + response.body().data.get(0).uri);
                                        ContentUtil.makeLog("yc", "url==" + response.body().data.get(0).uri);
                                        ContentUtil.makeToast(INSTANCE, "上传成功");
                                        // The returned url becomes the cached avatar in
                                        // preferences and memory, while the uri is what gets sent
                                        // to the profile update as the "snap" field.
                                        URL = userBean.data.get(0).url;
                                        URI = userBean.data.get(0).uri;
                                        MyApplication.sf.edit().putString("pic", URL).commit();
                                        MyApplication.pic = URL;
                                        key = "snap";
                                        value = URI;
                                        request();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<PushImgBean> call, Throwable t) {
                                ContentUtil.makeToast(INSTANCE, "上传失败,请检查网络");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A compression error shows the same toast as a failed upload.
                        ContentUtil.makeToast(INSTANCE, "上传失败,请检查网络");
                    }
                });


    }

    @Override
    protected void onResume() {
        // Refetches on every return to the screen, for example after the image picker or crop
        // screen closes, which reruns the whole binding chain.
        super.onResume();
        getUserInfo();
    }
    private void getUserInfo() {
        HttpServiceClient.getInstance().person_data(MyApplication.token, MyApplication.user_id)
                .enqueue(new Callback<HomepageBean>() {
                    @Override
                    public void onResponse(Call<HomepageBean> call, Response<HomepageBean> response) {
                        // An HTTP error response does nothing; only a successful response with a
                        // non-ok status shows the network dialog.
                        if (response.isSuccessful()) {
                            if (response.body().status.equals("ok")) {
                                bean = response.body().data.userinfo;
                                init();
                                setViews();
                                setListener();
                            } else {
                                DialogUtil.show(INSTANCE, "网络异常", false).show();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<HomepageBean> call, Throwable t) {
                        // A network failure shows the same dialog and leaves `bean` as it was,
                        // which is still null on a first visit.
                        DialogUtil.show(INSTANCE, "网络异常", false).show();
                    }
                });


    }
}
