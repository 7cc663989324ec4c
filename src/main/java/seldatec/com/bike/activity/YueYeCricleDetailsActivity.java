/*
 * Shows one circle post in full and lets the user like it, comment or reply, delete their own post
 * or comments, report it, and open profiles, the map and an image viewer. onCreate reads the post
 * id and log id from the intent, and initData fetches the post. Only an ok reply stores the bean;
 * init then builds the views, and setListener wires the handlers. The like, comment and delete
 * calls edit or replace that shared bean and refresh the lists. A like or comment that succeeds on
 * another user's post sends that user an IM command message.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.HorizontalListAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CricleDetailBean;
import seldatec.com.bike.bean.HuanXinBean;
import seldatec.com.bike.bean.RecommendJsonBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.YueYeCricleBean;
import seldatec.com.bike.selfview.HorizontalListViewZan;
import seldatec.com.bike.selfview.MenuDialogYe;
import seldatec.com.bike.selfview.MenuDialogYe2;
import seldatec.com.bike.selfview.cricle_ye.ExpandTextView;
import seldatec.com.bike.selfview.cricle_ye.MultiImageView;
import seldatec.com.bike.selfview.cricle_ye.UrlUtils;
import seldatec.com.bike.selfview.cricle_ye.YeCommentListView;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.CommonUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.DisplayUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ListUtils;
import seldatec.com.bike.util.Screens;

/**
 * 朋友圈详情
 *
 */
public class YueYeCricleDetailsActivity extends Activity {
    /**
     * Intent extra key for the post id, which onCreate reads and initData sends to the detail
     * request.
     */
    public static String INTENTSTRING_1 = "YueYeCricleDetailsActivity_1";
    /**
     * init matches its value: an empty value closes the keyboard, a few fixed values each pick a
     * scroll target, and any other value does nothing.
     */
    public static String intent_isMoreCommt = "intent_isMoreCommt";//进入页面后的跳转方式
    /**
     * The key string itself is "userid"; scrollToPosition3 reads this extra to find which loaded
     * comment to scroll to.
     */
    public static String intent_commt_id = "userid";//需要定位的评论ID
    /**
     * Optional extra; when it is absent, initData sends an empty string as the log id.
     */
    public static String intent_log_id = "log_id";

    TextView tv_nikename, tv_pushtime, del_tv, tv_tonowmap;
    ListView cricle_details_commts;
    CommtsAdapter adapter;
    LinearLayout address_now;
    public SimpleDraweeView one_image;
    public MultiImageView show_images;
    EditText et_lun;
    ImageView btn_send, iv_zan;
    SimpleDraweeView iv_heard;
    /**
     * The loaded post. It is null until initData's response succeeds, and lun and deleteComment
     * replace it with the first item the server returns. CommtsAdapter reads this field on every
     * call.
     */
    YueYeCricleBean bean;
    YueYeCricleDetailsActivity context;
    @InjectView(R.id.tv_nv)
    TextView nv;//布防举报
    @InjectView(R.id.tv_false)
    TextView quxiao;//取消
    /**
     * The scroll view's touch listener hides it with toGone's slide animation.
     */
    @InjectView(R.id.tan)
    RelativeLayout pop;
    /**
     * The scroll view's touch listener makes this visible on every touch.
     */
    @InjectView(R.id.top_call)
    LinearLayout visibi_cancel;//取消可以点击的地方
    /**
     * Shown only when the post has at least one comment, with the count followed by a fixed
     * suffix.
     */
    @InjectView(R.id.comm_num)
    TextView comm_num;//评论条数

