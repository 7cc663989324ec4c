/*
 * Lets a user who signed in through a third party attach a phone number: they enter a phone,
 * request an SMS code, then type the code, a password and a referrer and submit. onCreate reads
 * the "type" and "openid" extras, builds a main-looper handler and wires the listeners. Requesting
 * a code starts a 30-second countdown thread that posts the remaining seconds to the handler, and
 * the handler updates the get-code button. A failed SMS request or onDestroy interrupts that
 * thread and clears pending messages. A successful bind stores the user id, token, name and
 * picture in preferences and MyApplication statics, then opens MainActivity.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.BindBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 第三方登陆之后绑定手机号的页面
 */
public class BindPhoneActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can use it as a
     * Context or finish it.
     */
    private BindPhoneActivity INSTANCE;
    private android.os.Handler handler;//倒计时线程通过这个handler更新获取验证码按钮
    @InjectView(R.id.back_btn)
    View back;
    @InjectView(R.id.login_code_02)
    TextView getnumber;
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_number)
    EditText edit_number;
    @InjectView(R.id.login_rl_02)
    TextView button;
    @InjectView(R.id.bind_phone_recommend_et)//推荐人
            EditText recommend_et;
    @InjectView(R.id.bind_phone_password_et)//密码
            EditText password_et;

    /**
     * The phone watcher checks isAlive on this thread so that editing the phone cannot re-enable
     * the get-code button while a countdown runs.
     */
    private timeThread thread;
    private String openid;
    private String type;//绑定手机的类型
    private String phone;//手机号
    private String code;//验证码
    private String password;//密码
    /**
     * True when the phone text is 11 characters starting with "1"; set by the phone watcher and
     * read by the code watcher before enabling submit.
     */
    private boolean phone_state = false;
    private String name;
    private String pic_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must follow setContentView, because the injector looks the views up in the layout that
        // was just set.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        // Both extras are passed unchanged to bind_phone, and they are null if the caller did not
        // supply them.
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
        setViews();
        setListener();
    }

    private void setViews() {
        // The handler has to exist before any countdown message or smsFailed call uses it.
        newhandler();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                INSTANCE.finish();
            }
        });
        getnumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = edit_phone.getText().toString();
                // This click uses ContentUtil.isMobileNO, a different check from the watcher's
                // length-and-first-digit test.
                if (ContentUtil.isMobileNO(phone)) {
                    // The request is asynchronous, so the countdown starts at once whatever the
                    // result; smsFailed stops it if the request fails.
                    request();
                    /**
                     * setBackgroundColor  设置按钮背景色
                     *setTextColor  设置按钮文字颜色
                     */
                    getnumber.setBackgroundColor(0xffffffff);
                    getnumber.setTextColor(0xffb5b5b5);
                    getnumber.setEnabled(false);
                    thread = null;
                    // The button is disabled just above, so a second click cannot start an
                    // overlapping countdown while this thread runs.
                    thread = new timeThread();
                    thread.start();
                } else {
                    Dialog dialog = DialogUtil.show(INSTANCE, "请输入有效的手机号", false);
                    dialog.show();
                }
            }
        });
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = String.valueOf(s);
                ContentUtil.makeLog("手机号", phone);
                // Example: "13800138000" has length 11 and starts with "1", so it passes, while
                // "23800138000" fails; substring only runs after the length check succeeds.
                if (s != null && s.length() == 11 && "1".equals(phone.substring(0, 1))) {
                    ContentUtil.makeLog("正在执行", "符合");
                    phone_state = true;
                } else {
                    ContentUtil.makeLog("正在执行", "不符合");
                    phone_state = false;
                }
                // Example: if the user edits the phone during a countdown, the thread is alive, so
                // the button stays grey until the handler receives 0.
                if (phone_state && (thread == null || !thread.isAlive())) {
                    getnumber.setBackgroundColor(0xfff5a623);
                    getnumber.setTextColor(0xff1c1c1c);
                    getnumber.setEnabled(true);
                } else {
                    getnumber.setBackgroundColor(0xffffffff);
                    getnumber.setTextColor(0xffb5b5b5);
                    getnumber.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = String.valueOf(s);
                ContentUtil.makeLog("执行字体变换监听", String.valueOf(s));
                // Six or more characters count as a code; the submit button turns active again only
                // if the phone is also valid.
                if (s != null && s.length() > 5) {
                    ContentUtil.makeLog("执行", String.valueOf(phone_state));
                    // With an invalid phone, the submit button keeps whatever state it already
                    // had.
                    if (phone_state) {
                        ContentUtil.makeLog("正在执行", "设置成黄色");
                        ContentUtil.makeLog("执行", String.valueOf(phone_state));
                        button.setBackgroundColor(0xfff5a623);
                        button.setTextColor(0xff1c1c1c);
                        button.setEnabled(true);
                    }
                } else {
                    ContentUtil.makeLog("执行", "false");
                    button.setBackgroundColor(0xffffffff);
                    button.setTextColor(0xffb5b5b5);
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = password_et.getText().toString();
                // phone and code stay null until their field changes or a code is requested; a
                // field emptied after typing holds "", which this check rejects as well.
                if (phone != null && !phone.isEmpty() && code != null && !code.isEmpty()
                        && password != null && !password.isEmpty()) {
                    bind();
                } else {
                    ContentUtil.makeToast(INSTANCE, "请输入完整" );
                }
            }
        });
    }

    private void newhandler() {
        // Bound to the main looper so handleMessage runs on the UI thread, even though timeThread
        // sends from a background thread.
        handler = new android.os.Handler(INSTANCE.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Example: arg1 = 30 shows "30秒后重发" on a grey, disabled button, and arg1 = 0
                // restores orange, "重新获取" and enabled.
                if (msg.what == 0) {
                    // 倒计时线程发来的剩余秒数
                    int num = msg.arg1;
                    if (num > 0) {
                        getnumber.setBackgroundColor(0xffffffff);
                        getnumber.setTextColor(0xffb5b5b5);
                        getnumber.setText(num + "秒后重发");
                        getnumber.setEnabled(false);
                    } else {
                        getnumber.setBackgroundColor(0xfff5a623);
                        getnumber.setTextColor(0xff1c1c1c);
                        getnumber.setText("重新获取");
                        getnumber.setEnabled(true);
                    }
                }
            }
        };

    }

    private void request() {
        // Sends the phone captured at click time.
        Call<StatusBean> call = HttpServiceClient.getInstance().sms(phone);
        call.enqueue(new retrofit2.Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                    // Only "ok" counts as sent; for any other status the server's error message is
                    // shown, and the countdown keeps running.
                    if (response.body().getStatus().toString().equals("ok")) {
                        ContentUtil.makeLog("bike", "zhi:code:" + response.code());
                    } else {
                        Dialog dialog = DialogUtil.show(INSTANCE, response.body().getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    // A non-2xx response is handled like a network failure.
                    ContentUtil.makeLog("bike", "ok:" + response.errorBody());
                    smsFailed();
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
                smsFailed();
            }
        });

    }

    private void smsFailed() {
        // The interrupt ends the countdown through sleep's InterruptedException, and clearing the
        // queue drops seconds already posted so they cannot overwrite the reset.
        if (thread != null) thread.interrupt();
        handler.removeCallbacksAndMessages(null);
        // obtainMessage(0, 0, 0) builds what = 0, arg1 = 0, so the handler re-enables the button
        // immediately.
        handler.sendMessage(handler.obtainMessage(0, 0, 0));
        ContentUtil.makeToast(INSTANCE, getString(R.string.fail));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and drops queued messages so the handler does not keep updating this
        // activity's views after teardown.
        if (thread != null) thread.interrupt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void bind() {
        // This loading dialog is dismissed in both callbacks before anything else.
        final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));//触发后转圈
        dialog.show();
        // Nickname, picture and location come from the MyApplication statics, and the referrer
        // text is read at submit time.
        Call<BindBean> call = HttpServiceClient.getInstance().bind_phone(
                openid,
                code,
                phone,
                type,
                MyApplication.name,
                MyApplication.pic,
                MyApplication.lat,
                MyApplication.lng,
                recommend_et.getText().toString(),
                password);
        call.enqueue(new retrofit2.Callback<BindBean>() {

            @Override
            public void onResponse(Call<BindBean> call, Response<BindBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    BindBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    // Each value is written with its own synchronous commit and mirrored into a
                    // MyApplication static before the screen finishes and MainActivity starts.
                    if (userBean.getStatus().toString().equals("ok")) {
                        ContentUtil.makeLog("bike", "zhi:code:" + response.code());
                        ContentUtil.makeLog("uesrBean", String.valueOf(userBean.getData()));
                        MyApplication.sf.edit().putString("user_id", userBean.getData().getId()).commit();
                        MyApplication.user_id = userBean.getData().getId();
                        MyApplication.sf.edit().putBoolean("islogin", true).commit();
                        MyApplication.isLogin = true;
                        MyApplication.sf.edit().putString("token", userBean.getData().getToken()).commit();
                        MyApplication.token = userBean.getData().getToken();
                        MyApplication.sf.edit().putString("name", String.valueOf(userBean.getData().getNick_name())).commit();
                        MyApplication.name = String.valueOf(userBean.getData().getNick_name());
                        MyApplication.sf.edit().putString("pic", String.valueOf(userBean.getData().getSnap())).commit();
                        MyApplication.pic = String.valueOf(userBean.getData().getSnap());
                        ContentUtil.makeToast(INSTANCE, "绑定手机成功");
                        finish();
                        Intent intent = new Intent(INSTANCE, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // For a non-ok status, the error is passed to ExclusiveYeUtils.isExtrude
                        // only when isEaseMobDown is set; otherwise the user sees nothing.
                        if (MyApplication.isEaseMobDown) {
                            ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                        }
                    }

                } else {
                    // A non-2xx bind response is only logged; the loading dialog was already
                    // dismissed.
                    ContentUtil.makeLog("bike", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<BindBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "网络连接失败");
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
            }
        });
    }

    /**
     * Counts i from 30 down to 0, posting 31 messages one second apart, so the button re-enables
     * about 30 seconds after the click. After posting 0 it sleeps once more and then exits.
     */
    private class timeThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 30; i >= 0; i--) {
                try {
                    // obtainMessage takes a pooled Message that is already targeted at this
                    // handler.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the countdown.
                    e.printStackTrace();
                    return;
                }
            }

        }
    }
}
