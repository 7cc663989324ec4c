/*
 * Shows one video with its details, plays it, and lists its comments, all loaded by id from the
 * server. The screen is bound in onCreate, but the data is loaded in onResume through updata. On
 * success, updata stores the response in bean and runs setViews, setListeners and setData in that
 * order. setViews fills the texts and player, and starts comment_getdata. setListeners wires
 * sending a comment, back, collect/report, share and the uploader link, all reading bean. Paging
 * uses the static SIZE and PAGE, so their values carry over between instances of the activity.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.Mp4InfoAdapter;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CollectBean;
import seldatec.com.bike.bean.Mp4InfoBean;
import seldatec.com.bike.bean.StatusBean;
import seldatec.com.bike.bean.VideoWatchBean;
import seldatec.com.bike.bean.YueYeComentBean;
import seldatec.com.bike.selfview.MenuDialogYe2;
import seldatec.com.bike.selfview.MyEditText;
import seldatec.com.bike.selfview.pulltorefresh_yueye.PullToRefreshLayout;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.CommonUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.ListUtils;
import seldatec.com.bike.util.ShareUtil;

public class Mp4InfoActivity extends BaseActivity {
    private Mp4InfoAdapter adapter;
    private Mp4InfoBean bean;
    private String id;
    private Mp4InfoBean.DataEntity bean2;
    private ShapeLoadingDialog dialog;
    /**
     * Static comment count requested per load, shared by every instance. It starts at 10, each
     * load-more adds 5, and onDestroy and a successful post reset it to 5. For example: 10, then
     * load more gives 15, then 20, then a post gives 5.
     */
    private static  int SIZE=10;
    /**
     * Replaced, not appended to, by each comment response. Every load asks for the first SIZE
     * comments again.
     */
    List<YueYeComentBean.DataBean> list;
    @InjectView(R.id.videocontroller1)
    JCVideoPlayer jcVideoPlayer;
    @InjectView(R.id.mp4_info_lv)
     ListView lv;
    @InjectView(R.id.report)
    RelativeLayout jubao;
    @InjectView(R.id.mp4_info_title)
    TextView title;
    @InjectView(R.id.mp4_info_munber)
    TextView number;
    @InjectView(R.id.mp4_info_conent_size)
    TextView content;
    @InjectView(R.id.mp4_info_name)
    TextView name_Tv;
    @InjectView(R.id.mp4_info_mp4s)
    TextView number_tv;
    @InjectView(R.id.mp4_info_head)
    SimpleDraweeView head;

    @InjectView(R.id.mp4_info_content_rl)
    RelativeLayout comment_Rl;
    @InjectView(R.id.mp4_info_ll)
    RelativeLayout share;
    @InjectView(R.id.mp4_info_my_rl)
    RelativeLayout to_mp4;
    @InjectView(R.id.mp4_info)
    LinearLayout line;
    @InjectView(R.id.mp4_info_et)
    MyEditText info_et;
    @InjectView(R.id.PullToRefreshLayout)
    PullToRefreshLayout refreashlayout;
    @InjectView(R.id.mp4_info_time)
    TextView time_tv;
    /**
     * Set in onCreate and used as the Context in callbacks and listeners, where this would mean
     * the anonymous class.
     */
    private Mp4InfoActivity INSTANCE;
    /**
     * Only ever reset to 1 in this class, so more comments are shown by raising SIZE, not by
     * moving to a later page.
     */
    private static int PAGE=1;
    /**
     * Rebuilds the adapter from the current list on the thread that created the activity. The
     * message content is ignored. Returning false lets the Handler's own handleMessage run too.
     */
    Handler handler_ui=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ContentUtil.makeLog("yc", "hand-list.size():" + list.size());
            adapter = new Mp4InfoAdapter(INSTANCE, list);
            lv.setAdapter(adapter);
            ListUtils.setListViewHeightsOmag(lv);
            return false;
        }
    });
    /**
     * True until the first comment response arrives. That first response builds the adapter
     * directly, and later ones go through loadmoreFinish and handler_ui.
     */
    boolean isStart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isStart=true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp4_info);
        list = new ArrayList<>();
        // Has to follow setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE=this;
        ActivityUtils.getInstance().pushActivity(this);
        // Video id used by every request here. It is null if the starting Intent has no "data"
        // extra.
        id = getIntent().getStringExtra("data");
        // Only registers the pull listener. The data is first loaded by onResume, which runs after
        // onCreate.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    // Resets the static paging state for the next instance. The initializer value 10 applies only
    // once per class load, so later instances start their first load with 5.
    SIZE=5;
    PAGE=1;
    }
    private void init() {
        refreashlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onEvent() {


            }

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                SIZE=SIZE+5;
                comment_getdata();
            }
        });
    }

    public void comment_getdata() {
        // Requests comments of type "3" for this video id, with PAGE and SIZE. SIZE is sent as a
        // string.
        HttpServiceClient.getInstance().comments_list(MyApplication.token, "3", id,PAGE,""+SIZE)
                .enqueue(new retrofit2.Callback<YueYeComentBean>() {
                    @Override
                    public void onResponse(Call<YueYeComentBean> call, Response<YueYeComentBean> response) {
                        if (response.isSuccessful()) {
                            if ("ok".equals(response.body().status)) {
                                list = response.body().data;
                                // On the first response after onCreate, the adapter is attached
                                // right away. Any later response, whether from load-more or from a
                                // posted comment, also ends the load-more state.
                                if (isStart) {
                                    ContentUtil.makeLog("yc", "one-list.size():" + list.size());
                                    adapter = new Mp4InfoAdapter(INSTANCE, list);
                                    lv.setAdapter(adapter);
                                    ListUtils.setListViewHeightsOmag(lv);
                                    isStart = false;
                                } else {
                                    refreashlayout.loadmoreFinish(0);
                                    handler_ui.sendEmptyMessage(0);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<YueYeComentBean> call, Throwable t) {
                        // Clears the load-more indicator so a failed request does not leave it
                        // spinning.
                        refreashlayout.loadmoreFinish(0);
                    }
                });
    }

    /**
     * Runs on every successful detail load, that is, on each onResume and after collecting, so the
     * comments are refetched each time too.
     */
    private void setViews() {
        title.setText(bean.getData().getTitile());
        //设置评论
        comment_getdata();
        //设置评论数
        if (bean.getData().comments.size() > 0) {
            // The count comes from the comments in the detail response, not from the paged comment
            // list. Three comments show as 用户评论(3).
            content.setText("用户评论("+bean.getData().comments.size()+")");
        } else {
            content.setText("用户评论(0)");
        }
        //设置播放量
        number.setText(bean.getData().getCount()+"次播放");

        //设置时间
        time_tv.setText(DateUtil.friendly_time(bean.getData().getCreated() * 1000L));
        //设置主播的名称
        name_Tv.setText(bean.getData().getNick_name());
        //设置视频数量
        number_tv.setText(bean.getData().getVideo_count()+"条视频");
        //设置头像
        head.setImageURI(Uri.parse(bean.getData().getSnap()));
        //视频
        jcVideoPlayer.setUp(bean.getData().getUri(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
    }

    /**
     * Called after each successful detail load. setOnClickListener and setOnEditorActionListener
     * replace the earlier listener, so handlers are not stacked. The handlers read bean, so they
     * need it to be set first.
     */
    private void setListeners() {
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty string is rejected, so text of spaces alone is still posted.
                if(!"".equals(info_et.getText().toString())){
                    lun();
                }else {
                    ContentUtil.makeToast(INSTANCE,"内容不能为空");
                }
            }
        });
        info_et.setImeOptions(EditorInfo.IME_ACTION_SEND);
        info_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // keyEvent is null when the action comes from the soft keyboard's send button, so
                // it is checked before use. A hardware Enter key reaches the same send path.
                if (i == EditorInfo.IME_ACTION_SEND ||
                        (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if(!"".equals(info_et.getText().toString())){
                        lun();
                    }else {
                        ContentUtil.makeToast(INSTANCE,"内容不能为空");
                    }
                    // 处理事件
                    return true;
                }
                // Other actions are not handled here and go on to default processing.
                return false;
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When is_collect is "1", the menu_report3 layout is shown; otherwise menu_report
                // is. In both menus, button 0 sends a collect request and button 1 opens the
                // report screen.
                if("1".equals(bean.getData().getIs_collect())){
                    new MenuDialogYe2(INSTANCE, R.style.registDialog, R.layout.menu_report3, "", new MenuDialogYe2.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int button) {
                            if(button==0) {
                                // Both menus send the same collect request of type "1" for the
                                // video's id. Only the success message differs.
                                Call<CollectBean> call = HttpServiceClient.getInstance().collect(MyApplication.token, "1", bean.getData().getId());
                                call.enqueue(new retrofit2.Callback<CollectBean>() {
                                    @Override
                                    public void onResponse(Call<CollectBean> call, Response<CollectBean> response) {
                                        if (response.isSuccessful()) {
                                            if ("ok".equals(response.body().getStatus())) {
                                                Dialog dialog = DialogUtil.show(INSTANCE, "取消收藏成功", false);
                                                dialog.show();
                                                // Reloads the details without a new loading dialog,
                                                // so bean.is_collect is current for the next menu.
                                                updata(0);
                                            } else {
                                                ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                                            }
                                        } else {
                                            try {
                                                ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CollectBean> call, Throwable t) {

                                    }
                                });
                            }else if(button==1){
                                {
                                    {
                                        // Opens ReportActivity for this video id with type "2".
                                        Intent intent=new Intent(Mp4InfoActivity.this,ReportActivity.class);
                                        intent.putExtra("data",id);
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }).show();
                }else {
                    new MenuDialogYe2(INSTANCE, R.style.registDialog, R.layout.menu_report, "", new MenuDialogYe2.ButtonClickListener() {
                        @Override
                        public void onButtonClick(int button) {
                            if(button==0) {
                                Call<CollectBean> call = HttpServiceClient.getInstance().collect(MyApplication.token, "1", bean.getData().getId());
                                call.enqueue(new retrofit2.Callback<CollectBean>() {
                                    @Override
                                    public void onResponse(Call<CollectBean> call, Response<CollectBean> response) {
                                        if (response.isSuccessful()) {
                                            if ("ok".equals(response.body().getStatus())) {
                                                Dialog dialog = DialogUtil.show(INSTANCE, "收藏成功", false);
                                                dialog.show();
                                                updata(0);
                                            } else {
                                                ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                                            }
                                        } else {
                                            try {
                                                ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CollectBean> call, Throwable t) {

                                    }
                                });
                            }else if(button==1){
                                {
                                    {
                                        Intent intent=new Intent(Mp4InfoActivity.this,ReportActivity.class);
                                        intent.putExtra("data",id);
                                        intent.putExtra("type","2");
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }).show();

                }

            } });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil.share(INSTANCE,line,"","","1","http://a.app.qq.com/o/simple.jsp?pkgname=seldatec.com.bike","",1,"0");
            }
        });
        to_mp4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    Intent intent=new Intent(INSTANCE,OtherVideoActivity.class);
                    // Opens the uploader's video list, keyed by the user id from the detail
                    // response.
                    intent.putExtra("data",bean.getData().getUser_id());
                    startActivity(intent);
                }
            }
        });
        jcVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContentUtil.makeLog("lzz","11111111");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Hides the keyboard, then posts the input text as a type "3" comment on this video.
     */
    private void lun(){
        CommonUtils.hideSoftInput(INSTANCE,info_et);
        Call<StatusBean> call=HttpServiceClient.getInstance().comment(MyApplication.token,"3",info_et.getText().toString(),id,"");
        call.enqueue(new retrofit2.Callback<StatusBean>() {
            @Override
            public void onResponse(Call<StatusBean> call, Response<StatusBean> response) {
                // The input is cleared on any HTTP response, successful or not. It stays as it is
                // when onFailure runs.
                info_et.setText("");
                if(response.isSuccessful()){
                    if("ok".equals(response.body().getStatus())){
                        // After a successful post, the list is refetched from 5 comments. isStart
                        // is false by then, so the result goes through handler_ui.
                        SIZE=5;
                        comment_getdata();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusBean> call, Throwable t) {

            }
        });
    }
    /**
     * type 1 creates and shows a new loading dialog; type 0 reloads quietly.
     */
    private void updata(int type) {
        if(1==type) {
            dialog = new ShapeLoadingDialog(INSTANCE);
            dialog.setLoadingText(getString(R.string.loaddings));
            dialog.show();
        }
        Call<Mp4InfoBean> call = HttpServiceClient.getInstance().mp4Info(id, MyApplication.token);
        call.enqueue(new retrofit2.Callback<Mp4InfoBean>() {
            @Override
            public void onResponse(Call<Mp4InfoBean> call, Response<Mp4InfoBean> response) {
                // Dismisses the dialog even for type 0, which relies on the dialog created by the
                // earlier updata(1) from onResume.
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().getStatus())) {
                        // bean must be stored before the three calls that follow. setViews and the
                        // listeners read it, and setData then overwrites the play count that
                        // setViews wrote.
                        INSTANCE.bean = response.body();
                        setViews();
                        setListeners();
                        setData();
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().getError().getMessage());
                    }
                } else {
                    try {
                        ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Mp4InfoBean> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the details, comments and watch count each time the screen comes back to the
        // foreground.
        updata(1);
    }

    private void setData() {
        // Sends a video_watch request for this id. On "ok", the play-count text is replaced with
        // the number the server returns.
        Call<VideoWatchBean> call = HttpServiceClient.getInstance().video_watch(id);
        call.enqueue(new retrofit2.Callback<VideoWatchBean>() {
            @Override
            public void onResponse(Call<VideoWatchBean> call, Response<VideoWatchBean> response) {
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().status)) {
                        number.setText(response.body().data+"次播放");
                    } else {
                        ContentUtil.makeToast(INSTANCE, response.body().error.getMessage());
                    }
                } else {
                    try {
                        ContentUtil.makeToast(INSTANCE, response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoWatchBean> call, Throwable t) {

            }
        });
    }
}
