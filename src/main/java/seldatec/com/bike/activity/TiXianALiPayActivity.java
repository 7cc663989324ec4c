/*
 * Runs the screen that withdraws the cash balance to an Alipay account. onCreate binds the views
 * and reads the balance passed as the "yue" extra. setViews then creates the main-thread handler
 * before setListener wires the clicks and text watchers. The watchers copy each field into a
 * String and switch between the get_code/get_code2 and button/button2 pairs. Tapping get_code
 * sends an SMS request and starts timeThread, whose once-per-second messages drive the countdown
 * label and the shared counting flag; tapping button validates the fields and posts the withdrawal
 * through initDatas.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.AppManager;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class TiXianALiPayActivity extends Activity {

    /**
     * Holds this activity so the anonymous listeners and callbacks below can use it as a context
     * and call finish.
     */
    private TiXianALiPayActivity INSTANCE;
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.get_code)
    LinearLayout get_code;
    @InjectView(R.id.get_code2)
    LinearLayout get_code2;
    @InjectView(R.id.button)
    TextView button;
    @InjectView(R.id.button2)
    TextView button2;
    @InjectView(R.id.cash)
    EditText et_cash;       //提现金额
    @InjectView(R.id.name)
    EditText et_name;       //支付宝账户名
    @InjectView(R.id.alipay_account)
    EditText et_alipay_account;//支付宝账号
    @InjectView(R.id.phone)
    TextView et_phone;       //提现手机
    @InjectView(R.id.code)
    EditText et_code;        //验证码
    @InjectView(R.id.yue)
    TextView tv_yue;

    /**
     * The three form values start empty rather than null, so every watcher can call equals on all
     * three before the other fields are typed into.
     */
    private String cash = "";
    private String name = "";
    private String alipay_account = "";
    private String phone;
    /**
     * Set only by the code watcher, so it stays null until the user types a verification code.
     */
    private String code;
    @InjectView(R.id.time)
    TextView time;

    private Dialog dialog;

    private timeThread thread;

    /**
     * True while the countdown is above zero; the handler writes it and the watchers read it to
     * keep get_code hidden.
     */
    private boolean counting;

    private String yue;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ti_xian_ali_pay);
        ButterKnife.inject(this);
        INSTANCE = this;
        // If the extra is absent, yue is null and the balance label shows it as the text null.
        yue = getIntent().getStringExtra("yue");
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListener();
    }

    private void setViews() {
        // The handler must exist before any timeThread starts, since the thread posts every tick
        // through it.
        newhandler();
        tv_yue.setText("现金账户余额：" + yue + "元");
        et_phone.setText(MyApplication.phone);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INSTANCE.finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order amount, account, name, then account format, and only the
                // first failure is shown. The code is not checked here because button is only
                // visible once the code watcher has seen six or more characters.
                if (cash == null || cash.equals("")) {
                    Dialog dialog = DialogUtil.show(INSTANCE, "请输入提现金额", false);
                    dialog.show();
                } else if (alipay_account == null || alipay_account.equals("")) {
                    Dialog dialog = DialogUtil.show(INSTANCE, "请输入支付宝账号", false);
                    dialog.show();
                } else if (name == null || name.equals("")) {
                    Dialog dialog = DialogUtil.show(INSTANCE, "请输入账户名", false);
                    dialog.show();
                } else {
                    if (!alipay_account.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$") && !ContentUtil.isMobileNO(alipay_account)) {
                        Dialog dialog = DialogUtil.show(INSTANCE, "请输入正确的支付宝账户", false);
                        dialog.show();
                    } else {
                        //需要发送请求
                        initDatas();
                    }
                }
            }
        });

        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发短信
                request();
                // The SMS call is asynchronous, so the countdown starts at once without waiting
                // for the reply.
                get_code2.setVisibility(View.VISIBLE);
                get_code.setVisibility(View.GONE);
                // A new thread is created on each tap because a Thread that has already run cannot
                // be started again.
                thread = null;
                thread = new timeThread();
                thread.start();
            }
        });
        et_cash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All three form watchers share one rule: get_code shows only when the amount,
                // name and account are all non-empty and no countdown is running; otherwise
                // get_code2 takes its place.
                cash = charSequence.toString();
                if (cash.equals("") || name.equals("") || alipay_account.equals("") || counting) {
                    get_code.setVisibility(View.GONE);
                    get_code2.setVisibility(View.VISIBLE);
                } else {
                    get_code.setVisibility(View.VISIBLE);
                    get_code2.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_alipay_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                alipay_account = charSequence.toString();
                if (cash.equals("") || name.equals("") || alipay_account.equals("") || counting) {
                    get_code.setVisibility(View.GONE);
                    get_code2.setVisibility(View.VISIBLE);
                } else {
                    get_code.setVisibility(View.VISIBLE);
                    get_code2.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                code = charSequence.toString();
                // The submit button appears once the code has six or more characters; for example,
                // a five-digit entry keeps button2 showing.
                if (code.length() > 5) {
                    button.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.GONE);
                } else {
                    button2.setVisibility(View.VISIBLE);
                    button.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                name = String.valueOf(charSequence);
                if (cash.equals("") || name.equals("") || alipay_account.equals("") || counting) {
                    get_code.setVisibility(View.GONE);
                    get_code2.setVisibility(View.VISIBLE);
                } else {
                    get_code.setVisibility(View.VISIBLE);
                    get_code2.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Shows a loading dialog and posts the withdrawal with the token, amount, name, account and
     * code. Retrofit delivers both callbacks on the main thread, so they can touch dialogs and
     * toasts directly.
     */
    private void initDatas() {
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
        dialog.show();
        Call<FansBean> call = HttpServiceClient.getInstance().tx_alipay(MyApplication.token, cash, name, alipay_account, code);
        call.enqueue(new Callback<FansBean>() {
            @Override
            public void onResponse(Call<FansBean> call, Response<FansBean> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    // "ok".equals tolerates a null status, which then falls through to the server
                    // error message.
                    if ("ok".equals(response.body().getStatus())) {
                        ContentUtil.makeToast(INSTANCE, "提现成功");
                        //还要结束提现页面
                        ActivityUtils.getInstance().popActivity(AppManager.getAppManager().getActivity(TiXianActivity.class));
                        INSTANCE.finish();
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }
                } else {
                    // This branch is a non-2xx HTTP status. Network errors go to onFailure.
                    ContentUtil.makeToast(INSTANCE, "获取失败");
                }
            }

            @Override
            public void onFailure(Call<FansBean> call, Throwable t) {
                dialog.dismiss();
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });

    }

    /**
     * Asks the server to text a code to MyApplication.phone, the same number shown in et_phone. A
     * rejection from the server shows its message in a dialog; a non-2xx reply is only logged.
     */
    private void request() {
        Call<StatusBean> call = HttpServiceClient.getInstance().sms(MyApplication.phone);
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                    if (!response.body().getStatus().toString().equals("ok")) {
                        Dialog dialog = DialogUtil.show(INSTANCE, response.body().getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
                // Interrupting the countdown sends it straight to its zero tick, which brings
                // get_code back so the user can retry.
                if (thread != null) {
                    thread.interrupt();
                }
                ContentUtil.makeToast(INSTANCE, "获取失败");
            }
        });
    }

    /**
     * The handler is bound to the main looper so timeThread's messages are handled on the UI
     * thread, where views may be changed. Each what-0 message carries the seconds left in arg1.
     * Above zero it hides get_code and shows a label such as "59秒后重发"; at zero it restores
     * get_code and the label.
     */
    private void newhandler() {
        handler = new Handler(INSTANCE.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    int num = msg.arg1;
                    counting = num > 0;
                    if (num > 0) {
                        get_code.setVisibility(View.GONE);
                        get_code2.setVisibility(View.VISIBLE);
                        time.setText(num + "秒后重发");
                    } else {
                        get_code2.setVisibility(View.GONE);
                        get_code.setVisibility(View.VISIBLE);
                        time.setText("获取验证码");
                    }
                }

            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stopping the thread and dropping queued ticks keeps countdown messages from reaching
        // this activity's views after it is destroyed.
        if (thread != null) thread.interrupt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends 61 ticks, from 60 down to 0, one second apart. The label reaches "获取验证码" about 60
     * seconds after the tap. If interrupted, it skips straight to the 0 tick.
     */
    private class timeThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 60; i >= 0; i--) {
                try {
                    // obtainMessage takes a pooled Message that is already targeted at handler.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The loop's i-- turns this 1 into 0, so one more pass sends the zero tick and
                    // the loop ends.
                    i = 1;
                }
            }
        }

    }

}
