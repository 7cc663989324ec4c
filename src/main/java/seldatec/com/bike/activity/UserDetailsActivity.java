/*
 * Runs the profile screen for one chat contact. The screen shows the contact's nickname and round
 * avatar, a do-not-receive toggle kept in MyApplication.no_accept, a blacklist toggle backed by
 * the Hyphenate contact manager, a delete-friend action and a background-image picker. The contact
 * id arrives as the "username" intent extra, and every handler keys on it. onCreate sets the
 * layout, then initView finds the views, and only then does initListener wire them. A new
 * background flows from setImage through the camera (request 789) or ImageSelector (request 1002)
 * into onActivityResult, then upload, push and pushBackGround, and saveHistory stores the path in
 * SharedPreferences under the username.
 */
package seldatec.com.bike.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.PushImgBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.huanxin.utils.DemoHelper;
import seldatec.com.bike.selfview.MenuDialogYe;
import seldatec.com.bike.selfview.cropper_ye.ClipImageActivity;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.Screens;
import seldatec.com.bike.util.selectSDimage.GlideLoader;

/**
 * 用户详情界面
 */
public class UserDetailsActivity extends EaseBaseActivity {
    /**
     * Avatar view. Glide also draws the circular remote avatar into it, and tapping it opens
     * BikeDataActivity for the contact.
     */
    private ImageView headAvatar;
    private TextView tvNickName;
    /**
     * Holds this activity so the anonymous listeners, dialogs and network callbacks can use it as
     * a Context; onDestroy clears it.
     */
    UserDetailsActivity context;
    /**
     * Do-not-receive toggle icon, showing select_1 when the contact is in MyApplication.no_accept
     * and select_0 otherwise.
     */
    ImageView TB;
    ImageView TB_hei;
    RelativeLayout rl_pup;
    /**
     * Kept in step with whether username is in MyApplication.no_accept; set at setup and flipped
     * on each TB click.
     */
    boolean on = false;//接收  true 否 false是
    /**
     * Set from the blacklist read at setup and then changed only by the confirm handlers of the
     * two blacklist dialogs.
     */
    boolean on_hei = false;//黑名单  true 是 false否
    LinearLayout delect_friend;
    /**
     * Application-wide preferences from MyApplication.sf; saveHistory writes nothing when this is
     * null.
     */
    private SharedPreferences sharedPreferences = MyApplication.sf;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(seldatec.com.bike.R.layout.activity_user_details);
        context = this;
        // initView must run first because initListener dereferences rl_pup, TB, TB_hei,
        // delect_friend and headAvatar straight away.
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view and activity references once the activity is destroyed.
        headAvatar = null;
        tvNickName = null;
        context = null;
        TB = null;
        TB_hei = null;
        rl_pup = null;
        delect_friend = null;
    }

    private void initView() {
        headAvatar = (ImageView) findViewById(seldatec.com.bike.R.id.user_head_avatar);
        tvNickName = (TextView) findViewById(seldatec.com.bike.R.id.user_nickname);
        delect_friend = (LinearLayout) findViewById(seldatec.com.bike.R.id.delect_friend);
        TB = (ImageView) findViewById(seldatec.com.bike.R.id.TB);
        TB_hei = (ImageView) findViewById(seldatec.com.bike.R.id.TB_hei);
        rl_pup = (RelativeLayout) findViewById(seldatec.com.bike.R.id.rl_pup);
        // The popup starts hidden; the add button toggles it and tapping the popup itself hides it
        // again.
        rl_pup.setVisibility(View.GONE);
    }

    /**
     * Contact id taken from the "username" extra. It is the key for contact-list lookups, the
     * blacklist, no_accept and the saved background path.
     */
    String username;

    private void initListener() {

        // 返回
        findViewById(seldatec.com.bike.R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Read before any listener can fire, since every handler below uses it.
        username = intent.getStringExtra("username");
        headAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates only when the cached profile has a non-empty Ye_id, and passes that id
                // as the "data" extra.
                if (!TextUtils.isEmpty(EaseUserUtils.getUserInfo(username).getYe_id()))
                    startActivity(new Intent(context, BikeDataActivity.class).putExtra("data", EaseUserUtils.getUserInfo(username).getYe_id()));
            }
        });
        rl_pup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_pup.setVisibility(View.GONE);
            }
        });
        /**
         * 删除好友*/
        delect_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MenuDialogYe(context, seldatec.com.bike.R.style.registDialog,
                        seldatec.com.bike.R.layout.delect_friend_dialog,
                        "",
                        new MenuDialogYe.ButtonClickListener() {
                            @Override
                            public void onButtonClick(int button) {
                                // Button 1 is the confirm button of delect_friend_dialog; any
                                // other button only closes the dialog.
                                if (button == 1) {
                                    // Asks StartUtils to delete the contact by its Ye_id, then
                                    // removes the local conversation together with its messages
                                    // and the stored invite records. Exceptions from the local
                                    // cleanup are only logged, so setResult(22) and finish still
                                    // run.
                                    StartUtils.deleteContact(DemoHelper.getInstance().getContactList().get(username).getYe_id(), context, username);
                                    try {
                                        String name_delect = username;
                                        EMClient.getInstance().chatManager().deleteConversation(name_delect, true);
                                        InviteMessgeDao dao_invite = new InviteMessgeDao(context);
                                        dao_invite.deleteMessage(name_delect);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    setResult(22);
                                    finish();
                                }
                            }
                        }
                ).show();
            }
        });
        /**
         * 添加*/
        findViewById(seldatec.com.bike.R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rl_pup.getVisibility() == View.GONE) {
                    rl_pup.setVisibility(View.VISIBLE);
                } else {
                    rl_pup.setVisibility(View.GONE);
                }
            }
        });
        // Both branches fill the nickname and avatar from the local cache; only a contact other
        // than the logged-in user is also refreshed from the profile manager.
        if (username != null) {
            if (username.equals(EMClient.getInstance().getCurrentUser())) {
                EaseUserUtils.setUserNick(username, tvNickName);
                EaseUserUtils.setUserAvatar(this, username, headAvatar);
            } else {
                EaseUserUtils.setUserNick(username, tvNickName);
                EaseUserUtils.setUserAvatar(this, username, headAvatar);

                //get user's info (this should be get from App's server or 3rd party service)
                asyncFetchUserInfo(username);
            }
        }

        // Sets the initial toggle state and icon from the in-memory no_accept list.
        if (MyApplication.no_accept.contains(username)) {
            on = true;
            TB.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_1));
        } else {
            on = false;
            TB.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_0));
        }

        // Reads the blacklist once here; later changes are tracked through on_hei.
        if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(username)) {
            on_hei = true;
            TB_hei.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_1));
        } else {
            on_hei = false;
            TB_hei.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_0));
        }
        TB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds username only when it is absent and removes it only when present, so the
                // list never holds duplicates. The change lives only in MyApplication.no_accept;
                // this class does not persist it.
                if (!on) {
                    if (!MyApplication.no_accept.contains(username))
                        MyApplication.no_accept.add(username);
                    TB.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_1));
                    on = true;
                } else {
                    if (MyApplication.no_accept.contains(username))
                        MyApplication.no_accept.remove(username);
                    TB.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_0));
                    on = false;
                }
            }
        });


        /**
         * 黑名单开关*/
        TB_hei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!on_hei) {
                    new MenuDialogYe(context, seldatec.com.bike.R.style.registDialog,
                            seldatec.com.bike.R.layout.add_black_list_dialog,
                            "",
                            new MenuDialogYe.ButtonClickListener() {
                                @Override
                                public void onButtonClick(int button) {
                                    // Button 1 of add_black_list_dialog confirms. addToBlackList
                                    // is skipped when the contact is already listed, but the icon
                                    // and flag switch to on in either case.
                                    if (button == 1) {
                                        if (!EMClient.getInstance().contactManager().getBlackListUsernames().contains(username))
                                            StartUtils.addToBlackList(context, username, "1", null);
                                        TB_hei.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_1));
                                        on_hei = true;
                                    }
                                }
                            }
                    ).show();
                } else {
                    // The negative-slot button is labelled "是" and performs the removal; the
                    // positive-slot "否" only dismisses. The success toast appears right after the
                    // call is started, because the null callback means no result is awaited.
                    new AlertDialog.Builder(context).setTitle("是否移出黑名单？").setNegativeButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                    if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(username))
                                        StartUtils.removeOutBlacklist(context, username, null);
                                    TB_hei.setImageDrawable(getResources().getDrawable(seldatec.com.bike.R.mipmap.select_0));
                                    on_hei = false;
                                    ContentUtil.makeToast(context, "移出黑名单成功");
                                }
                            }).setPositiveButton("否",//设置取消按钮
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    //关闭alertDialog
                                    dialog.dismiss();
                                }
                            }).show();

                }
            }
        });
        // The record row is always hidden on this screen.
        findViewById(seldatec.com.bike.R.id.ll_jilu).setVisibility(View.GONE);
        /**
         * 修改背景*/

        findViewById(seldatec.com.bike.R.id.select_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setImage();
            }
        });

    }

    /**
     * On success, saves the returned user through DemoHelper and, unless the activity is
     * finishing, refreshes the nickname and avatar. onError does nothing, so the cached values set
     * in initListener stay on screen.
     */
    public void asyncFetchUserInfo(final String username) {
        DemoHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {

            @Override
            public void onSuccess(EaseUser user) {
                if (user != null) {
                    // 保存用户信息
                    DemoHelper.getInstance().saveContact(user);
                    if (!isFinishing()) {
                        // Blanks the nickname when it equals the id. For example, nick "alice"
                        // with username "alice" shows "", while nick "Al" shows "Al".
                        tvNickName.setText(!user.getNick().equals(username) ? user.getNick() : "");
                        // An empty avatar URL falls back to loading the bundled default avatar
                        // through the same circular path.
                        if (!TextUtils.isEmpty(user.getAvatar())) {
                            Glide.with(context).load(user.getAvatar()).asBitmap().centerCrop()
                                    .placeholder(seldatec.com.bike.R.drawable.ease_default_avatar).into(new BitmapImageViewTarget(headAvatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Wraps the loaded bitmap in a circular RoundedBitmapDrawable
                                    // instead of letting the target set the square bitmap.
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    headAvatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });

                        } else {
                            Glide.with(context).load(seldatec.com.bike.R.drawable.ease_default_avatar).asBitmap().centerCrop()
                                    .placeholder(seldatec.com.bike.R.drawable.ease_default_avatar).into(new BitmapImageViewTarget(headAvatar) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    headAvatar.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    /**
     * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality value 100 has no
     * effect on the output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置图片
     */
    private void setImage() {
        new MenuDialogYe(context, seldatec.com.bike.R.style.registDialog,
                seldatec.com.bike.R.layout.menu_save,
                "",
                new MenuDialogYe.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int button) {
                        // In the menu_save dialog, button 0 launches the camera and button 1 opens
                        // the gallery selector.
                        if (button == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 指定调用相机拍照后照片的储存路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                            startActivityForResult(intent, 789);
                        } else if (button == 1) {
                            toselectSDimage();
                        }
                    }
                }
        ).show();
    }

    /**
     * 跳转到图片选择界面
     *
     */
    private void toselectSDimage() {
        // Configures a single-select picker that crops to screen width by height as both aspect
        // and output size. onActivityResult expects its result under request code 1002 with the
        // "select_result" list.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(seldatec.com.bike.R.color.bg))
                .titleBgColor(getResources().getColor(seldatec.com.bike.R.color.bg))
                .titleSubmitTextColor(getResources().getColor(seldatec.com.bike.R.color.white))
                .titleTextColor(getResources().getColor(seldatec.com.bike.R.color.white))
                .crop(Screens.getScreenWidth(context), Screens.getScreenHeight(context), Screens.getScreenWidth(context), Screens.getScreenHeight(context))
                        // 开启单选
                .singleSelect()
                // 显示拍摄图片
                .showCamera()
                        // 原始路径
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(this, imageConfig);
    }

    /**
     * Sends the file as an image/jpeg request body. Nothing here checks that the file exists.
     */
    public void upload(String path) {

        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        push(requestFile);
    }

    private void push(RequestBody requestFile) {

        // Uploads the image. On a successful "ok" reply, the first returned uri becomes the
        // background for this contact. Other statuses and HTTP errors give no feedback; only a
        // transport failure shows a toast.
        Call<PushImgBean> call = HttpServiceClient.getInstance().pushimg_one(requestFile);
        call.enqueue(new Callback<PushImgBean>() {
            @Override
            public void onResponse(Call<PushImgBean> call, Response<PushImgBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().status.equals("ok")) {
                        pushBackGround(getID(username), response.body().data.get(0).uri);
                    }
                }
            }

            @Override
            public void onFailure(Call<PushImgBean> call, Throwable t) {
                ContentUtil.makeToast(context, "上传失败");
            }
        });

    }

    /**
     * Looks up the contact by username in DemoHelper's contact list and returns its Ye_id.
     */
    private String getID(String toChatUsername) {
        String f_id = DemoHelper.getInstance().getContactList().get(toChatUsername).getYe_id();
        return f_id;
    }

    private void pushBackGround(String friend_id, final String path) {
        // Sends the session token, the friend id and the uploaded uri. An "ok" reply triggers
        // nothing further, and only a transport failure is reported.
        HttpServiceClient.getInstance().set_background(MyApplication.token, friend_id, path).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("ok")) {
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeToast(context, "上传失败");
            }
        });
    }

    /**
     * Keeps the last list of paths returned by the image selector.
     */
    ArrayList<String> pathList;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three cases. Request 1002 with RESULT_OK is a gallery pick, which is uploaded
        // and saved. Result code 6 is a cropped image from ClipImageActivity, which is only saved.
        // Request 789 with RESULT_OK is a camera photo, which is uploaded and saved.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            pathList = data.getStringArrayListExtra("select_result");
            // Returns without a toast or upload when the selector returned nothing or a null first
            // path.
            if (pathList == null || pathList.size() == 0 || pathList.get(0) == null) {
                return;
            }
            // The toast appears before the upload starts, so it is shown whatever the upload's
            // outcome.
            ContentUtil.makeToast(context, "设置成功");
            upload(pathList.get(0));
            saveHistory(pathList.get(0));
        } else if (resultCode == 6) {
            ContentUtil.makeToast(context, "设置成功");
            if (data.getStringExtra(ClipImageActivity.IMAGE_URI) != null)
                saveHistory(data.getStringExtra(ClipImageActivity.IMAGE_URI));
        } else if (requestCode == 789 && resultCode == RESULT_OK) {
            // Uses the same temp.jpg location that setImage handed to the camera.
            File temp = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            String uriPath = Uri.fromFile(temp).getPath();
            ContentUtil.makeToast(context, "设置成功");
            upload(uriPath);
            saveHistory(uriPath);
        }
    }

    /**
     * Last background path passed to saveHistory.
     */
    String history = "";

    /**
     * Stores the path under the contact's username key with apply(). Empty text writes nothing, so
     * the previously stored path remains.
     */
    private void saveHistory(String text) {
        history = text;
        if (sharedPreferences != null) {
            sharedPreferences.edit().remove(username);
            if (history.length() > 0) {
                sharedPreferences.edit().putString(username, history).apply();
            }
        }
    }

    private final static int REQUESTCODE_PICK = 1 ;
    private final static int REQUESTCODE_CUTTING = 2 ;
}
