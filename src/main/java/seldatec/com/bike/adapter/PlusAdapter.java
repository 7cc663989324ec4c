/*
 * Shows up to three comments of a circle post inside a nested list. Each comment uses one of two
 * sub-layouts: a single-name form "nick: content" when to_nick_name is null, or a reply form "nick
 * 回复 target content" otherwise. Each displayed name is a ShuoMClickableSpan that opens
 * BikeDataActivity for that user's id. Tapping a reply-form text records TYPE and id on the
 * adapter. update swaps in a new post bean and redraws.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.bean.YueYeCricleBean;
import seldatec.com.bike.util.BitmapImageUtil;
import seldatec.com.bike.util.ContentUtil;

public class PlusAdapter extends BaseAdapter {
    Context context;
    YueYeCricleBean bean;
    YueYeCricleAdapter.ViewHolder vh;
    RelativeLayout line;
    private int positions;
    private String fk_id;

    public PlusAdapter(
            Context context, YueYeCricleBean bean, YueYeCricleAdapter.ViewHolder vh, RelativeLayout line, int positions, String fk_id
    ) {
        this.context = context;
        this.bean = bean;
        this.vh = vh;
        this.line = line;
        this.positions = positions;
        this.fk_id = fk_id;
    }

    @Override
    public int getCount() {
        // The row count is capped at three: 5 comments give 3 rows and 2 comments give 2, so
        // getItem and getView only see indexes below that cap.
        return bean.comments.size() <= 3 ? bean.comments.size() : 3;
    }

    @Override
    public Object getItem(int i) {
        return bean.comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public int TYPE = 0;//1是 Plus0回复主评    2是 Plus1回复 Plus2
    private String id;

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ContentUtil.makeLog("yc", "执行了骑行圈 评论getView 时间：" + BitmapImageUtil.getTempFileName());

        // Holder reuse works as in the other list adapters: created once per inflated row and kept
        // in its tag.
        ViewHolderA viewholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friend_circle_comments, null);//设置布局
            viewholder = new ViewHolderA(convertView);//传递给holder
            convertView.setTag(viewholder);//添加到view中
        } else {
            viewholder = (ViewHolderA) convertView.getTag();//取出holder
        }

        //如果to_nick_name==null   就是第一个布局   如果不为空就是第二个
        if (bean.comments.get(i).to_nick_name != null) {
            // Both sub-layout visibilities are set in each branch, so a recycled row never shows
            // the layout it used before.
            viewholder.plus_1_ll.setVisibility(View.GONE);
            viewholder.plus_2_ll.setVisibility(View.VISIBLE);
            String nick = bean.comments.get(i).nick_name != null ? bean.comments.get(i).nick_name : "???";
            String reply = bean.comments.get(i).to_nick_name != null ? bean.comments.get(i).to_nick_name : "???:";
            String contents = "<font color='#58b8d5'>" + nick + "</font>回复<font color='#58b8d5'>" + reply + "</font>" + bean.comments.get(i).content;
            SpannableString spanttt = new SpannableString(nick);
            SpannableString spansss = new SpannableString(reply);
            ClickableSpan clickttt = new ShuoMClickableSpan(nick, context, bean.comments.get(i).user_id);
            ClickableSpan clicksss = new ShuoMClickableSpan(reply, context, bean.comments.get(i).to_user_id);
            // The span covers the whole name string; the same range is used for the reply target
            // below.
            spanttt.setSpan(clickttt, 0, nick.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spansss.setSpan(clicksss, 0, reply.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The text is cleared and then rebuilt by appends so the spans survive. For nick "A",
            // target "B" and content "hi", the row reads "A回复Bhi", with A and B clickable.
            viewholder.contents_02_tv.setText("");
            viewholder.contents_02_tv.append(spanttt);
            viewholder.contents_02_tv.append("回复");
            viewholder.contents_02_tv.append(spansss);
            viewholder.contents_02_tv.append(bean.comments.get(i).content);
            // LinkMovementMethod must be set for a ClickableSpan in a TextView to receive taps.
            viewholder.contents_02_tv.setMovementMethod(LinkMovementMethod.getInstance());

            viewholder.contents_02_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //针对主评论的评论
                    TYPE = 2;
                    // TYPE becomes 2 and id holds the user being replied to; these adapter-wide
                    // fields keep the value from the most recent tap.
                    id = bean.comments.get(i).to_user_id;

                }
            });

            viewholder.contents_03_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            viewholder.plus_1_ll.setVisibility(View.VISIBLE);
            viewholder.plus_2_ll.setVisibility(View.GONE);

            // The colon is part of nickname, so it falls inside the clickable span too.
            String nickname = bean.comments.get(i).nick_name + ":";
            SpannableString spanttt = new SpannableString(nickname);
            ClickableSpan clickttt = new ShuoMClickableSpan(nickname, context, bean.comments.get(i).user_id);
            spanttt.setSpan(clickttt, 0, nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewholder.contents_01_tv.setText("");
            viewholder.contents_01_tv.append(spanttt);
            viewholder.contents_01_tv.append(bean.comments.get(i).content);
            viewholder.contents_01_tv.setMovementMethod(LinkMovementMethod.getInstance());
            viewholder.contents_01_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        return convertView;
    }

    /**
     * Replacing the bean also changes the three-comment cap, because getCount reads the new
     * comments list.
     */
    public void update(YueYeCricleBean bean) {
        this.bean = bean;
        ContentUtil.makeLog("lzz", "1111111111");
        notifyDataSetChanged();
    }

    /*评论条目*/
    class ViewHolderA {
        //第二个布局
        LinearLayout plus_2_ll;
        TextView contents_02_tv;

        //第一个布局
        LinearLayout plus_1_ll;
        TextView contents_01_tv;
        TextView contents_03_tv;

        ViewHolderA(View v) {
            plus_2_ll = (LinearLayout) v.findViewById(R.id.ll_shuang);
            plus_1_ll = (LinearLayout) v.findViewById(R.id.ll_dan);
            contents_01_tv = (TextView) v.findViewById(R.id.item_contents1);
            contents_02_tv = (TextView) v.findViewById(R.id.item_contents2);
            contents_03_tv = (TextView) v.findViewById(R.id.item_contents3);
        }
    }

    /**
     * Colors a name span and opens BikeDataActivity with the id under the "data" extra when
     * tapped.
     */
    public class ShuoMClickableSpan extends ClickableSpan {
        String string;
        Context context;
        String id;

        public ShuoMClickableSpan(String str, Context context, String id) {
            string = str;
            this.context = context;
            this.id = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {// 重写此方法，修改样式
            // super is not called, so the default link styling is skipped: the text gets only this
            // color and no underline.
            ds.setColor(Color.parseColor("#58b8d5"));
        }

        @Override
        public void onClick(View widget) {
            // 点击跳转页面
            Intent intent = new Intent(context, BikeDataActivity.class);
            intent.putExtra("data", id);
            // NEW_TASK allows the activity to be started when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
