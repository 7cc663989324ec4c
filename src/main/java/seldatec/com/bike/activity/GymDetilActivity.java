/*
 * Shows the details of one gym, looked up by the id passed in the launching intent. onCreate binds
 * the views, stores id and this activity, then calls register, which shows a loading dialog and
 * requests the gym details through the shared HttpServiceClient using Retrofit. When the reply is
 * successful and its status is ok, setViews fills the image carousel, address, phone, coach count
 * and up to three comment rows, and setListener then attaches the click handlers. userBean is the
 * state that the callback writes and both of those methods read, so the handlers that open the
 * coach list and the comments screen pass on data that is already loaded.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.ViewPagerApdater;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AdverInfo;
import seldatec.com.bike.bean.ComentsBean;
import seldatec.com.bike.bean.GymDetilBean;
import seldatec.com.bike.bean.PicDataBean;
import seldatec.com.bike.selfview.widget.ShapeLoadingDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.CarouselUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DisplayUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

public class GymDetilActivity extends FragmentActivity {

    /**
     * Each field below is filled by ButterKnife.inject in onCreate from the id in its annotation,
     * and stays null until then.
     */
    @InjectView(R.id.back)
    View back;
    @InjectView(R.id.to)
    TextView to;
    @InjectView(R.id.ll_viewpage_image)
    LinearLayout pointContainer;
    @InjectView(R.id.viewpager)
    LinearLayout vp;
    @InjectView(R.id.address)    RelativeLayout address;
    @InjectView(R.id.text_address)
    TextView text_address;
    @InjectView(R.id.phone)
    RelativeLayout phone;
    @InjectView(R.id.text_phone)
    TextView text_phone;
    @InjectView(R.id.person_namber)
    RelativeLayout person_number;
    @InjectView(R.id.number)
    TextView number;

    /**
     * Comment block: ll_comment wraps the whole section, item_comments opens the full list, iv4
     * shows the count, and comment1 to comment3 are the three preview rows.
     */
    @InjectView(R.id.ll_comment)
    LinearLayout ll_comment;
    @InjectView(R.id.comments)
    RelativeLayout item_comments;
    @InjectView(R.id.iv4)
    TextView iv4;
    @InjectView(R.id.comment1)
    LinearLayout comment1;
    @InjectView(R.id.pic)
    SimpleDraweeView item_pic;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.time)
    TextView time;

    @InjectView(R.id.comment2)
            LinearLayout comment2;
    @InjectView(R.id.xian2)
    TextView xian2;
    @InjectView(R.id.pic2)
    SimpleDraweeView item_pic2;
    @InjectView(R.id.name2)
    TextView name2;
    @InjectView(R.id.content2)
    TextView content2;
    @InjectView(R.id.time2)
    TextView time2;

    @InjectView(R.id.comment3)
    LinearLayout comment3;
    @InjectView(R.id.xian3)
    TextView xian3;
    @InjectView(R.id.pic3)
    SimpleDraweeView item_pic3;
    @InjectView(R.id.name3)
    TextView name3;
    @InjectView(R.id.content3)
    TextView content3;
    @InjectView(R.id.time3)
    TextView time3;

    public List<PicDataBean> pic = new ArrayList<>();
    /**
     * Holds the last successful response body. The network callback writes it, and setViews and
     * the click listeners from setListener read it.
     */
    private GymDetilBean userBean;
    private Timer timer;
    private List<String> list_img;
    private List<AdverInfo> list_carouse;
    /**
     * Set to this in onCreate before register runs, because register and setViews pass it as the
     * Context.
     */
    private GymDetilActivity INSTANCE;
    /**
     * Gym id from the intent's id extra. It is null if the extra is absent, and it is then passed
     * as-is to the request.
     */
    private String id;
    private DateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which looks up every annotated id in
        // it.
        setContentView(R.layout.activity_gym_detil);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE=this;
        id = getIntent().getStringExtra("id");
        ActivityUtils.getInstance().pushActivity(this);
        // register reads both id and INSTANCE, so it is called last, after both are assigned.
        register();
    }
    /**
     * Needs userBean with its data loaded, and is called only from the ok branch of register's
     * callback.
     */
    private void setViews(){
        list_carouse = new ArrayList<>();
        list_img=new ArrayList<>();
        // Each image URL goes into both lists in the same order: three images give three AdverInfo
        // entries whose url values match the three strings.
        for (int i=0;i<userBean.getData().getImages().size();i++){
            AdverInfo adverInfo = new AdverInfo();
            adverInfo.url=userBean.getData().getImages().get(i);
            list_carouse.add(adverInfo);
            list_img.add(userBean.getData().getImages().get(i));}
        CarouselUtils.getCarousel(vp,INSTANCE,list_carouse,list_img,4);
        text_address.setText(userBean.getData().getAddress());
        text_phone.setText(userBean.getData().getPhone());
        // Shows the coach count inside full-width parentheses, so a count of 5 appears as 教练人数（5）.
        number.setText("教练人数（"+userBean.getData().getCoach_count()+"）");
        // With an empty list the whole block is hidden and no row is touched, so get(0) below is
        // reached only when there is at least one comment.
        if(userBean.getData().getComments().size()==0){
            ll_comment.setVisibility(View.GONE);
        }else{
        ll_comment.setVisibility(View.VISIBLE);
        // The header shows the total count, though at most three rows are filled: with five
        // comments it shows 5, and rows appear for the first three only.
        iv4.setText("会员点评（"+userBean.getData().getComments().size()+"）");
        name.setText(((ComentsBean) userBean.getData().getComments().get(0)).nick_name);
        content.setText(((ComentsBean) userBean.getData().getComments().get(0)).content);
        // created is treated as seconds. Multiplying by 1000L gives milliseconds for Date in long
        // arithmetic, so 1,600,000,000 becomes 1,600,000,000,000 without int overflow.
        Date date = new Date(((ComentsBean) userBean.getData().getComments().get(0)).created*1000L);
        time.setText(format.format(date));

        // With one comment, the second and third rows and the lines above them are hidden.
        if(userBean.getData().getComments().size()==1){
            comment2.setVisibility(View.GONE);
            xian2.setVisibility(View.GONE);
            comment3.setVisibility(View.GONE);
            xian3.setVisibility(View.GONE);
        }else{
            // Two or more comments: row 2 is shown and filled from index 1. Row 3 is decided
            // below, so with exactly two comments it ends hidden.
            comment2.setVisibility(View.VISIBLE);
            xian2.setVisibility(View.VISIBLE);

            name2.setText(((ComentsBean) userBean.getData().getComments().get(1)).nick_name);
            content2.setText(((ComentsBean) userBean.getData().getComments().get(1)).content);
            Date date1 = new Date(((ComentsBean) userBean.getData().getComments().get(1)).created*1000L);
            time2.setText(format.format(date1));

            // The third row is filled only when the list holds at least three comments.
            if(userBean.getData().getComments().size()>=3){
                comment3.setVisibility(View.VISIBLE);
                xian3.setVisibility(View.VISIBLE);
                name3.setText(((ComentsBean) userBean.getData().getComments().get(2)).nick_name);
                content3.setText(((ComentsBean) userBean.getData().getComments().get(2)).content);
                Date date3 = new Date(((ComentsBean) userBean.getData().getComments().get(2)).created*1000L);
                time3.setText(format.format(date3));
            }else{
                comment3.setVisibility(View.GONE);
                xian3.setVisibility(View.GONE);
            }
        }
    }
    }

    /**
     * Runs only after setViews in the ok path, so userBean is set whenever these listeners fire.
     * Before a successful load, no view here reacts to taps, not even back.
     */
    private void setListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        person_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GymDetilActivity.this,CoachListActivity.class);
                Bundle bundle=new Bundle();
                // Passes the whole data object under the key coach; putSerializable needs it to be
                // Serializable.
                bundle.putSerializable("coach",userBean.getData());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        item_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GymDetilActivity.this,CommentsActivity.class);
                // The comment list is cast to Serializable for the data extra, and isUser is sent
                // as an empty string.
                intent.putExtra("data",(Serializable) userBean.getData().getComments());
                intent.putExtra("isUser","");
                // The static MyApplication fields type and fk_id are set before startActivity, so
                // they already hold this gym's values when the comments screen starts.
                MyApplication.type="2";
                MyApplication.fk_id=userBean.getData().getId();

                    startActivity(intent);
            }
        });

        comment1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        comment2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }



    private void init() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        ArrayList<View> views = new ArrayList<View>();
        pointContainer.removeAllViews();

        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < pic.size(); i++) {
            SimpleDraweeView iv = (SimpleDraweeView) View.inflate(INSTANCE,  R.layout.item_pic_sec, null);
            views.add(iv);
            paths.add(pic.get(i).name);
            ImageView imageView = null;
            imageView = new ImageView(INSTANCE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {
                imageView.setImageResource(R.drawable.dot_focused);

            } else {
                imageView.setImageResource(R.drawable.dot_white_222);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    DisplayUtil.getPointRadius(INSTANCE), DisplayUtil.getPointRadius(INSTANCE)));
            layoutParams.leftMargin = DisplayUtil.getPointRadius(INSTANCE) - 3;
            layoutParams.rightMargin = DisplayUtil.getPointRadius(INSTANCE) - 3;
            pointContainer.addView(imageView, layoutParams);

        }
        ViewPagerApdater cAdapter = new ViewPagerApdater(views);
        pic.size();

    }

    /**
     * Cancels the timer and clears the field, so a second call, or a call before any timer exists,
     * does nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 获取网络数据
     */
    private void register() {
        // The dialog is shown before the request and dismissed first in both callbacks, so it
        // closes on success, error status and failure alike.
        final ShapeLoadingDialog dialog = new ShapeLoadingDialog(INSTANCE);
        dialog.setLoadingText(getString(R.string.loaddings));
        dialog.show();
        Call<GymDetilBean> call = HttpServiceClient.getInstance().gum_details(id);
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, which lets them update views directly.
        call.enqueue(new Callback<GymDetilBean>() {
                         @Override
                         public void onResponse(Call<GymDetilBean> call,
                                                Response<GymDetilBean> response) {
                             dialog.dismiss();
                             // isSuccessful covers HTTP codes 200 to 299, and any other code goes
                             // to the log-only branch below.
                             if (response.isSuccessful()) {
                                 userBean = response.body();
                                 ContentUtil.makeLog("uesrBean", String.valueOf(userBean));

                                 // Only an ok status fills the views and attaches the listeners.
                                 if (userBean.getStatus().toString().equals("ok")) {
                                     ContentUtil.makeLog("lzz", "zhi:code:" +
                                             response.code());
                                     ContentUtil.makeLog("uesrBean", String.valueOf(userBean.getData()));
                                     setViews();
                                    setListener();

                                 } else {
                                     // Any other status hands the response's error to
                                     // ExclusiveYeUtils.isExtrude with this activity, and the
                                     // views stay unfilled.
                                     ExclusiveYeUtils.isExtrude(INSTANCE, response
                                             .body().getError());
                                 }
                             } else {
                                 // For a non-2xx response only the error body is logged, which
                                 // leaves the views empty and no listeners attached.
                                 ContentUtil.makeLog("lzz", "ok:" + response.errorBody());
                             }
                         }

                         // Network and other call failures land here. The dialog closes and the
                         // throwable is logged, with no retry.
                         @Override
                         public void onFailure(Call<GymDetilBean> call, Throwable t) {
                             dialog.dismiss();
                             ContentUtil.makeLog("失败", "失败了");
                             ContentUtil.makeLog("zzzzz", String.valueOf(t));
                         }
                     }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Passes every touch to the default dispatch and returns its result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);

    }

}
