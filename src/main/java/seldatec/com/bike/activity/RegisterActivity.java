/*
 * Runs a phone sign-up screen that either registers a new account or, when the launching Intent
 * carries an openid, binds a phone number to that openid. Text watchers copy the fields into
 * String fields and set phone_state and password_state, which together with button decide whether
 * getnumber is enabled. Clicking getnumber requests an SMS code and starts timeThread, whose
 * per-second messages reach a main-looper handler that relabels the button and re-enables it at
 * zero. Clicking next validates the input in order, then calls register or bind, which store the
 * returned token and user data and open the next screen.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.BindBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.TokenBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

public class RegisterActivity extends BaseActivity {
    @InjectView(R.id.next)
    TextView next;
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_password)
    EditText edit_password;
    @InjectView(R.id.bind)
    RelativeLayout bind;
    @InjectView(R.id.edit_password2)
    EditText edit_password_2;
    @InjectView(R.id.edit_number)
    EditText edit_number;
    @InjectView(R.id.getnumber)
    TextView getnumber;
    @InjectView(R.id.login)
    TextView login;
    /**
     * Bound to the edit_password3 view; its text is the recommend value sent by both register and
     * bind.
     */
    @InjectView(R.id.edit_password3)
    EditText recommend_et;
    @InjectView(R.id.pwdhide)
    RelativeLayout pwdhide;
    @InjectView(R.id.pwdshow)
    RelativeLayout pwdshow;
    /**
     * Icon inside pwdhide that reflects whether the password field is masked; password_tv does the
     * same for the confirm field under pwdshow.
     */
    @InjectView(R.id.ima_1)
    ImageView password_iv;
    @InjectView(R.id.ima_3)
    ImageView password_tv;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.xieyi)
    RelativeLayout xieyi;
    @InjectView(R.id.tv_xieyi)
    TextView tv_xieyi;
    /**
     * True once the phone text is 11 characters long and starts with 1; only the edit_phone
     * watcher sets it.
     */
    private boolean phone_state = false;
    /**
     * Tracks whether the confirm field edit_password_2 is non-empty, not the first password field.
     * getnumber is enabled only when both flags are true.
     */
    private boolean password_state = false;
    /**
     * phone, password and code are refreshed on every keystroke by their watchers, and phone and
     * password are read again when getnumber is clicked; next uses their current values.
     */
    private String phone = "";
    private String password = "";
    /**
     * password2 and recommend are read only when next is clicked.
     */
    private String password2 = "";
    private String code = "";
    private String recommend = "";
    /**
     * Starts odd, so the first click makes it 2 and shows the text. Each toggle has its own
     * counter: CONUT for the password field, CONUT2 for the confirm field.
     */
    private int CONUT = 1;
    private int CONUT2 = 1;
    /**
     * Created by setViews during onCreate, so onDestroy can use it without a null check; it
     * receives the countdown messages from timeThread.
     */
    private Handler handler;
    /**
     * Replaced on each accepted getnumber click; onDestroy interrupts the most recent one.
     */
    private timeThread thread;
    /**
     * False from an accepted getnumber click until the countdown reaches zero. The watchers test
     * it, so typing cannot re-enable getnumber while the countdown runs.
     */
    private Boolean button = true;
    /**
     * Set to this in onCreate and used as the Context inside the listeners, the callbacks and the
     * handler.
     */
    private RegisterActivity INSTANCE;
    /**
     * openid and type come from the launching Intent. A non-empty openid switches the screen to
     * bind mode, and both values are sent to bind_phone.
     */
    private String openid;
    private String type;
    private List<TokenBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection must come before init, which writes title and xieyi, and before setListener,
        // which attaches listeners to the injected views.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        // The extras must be read before init, because init branches on openid.
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
        init();
        // setViews creates the handler, which has to exist before any timeThread sends to it and
        // before onDestroy clears it.
        setViews();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Interrupting stops the countdown loop so it sends no further messages. Removing
        // callbacks drops messages already queued, so handleMessage does not update the views of a
        // destroyed activity.
        if (thread != null) {
            thread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setViews() {
        newhandler();
    }


    private void setListener() {
        // Opens LoginActivity without finishing this screen.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        // When the confirm field gains focus, ContentUtil.isTextNo on the first password picks the
        // branch. If it returns true, only focusability is set. Otherwise focus is requested on
        // the confirm field and a dialog stating the password format rule is shown.
        edit_password_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (ContentUtil.isTextNo(edit_password.getText().toString())) {
                        edit_password_2.setFocusable(true);
                    } else {
                        edit_password_2.setFocusable(true);
                        edit_password_2
                                .setFocusableInTouchMode(true);
                        edit_password_2.requestFocus();
                        edit_password_2.findFocus();
                        Dialog loadingDialog = DialogUtil.show(INSTANCE
                                , "密码为6-16数字或字母组成", false);
                        loadingDialog.show();

                    }
                }
            }
        });
        // The checks run in a fixed order and only the first failure is reported: a phone accepted
        // by isMobileNO, a password of at least 6 characters, a confirmation of at least 6, the
        // two equal, and a non-empty code. For example, password "abc123" with confirmation
        // "abc124" passes both length checks and stops at the mismatch dialog.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password2 = edit_password_2.getText().toString();
                recommend = recommend_et.getText().toString();
                if (ContentUtil.isMobileNO(phone)) {
                    if (password.length() > 5) {
                        if (password2.length() > 5) {
                            if (password.equals(password2)) {
                                if ("".equals(code)) {
                                    Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                            , "验证码不能为空!", false);
                                    loadingDialog.show();
                                    ;
                                } else {
                                    // A null or empty openid means registration; any other value
                                    // binds the phone to that openid.
                                    if(openid==null||openid.equals("")){
                                        register();
                                    }else{
                                        bind();
                                    }

                                }
                            } else {
                                Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                        , "两次输入密码不相同!", false);
                                loadingDialog.show();
                                ;
                            }
                        } else {
                            Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                    , "确认密码不能低于6位!", false);
                            loadingDialog.show();
                            ;
                        }
                    } else {
                        Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                , "密码不能低于6位!", false);
                        loadingDialog.show();
                        ;
                    }
                } else {
                    Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                            , "请输入有效的手机号!", false);
                    loadingDialog.show();
                }
            }
        });
        // Reads phone and password again from the fields. A code is requested only if the phone
        // passes isMobileNO and the password has at least 6 characters; otherwise a dialog
        // explains which check failed.
        getnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = edit_phone.getText().toString();
                password = edit_password.getText().toString();
                if (ContentUtil.isMobileNO(phone)) {
                    if (password.length() < 6) {
                        Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                , "密码不能低于6位数!", false);
                        loadingDialog.show();
                    } else {
                        // button goes false before the request, so the watchers keep getnumber
                        // disabled until the countdown ends; each accepted click starts a new
                        // timeThread.
                        button = false;
                        request();
                        getnumber.setBackgroundResource(R.drawable.dialog3);
                        getnumber.setTextColor(RegisterActivity.this.getResources().getColor(R.color.bg));
                        getnumber.setEnabled(false);
                        thread = null;
                        thread = new timeThread();
                        thread.start();
                    }

                } else {
                    Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                            , "请输入有效的手机号!", false);
                    loadingDialog.show();
                }
            }
        });
        // CONUT parity toggles between showing and hiding the password
        pwdhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: CONUT starts at 1. The first click makes it 2 (even), so
                // HideReturnsTransformationMethod shows plain text with icon_pwshow. The second
                // click makes it 3 (odd), so PasswordTransformationMethod masks the text again
                // with icon_pwhide.
                CONUT++;
                password_iv
                        .setImageResource(CONUT % 2 == 0 ? R.mipmap.icon_pwshow
                                : R.mipmap.icon_pwhide);
                edit_password
                        .setTransformationMethod(CONUT % 2 == 0 ? HideReturnsTransformationMethod
                                .getInstance() : PasswordTransformationMethod
                                .getInstance());

            }
        });
        pwdshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parity rule as pwdhide, applied to CONUT2, password_tv and the confirm
                // field, so the two fields toggle independently.
                CONUT2++;
                        password_tv
                                .setImageResource(CONUT2 % 2 == 0 ? R.mipmap.icon_pwshow
                                        : R.mipmap.icon_pwhide);
                        edit_password_2
                                .setTransformationMethod(CONUT2 % 2 == 0 ? HideReturnsTransformationMethod
                                        .getInstance() : PasswordTransformationMethod
                                        .getInstance());

            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // phone is updated on every change, so next validates the latest text even without
                // a getnumber click.
                phone = String.valueOf(s);
                ContentUtil.makeLog("手机号", phone);
                // Only the length of 11 and a leading "1" are tested here; isMobileNO, used on the
                // clicks, is a separate check. The s != null test comes first, so the length is
                // never read from null.
                if (s != null && s.length() == 11 && "1".equals(phone.substring(0, 1))) {
                    ContentUtil.makeLog("正在执行", "符合");

                    phone_state = true;
                } else {
                    ContentUtil.makeLog("正在执行", "不符合");
                    phone_state = false;
                }
                // Enables getnumber only when the phone looks valid, the confirm field is
                // non-empty and no countdown is running. In every other case getnumber is
                // disabled, so editing the phone during a countdown keeps it disabled.
                if (password_state == true && phone_state == true && button) {


                    getnumber.setBackgroundResource(R.drawable.dialog2);
                    getnumber.setTextColor(Color.WHITE);
                    getnumber.setEnabled(true);


                } else {
                    getnumber.setBackgroundResource(R.drawable.dialog3);
                    getnumber.setTextColor(RegisterActivity.this.getResources().getColor(R.color.bg));
                    getnumber.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });
        edit_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Only stores the text. It changes neither password_state nor getnumber, so the
                // enabling is done by the confirm field's watcher.
                password = String.valueOf(s);
                ContentUtil.makeLog("执行字体变换监听", String.valueOf(s != null ? s.length() : 0));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        edit_password_2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Non-empty confirm text sets password_state. The button is enabled only if the
                // phone flag holds, no countdown runs and the two password fields match; a
                // mismatch leaves getnumber as it was. Clearing the field disables getnumber
                // regardless of the other flags.
                if (s != null && s.length() > 0) {
                    password_state = true;
                    ContentUtil.makeLog("执行", String.valueOf(phone_state));
                    if (phone_state && button) {
                        if (edit_password.getText().toString().equals(edit_password_2.getText().toString())) {
                            getnumber.setBackgroundResource(R.drawable.dialog2);
                            getnumber.setTextColor(Color.WHITE);
                            getnumber.setEnabled(true);
                        }
                    }

                } else {
                    ContentUtil.makeLog("执行", "false");
                    password_state = false;
                    getnumber.setBackgroundResource(R.drawable.dialog3);
                    getnumber.setTextColor(RegisterActivity.this.getResources().getColor(R.color.bg));
                    getnumber.setEnabled(false);
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        edit_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // code feeds the empty check in next and is sent by both register and bind.
                code = String.valueOf(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
    }

    private void newhandler() {
        // Tied to the main looper so handleMessage runs on the UI thread, which lets views be
        // changed in response to messages from the background countdown.
        handler = new Handler(INSTANCE.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // arg1 carries the seconds left. For example, 42 shows "42秒后重发" in the
                        // disabled style.
                        int num = msg.arg1;
                        if (num > 0) {
                            getnumber.setBackgroundResource(R.drawable.dialog3);
                            getnumber.setTextColor(RegisterActivity.this.getResources().getColor(R.color.bg));
                            getnumber.setText(num + "秒后重发");
                            getnumber.setEnabled(false);
                        } else {
                            // At zero, button returns to true and the label resets. getnumber is
                            // enabled only if both flags hold.
                            getnumber.setText("重新获取");
                            button = true;
                            if(password_state==true&&phone_state==true){
                                getnumber.setBackgroundResource(R.drawable.dialog2);
                                getnumber.setTextColor(Color.WHITE);
                                getnumber.setEnabled(true);
                            }


                        }
                        break;
                }
            }
        };
    }

    private void init() {
        // A non-empty openid selects bind mode, which sets the bind title and hides the agreement
        // row. Otherwise the register title is shown, the row is visible, and tv_xieyi opens
        // WebViewActivity.
        if(openid!=null&&!openid.equals("")) {
            title.setText("绑定手机号");
            xieyi.setVisibility(View.GONE);
        }else{
            title.setText("注册");
            xieyi.setVisibility(View.VISIBLE);
            tv_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(INSTANCE,WebViewActivity.class);
                    startActivity(intent);
                }
            });
        }

    }

    private void request(){
        // Only failures reach the user here: an ok status shows nothing, a non-ok status shows the
        // server's error message, and HTTP errors or network failures are only logged.
        Call<StatusBean> call = HttpServiceClient.getInstance().sms(phone);
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                    if(!response.body().getStatus().toString().equals("ok")){
                        Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                , response.body().getError().getMessage().toString(), false);
                        loadingDialog.show();
                    }

                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));

            }
        });

    }

    private void register() {
        // Both callbacks dismiss the loading dialog before anything else, so it does not stay up
        // after the call ends.
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<TokenBean> call = HttpServiceClient.getInstance().register(phone, password, code,recommend);
        call.enqueue(new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    TokenBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    if(userBean.getStatus().toString().equals("ok")){
                        // Each value is written through ActivityUtils.application (application2
                        // for the boolean) and also to the matching MyApplication static field, so
                        // later screens can read either copy.
                        ActivityUtils.getInstance().application("token",userBean.getData().getToken());
                        MyApplication.token=userBean.getData().getToken();
                        ActivityUtils.getInstance().application("user_id",userBean.getData().getId());
                        MyApplication.user_id=userBean.getData().getId();
                        ActivityUtils.getInstance().application2("islogin",true);
                        MyApplication.isLogin= true;
                        ActivityUtils.getInstance().application("name",userBean.getData().getNike_name());
                        MyApplication.name=userBean.getData().getNike_name();
                        ActivityUtils.getInstance().application("pic",userBean.getData().getSnap());
                        MyApplication.pic=userBean.getData().getSnap();
                        ActivityUtils.getInstance().application("weight",userBean.getData().getBody_weight());
                        MyApplication.weigth=userBean.getData().getBody_weight();
                        Dialog loadingDialog = DialogUtil.show(INSTANCE
                                , "注册成功", true);
                        loadingDialog.show();
                        // This activity stays open; PersonDataActivity is started on top with the
                        // extra type "1".
                        Intent intent = new Intent(INSTANCE,PersonDataActivity.class);
                        intent.putExtra("type","1");
                        startActivity(intent);
                    }else{
                        Dialog loadingDialog = DialogUtil.show(RegisterActivity.this
                                , userBean.getError().getMessage().toString(), false);
                        loadingDialog.show();
                    }

                } else {
                    // A non-successful HTTP response only logs the error body, and no message is
                    // shown to the user.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
                dialog.dismiss();
                Dialog loadingDialog = DialogUtil.show(INSTANCE
                        , "请检查网络", false);
                loadingDialog.show();

            }
        });

    }
    private void bind() {
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        // Besides openid, code, phone and password, this sends type, the name, pic, lat and lng
        // held in MyApplication, and the recommend text read directly from recommend_et.
        Call<BindBean> call = HttpServiceClient.getInstance().bind_phone(openid,code,phone,type, MyApplication.name, MyApplication.pic,
                MyApplication.lat, MyApplication.lng,recommend_et.getText().toString(),password);
        call.enqueue(new Callback<BindBean>() {
            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    BindBean userBean = response.body();
                    BindBean.DataBean data = userBean.getData();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    if(userBean.getStatus().toString().equals("ok")){
                        ContentUtil.makeLog("lzz", "zhi:code:" + response.code());
                        ContentUtil.makeLog("uesrBean", String.valueOf(userBean.getData()));
                        ActivityUtils.getInstance().application2("islogin",true);
                        MyApplication.isLogin= true;
                        ActivityUtils.getInstance().application("user_id",data.getId());
                        MyApplication.user_id=data.getId();
                        ActivityUtils.getInstance().application("token",data.getToken());
                        MyApplication.token=data.getToken();
                        ActivityUtils.getInstance().application("name",data.getNick_name());
                        MyApplication.name=data.getNick_name();
                        // snap is passed through String.valueOf, so a null snap is stored as the
                        // text "null".
                        ActivityUtils.getInstance().application("pic",String.valueOf(data.getSnap()));
                        MyApplication.pic=String.valueOf(data.getSnap());
                        Dialog loadingDialog = DialogUtil.show(INSTANCE
                                , "绑定手机成功", true);
                        loadingDialog.show();
                        // A successful bind finishes this screen and opens MainActivity, while
                        // register opens PersonDataActivity instead.
                        INSTANCE.finish();
                        Intent intent = new Intent(INSTANCE,MainActivity.class);
                        startActivity(intent);
                    }else{
                        // A non-ok status hands the error to ExclusiveYeUtils.isExtrude instead of
                        // showing it here.
                        ExclusiveYeUtils.isExtrude(INSTANCE,response.body().getError());
                    }

                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
                dialog.dismiss();
                // Both the bind and register paths show a network dialog on failure.
                Dialog loadingDialog = DialogUtil.show(INSTANCE
                        , "请检查网络", false);
                loadingDialog.show();
            }
        });

    }

    // Counts down 60 seconds, one message per second, for the resend button
    private class timeThread extends Thread  {
        @Override
        public void run() {
            super.run();
            // i runs from 60 down to 0 inclusive, so 61 messages go out about a second apart. Only
            // the one with arg1 equal to 0 makes the handler restore the button.
            int i = 60;
            while (i >= 0) {
                try {
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    // Because the thread sleeps after each send, the 0 message arrives about 60
                    // seconds after the first; the last sleep only delays the end of the thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    // An interrupt ends the countdown without sending further messages.
                    e.printStackTrace();
                    return;
                }
                i--;

            }

        }
    }
}
