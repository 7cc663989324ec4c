/*
 * Runs the first step of a password reset: the user enters a phone number, asks for an SMS code,
 * then drags the slide view to have the code checked by the server. Tapping getnumber calls
 * request() and starts a timeThread, which posts one message per second to a main-looper Handler
 * that shows the countdown on the button and re-enables it at zero. smsFailed() cuts that
 * countdown short. On an ok check, the phone and code go to ForgetPWTwoActivity as a string array
 * and this screen finishes.
 */
package seldatec.com.bike.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.SlideUnlockView;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

public class ForgetPWOneActivity extends BaseActivity {
    @InjectView(R.id.edit_phone)
    EditText edit_phone;
    @InjectView(R.id.edit_number)
    EditText edit_number;
    @InjectView(R.id.getnumber)
    TextView getnumber;
    /**
     * Holds this activity so the anonymous listeners and Retrofit callbacks can pass it as a
     * Context; it is set in onCreate before any listener is attached.
     */
    private ForgetPWOneActivity INSTANCE;
    @InjectView(R.id.slideUnlockView_time)
    SlideUnlockView slideUnlockView_time;
    /**
     * The running countdown, or null before the first tap; the phone watcher calls isAlive() on it
     * to keep the button disabled while counting.
     */
    private timeThread thread;
    private Handler handler;
    /**
     * Rewritten on every edit of edit_phone and again on each getnumber tap, so the code check
     * uses whatever the field held last.
     */
    private String phone;
    private Dialog dialog;
    private String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpw_one);
        // Must follow setContentView, since the bound views are looked up in the inflated layout.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        // setViews creates the handler, which timeThread and smsFailed both use, so it has to run
        // before any listener can start a countdown.
        setViews();
        setListeners();
    }

    private void setViews() {
        dialog= DialogUtil.createLoadingDialog(INSTANCE,getString(R.string.loaddings));
        newhandler();
    }
    private void setListeners() {
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ForgetPWOneActivity.this.finish();
            }
        });
        slideUnlockView_time.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean lock) {
                // Acts only when the listener reports true; a false call does nothing.
                if (lock){
                    code = edit_number.getText().toString().trim();
                    // Both checks must pass: for example, a valid phone with code "123456" is
                    // sent, while "12345" or an invalid phone shows the input error toast and
                    // sends nothing.
                    if (ContentUtil.isMobileNO(phone)&&code.length()==6){
                        dialog.show();
                        Call<StatusBean>call=HttpServiceClient.getInstance().check_code(phone,code);
                        call.enqueue(new Callback<StatusBean>() {
                            @Override
                            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                                dialog.dismiss();
                                if (response.isSuccessful()){
                                    if ("ok".equals(response.body().getStatus())){
                                        Intent intent=new Intent(INSTANCE,ForgetPWTwoActivity.class);
                                        // Order matters: ForgetPWTwoActivity reads index 0 as the
                                        // phone and index 1 as the code.
                                        intent.putExtra("data",new String[]{phone,code});
                                        startActivity(intent);
                                        ForgetPWOneActivity.this.finish();
                                    }else {
                                        ExclusiveYeUtils.isExtrude(INSTANCE,response.body().getError());
                                    }
                                }else {
                                    ContentUtil.makeToast(INSTANCE,getString(R.string.fail));
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusBean> call, Throwable t) {
                                dialog.dismiss();
                                ContentUtil.makeToast(INSTANCE,getString(R.string.fail));
                            }
                        });
                    }else {
                        ContentUtil.makeToast(INSTANCE,"输入有误");
                    }
                }
            }

            @Override
            public void setOnTouch(boolean isOnTouch) {

            }
        });
        getnumber.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                phone = edit_phone.getText().toString();
                if (ContentUtil.isMobileNO(phone)){
                    // The request is enqueued and the button is disabled at once, so the button
                    // takes no further taps while the countdown runs; the server's reply arrives
                    // later on a callback.
                    request();
                    getnumber.setBackgroundResource(R.drawable.dialog3);
                    getnumber.setTextColor(getResources().getColor(R.color.bg));
                    getnumber.setEnabled(false);
                    thread = null;
                    thread = new timeThread();
                    thread.start();
                }else {
                    Dialog dialog=DialogUtil.show(INSTANCE,"请输入有效的手机号",false);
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
               phone=String.valueOf(s);
                ContentUtil.makeLog("手机号",phone);
                // The button is enabled only for exactly 11 characters starting with "1", and
                // only while no countdown is running. The length check makes substring(0,1) safe.
                if (s!=null&&(s.length()==11)&&"1".equals(phone.substring(0,1))&&(thread==null||!thread.isAlive())){
                    getnumber.setBackgroundResource(R.drawable.dialog2);
                    getnumber.setTextColor(Color.WHITE);
                    getnumber.setEnabled(true);
                }else{
                    getnumber.setBackgroundResource(R.drawable.dialog3);
                    getnumber.setTextColor(getResources().getColor(R.color.bg));
                    getnumber.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Requests an SMS code for `phone`. A non-ok status shows the server's error message in a
     * dialog. HTTP errors and network failures are logged, stop the countdown and show a toast.
     */
    private void request() {
        // On an ok reply nothing else happens and the countdown keeps running; only a failed call
        // or an HTTP error ends it early through smsFailed.
        Call<StatusBean> call = HttpServiceClient.getInstance().sms(phone);
        call.enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                if (!response.body().getStatus().toString().equals("ok")){
                    Dialog dialog=DialogUtil.show(INSTANCE,response.body().getError().getMessage().toString(),false);
                    dialog.show();
                }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                    smsFailed();
                }
            }
            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeLog("失败","失败了");
                ContentUtil.makeLog("zzzzz", String.valueOf(t));
                smsFailed();

            }
        });
    }

    /**
     * Counts from 60 down to 0, sending arg1 = i and then sleeping one second. That gives 61
     * messages, with about 60 seconds between the first and the last. An interrupt during the
     * sleep ends the loop early.
     */
    private class timeThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 60; i >= 0; i--) {
                try {
                    // obtainMessage targets the handler, which runs on the main looper, so the
                    // button is updated on the UI thread rather than on this thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Stops the countdown and restores the button at once. Pending countdown messages are removed
     * first, then a message with what 0 and arg1 0 is sent, which the handler treats as the end of
     * the count. Reversing those two steps would delete the reset message.
     */
    private void smsFailed() {
        if (thread != null) thread.interrupt();
        handler.removeCallbacksAndMessages(null);
        handler.sendMessage(handler.obtainMessage(0, 0, 0));
        ContentUtil.makeToast(INSTANCE,getString(R.string.fail));
    }

    @Override
    protected void onDestroy() {
        // Stopping the thread and clearing queued messages keeps the handler from touching views
        // after the activity is gone.
        if (thread != null) thread.interrupt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void newhandler() {
        handler = new Handler(INSTANCE.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    int num = msg.arg1;
                    // For arg1 = 60 the button reads "60秒后重发" and stays disabled; at 0 it is
                    // re-enabled with "重新获取", whatever the phone field now holds.
                    if (num>0){
                        getnumber.setBackgroundResource(R.drawable.dialog3);
                        getnumber.setTextColor(getResources().getColor(R.color.bg));
                        getnumber.setText(num + "秒后重发");
                        getnumber.setEnabled(false);
                    }else {
                        getnumber.setBackgroundResource(R.drawable.dialog2);
                        getnumber.setTextColor(Color.WHITE);
                        getnumber.setText("重新获取");
                        getnumber.setEnabled(true);
                    }
                }
                }
        };
    }
}