    HorizontalListAdapter horizontalListAdapter;
    HorizontalListViewZan horizontalListView;
    /**
     * Post id from the INTENTSTRING_1 extra, used only for the first detail request; later
     * requests use bean.id.
     */
    private String id;
    private String log_id;
    /**
     * User id of the comment author being replied to; empty means a plain comment on the post.
     * Tapping another user's comment sets it, and a successful comment or each IM send clears it.
     */
    private String touser_id = "";
    int item_height = 0;
    /**
     * Applies keyboard changes after a delay: what 1 opens the keyboard on et_lun and what 0
     * closes it. show and un_show post these messages. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    Handler handler_UI = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                CommonUtils.showSoftInput(context, et_lun);//打开软键盘
            } else if (msg.what == 0) {
                CommonUtils.hideSoftInput(context, et_lun);//关闭软键盘
            }
            return false;
        }
    });

    /**
     * ButterKnife.inject must run before any injected field is used. The other views are looked up
     * in init only after the post has loaded, so before that only the injected fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_ye_cricle_details);
        ButterKnife.inject(this);
        context = this;
        Intent intent = getIntent();
        id = intent.getStringExtra(YueYeCricleDetailsActivity.INTENTSTRING_1);
        log_id = intent.getStringExtra(intent_log_id);
        initData();

    }

    /**
     * Shows a loading dialog and requests the post detail with the session token, the post id, and
     * the log id or an empty string. An ok body is stored and the screen is built. Any other HTTP
     * result or status shows a toast and closes the activity. The toast uses the server's error
     * message when the HTTP call succeeded, and a generic failure string when it did not.
     */
    private void initData() {
        ShapeLoadingDialog dialog = new ShapeLoadingDialog(context);
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();
        HttpServiceClient.getInstance().topic_detail(MyApplication.token, id, log_id != null ? log_id : "").enqueue(new Callback<CricleDetailBean>() {
            @Override
            public void onResponse(Call<CricleDetailBean> call, Response<CricleDetailBean> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    bean = response.body().data;
                    // init has to come before setListener, because the listeners attach to et_lun,
                    // btn_send, iv_zan and horizontalListView, which init assigns.
                    init();
                    setListener();
                } else {
                    ContentUtil.makeToast(MyApplication.getApp(), response.isSuccessful() ? response.body().error.message : getString(R.string.fail));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<CricleDetailBean> call, Throwable t) {
                // On a network failure the toast uses the throwable's message, or the generic
                // failure text when there is none, and then the screen closes.
                ContentUtil.makeToast(MyApplication.getApp(), t.getMessage() != null ? t.getMessage() : getString(R.string.fail));
                finish();
            }
        });
    }

    /**
     * comment_id获取索引位置
     *
     * @param id
     * @return
     */
    private int getToCommtPostion(String id) {
        // Checks every comment and keeps the index of the last one whose id equals the given id,
        // or 0 if none match. It returns that index plus one: a match at index 2 gives 3, and no
        // match gives 1. The id must not be null, because equals is called on it.
        int postion = 0;
        for (int i = 0; i < bean.comments.size(); i++) {
            if (id.equals(bean.comments.get(i).id)) {
                postion = i;
            }
        }
        ContentUtil.makeLog("yc", "commt_id_postion :" + postion);
        return postion + 1;
    }

