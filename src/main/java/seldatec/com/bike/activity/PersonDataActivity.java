/*
 * Collects a user's profile (avatar, nickname, birthday, sex and weight) and submits it to the
 * server. onCreate binds the views, reads intent extras in init, builds the date picker and the
 * weight dialog in setViews, then attaches click handlers in setListener. Tapping the avatar opens
 * an image selector whose result returns through onActivityResult. There upload compresses the
 * chosen file, posts it and stores the returned URI and URL in fields. Sliding the unlock view
 * runs register, which checks URI, nickname, birthday text and weight, sends them with the sex
 * code, saves the user data the server returns and moves on to MainActivity.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import id.zelory.compressor.Compressor;

import java.io.File;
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
import seldatec.com.bike.bean.PersonDataBean;
import seldatec.com.bike.bean.PushImgBean;
import seldatec.com.bike.selfview.MiddleDialog2;
import seldatec.com.bike.selfview.SlideUnlockView;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.selectSDimage.GlideLoader;

/**
 * 个人信息界面
 */

public class PersonDataActivity extends BaseActivity {
    /**
     * Set to this in onCreate before setViews runs, because the weight dialog and the network
     * callbacks use it as their context.
     */
    private PersonDataActivity INSTANCE;
    @InjectView(R.id.home)
    LinearLayout home;
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_time)
    TextView edit_time;
    @InjectView(R.id.nan)
    RelativeLayout nan;
    @InjectView(R.id.nv)
    RelativeLayout nv;
    @InjectView(R.id.iv_nan)
    ImageView iv_nan;
    @InjectView(R.id.iv_nv)
    ImageView iv_nv;
    @InjectView(R.id.rl_time)
    RelativeLayout rl_time;
    @InjectView(R.id.login)
    TextView login;
    @InjectView(R.id.pic)
    SimpleDraweeView pic;
    @InjectView(R.id.slideUnlockView_time)
    SlideUnlockView slideUnlockView_time;
    @InjectView(R.id.pass)
    TextView pass;
    @InjectView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @InjectView(R.id.edit_weight)
    TextView weight_tv;
    /**
     * Read from the "type" intent extra; only the value "2" changes behaviour, in init.
     */
    private String type;
    private ArrayList<String> path = new ArrayList<String>();
    private String Path;
    private List<String> pathList = new ArrayList<String>();
    private InputMethodManager im;
    /**
     * URI is what register sends as the avatar, and a null URI blocks registration. upload fills
     * both fields, and init can preset URI from an extra. URL is only used to show the uploaded
     * picture.
     */
    private String URL, URI;
    /**
     * Empty until a choice is made: tapping nan sets "1", tapping nv sets "2". register sends it
     * unchecked, so it may go out empty.
     */
    private String sex = "";
    /**
     * Weight as typed in the weight dialog, without the " kg" suffix shown on screen. An empty
     * value makes register stop with a prompt.
     */
    private String wegith = "";
    private String birthday;
    private TimePickerView pvTime;
    /**
     * These two flags work as a pair: selecting one side sets its own flag to "1" and the other to
     * "0".
     */
    private String iv_nan_state = "0";//0代表没有点击，1代表点击，
    private String iv_nv_state = "0";//0代表没有点击，1代表点击，
    private MiddleDialog2 dialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persondata);
        // Must run before init, setViews and setListener, which all read the injected view fields.
        ButterKnife.inject(this);
        //设置狀態欄顏色
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        init();
        setViews();
        setListener();
    }

    /**
     * Creates a new picker and a new dialog on every call; onActivityResult calls it again after
     * an image is chosen.
     */
    private void setViews() {
        //关闭软键盘
        im = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        //日期选择控件
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The year wheel spans from 100 years before the current year up to the current year, so a
        // current year of N allows N-100 through N, 101 years in all.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is stored only as the text of edit_time, in getTime's format.
                // register later reads that text back as the birthday.
                edit_time.setText(getTime(date));
            }
        });
        //kg 弹出对话框
        dialog2 = new MiddleDialog2(INSTANCE, getResources().getString(R.string.kg_title), new MiddleDialog2.onButtonCLickListener() {
            @Override
            public void onButtonOK(String values) {
                // The dialog hands back a string such as "65"; wegith keeps "65" while the label
                // shows "65 kg".
                wegith = values;
                weight_tv.setText(values + " kg");
            }
        }, R.style.registDialog);


    }

    private void setListener() {
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        //登陆
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonDataActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        //滑动去注册
        slideUnlockView_time.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean isOK) {
                // register runs only when the slide reports a completed unlock; a partial slide
                // does nothing.
                if (isOK) {
                    register();
                }

            }

            @Override
            public void setOnTouch(boolean IsTouch) {
            }
        });
        //时间选择 弹出框
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("lzz", "-----------");
                // Hides the keyboard that edit_name may have opened before the picker is shown.
                // The edit_time handler below opens the picker without doing this.
                im.hideSoftInputFromWindow(edit_name.getWindowToken(), 0);
                pvTime.show();
            }
        });
        //时间选择 弹出框
        edit_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        //点击隐藏键盘
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (im != null) {
                    im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        //选中男生
        nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state "0", nan becomes selected: both icons are swapped and sex becomes "1".
                // In state "1", only the flag resets to "0". The icons and sex stay as they were,
                // so the next tap runs the "0" branch again.
                switch (iv_nan_state) {
                    case "0"://没选中
                        iv_nan_state = "1";
                        iv_nv_state = "0";
                        iv_nan.setImageResource(R.mipmap.icon_sexon);
                        iv_nv.setImageResource(R.mipmap.icon_sexoff);
                        sex = "1";
                        break;
                    case "1"://选中
                        iv_nan_state = "0";
                        break;
                }
            }
        });
        //选中女生
        nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the nan handler: in state "0", nv becomes selected and sex becomes "2";
                // in state "1", only the flag is reset.
                switch (iv_nv_state) {
                    case "0"://没选中
                        iv_nv_state = "1";
                        iv_nan_state = "0";
                        iv_nan.setImageResource(R.mipmap.icon_sexoff);
                        iv_nv.setImageResource(R.mipmap.icon_sexon);
                        sex = "2";
                        break;
                    case "1"://选中
                        iv_nv_state = "0";
                        break;
                }
            }
        });
        //跳过
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips registration altogether: nothing is sent, MainActivity opens and this
                // screen finishes.
                Intent intent = new Intent(INSTANCE, MainActivity.class);
                startActivity(intent);
                INSTANCE.finish();
            }
        });
        //点击体重弹出框
        weight_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.show();
            }
        });
    }


    /**
     * When type is "2", the avatar address and nickname come from intent extras. Because URI is
     * preset, register's avatar check passes without any upload.
     */
    private void init() {
        type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            URI = getIntent().getStringExtra("profile_image_url");
            ExclusiveYeUtils.setYueYeImageUrl(pic, URI, 1);
            edit_name.setText(getIntent().getStringExtra("name"));
        }
    }

    /**
     * select picture
     */
    private void selectPicture() {
        // Sets up a single-image selector with cropping and a camera entry, saving into the given
        // directory and themed with the app's colours.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader()).
                //设置标题栏颜色
                        steepToolBarColor(getResources().getColor(R.color.bg)).
                //设置标题栏背景颜色
                        titleBgColor(getResources().getColor(R.color.bg)).
                //设置标题栏按钮的颜色
                        titleSubmitTextColor(getResources().getColor(R.color.white)).
                //设置标题栏字体颜色
                        titleTextColor(getResources().getColor(R.color.white)).
                //设置开启裁剪模式
                        crop().
                        //设置单选
                                singleSelect().
                        //设置拍照显示
                                showCamera().
                                filePath("/ImageSelector/Pictures").
                                build();
        ImageSelector.open(INSTANCE, imageConfig);
        // Records the directory configured above in Path.
        Path = imageConfig.getFilePath();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: 图片选择器的请求码
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // The selector is in single-select mode, so only the first path in the result list is
            // used.
            pathList = data.getStringArrayListExtra("select_result");
            upload(pathList.get(0), 0);
            // Rebuilds the picker and the weight dialog and re-attaches every click handler after
            // each selection.
            setViews();
            setListener();
        }
    }

    //时间选择
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // Gives a zero-padded date such as 2001-03-05 for March 5, 2001. A new formatter is made
        // per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    //注册
    private void register() {
        // Checks run in a fixed order and stop at the first failure: avatar, nickname, birthday,
        // weight. Each failure shows its own prompt and sends nothing.
        ContentUtil.makeLog("lzz", edit_time.getText().toString());
        if ((URI == null)) {
            Dialog dialogs = DialogUtil.show(PersonDataActivity.this, "请设置头像", false);
            dialogs.show();
            return;
        }
        if ((edit_name.getText().toString().equals("") || edit_name.getText().toString() == null)) {
            Dialog dialogs = DialogUtil.show(PersonDataActivity.this, "请输入昵称", false);
            dialogs.show();
            return;
        }
        // "生日" is compared as the label's unchanged text, meaning no date has been picked yet.
        if (edit_time.getText().toString().equals("生日")) {
            Dialog dialogs = DialogUtil.show(PersonDataActivity.this, "请设置生日", false);
            dialogs.show();
            return;
        }
        if (wegith.equals("")) {
            Dialog dialogs = DialogUtil.show(PersonDataActivity.this, "请设置体重", false);
            dialogs.show();
            return;
        }

        // The loading dialog is dismissed first thing in both onResponse and onFailure, so it
        // closes whatever the outcome.
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        // MyApplication.token must already be set when this runs. The birthday is sent as the
        // yyyy-MM-dd text of edit_time, and sex as "1", "2" or empty.
        Call<PersonDataBean> call = HttpServiceClient.getInstance().submitinfo(MyApplication.token, URI, edit_name.getText().toString(), edit_time.getText().toString(), sex, wegith);
        call.enqueue(new Callback<PersonDataBean>() {
            @Override
            public void onResponse(Call<PersonDataBean> call, Response<PersonDataBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    PersonDataBean userBean = response.body();
                    PersonDataBean.DataBean dataBean = userBean.getData();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    // A successful HTTP response can still carry a non-"ok" status. In that case
                    // the server's error message is shown instead of moving on.
                    if (userBean.getStatus().toString().equals("ok")) {
                        ContentUtil.makeLog("lzz", "zhi:code:" + response.code());
                        ContentUtil.makeLog("uesrBean", String.valueOf(userBean.getData()));
                        // Each returned field is written twice: saved through ActivityUtils under
                        // a string key, and copied into the matching MyApplication static field.
                        ActivityUtils.getInstance().application("user_id", dataBean.getId());
                        MyApplication.user_id = dataBean.getId();

                        ActivityUtils.getInstance().application("pic", dataBean.getSnap());
                        MyApplication.pic = dataBean.getSnap();

                        ActivityUtils.getInstance().application("name", dataBean.getNick_name());
                        MyApplication.name = dataBean.getNick_name();

                        ActivityUtils.getInstance().application("birthday", dataBean.getBirthday());
                        MyApplication.birthday = dataBean.getBirthday();

                        ActivityUtils.getInstance().application2("islogin", true);
                        MyApplication.isLogin = true;

                        ActivityUtils.getInstance().application("recommend", dataBean.getRecommend());
                        MyApplication.recommend = dataBean.getRecommend();

                        ActivityUtils.getInstance().application("mobile", dataBean.getMobile());
                        MyApplication.phone = dataBean.getMobile();

                        ActivityUtils.getInstance().application("qr_url", dataBean.getQrcode());
                        MyApplication.qr_url = dataBean.getQrcode();

                        ActivityUtils.getInstance().application("sex",dataBean.getSex());
                        MyApplication.sex=dataBean.getSex();

                        ActivityUtils.getInstance().application("weight",dataBean.getBody_weight());
                        MyApplication.weigth=dataBean.getBody_weight();



                        // Once the user data is stored, this screen finishes so that Back from
                        // MainActivity does not return to it.
                        Intent intent = new Intent(INSTANCE, MainActivity.class);
                        startActivity(intent);
                        INSTANCE.finish();
                    } else {
                        Dialog dialogs = DialogUtil.show(PersonDataActivity.this, userBean.getError().getMessage().toString(), false);
                        dialogs.show();
                    }

                } else {
                    // A non-2xx response is logged and a short message is shown.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                    ContentUtil.makeToast(INSTANCE, "注册失败,请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<PersonDataBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "注册失败,请检查网络");
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
            }
        });
    }

    /**
     * 压缩图片上传
     */
    public void upload(String srcPath, int position) {
        // Compression runs on the io scheduler and the result arrives on the main thread, so the
        // callback below can touch views directly.
        File file = new File(srcPath);
        Compressor.getDefault(INSTANCE)
                .compressToFileAsObservable(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        ContentUtil.makeLog("yc", "压缩后大小：" + file.length() / 1024 + "KB");
                        // The compressed file goes up as image/jpeg under its own file name.
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        Call<PushImgBean> call = HttpServiceClient.getInstance().pushimg2(file.getName(), requestBody);
                        call.enqueue(new Callback<PushImgBean>() {
                            @Override
                            public void onResponse(Call<PushImgBean> call, Response<PushImgBean> response) {
                                PushImgBean userBean = response.body();
                                ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                                if (response.isSuccessful()) {
                                    // Only an "ok" status updates URI, URL and the avatar view.
                                    // Any other status, or an unsuccessful response, leaves them
                                    // unchanged and shows nothing.
                                    if (response.body().status.equals("ok")) {
                                        ContentUtil.makeLog("yc", "uri==" + response.body().data.get(0).uri);
                                        ContentUtil.makeLog("yc", "url==" + response.body().data.get(0).url);
                                        ContentUtil.makeToast(INSTANCE, "上传成功");
                                        // Only the first entry of the returned data list is used;
                                        // the URI stored here is what register later submits.
                                        URL = userBean.data.get(0).url;
                                        URI = userBean.data.get(0).uri;
                                        ExclusiveYeUtils.setYueYeImageUrl(pic, URL, 1);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<PushImgBean> call, Throwable t) {
                                // A network failure leaves any earlier URI in place, so register
                                // still blocks only if no avatar was ever set.
                                ContentUtil.makeToast(INSTANCE, "上传失败,请检查网络");
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This runs when compression fails. A failed upload request shows the
                        // same message from onFailure above.
                        ContentUtil.makeToast(INSTANCE, "上传失败,请检查网络");
                    }
                });
    }
}
