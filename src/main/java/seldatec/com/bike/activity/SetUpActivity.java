/*
 * Settings screen: one row opens About, one opens feedback, one clears the cache after a confirm
 * dialog, one logs out after a confirm dialog, and one starts a password change once the server
 * accepts the old password. ButterKnife binds the view fields in onCreate before setListener
 * attaches handlers to them. Logout resets session values in ActivityUtils and in MyApplication's
 * static fields, clears the cart, signs out through StartUtils and the NIM SDK, then replaces this
 * screen with LoginActivity.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.PersonDataBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.selfview.DataCleanManager;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.CarShopManager;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 设置界面
 */
public class SetUpActivity extends BaseActivity {
    /**
     * Used as the Context inside anonymous listeners, where this would refer to the listener.
     */
    private SetUpActivity INSTANCE;

    @InjectView(R.id.rl1)
    RelativeLayout rl1;

    @InjectView(R.id.rl2)
    RelativeLayout rl2;

    @InjectView(R.id.rl3)
    RelativeLayout rl3;

    @InjectView(R.id.rl4)
    TextView rl4;

    @InjectView(R.id.back)
    View back;

    @InjectView(R.id.setup_rl5)
    RelativeLayout rl5;

    private String what;
    /**
     * Holds the cache-clearing dialog, created again on every tap of rl3.
     */
    private MiddleDialog dialog2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        INSTANCE = this;
        // Must run after setContentView so the ids exist, and before setListener, which
        // dereferences the bound fields.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        setViews();
        setListener();
    }

    private void setViews() {
    }

    private void setListener() {
        //返回的点击事件
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //关于界面的点击事件
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, AboutActivity.class);
                startActivity(intent);
            }
        });
        //意见反馈的点击事件
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, FeedBackActivity.class);
                startActivity(intent);
            }
        });


        //清除缓存的点击事件
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The size is computed before the dialog opens so it can show the current
                    // cache size; if this throws, the catch below logs it and no dialog appears.
                    String size = DataCleanManager.getTotalCacheSize(INSTANCE);
                    dialog2 = new MiddleDialog(INSTANCE, size, new  MiddleDialog.onButtonCLickListener2() {
                        @Override
                        public void onActivieButtonClick(Object bean, int position) {
                            // The cache is cleared only when the dialog's confirm button is
                            // pressed; dismissing it leaves everything in place.
                            DataCleanManager.clearAllCache(INSTANCE);
                        }
                    },R.style.registDialog);
                    dialog2.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //退出登陆将sp标记为false
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cleared unless the user confirms this dialog.
                new MiddleDialog(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int position) {
                        StartUtils.huanxinLogout(INSTANCE);
                        //清空购物车
                        CarShopManager.getInstance(INSTANCE).clearAll();

                        // Each session value is reset twice, through ActivityUtils under its key
                        // and in the matching MyApplication static field, so both readers see the
                        // logged-out state.
                        ActivityUtils.getInstance().application2("islogin", false);
                        MyApplication.isLogin = false;
                        ActivityUtils.getInstance().application("user_id", "");
                        MyApplication.user_id = "";
                        ActivityUtils.getInstance().application("token", "");
                        MyApplication.token = "";
                        ActivityUtils.getInstance().application("name", "");
                        MyApplication.name = "";
                        ActivityUtils.getInstance().application("pic", "");
                        MyApplication.pic = "";
                        //清空收货人信息
                        MyApplication.address_name = "";
                        MyApplication.address_phone = "";
                        MyApplication.address = "";
                        // The chat account and password are reset only in memory here; no
                        // ActivityUtils call touches them.
                        MyApplication.hx_account = "";
                        MyApplication.hx_paw = "";
                        NIMClient.getService(AuthService.class).logout();
                        MainActivity.logout();
                        // Finishing before opening LoginActivity removes settings from the back
                        // stack, so Back on the login screen does not return here.
                        SetUpActivity.this.finish();
                        Intent intent = new Intent(INSTANCE, LoginActivity.class);
                        startActivity(intent);
                    }
                }, R.style.registDialog, "确定退出登陆？").show();
            }
        });

        //修改密码
        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MiddleDialog(INSTANCE, new MiddleDialog.onUpdateListeners() {
                    @Override
                    public void onButton(String password) {
                        // The old password typed in the dialog is checked with the session token;
                        // only an "ok" reply opens UpdatePWActivity, which gets that password
                        // under "data".
                        Call<StatusBean> call = HttpServiceClient.getInstance().check_old_pw(MyApplication.token,password);
                        call.enqueue(new Callback<StatusBean>() {
                            @Override
                            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                                if(response.isSuccessful()){
                                    if("ok".equals(response.body().getStatus())){
                                        Intent intent = new Intent(INSTANCE,UpdatePWActivity.class);
                                        intent.putExtra("data",password);
                                        startActivity(intent);
                                    }else {
                                        // A well-formed reply that is not "ok" shows the server's
                                        // own error message.
                                        ContentUtil.makeToast(INSTANCE,response.body().getError().getMessage());
                                    }
                                }else {
                                    // A non-success HTTP status shows a network-error toast, while
                                    // a transport failure in onFailure shows nothing.
                                    ContentUtil.makeToast(INSTANCE,"网络错误");
                                }
                            }

                            @Override
                            public void onFailure(Call<StatusBean> call, Throwable t) {

                            }
                        });
                    }
                }, R.style.registDialog).show();
            }
        });
    }


    /**
     * Asks the server to log out with the token; on "ok" it clears the login flag and returns to
     * LoginActivity, otherwise it shows the server's error in a dialog.
     */
    private void request() {
        Call<PersonDataBean> call = HttpServiceClient.getInstance().logout_index(MyApplication.token);
        call.enqueue(new Callback<PersonDataBean>() {
            @Override
            public void onResponse(Call<PersonDataBean> call, Response<PersonDataBean> response) {
                if (response.isSuccessful()) {
                    PersonDataBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean",userBean+"");
                    if(userBean.getStatus().toString().equals("ok")) {
                        // commit writes the flag synchronously, so it is stored before this screen
                        // finishes.
                        MyApplication.sf.edit().putBoolean("islogin",false).commit();
//                       登出需要清除信息
                        MyApplication.isLogin=false;
                        finish();
                        Intent intent=new Intent(INSTANCE,LoginActivity.class);
                        startActivity(intent);
                    }else{
                        Dialog dialog = DialogUtil.show(INSTANCE,userBean.getError().getMessage().toString(),false);
                        dialog.show();
                    }
                } else {
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<PersonDataBean> call, Throwable t) {
                ContentUtil.makeLog("失败", "失败了");
            }
        });
    }

    /**
     * 删除某个目录下的所有文件(不递归)
     *
     * @param file 文件路径
     */
    private static void deleteFilesByDirectory(File file) {

        // Only direct children are deleted; File.delete refuses a non-empty subdirectory, and each
        // delete result is ignored.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                item.delete();
            }
        }
    }
}
