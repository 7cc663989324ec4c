/*
 * Binds a list of user entries to rows that show an avatar, nickname, signature and up to three
 * level badges. Tapping a row opens BikeDataActivity with the user's id in the "data" extra.
 * updateData swaps the list and refreshes all rows.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
    private List<FansBean.DataBean> data;
    private Context context;

    public FansAdapter(Context context, List<FansBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item;
        private SimpleDraweeView pic;
        private TextView title;
        private TextView content;
        private SimpleDraweeView tag1;
        private SimpleDraweeView tag2;
        private SimpleDraweeView tag3;

        public ViewHolder(View view) {
            super(view);
            // The row root is looked up by R.id.home and kept as item, the click target.
            item=(LinearLayout)view.findViewById(R.id.home);
            pic = (SimpleDraweeView) view.findViewById(R.id.pic);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            tag1 = (SimpleDraweeView) view.findViewById(R.id.tag1);
            tag2 = (SimpleDraweeView) view.findViewById(R.id.tag2);
            tag3 = (SimpleDraweeView) view.findViewById(R.id.tag3);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView applies default layout params to the row.
        View view = View.inflate(context, R.layout.item_fans, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new listener is set on each bind. It captures position and reads that entry's id when
        // the row is tapped.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", data.get(position).getId());
                context.startActivity(intent);
            }
        });
        // An avatar is loaded only for a non-null, non-empty snap. Otherwise the image is cleared
        // with a null Uri so a recycled row drops the old avatar.
        if (data.get(position).getSnap()!=null&&!data.get(position).getSnap().equals("")){
            ExclusiveYeUtils.setYueYeImageUrl(holder.pic, data.get(position).getSnap(),1);
        }else {
            holder.pic.setImageURI((Uri) null);
        }
        // Null nickname and signature are set to "" rather than skipped, so a reused row does not
        // show another user's text.
        if (data.get(position).getNickname()!=null){
            holder.title.setText(data.get(position).getNickname());
        }else {
            holder.title.setText("");
        }
        if (data.get(position).getSignature()!=null){
            holder.content.setText(data.get(position).getSignature());
        }else {
            holder.content.setText("");
        }
        // Each of the three badges is shown and loaded only when its level string is non-null and
        // non-empty, and hidden otherwise. With wealth "" and sport set, only tag2 appears.
        if (data.get(position).getWealth_level()!=null&&!data.get(position).getWealth_level().equals("")){
            holder.tag1.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag1, data.get(position).getWealth_level(),1);
        }else {
            holder.tag1.setVisibility(View.GONE);
        }
        if (data.get(position).getSport_level()!=null&&!data.get(position).getSport_level().equals("")){
            holder.tag2.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag2, data.get(position).getSport_level(),1);
        }else {
            holder.tag2.setVisibility(View.GONE);
        }
        if (data.get(position).getAnchor_level()!=null&&!data.get(position).getAnchor_level().equals("")){
            holder.tag3.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag3, data.get(position).getAnchor_level(),1);
        }else {
            holder.tag3.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }
    /**
     * Replaces the list reference and triggers a full rebind.
     */
    public void updateData(List<FansBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
