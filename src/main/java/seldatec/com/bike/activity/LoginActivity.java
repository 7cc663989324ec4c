/*
 * Runs the login screen, which offers two ways in. A phone number and password are sent to the
 * server when the slide control unlocks. Alternatively, one of three share platforms authorizes
 * the user, the platform profile is fetched into info, and thirdlogin sends that platform's user
 * id. After a successful password login, the returned account values go both to ActivityUtils and
 * to MyApplication statics, two chat sign-ins are started, and MainActivity replaces this screen.
 * A third-party reply of UNBOUND_PHONE_NUMBER stores the profile name and picture and opens
 * RegisterActivity. Platform authorization results come back through onActivityResult into the
 * share API.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.TokenBean;
import seldatec.com.bike.bean.UserBean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.selfview.SlideUnlockView;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.edit_name)
    EditText edit_name;
    @InjectView(R.id.edit_password)
    EditText edit_password;
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.forget_password)
    TextView forget_password;
    @InjectView(R.id.slideUnlockView_time)
    SlideUnlockView slideUnlockView_shop;
    @InjectView(R.id.weixin)
    ImageView weixin;
    @InjectView(R.id.qq)
    ImageView qq;
    @InjectView(R.id.weibo)
    ImageView weibo;

    private static final String TAG = MainActivity.class.getName();
    /**
     * Set to this in onCreate. The callbacks use it as their Context and to finish the screen, so
     * any code that runs before onCreate would see null.
     */
    private LoginActivity INSTANCE;
    String accessToken;
    String expires;
    String pic;
    private UMShareAPI mShareAPI = null;
    public static String mAppid;
    String qqopenid;
    private String wbopenid;
    private String weiboToken;
    /**
     * Each successful getPlatformInfo callback replaces the whole map, so it holds only the
     * profile of the platform used last. thirdlogin reads the user id from it, and later the name
     * and picture as well.
     */
    private Map<String, String> info = new HashMap<String, String>(); // 平台资源信息
    /**
     * Captured from the edit fields at the moment the slider unlocks and read by request(). Edits
     * made after unlocking are not sent.
     */
    private String name, password;
    private long exitTimeMillis = System.currentTimeMillis();
    /**
     * Holds the pending chat login started in request(). Its callback only logs the outcome.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    /**
     * nickname and image_url are set in thirdlogin's response handler. They are the keys used to
     * read the display name and picture out of info.
     */
    private String nickname;
    private String image_url;


    /**
     * The order matters. The layout must be set before ButterKnife.inject can find the views, and
     * inject must run before setListener attaches listeners to the injected fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        setViews();
        setListener();

    }

    /**
     * Obtains the share API instance for this activity. wxlogin, qqlogin, xinlang and
     * onActivityResult all use mShareAPI, so it has to be set before any of their clicks can
     * happen.
     */
    private void setViews() {
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * Wires the screen's controls. Register and forgot-password open their own screens, the slider
     * triggers the password login, and the three platform icons start their authorization flows.
     */
    private void setListener() {
        //注册
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        //忘记密码
        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this.INSTANCE, ForgetPWOneActivity.class);
                startActivity(intent);
            }
        });
        //设置是否输入密文
        edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //微信登录
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxlogin();
            }
        });
        //滑动解锁登录
        slideUnlockView_shop.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setOnTouch(boolean isOnTouch) {
            }

            @Override
            public void setUnLocked(boolean unLock) {
                // Only an unlock event triggers a login. A false value is ignored, so releasing
                // the slider early sends nothing.
                if (unLock) {
                    name = edit_name.getText().toString();
                    password = edit_password.getText().toString();
                    // Only the phone number is validated here, through ContentUtil.isMobileNO. An
                    // empty password still reaches request(), and the server decides whether it is
                    // valid.
                    if (!ContentUtil.isMobileNO(name)) {
                        Dialog dialog = DialogUtil.show(LoginActivity.this, "请输入有效的手机号", false);
                        dialog.show();
                    } else {
                        request();
                    }
                }
            }
        });
        //qq登录
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Class<?> cls = null;
                boolean isNext = false;
                // This listener is attached only to qq, so the one case reached is R.id.qq, which
                // starts qqlogin.
                switch (v.getId()) {
                    //QQ登陆
                    case R.id.qq:
                        qqlogin();
                        break;
                }
                if (isNext) {
                    Intent intent = new Intent(context, cls);
                    context.startActivity(intent);
                }
            }
        });

        //微博登录
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xinlang();
            }
        });
    }

    /**
     * 微信
     */
    private void wxlogin() {
        // Authorization runs in two steps. doOauthVerify must complete first, and only then does
        // getPlatformInfo fetch the profile. A failure or cancel at the first step shows the
        // authorization toasts, while one at the second step shows the platform data toasts.
        mShareAPI.doOauthVerify(INSTANCE, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                mShareAPI.getPlatformInfo(LoginActivity.this.INSTANCE, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> platformInfo) {
                        ContentUtil.makeLog("微信第三方登录", "正在执行");
                        // info must be replaced before thirdlogin runs, because thirdlogin reads
                        // the openid from it straight away.
                        INSTANCE.info = platformInfo;
                        // With type "2", thirdlogin takes user_id directly from
                        // info.get("openid").
                        thirdlogin("2");

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Toast.makeText(LoginActivity.this.INSTANCE, "获取平台数据错误...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Toast.makeText(LoginActivity.this.INSTANCE, "获取平台数据取消...", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(LoginActivity.this.INSTANCE, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(LoginActivity.this.INSTANCE, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * qq
     */
    private void qqlogin() {

        //判断是否安装了客户端
        if (mShareAPI.isInstall(INSTANCE, SHARE_MEDIA.QQ)) {
            // Unlike the other two platforms, authorization is attempted only when the QQ client
            // is installed.
            mShareAPI.doOauthVerify(INSTANCE, SHARE_MEDIA.QQ, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    mShareAPI.getPlatformInfo(LoginActivity.this.INSTANCE, SHARE_MEDIA.QQ, new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> platformInfo) {
                            ContentUtil.makeLog("QQ第三方登录", "正在执行");
                            // Stores the profile before thirdlogin("3") reads its openid. The next
                            // line logs the whole map, profile fields included.
                            INSTANCE.info = platformInfo;
                            ContentUtil.makeLog("第三方登录返回的数据", String.valueOf(platformInfo));
                            thirdlogin("3");
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            Toast.makeText(LoginActivity.this.INSTANCE, "获取平台数据错误...", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            Toast.makeText(LoginActivity.this.INSTANCE, "获取平台数据取消...", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                    Toast.makeText(LoginActivity.this.INSTANCE, "授权失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    Toast.makeText(LoginActivity.this.INSTANCE, "授权取消", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without the client installed, no authorization request is made and only this toast
            // appears.
            ContentUtil.makeToast(INSTANCE, "请安装QQ客户端");
        }
    }

    /**
     * 新浪微博
     */
    private void xinlang() {
        // Follows the same two-step flow as wxlogin. The difference is that type "1" makes
        // thirdlogin parse the "result" entry of info as JSON.
        mShareAPI.doOauthVerify(INSTANCE, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                mShareAPI.getPlatformInfo(LoginActivity.this.INSTANCE, SHARE_MEDIA.SINA, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> platformInfo) {
                        ContentUtil.makeLog("微博第三方登录", "正在执行" + platformInfo);
                        // thirdlogin later reads info.get("result") from this map and expects a
                        // JSON object containing idstr.
                        INSTANCE.info = platformInfo;
                        thirdlogin("1");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Toast.makeText(LoginActivity.this.INSTANCE, "获取平台数据错误...", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Toast.makeText(LoginActivity.this.INSTANCE, "获取平台数据取消...", Toast.LENGTH_SHORT).show();

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(LoginActivity.this.INSTANCE, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(LoginActivity.this.INSTANCE, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends name, password and the current MyApplication.lng and lat. The reply takes one of four
     * routes. A successful HTTP reply with status "ok" logs the user in. Any other status shows
     * the server's error message in a dialog. A non-2xx reply is only logged, and a network
     * failure shows a toast.
     */
    private void request() {
        Call<UserBean> call = HttpServiceClient.getInstance().login(name, password, MyApplication.lng, MyApplication.lat);
        call.enqueue(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, final Response<UserBean> response) {
                if (response.isSuccessful()) {
                    UserBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    if (userBean.getStatus().toString().equals("ok")) {
                        ContentUtil.makeLog("lzz", "acc:" + response.body().getData().getAcc_id());
                        //登录网易云信
                        loginRequest = NIMClient.getService(AuthService.class)
                                .login(new LoginInfo(response.body().getData().getAcc_id(),
                                        response.body().getData().getAcc_token()));
                        // The chat login runs asynchronously and its result is only logged. The
                        // steps below, including opening MainActivity, do not wait for it.
                        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {
                                ContentUtil.makeLog("lzz", "login:" + param);
                            }

                            @Override
                            public void onFailed(int code) {
                                ContentUtil.makeLog("lzz", "error:" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ContentUtil.makeLog("lzz", "error:" + exception);
                            }
                        });
                        UserBean.DataEntity data = userBean.getData();
                        ContentUtil.makeLog("lzz", "zhi:" + userBean.getData().getMobile() + "code:" + response.code());
                        //修改是否登陆成功状态
                        ActivityUtils.getInstance().application2("islogin", true);
                        MyApplication.isLogin = true;
                        //获取登陆的数据
                        ActivityUtils.getInstance().application("token", data.getToken());
                        MyApplication.token = data.getToken();
                        ActivityUtils.getInstance().application("name", data.getNick_name());
                        MyApplication.name = data.getNick_name();
                        ActivityUtils.getInstance().application("pic", data.getSnap());
                        MyApplication.pic = data.getSnap();
                        ActivityUtils.getInstance().application("user_id", data.getId());
                        MyApplication.user_id = data.getId();
                        ActivityUtils.getInstance().application("mobile", data.getMobile());
                        MyApplication.phone = data.getMobile();
                        ActivityUtils.getInstance().application("weight", data.getBody_weight());
                        MyApplication.weigth = data.getBody_weight();
                        //获取环信的账号和密码
                        MyApplication.sf.edit().putString("hx_account", userBean.data.hx_account).commit();
                        MyApplication.hx_account = userBean.data.hx_account;
                        MyApplication.sf.edit().putString("hx_paw", userBean.data.hx_paw).commit();
                        MyApplication.hx_paw = userBean.data.hx_paw;

                        ContentUtil.makeLog("yc","环信ID=="+userBean.data.hx_account);
                        StartUtils.signIn(userBean.data.hx_account, userBean.data.hx_paw);
                        //获取网易云的acctoken
                        MyApplication.accToken=userBean.data.getAcc_token();
                        MyApplication.sf.edit().putString("acctoken",userBean.data.getAcc_token()).commit();
                        MyApplication.accId=userBean.data.getAcc_id();
                        MyApplication.sf.edit().putString("accid",userBean.data.getAcc_id()).commit();

                        // Starting MainActivity and then finishing this screen keeps back
                        // navigation from returning to the login form.
                        Intent intent = new Intent(LoginActivity.this.INSTANCE, MainActivity.class);
                        startActivity(intent);
                        INSTANCE.finish();
                    } else {
                        // A reply that is not "ok" shows the server's error message in a dialog.
                        Dialog dialog = DialogUtil.show(LoginActivity.this, userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }

                } else {
                    // A non-2xx HTTP reply is only logged, and the user is shown nothing.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }
            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {

                ContentUtil.makeLog("失败", "失败了");
                // Reached when the call itself fails, for example when there is no network. The
                // user gets a toast.
                Toast.makeText(LoginActivity.this.INSTANCE, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param loginType 1:微博 2:微信 3:QQ
     */
    private void thirdlogin(final String loginType) {
        // user_id stays null unless one of the branches below sets it. For example, type "1" with
        // a result whose JSON lacks idstr throws JSONException, which is caught, and the request
        // is then sent with a null user_id. Any type other than 1, 2 or 3 also sends null.
        String user_id = null;
        if ("1".equals(loginType)) {
            try {
                user_id = new JSONObject(info.get("result")).getString("idstr");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("2".equals(loginType) || "3".equals(loginType)) {

            user_id = info.get("openid");
        }
        // Sends the platform user id, the type code and the current location. The reply either
        // logs the user in, asks for a phone number, or reports an error.
        Call<TokenBean> call = HttpServiceClient.getInstance().third_login(user_id, loginType, MyApplication.lng, MyApplication.lat);
        call.enqueue(new retrofit2.Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                if (response.isSuccessful()) {
                    TokenBean userBean = response.body();
                    ContentUtil.makeLog("uesrBean", String.valueOf(userBean));
                    // Every branch picks the same two keys, screen_name and profile_image_url. The
                    // profile name and picture are therefore read the same way for all three
                    // platforms.
                    if (loginType.equals("2")) {
                        nickname = "screen_name";
                        image_url = "profile_image_url";
                        /*微信*/
                    } else if
                                (loginType
                                    .equals("3")) {
                        nickname = "screen_name";
                        image_url = "profile_image_url";
                    } else {
                        nickname = "screen_name";
                        image_url = "profile_image_url";
                    }
                    TokenBean.DataBean data = userBean.getData();
                    // On "ok", the same account values as in request() are written, but only the
                    // user id, token, name, picture and weight. No chat sign-in is made on this
                    // path.
                    if (userBean.getStatus().toString().equals("ok")) {
                        DialogUtil.show(LoginActivity.this, "登陆成功", true).show();
                        //修改是否登陆成功状态
                        ActivityUtils.getInstance().application2("islogin", true);
                        MyApplication.isLogin = true;
                        //获取登陆的数据
                        ActivityUtils.getInstance().application("user_id", data.getId());
                        MyApplication.user_id = data.getId();
                        ActivityUtils.getInstance().application("token", data.getToken());
                        MyApplication.token = data.getToken();
                        ActivityUtils.getInstance().application("name", data.getNike_name());
                        MyApplication.name = data.getNike_name();
                        ActivityUtils.getInstance().application("pic", data.getSnap());
                        MyApplication.pic = data.getSnap();
                        ActivityUtils.getInstance().application("weight", data.getBody_weight());
                        MyApplication.weigth = data.getBody_weight();
                        INSTANCE.finish();
                        Intent intent = new Intent(INSTANCE, MainActivity.class);
                        INSTANCE.finish();
                        startActivity(intent);
                    } else if ("UNBOUND_PHONE_NUMBER".equals(userBean.getError().getError())) {
                        ContentUtil.makeLog("dcz.info", String.valueOf(info));
                        ContentUtil.makeLog("dcz.info", String.valueOf(info.get(image_url)));
                        MyApplication.sf.edit().putString("name", String.valueOf(INSTANCE.info.get(nickname))).commit();
                        MyApplication.name = String.valueOf(INSTANCE.info.get(nickname));
                        MyApplication.sf.edit().putString("pic", String.valueOf(INSTANCE.info.get(image_url))).commit();
                        MyApplication.pic = String.valueOf(INSTANCE.info.get(image_url));
                        //绑定手机号
                        Intent intent = new Intent(INSTANCE, RegisterActivity.class);
                        intent.putExtra("type", loginType);
                        intent.putExtra("openid", info.get("openid"));
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other error code shows the server's message in a dialog.
                        Dialog dialog = DialogUtil.show(LoginActivity.this, userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }
                } else {
                    // A non-2xx reply is only logged.
                    ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                }

            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {

                // Unlike request(), a network failure here is only logged and the user sees no
                // message.
                ContentUtil.makeLog("失败", "失败了");
            }
        });
    }

    // 按返回键退出应用程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ContentUtil.makeLog("dcz", "执行手机键");
        // Back sets MyApplication.stype, calls popAllActivities and finishes this screen. The
        // event still goes on to super afterwards. Every other key goes straight to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.stype = true;
            ContentUtil.makeLog("dcz", "执行手机返回键");
            ActivityUtils.getInstance().popAllActivities();
            INSTANCE.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform authorization screens return their results here. Passing them to mShareAPI
        // lets the listeners set up in wxlogin, qqlogin and xinlang be called. Without this line
        // those login flows get no result.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }

}
