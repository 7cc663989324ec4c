/*
 * Runs the second step of a password reset: the user types a new password twice and drags the
 * slide view to submit it, together with the phone and code that the first step passed in the
 * "data" extra. The two eye icons each flip their field between two input types and icons, tracked
 * by pass1 and pass2. Submission checks that both entries are non-empty and identical before
 * calling forget_pw. An ok reply opens LoginActivity and closes this screen.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

public class ForgetPWTwoActivity extends BaseActivity {
    private ForgetPWTwoActivity INSTANCE;
    @InjectView(R.id.forget_pw_et1)
    EditText forget_et1;
    @InjectView(R.id.forget_pw_et2)
    EditText forget_et2;
    @InjectView(R.id.yan1)
    ImageView yan1;
    @InjectView(R.id.yan2)
    ImageView yan2;
    @InjectView(R.id.slideUnlockView_time)
    SlideUnlockView slideUnlockView_time;
    /**
     * Holds the phone at index 0 and the SMS code at index 1, in the order ForgetPWOneActivity
     * puts them.
     */
    private String[] datas;
    private Dialog dialog;
    private String password;
    private String password_ok;

    /**
     * Both start true, so the first tap on either eye takes the branch that sets input type 129;
     * each later tap alternates.
     */
    private Boolean pass1 = true;
    private Boolean pass2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpw_two);
        ActivityUtils.getInstance().pushActivity(this);
        datas = getIntent().getStringArrayExtra("data");
        // Must follow setContentView, since the views are found in the inflated layout.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        setViews();
        setListeners();
    }

    private void setViews() {
        dialog = DialogUtil.createLoadingDialog(INSTANCE, getString(R.string.loaddings));
    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pass1) {
                    //隐藏密码
                    forget_et1.setInputType(129);
                    yan1.setImageResource(R.mipmap.login10);
                    pass1 = false;
                } else {
                    //替换眼睛图片
                    forget_et1.setInputType(144);
                    yan1.setImageResource(R.mipmap.login9);
                    pass1 = true;
                }

            }
        });
        yan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pass2) {
                    //隐藏密码
                    yan2.setImageResource(R.mipmap.login10);
                    forget_et2.setInputType(129);
                    pass2 = false;
                } else {
                    //替换眼睛图片
                    yan2.setImageResource(R.mipmap.login9);
                    forget_et2.setInputType(144);
                    pass2 = true;
                }
            }
        });

        slideUnlockView_time.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean lock) {
                // Runs for every callback whatever lock holds, and reads both fields untrimmed, so
                // spaces count toward length and equality.
                password = forget_et1.getText().toString();
                password_ok = forget_et2.getText().toString();
                // Example: "abc" and "abc" are submitted; "abc" and "abd" give the mismatch toast;
                // an empty entry in either field gives the empty-password toast and nothing is
                // sent.
                if (password.length() > 0 && password_ok.length() > 0) {
                    if (password.equals(password_ok)) {
                        // Sends the phone, the code and both passwords; this depends on the intent
                        // having carried a two-element "data" array.
                        Call<StatusBean> call = HttpServiceClient.getInstance().forget_pw(datas[0], datas[1], password, password_ok);
                        call.enqueue(new Callback<StatusBean>() {
                            @Override
                            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                                if (response.isSuccessful()) {
                                    if ("ok".equals(response.body().getStatus())) {
                                        ContentUtil.makeToast(INSTANCE, "修改成功");
                                        Intent intent = new Intent(INSTANCE, LoginActivity.class);
                                        startActivity(intent);
                                        // Finishing removes this screen from the back stack, so
                                        // Back from LoginActivity does not return to the reset
                                        // form.
                                        finish();
                                    } else {
                                        ExclusiveYeUtils.isExtrude(INSTANCE, response.body().getError());
                                    }
                                } else {
                                    // A non-2xx HTTP reply and a network failure both show the
                                    // same generic failure toast and leave the form filled for
                                    // another attempt.
                                    ContentUtil.makeToast(INSTANCE, getString(R.string.fail));
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusBean> call, Throwable t) {
                                ContentUtil.makeToast(INSTANCE, getString(R.string.fail));
                            }
                        });
                    } else {
                        ContentUtil.makeToast(INSTANCE, "两次密码不一致");
                    }
                } else {
                    ContentUtil.makeToast(INSTANCE, "密码不能为空");
                }
            }

            @Override
            public void setOnTouch(boolean isOnTouch) {

            }
        });
    }
}
