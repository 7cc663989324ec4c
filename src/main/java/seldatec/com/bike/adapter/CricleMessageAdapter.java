/*
 * Shows a list of circle notifications, each a comment, a like or another type, with the sender's
 * avatar, name, a relative time and either the topic's picture or its text. Rows are bound from a
 * list that updateData replaces. Tapping a row opens YueYeCricleDetailsActivity for result,
 * passing the topic, log and comment ids and whether the notification was a comment or a like,
 * then calls ExclusiveYeUtils.refreshYeCricleUnReadNum. The Context is cast to Activity for that
 * launch.
 */
package seldatec.com.bike.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.YueYeCricleDetailsActivity;
import seldatec.com.bike.bean.CricleMessageBean;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class CricleMessageAdapter extends RecyclerView.Adapter<CricleMessageAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list, read by index on every bind and click; updateData swaps the whole reference.
     */
    private List<CricleMessageBean.DataBean> data;

    public CricleMessageAdapter(Context context, List<CricleMessageBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        SimpleDraweeView message_head;
        SimpleDraweeView other_img;
        ImageView zan;//赞
        TextView crile_name, crile_content, crile_otehtext, crile_time;

        public ViewHolder(View view) {
            super(view);
            item = (LinearLayout) view.findViewById(R.id.item);
            message_head = (SimpleDraweeView) view.findViewById(R.id.message_head);
            other_img = (SimpleDraweeView) view.findViewById(R.id.other_img);
            zan = (ImageView) view.findViewById(R.id.zan);
            crile_name = (TextView) view.findViewById(R.id.crile_name);
            crile_content = (TextView) view.findViewById(R.id.crile_content);
            crile_otehtext = (TextView) view.findViewById(R.id.crile_otehtext);
            crile_time = (TextView) view.findViewById(R.id.crile_time);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the RecyclerView gives it default layout
        // params.
        View view = View.inflate(context, R.layout.item_cirle_message, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.message_head.setImageURI(Uri.parse(data.get(position).snap));
        holder.crile_name.setText(data.get(position).nick_name);
        // Multiplies created by 1000 before formatting. The long literal makes the product a long,
        // so 1500000000 becomes 1500000000000 with no int overflow.
        holder.crile_time.setText(DateUtil.friendly_time(data.get(position).created * 1000L));
        // Every branch sets both crile_content and zan, because holders are recycled and a row
        // would otherwise keep the previous item's visibility.
        if ("1".equals(data.get(position).type)) {//评论消息
            holder.crile_content.setVisibility(View.VISIBLE);
            holder.crile_content.setText(data.get(position).content);
            holder.zan.setVisibility(View.GONE);
        } else if ("2".equals(data.get(position).type)) {//赞消息
            holder.crile_content.setVisibility(View.GONE);
            holder.zan.setVisibility(View.VISIBLE);
        } else {
            holder.crile_content.setVisibility(View.GONE);
            holder.zan.setVisibility(View.GONE);
        }
        // A row with pic shows the image and hides the topic text; without pic it does the
        // reverse. Both views are set either way so a recycled row is reset.
        if (data.get(position).pic != null && data.size() > 0) {//有图
            holder.other_img.setVisibility(View.VISIBLE);
            holder.crile_otehtext.setVisibility(View.GONE);
            holder.other_img.setImageURI(Uri.parse(data.get(position).pic.pic));
        } else {//没有图
            holder.other_img.setVisibility(View.GONE);
            holder.crile_otehtext.setVisibility(View.VISIBLE);
            holder.crile_otehtext.setText(data.get(position).topic_content);
        }
        // The listener captures the bound position and reads the list again when tapped.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast when the message or its topic is flagged "1" as deleted. The
                // details screen below opens in either case.
                if ("1".equals(data.get(position).is_deleted) || "1".equals(data.get(position).topic_deleted)) {
                    ContentUtil.makeToast(context, "对方已删除");
                }
                // The initial value is always overwritten: type "1" gives "message_comment", and
                // any other type, including "2" and unknown ones, gives "message_zan".
                String isMoreCommt = "message_comment";//是否查看更多评论
                if ("1".equals(data.get(position).type))
                    isMoreCommt = "message_comment";//针对评论的消息
                else isMoreCommt = "message_zan";//针对赞的消息
                Intent intent = new Intent(context, YueYeCricleDetailsActivity.class);
                intent.putExtra(YueYeCricleDetailsActivity.INTENTSTRING_1, data.get(position).fk_id);
                intent.putExtra(YueYeCricleDetailsActivity.intent_log_id, data.get(position).id);
                intent.putExtra(YueYeCricleDetailsActivity.intent_isMoreCommt, isMoreCommt);
                // The context must be an Activity because of the cast below. The result arrives in
                // that Activity's onActivityResult with request code 6.
                intent.putExtra(YueYeCricleDetailsActivity.intent_commt_id, data.get(position).comment_id);
                ((Activity) context).startActivityForResult(intent, 6);
                ExclusiveYeUtils.refreshYeCricleUnReadNum();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void updateData(List<CricleMessageBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
