/*
 * Shows the comment list of one circle post and lets the user add a comment. The post arrives as a
 * serialized YueYeCricleBean in the launching intent. The inner adapter reads the activity's bean
 * field on every call, so the list refreshes by replacing that field and calling
 * notifyDataSetChanged. Sending posts the typed text for the post's id, and an "ok" reply carries
 * the updated post, which becomes the new bean. Rows that reply to another user show a tappable
 * nickname that opens BikeDataActivity for that user.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.RecommendJsonBean;
import seldatec.com.bike.bean.YueYeCricleBean;
import seldatec.com.bike.util.CommonUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 评论界面
 */

public class YueYeCricleCommtsActivity extends Activity {
    /**
     * Holds the same text as the extra key literal read in onCreate.
     */
    public static String INTENTSTRING = "YueYeCricleCommtsActivity";
    YueYeCricleCommtsActivity context;
    EditText et_lun;
    ListView cricle_details_commts;
    ImageView btn_send;
    CommtsAdapter adapter;
    /**
     * The post being shown. CommtsAdapter reads its comments list directly, so the post must be
     * set before init() attaches the adapter. It is replaced as a whole after a successful send.
     */
    YueYeCricleBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_ye_cricle_commts);
        context = this;
        Intent intent = getIntent();
        // Read before init() because the adapter's getCount dereferences bean as soon as the list
        // lays out.
        bean= (YueYeCricleBean) intent.getSerializableExtra("YueYeCricleCommtsActivity");
        init();
        setListener();
    }
    private void  init(){
        et_lun =(EditText) findViewById(R.id.et_lun);
        cricle_details_commts =(ListView) findViewById(R.id.cricle_details_commts);
        btn_send =(ImageView) findViewById(R.id.btn_send);
        adapter=new CommtsAdapter();
        cricle_details_commts.setAdapter(adapter);

    }

    /**
     * 评论
     */
    private void lun(){
        // Sends the editor text along with the post id, which is turned into a string by
        // concatenation. The result arrives later on the callback.
        HttpServiceClient.getInstance().comments(MyApplication.token,"1",et_lun.getText().toString(),""+bean.id,"")
                .enqueue(new Callback<RecommendJsonBean>() {
                    @Override
                    public void onResponse(Call<RecommendJsonBean> call, Response<RecommendJsonBean> response) {
                        // Only a successful HTTP reply whose status is exactly "ok" changes
                        // anything; other replies are dropped without feedback.
                        if(response.isSuccessful()){
                            if("ok".equals(response.body().status)){
                                //更新列表
                                bean=response.body().data.get(0);
                                adapter.notifyDataSetChanged();
                                ContentUtil.makeToast(context,"评论成功");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RecommendJsonBean> call, Throwable t) {
                        // Network failures are only logged, and the typed text stays in the
                        // editor.
                        ContentUtil.makeLog("yc","err:"+t.getMessage());
                    }
                });
    }

    /**
     * 监听
     */
    private void setListener(){
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so text made only of spaces is still
                // sent.
                if(!"".equals(et_lun.getText().toString())){
                    lun();
                }else{
                    ContentUtil.makeToast(context,"内容不能为空");
                }

            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cricle_details_commts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideSoftInput(context, et_lun);//隐藏软键盘
                // Returning false leaves the event unconsumed, so the list still scrolls and its
                // rows still react to touches.
                return false;
            }
        });
    }
    /**
     * Adapter over bean.comments with no copy of its own, so its count and rows always follow
     * whichever bean is current.
     */
    class CommtsAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return bean.comments.size();
        }

        @Override
        public Object getItem(int position) {
            return bean.comments.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The row position doubles as the item id.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderY viewholder;
            // Rows are recycled: a new view stores its holder as the tag and a reused view gets it
            // back, so findViewById runs once per inflated row.
            if(convertView==null){
                convertView=View.inflate(context,R.layout.yueye_cricle_delails_commt_item_2,null);
                viewholder=new ViewHolderY(convertView);
                convertView.setTag(viewholder);
            }else{
                viewholder=(ViewHolderY) convertView.getTag();
            }

            viewholder.iv_heard.setImageURI(Uri.parse(bean.comments.get(position).snap));
            viewholder.tv_nikename.setText(bean.comments.get(position).nick_name);
            // created is multiplied by 1000 before formatting, so a value of 60 becomes 60000
            // (seconds to milliseconds).
            viewholder.tv_pushtime.setText(DateUtil.friendly_time(bean.comments.get(position).created*1000l));
            // A reply row reads "回复", then the target's nickname as a link, then a colon and the
            // text. For a to_nick_name of "A" and content "hi", it shows 回复A:hi with only A
            // clickable.
            if(bean.comments.get(position).to_nick_name!=null){
                SpannableString spannable = new SpannableString(bean.comments.get(position).to_nick_name);
                ClickableSpan clickSpan = new ShuoMClickableSpan(bean.comments.get(position).to_nick_name,context,bean.comments.get(position).to_user_id);
                // The span covers the whole nickname, from index 0 to its length.
                spannable.setSpan(clickSpan, 0, bean.comments.get(position).to_nick_name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Cleared first because a recycled view still holds the previous row's text, and
                // the appends below would add to it.
                viewholder.tv_content.setText("");
                viewholder.tv_content.append("回复");
                viewholder.tv_content.append(spannable);
                viewholder.tv_content.append(":" + bean.comments.get(position).content);
                // Without LinkMovementMethod the TextView would not pass taps on to the
                // ClickableSpan.
                viewholder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                viewholder.tv_content.setText(bean.comments.get(position).content);
            }
            return convertView;
        }
        //ClickableSpan点击事件
        public class ShuoMClickableSpan extends ClickableSpan {
            Context context;
            String id;
            String nickName;
            public ShuoMClickableSpan(String nickName, Context context, String id) {
                super();
                this.nickName = nickName;
                this.context = context;
                this.id = id;
            }

            /**
             * Sets only the text color and does not call the parent method, so the default link
             * color and underline are not applied.
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文字颜色
                ds.setColor(Color.parseColor("#008afd"));
            }

            @Override
            public void onClick(View widget) {
                // Opens BikeDataActivity and passes the reply target's user id as the "data"
                // extra.
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", id);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        class ViewHolderY{
            SimpleDraweeView iv_heard;
            TextView tv_nikename;
            TextView tv_pushtime;
            TextView tv_content;
            ViewHolderY(View view){
               iv_heard= (SimpleDraweeView) view.findViewById(R.id.iv_heard);
                tv_nikename=(TextView) view.findViewById(R.id.tv_nikename);
                tv_pushtime=(TextView) view.findViewById(R.id.tv_pushtime);
                tv_content=(TextView) view.findViewById(R.id.tv_content);
            }
        }
    }
}