    /**
     * 回退时回传内容给前一个页面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always sets result code 6, finishes, and reports the key as not handled by
        // returning false. The back view in setListener uses the same code. Every other key gets
        // the default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(6);
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void show() {
        // Opens the keyboard after 700 ms. In the to_commt mode, the scroll that init posts with a
        // 200 ms delay therefore runs first.
        handler_UI.sendEmptyMessageDelayed(1, 700);
    }

    private void un_show() {
        // Closes the keyboard 200 ms later; init calls this when the jump-mode extra is empty.
        handler_UI.sendEmptyMessageDelayed(0, 200);
    }

    /**
     * Needs bean from initData and the views that init assigns, so it runs only after both.
     */
    private void setListener() {
        // Enter sends the comment only while flag is true, then sets flag to false until lun's
        // response or failure sets it back. Repeated Enter events therefore post nothing while a
        // request is pending. Returning false still passes the key on to the EditText.
        View.OnKeyListener onKey = (v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (!"".equals(et_lun.getText().toString())) {
                    if (flag) {
                        lun();
                        flag = false;
                    }
                } else {
                    ContentUtil.makeToast(this.context, "内容不能为空");
                }
            }
            return false;
        };
        et_lun.setOnKeyListener(onKey);
        // The send button calls lun for any non-empty text, without checking flag.
        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"".equals(et_lun.getText().toString())) {
                    lun();
                } else {
                    ContentUtil.makeToast(context, "内容不能为空");
                }
            }
        });
        // In the report menu only button index 1 acts: it opens ReportActivity with the post id as
        // data and type "1". Other indexes do nothing.
        findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MenuDialogYe2(context, R.style.registDialog,
                        R.layout.menu_report2, "", new MenuDialogYe2.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int i) {
                        switch (i) {
                            case 1:
                                Intent intent = new Intent(YueYeCricleDetailsActivity.this, ReportActivity.class);
                                intent.putExtra("data", bean.id);
                                intent.putExtra("type", "1");
                                startActivity(intent);
                                break;
                        }
                    }
                }).show();

            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the same result code, 6, as the hardware back key in onKeyDown.
                setResult(6);
                finish();
            }
        });
        // The avatar and the nickname both open the author's profile, passing the post's user_id.
        findViewById(R.id.iv_heard).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", bean.user_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        findViewById(R.id.tv_nikename).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", bean.user_id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Returning false leaves the touch to the ScrollView, so scrolling still works after the
        // keyboard and reply pane are hidden.
        findViewById(R.id.sv_cricle).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏软键盘
                CommonUtils.hideSoftInput(context, et_lun);
                //隐藏名字回复栏
                toGone(pop);
                //取消可以点击的地方
                visibi_cancel.setVisibility(View.VISIBLE);
                return false;
            }
        });
        findViewById(R.id.zan_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YueYeCricleZanlistActivity.class);
                // Passes the whole bean as one extra, which Intent only accepts for a Serializable
                // or Parcelable type.
                intent.putExtra(YueYeCricleZanlistActivity.INTENTSTRING, bean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        iv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server decides whether this tap likes or unlikes the post. The praise
                // adapter is passed in so zan can refresh it.
                zan(horizontalListAdapter);
            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BikeDataActivity.class);
                // position indexes bean.praises, the list given to horizontalListAdapter in init.
                // A praise's id holds a user id, which is what the profile screen receives.
                intent.putExtra("data", bean.praises.get(position).id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    /**
     * True while an Enter-triggered comment may be sent. Sending clears it, and lun's callbacks
     * set it back.
     */
    boolean flag = true;

    /**
     * Only a visible view is hidden: a 100 ms move down by its own height is started, and then the
     * view is set to GONE.
     */
    private void toGone(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            mHiddenAction.setDuration(100);
            view.startAnimation(mHiddenAction);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Main-thread handler that posts the three delayed scroll jumps.
     */
    private Handler handler = new Handler();

    /**
     * 删除某个评论
     *
     * @param circleId
     * @param commentId
     */
    public void deleteComment(String circleId, String commentId) {
        // Deletes one comment on the server. On an ok status it replaces bean with the first post
        // in the returned data, so the list and count come from the server's copy. The count label
        // is hidden when no comments remain and shows the new count otherwise. A failure does
        // nothing.
        HttpServiceClient.getInstance().del_comments(MyApplication.token, commentId, circleId).enqueue(new Callback<RecommendJsonBean>() {
            @Override
            public void onResponse(Call<RecommendJsonBean> call, Response<RecommendJsonBean> response) {
                if (response.isSuccessful() && "ok".equals(response.body().status)) {
                    ContentUtil.makeToast(context, "删除成功");
                    bean = response.body().data.get(0);
                    if (bean.comments.size() == 0) {
                        comm_num.setVisibility(View.GONE);
                    } else {
                        comm_num.setVisibility(View.VISIBLE);
                        comm_num.setText(bean.comments.size() + "条评论");
                    }
                    adapter.notifyDataSetChanged();
                    // The list height is recomputed after the data changes, as it is when init
                    // first sets the adapter.
                    ListUtils.setListViewHeightsOmag(cricle_details_commts);
                }
            }

            @Override
            public void onFailure(Call<RecommendJsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the box's text as a comment on bean.id, as a reply to touser_id when that is set. The
     * response callback clears the box and re-enables Enter whether or not the server accepted the
     * comment.
     */
    private void lun() {
        // The reply hint is cleared as soon as the request starts, before any result comes back.
        et_lun.setHint("");
        ContentUtil.makeLog("yc", "touser_id:" + touser_id);
        final String content = et_lun.getText().toString();
        HttpServiceClient.getInstance().comments(MyApplication.token, "1", content, bean.id + "",
                "".equals(touser_id) ? "" : touser_id).enqueue(new Callback<RecommendJsonBean>() {
            @Override
            public void onResponse(Call<RecommendJsonBean> call, Response<RecommendJsonBean> response) {
                flag = true;
                et_lun.setText("");
                if (response.isSuccessful() && "ok".equals(response.body().status)) {
                    // The post is replaced by the server's copy, so the new comment appears from
                    // the returned data.
                    bean = response.body().data.get(0);
                    adapter.notifyDataSetChanged();
                    ListUtils.setListViewHeightsOmag(cricle_details_commts);
                    comm_num.setVisibility(View.VISIBLE);
                    comm_num.setText(bean.comments.size() + "条评论");
                    ContentUtil.makeToast(context, "评论成功");
                    // The author is notified unless they wrote the comment. A replied-to user is
                    // notified as well unless they are the author, so the author is not messaged
                    // twice. For example, replying to user B on your own post messages only B.
                    if (!MyApplication.user_id.equals(bean.user_id)) {
                        //发送IM消息
                        sendChuanTouMessage(bean.user_id, "评论：" + MyApplication.name, content);
                    }
                    if (!"".equals(touser_id) && !touser_id.equals(bean.user_id)) {
                        sendChuanTouMessage(touser_id, "评论：" + MyApplication.name, content);
                    }
                    // The reply target is reset only on an ok status. A failed request keeps it,
                    // even though the hint has already been cleared.
                    touser_id = "";
                }
            }

            @Override
            public void onFailure(Call<RecommendJsonBean> call, Throwable t) {
                flag = true;
                ContentUtil.makeLog("yc", "err:" + t.getMessage());
            }
        });
    }

    /**
     * Toggles the like on the server and updates the local praise list from the state the server
     * reports, without fetching the post again. is_praise "1" means the post is now liked and "2"
     * means it is now unliked. Any other value changes nothing. Network failures are ignored.
     */
    private void zan(HorizontalListAdapter adapter) {
        HttpServiceClient.getInstance().circlezan(MyApplication.token, bean.id).enqueue(new Callback<RecommendJsonBean>() {
            @Override
            public void onResponse(Call<RecommendJsonBean> call, Response<RecommendJsonBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    if ("1".equals(response.body().data.get(0).is_praise)) {
                        // A liked post gets a praise entry built from the current user's id and
                        // avatar, with no further fetch.
                        YueYeCricleBean.PraiseBean praiseBean = new YueYeCricleBean.PraiseBean();
                        praiseBean.id = MyApplication.user_id;
                        praiseBean.snap = MyApplication.pic;
                        // Current time in whole seconds, matching the server times that are
                        // multiplied by 1000 before formatting. For example, 1234567 ms gives
                        // 1234.
                        praiseBean.created = (long) (System.currentTimeMillis() * 1.0 / 1000);
                        bean.praises.add(praiseBean);
                        adapter.update(bean.praises);
                        findViewById(R.id.no_zan).setVisibility(View.GONE);
                        iv_zan.setImageResource(R.mipmap.zan_1);
                        horizontalListView.setVisibility(View.VISIBLE);
                        // The author gets an IM notice only when someone else likes the post.
                        if (!MyApplication.user_id.equals(bean.user_id)) {
                            //发送IM消息
                            sendChuanTouMessage(bean.user_id, MyApplication.name, "赞了你");
                        }
                    } else if ("2".equals(response.body().data.get(0).is_praise)) {
                        // 取消点赞得时候需要删除自己的头像接口
                        for (int i = 0; i < bean.praises.size(); i++) {
                            // Matching is by user id, so every entry added for the current user is
                            // a removal candidate.
                            if (MyApplication.user_id.equals(bean.praises.get(i).id)) {
                                bean.praises.remove(i);
                            }
                        }
                        adapter.update(bean.praises);
                        // The empty placeholder comes back, and the list is hidden, only when no
                        // likes remain.
                        if (bean.praises.size() == 0) {
                            findViewById(R.id.no_zan).setVisibility(View.VISIBLE);
                            horizontalListView.setVisibility(View.GONE);
                        }
                        iv_zan.setImageResource(R.mipmap.zan_0);
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendJsonBean> call, Throwable t) {

            }
        });
    }

    /**
     * 发送穿透消息
     *
     * @param to_user_id
     * @param my_nick
     * @param text_lun
     */
    private void sendChuanTouMessage(String to_user_id, String my_nick, String text_lun) {
        // Looks up the IM accounts of to_user_id and sends each one a command-type message. Its
        // action text is a fixed prefix, the sender label and the text. Each send also clears
        // touser_id and the reply hint. A lookup that fails on the server is only logged, and a
        // network failure is ignored.
        HttpServiceClient.getInstance().gethuanxin_info(to_user_id).enqueue(new Callback<HuanXinBean>() {
            @Override
            public void onResponse(Call<HuanXinBean> call, Response<HuanXinBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    for (int i = 0; i < response.body().data.size(); i++) {
                        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        // The whole notice travels as the action string of the command body; no
                        // chat text body is added.
                        String action = " 悦野骑行圈:" + my_nick + " " + text_lun;//action可以自定义
                        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                        String toUsername = response.body().data.get(i).hx_account;//发送给某个人
                        cmdMsg.setReceipt(toUsername);
                        cmdMsg.addBody(cmdBody);
                        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
                        ContentUtil.makeLog("yc", "发送了穿透消息" + i);
                        touser_id = "";
                        et_lun.setHint("");
                    }
                } else {
                    // Logs the server's error message when the HTTP call succeeded, and the HTTP
                    // status code otherwise.
                    ContentUtil.makeLog("yc", "err:" + (response.isSuccessful() ? response.body().error.getMessage() : response.code()));
                }
            }

            @Override
            public void onFailure(Call<HuanXinBean> call, Throwable t) {
            }
        });
    }

    /**
     * 滑动到评论
     */
    private void scrollToPosition() {
        // After 200 ms, once layout has given the views real heights, scrolls to the summed
        // heights of sections l_1 to l_7, line_1 and zan_list_ll. That lands on the content below
        // the like list. A GONE section has height 0, so hidden sections shorten the offset.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int y = findViewById(R.id.l_1).getHeight()
                        + findViewById(R.id.l_2).getHeight()
                        + findViewById(R.id.l_3).getHeight()
                        + findViewById(R.id.l_4).getHeight()
                        + findViewById(R.id.l_5).getHeight()
                        + findViewById(R.id.l_6).getHeight()
                        + findViewById(R.id.l_7).getHeight()
                        + findViewById(R.id.line_1).getHeight()
                        + findViewById(R.id.zan_list_ll).getHeight();


                ((ScrollView) findViewById(R.id.sv_cricle)).scrollTo(0, y);
            }
        }, 200);
    }

    /**
     * Same as scrollToPosition but stops after line_1, without l_7 and zan_list_ll; init uses it
     * for the like-message mode.
     */
    private void scrollToPosition2() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int y = findViewById(R.id.l_1).getHeight()
                        + findViewById(R.id.l_2).getHeight()
                        + findViewById(R.id.l_3).getHeight()
                        + findViewById(R.id.l_4).getHeight()
                        + findViewById(R.id.l_5).getHeight()
                        + findViewById(R.id.l_6).getHeight()
                        + findViewById(R.id.line_1).getHeight();


                ((ScrollView) findViewById(R.id.sv_cricle)).scrollTo(0, y);
            }
        }, 200);
    }

    /**
     * Adds to the l_1 to l_7 and line_1 heights a fixed 77 dp step for each comment position that
     * getToCommtPostion returns. For example, if 77 dp converts to 231 px and the target is at
     * index 2, the extra offset is 3 × 231 = 693 px.
     */
    private void scrollToPosition3() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int y = findViewById(R.id.l_1).getHeight()
                        + findViewById(R.id.l_2).getHeight()
                        + findViewById(R.id.l_3).getHeight()
                        + findViewById(R.id.l_4).getHeight()
                        + findViewById(R.id.l_5).getHeight()
                        + findViewById(R.id.l_6).getHeight()
                        + findViewById(R.id.l_7).getHeight()
                        + findViewById(R.id.line_1).getHeight()
                        + getToCommtPostion(getIntent().getStringExtra(intent_commt_id)) * (int) (Screens.convertDpToPixel(77, context));

                ((ScrollView) findViewById(R.id.sv_cricle)).scrollTo(0, y);
            }
        }, 200);
    }

    /**
     * Looks up the views, fills them from bean and attaches the view-level handlers, then acts on
     * the jump-mode extra. The comment adapter is set before the header is filled, and showPhotos
     * runs before the praise adapter is built. Sections with no data (likes, comments, address)
     * are hidden rather than shown empty.
     */
    private void init() {
        address_now = (LinearLayout) findViewById(R.id.address_now);
        tv_tonowmap = (TextView) findViewById(R.id.tv_tonowmap);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        tv_nikename = (TextView) findViewById(R.id.tv_nikename);
        tv_pushtime = (TextView) findViewById(R.id.tv_pushtime);
        del_tv = (TextView) findViewById(R.id.del_tv);
        cricle_details_commts = (ListView) findViewById(R.id.cricle_details_commts);
        //给评论添加adapter
        adapter = new CommtsAdapter();
        cricle_details_commts.setAdapter(adapter);
        //给评论框进行高度适配
        ListUtils.setListViewHeightsOmag(cricle_details_commts);
        tv_nikename.setText(bean.nick_name);
        // add_time is in seconds. Multiplying by the long literal 1000L keeps the product in long
        // arithmetic as milliseconds.
        tv_pushtime.setText(DateUtil.friendly_time(bean.add_time * 1000L));
        iv_heard = (SimpleDraweeView) findViewById(R.id.iv_heard);
        iv_heard.setImageURI(Uri.parse(bean.snap));
        one_image = (SimpleDraweeView) findViewById(R.id.one_image);
        show_images = (MultiImageView) findViewById(R.id.show_images);
        //显示点赞名字
        horizontalListView = (HorizontalListViewZan) findViewById(R.id.item_horizontal_lv);
        showPhotos();
        horizontalListAdapter = new HorizontalListAdapter(context, bean.praises);
        horizontalListView.setAdapter(horizontalListAdapter);
        // With no likes, the count, the line_1 divider and the list are hidden and no_zan is
        // shown. line_1's height then adds nothing to the scroll offsets.
        if (bean.praises.size() == 0) {
            ((TextView) findViewById(R.id.zan_num)).setVisibility(View.GONE);
            findViewById(R.id.no_zan).setVisibility(View.VISIBLE);
            findViewById(R.id.line_1).setVisibility(View.GONE);
            horizontalListView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_zan).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.zan_num)).setVisibility(View.VISIBLE);
            horizontalListView.setVisibility(View.VISIBLE);
            findViewById(R.id.line_1).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.zan_num)).setText(bean.praises.size() + "人赞了");
        }
        // is_praise "1" means the current user already likes the post; any other value shows the
        // unliked icon.
        if ("1".equals(bean.is_praise)) {
            iv_zan.setImageResource(R.mipmap.zan_1);
        } else {
            iv_zan.setImageResource(R.mipmap.zan_0);
        }
        //显示评论多少条
        if (bean.comments.size() == 0) {
            ((TextView) findViewById(R.id.comm_num)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.comm_num)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.comm_num)).setText(bean.comments.size() + "条评论");
        }

        ((ExpandTextView) findViewById(R.id.tv_text)).setNormal(true);
        ((ExpandTextView) findViewById(R.id.tv_text)).setText(UrlUtils.formatUrlString(bean.text));
        et_lun = (EditText) findViewById(R.id.et_lun);
        btn_send = (ImageView) findViewById(R.id.btn_send);
        // Only a post with is_self "1" shows the delete entry; the click handler below is attached
        // either way.
        if ("1".equals(bean.is_self)) {
            del_tv.setVisibility(View.VISIBLE);
        } else {
            del_tv.setVisibility(View.GONE);
        }
        // Menu button 0 deletes the whole post; other buttons do nothing here.
        del_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new MenuDialogYe(context, R.style.registDialog,
                        R.layout.yueye_cricle_delect_menu, "", new MenuDialogYe.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int position) {
                        if (position == 0) {
                            delect();
                        }
                    }
                }).show();
            }
        });
        // Only an exactly empty address hides the location row; any other value is shown.
        if ("".equals(bean.locate_address)) {
            address_now.setVisibility(View.GONE);
            tv_tonowmap.setText("");
        } else {
            address_now.setVisibility(View.VISIBLE);
            tv_tonowmap.setVisibility(View.VISIBLE);
            tv_tonowmap.setText(bean.locate_address);
        }
        tv_tonowmap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowMapActivity.class);
                // Missing coordinates are sent to the map as the string "0".
                intent.putExtra("lat", bean.lat == null ? "0" : bean.lat);
                intent.putExtra("lng", bean.lng == null ? "0" : bean.lng);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // The null check is needed because a switch on a null String throws NullPointerException.
        // to_commt scrolls like the more-comments mode and then opens the keyboard; message_zan
        // stops at the like section; message_comment scrolls to the comment named by
        // intent_commt_id.
        if (getIntent().getStringExtra(intent_isMoreCommt) != null) {
            String s = getIntent().getStringExtra(intent_isMoreCommt);
            switch (s) {
                case "":
                    un_show();
                    break;
                case "intent_isMoreCommt":
                    //更多页面
                    scrollToPosition();
                    break;
                case "to_commt":
                    //点击评论去
                    scrollToPosition();
                    show();
                    break;
                case "message_zan":
                    //点击赞去
                    scrollToPosition2();
                    break;
                case "message_comment":
                    //点击评论消息去
                    scrollToPosition3();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Deletes the whole post. On an ok status the activity finishes without setting a result,
     * whereas both back paths set 6. A server error shows the server's message, and HTTP or
     * network failures show the generic text.
     */
    private void delect() {
        HttpServiceClient.getInstance().topic_del(MyApplication.token, bean.id).enqueue(new Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        ContentUtil.makeToast(context, "删除成功");
                        finish();
                    } else {
                        ContentUtil.makeToast(context, response.body().getError().getMessage());
                    }
                } else {
                    ContentUtil.makeToast(context, context.getString(R.string.fail));
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {
                ContentUtil.makeToast(context, context.getString(R.string.fail));
            }
        });
    }

    /**
     * 动态判断是一张图还是多张图片,重写图片宽高
     */
    private void showPhotos() {
        //一张大图，动态调整图片的大小 ,高度大于一万三的图片人为是长图，
        if (bean.pics.size() == 1 && Integer.valueOf(bean.pics.get(0).height) > 13000) {
            // Only a post with exactly one picture, whose height string parses above 13000, takes
            // this branch. The && makes Integer.valueOf run only in that case, and there the
            // height must be numeric or it throws. Every other case, including no pictures, uses
            // the MultiImageView.
            one_image.setVisibility(View.VISIBLE);
            show_images.setVisibility(View.GONE);
            /**缩略图？否的话宽高过长时，无法滚动，不能使用否则将只显示第一屏的内容，宽高都过长的话用的是手机高的比例*/
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(DisplayUtil.pic2Small(bean.pics.get(0).pic)))
                    .setLocalThumbnailPreviewsEnabled(true)
                    .build();
            // setOldController lets Fresco reuse the view's existing controller instead of
            // creating a new one.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(one_image.getController())
                    .build();
            one_image.setController(controller);
        } else {
            one_image.setVisibility(View.GONE);
            show_images.setVisibility(View.VISIBLE);
            List<String> uils = new ArrayList<>();
            for (int n = 0; n < bean.pics.size(); n++) {
                uils.add(bean.pics.get(n).pic);
            }
            show_images.setList(uils);

        }
        // Both click handlers pass every picture's URL, width and height as parallel lists in the
        // same order. The start index is the tapped position here and always 0 for the single
        // image.
        show_images.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ArrayList<String> urls = new ArrayList<String>();
                ArrayList<String> urls_with = new ArrayList<String>();
                ArrayList<String> urls_hight = new ArrayList<String>();
                for (int m = 0; m < bean.pics.size(); m++) {
                    urls.add(bean.pics.get(m).pic);
                    urls_with.add(bean.pics.get(m).width);
                    urls_hight.add(bean.pics.get(m).height);
                }
                ExclusiveYeUtils.toShowBigImages_yc(context, urls, position, urls_with, urls_hight);
                // The transition override applies only to the multi-image path; the single-image
                // click opens the viewer without it.
                overridePendingTransition(R.anim.yueye_activity_in, R.anim.yueye_activity_out);
            }
        });
        one_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<String>();
                ArrayList<String> urls_with = new ArrayList<String>();
                ArrayList<String> urls_hight = new ArrayList<String>();
                for (int m = 0; m < bean.pics.size(); m++) {
                    urls.add(bean.pics.get(m).pic);
                    urls_with.add(bean.pics.get(m).width);
                    urls_hight.add(bean.pics.get(m).height);
                }
                ExclusiveYeUtils.toShowBigImages_yc(context, urls, 0, urls_with, urls_hight);
            }
        });

    }

    /**
     * Reads bean.comments on every call, so replacing bean and calling notifyDataSetChanged is
     * enough to refresh it. Every row's click handlers capture its position.
     */
    class CommtsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bean.comments.size();
        }

        @Override
        public Object getItem(int position) {
            return bean.comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderY viewholder = null;
            // A recycled row already carries its holder in its tag; a new row inflates the item
            // layout and stores a holder there.
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.yueye_cricle_delails_commt_item, null);
                viewholder = new ViewHolderY(convertView);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolderY) convertView.getTag();
            }

            ExclusiveYeUtils.setYueYeImageUrl(viewholder.iv_heard, bean.comments.get(position).snap, 1);
            viewholder.tv_nikename.setText(bean.comments.get(position).nick_name);
            viewholder.iv_heard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BikeDataActivity.class);
                    intent.putExtra("data", bean.comments.get(position).user_id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            viewholder.tv_nikename.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BikeDataActivity.class);
                    intent.putExtra("data", bean.comments.get(position).user_id);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            viewholder.tv_pushtime.setText(DateUtil.friendly_time(bean.comments.get(position).created * 1000L));
            // The row's YeCommentListView gets a one-element list holding only this comment, so
            // its click listener's n is not used below.
            List<YueYeCricleBean.CommentsBean> one = new ArrayList<>();
            one.add(bean.comments.get(position));
            viewholder.content.setDatas(one);
            viewholder.content.setOnItemClickListener(new YeCommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int n) {
                    // Tapping your own comment offers to delete it through menu button 0. Tapping
                    // another user's comment makes that user the reply target.
                    if (bean.comments.get(position).user_id.equals(MyApplication.user_id)) {
                        new MenuDialogYe(context, R.style.registDialog,
                                R.layout.yueye_cricle_delect_menu, "", new MenuDialogYe.ButtonClickListener() {
                            @Override
                            public void onButtonClick(int position_2) {
                                if (position_2 == 0) {
                                    deleteComment(bean.id, bean.comments.get(position).id);
                                }
                            }
                        }).show();
                    } else {
                        // Setting touser_id is what turns the next lun call into a reply; the hint
                        // names the author and the keyboard opens at once.
                        touser_id = bean.comments.get(position).user_id;
                        et_lun.setHint("回复 " + bean.comments.get(position).nick_name + ":");
                        CommonUtils.showSoftInput(context, et_lun);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's child views, found once when the row is inflated and reused on recycling.
         */
        class ViewHolderY {
            public ViewHolderY(View view) {
                commt_item = (LinearLayout) view.findViewById(R.id.commt_item);
                iv_heard = (SimpleDraweeView) view.findViewById(R.id.iv_heard);
                tv_nikename = (TextView) view.findViewById(R.id.tv_nikename);
                tv_pushtime = (TextView) view.findViewById(R.id.tv_pushtime);
                content = (YeCommentListView) view.findViewById(R.id.content);

            }

            LinearLayout commt_item;
            SimpleDraweeView iv_heard;
            TextView tv_nikename, tv_pushtime;
            YeCommentListView content;
        }
    }
}
