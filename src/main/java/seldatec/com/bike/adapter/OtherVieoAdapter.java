/*
 * RecyclerView adapter for a list of videos, showing a relative creation time, title, duration and
 * cover image. Tapping a row's video_ll container opens Mp4InfoActivity with the video's id under
 * the "data" key. updateData swaps the list and redraws all rows, and the list must be non-null
 * because getItemCount reads its size directly.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.Mp4InfoActivity;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class OtherVieoAdapter extends RecyclerView.Adapter<OtherVieoAdapter.ViewHolder> {

    private Context context;
    private List<Mp4ListBean.DataEntity> data;
    public OtherVieoAdapter(Context context, List<Mp4ListBean.DataEntity> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.yueye_my_video_item2, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder convertView, final int position) {
        // created is in seconds; the long cast before multiplying by 1000 turns it into
        // milliseconds without int overflow, for DateUtil.friendly_time to format.
        convertView.time.setText(DateUtil.friendly_time((long) ((long) data.get(position).getCreated() * 1000)));
        convertView.title.setText(data.get(position).getTitile());
        // The duration text is shown as returned, with no formatting.
        convertView.time_hwo.setText(data.get(position).getDuration());
        ExclusiveYeUtils.setYueYeImageUrl(convertView.video_pic, data.get(position).getCover_img(), 3);
        // The click is bound to video_ll rather than the whole item view, so only that area
        // responds. The captured position is read at tap time.
        convertView.video_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Mp4InfoActivity.class);
                // The receiving activity reads the video id from the "data" extra.
                intent.putExtra("data",data.get(position).getId());
                context.startActivity(intent);
            }
        });
        
    }

    @Override
    public int getItemCount() {
        // A null list fails here, unlike adapters that treat null as empty.
        return data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView video_pic;
        private TextView time;
        private TextView title;
        private TextView time_hwo;
        private LinearLayout video_ll;
        public ViewHolder(View view) {
            super(view);
            video_pic = (SimpleDraweeView) view.findViewById(R.id.video_pic);
            time = (TextView) view.findViewById(R.id.time);
            title = (TextView) view.findViewById(R.id.title);
            time_hwo = (TextView) view.findViewById(R.id.time_hwo);
            video_ll = (LinearLayout) view.findViewById(R.id.video_ll);
        }
    }
    /**
     * Replaces the reference and rebinds every row.
     */
    public void updateData(List<Mp4ListBean.DataEntity> data){
        this.data=data;
        notifyDataSetChanged();
    }
}
