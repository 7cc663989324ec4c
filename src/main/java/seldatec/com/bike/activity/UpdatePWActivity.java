/*
 * Lets a logged-in user change their password, then forces a fresh login. onCreate injects the
 * views and reads the current password from the "data" extra. setViews builds the success dialog,
 * and setListeners wires the back view, the two show/hide icons, the slide-to-unlock control that
 * submits, and a character check on the second field. The token, the current password and both
 * typed fields go to HttpServiceClient.update_pw. Only a status of "ok" opens the success dialog,
 * whose OK button clears the login state and opens LoginActivity.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.selfview.SlideUnlockView;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class UpdatePWActivity extends Activity {
    /**
     * Self reference used as the Context inside anonymous listeners and callbacks, where this
     * would mean the listener.
     */
    private UpdatePWActivity INSTANCE;
    @InjectView(R.id.edit_pw01)
    EditText pw01_et;
    @InjectView(R.id.edit_pw02)
    EditText pw02_et;
    @InjectView(R.id.yan1)
    ImageView yan1;
    @InjectView(R.id.yan2)
    ImageView yan2;
    @InjectView(R.id.update_pw_ok)
    TextView update_ok;
    @InjectView(R.id.login)
    View login;
    @InjectView(R.id.slideUnlockView_time)
    SlideUnlockView slideUnlockView_time;
    /**
     * Toggle state for each eye icon, and both start true. While a flag is true, the next tap
     * masks its field and shows login10. While it is false, the next tap makes the field visible
     * and shows login9.
     */
    private Boolean pass1 = true;
    private Boolean pass2 = true;
    private String old_paw;//原密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pw);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        // The current password arrives from the launching activity. It is sent to the server and
        // used to reject an unchanged password.
        old_paw = getIntent().getStringExtra("data");
        setViews();
        setListeners();
    }
    /**
     * Built once in setViews and shown only from the network callback after a status of "ok".
     */
    private MiddleDialog dialog8 ;
    private void setViews() {
        dialog8 = new MiddleDialog<>(INSTANCE, "您的密码已被修改,请重新登录",
                "", 1, new MiddleDialog.onOKListeners() {
            @Override
            public void onOkButton() {
                Intent intent = new Intent(INSTANCE, LoginActivity.class);
                startActivity(intent);
                // commit writes the preference synchronously, so the cleared flag is stored before
                // this activity finishes.
                MyApplication.sf.edit().putBoolean("islogin", false).commit();
                MyApplication.isLogin = false;
                INSTANCE.finish();
            }
        }, R.style.registDialog);
    }


    private void setListeners() {
        // The activity finishes only from the confirmation dialog's callback, not from the tap
        // itself.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MiddleDialog<>(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int position) {
                        INSTANCE.finish();
                    }
                }, R.style.registDialog, "是否放弃修改密码").show();
            }
        });
        yan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pass1) {
                    pw01_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    yan1.setImageResource(R.mipmap.login10);
                    pass1 = false;
                } else {
                    pw01_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    yan1.setImageResource(R.mipmap.login9);
                    pass1 = true;
                }
            }
        });
        yan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pass2) {
                    yan2.setImageResource(R.mipmap.login10);
                    pw02_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pass2 = false;
                } else {
                    yan2.setImageResource(R.mipmap.login9);
                    pw02_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pass2 = true;
                }
            }
        });

        //解锁成功
        slideUnlockView_time.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean lock) {
                // A false lock value does nothing. Both fields must be non-empty before anything
                // is sent; for example, an empty confirm field only shows the empty-password
                // message.
                if (lock) {
                    final String new_paw = pw01_et.getText().toString();
                    final String paw = pw02_et.getText().toString();
                    if (new_paw.length()>0 && paw.length()>0) {
                        // A change is rejected here only when both typed values equal the current
                        // password. For example, old "abc123", new "abc123" and confirm "abc999"
                        // pass this check and are sent as typed.
                        if (new_paw.equals(paw) && paw.equals(old_paw)) {
                            ContentUtil.makeToast(INSTANCE, "新密码不能与原密码一致");
                        } else {
                            final Dialog dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
                            dialog.show();
                            Call<StatusBean> call = HttpServiceClient.getInstance().
                                    update_pw(MyApplication.token, old_paw, new_paw, paw);
                            call.enqueue(new Callback<StatusBean>() {
                                @Override
                                public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                                    dialog.dismiss();
                                    // A 2xx response can still carry a failed status. "ok" opens
                                    // the success dialog, and anything else shows the message from
                                    // the body's error object; a non-2xx response shows the
                                    // generic network error. Every path dismisses the loading
                                    // dialog first.
                                    if (response.isSuccessful()) {
                                        if ("ok".equals(response.body().getStatus())) {
                                            dialog8.show();
                                        } else {
                                            ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                                        }
                                    } else {
                                        ContentUtil.makeToast(INSTANCE, "网络错误");
                                    }
                                }

                                @Override
                                public void onFailure(Call<StatusBean> call, Throwable t) {
                                    // A network failure closes the loading dialog and shows a
                                    // network error message.
                                    dialog.dismiss();
                                    ContentUtil.makeToast(INSTANCE, "网络错误");
                                }
                            });
                        }
                    }else{
                        ContentUtil.makeToast(INSTANCE,"密码不能为空!");
                    }
                }
            }

            @Override
            public void setOnTouch(boolean isOnTouch) {

            }
        });
        pw02_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs only once the text exceeds 16 characters, and it rescans the
                // whole field on every change. For example, a 17-character all-digit entry leaves
                // isLetter false and shows the 6~16 mixed-password hint, while 17 mixed characters
                // show nothing.
                if(s.length()>16) {
                    ContentUtil.makeLog("正在执行", "密码监听");
                    // Both flags are reset before each scan, so characters deleted since the last
                    // change are not still counted.
                    isDigit = false;
                    isLetter = false;

                        for (int i = 0; i < s.length(); i++) {
                            if (Character.isDigit(s.charAt(i))) {
                                isDigit = true;
                            }
                            if (Character.isLetter(s.charAt(i))) {
                                isLetter = true;
                            }
                        }
                    if (!isDigit || !isLetter) {
                        ContentUtil.makeToast(INSTANCE, "请输入6~16位数字和字母混合密码");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Scratch results of the character scan in the second field's watcher, written before they are
     * read there.
     */
    private Boolean isDigit;
    private Boolean isLetter;
}
