/*
 * Binds each featured video to an item_selected row. The cover goes through
 * ExclusiveYeUtils.setYueYeImageUrl with 3, followed by the title and the play count. A tap opens
 * SelectedInfoActivity with the extra "data" set to that video's id.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.SelectedInfoActivity;
import seldatec.com.bike.bean.SelectedBean;
import seldatec.com.bike.util.ExclusiveYeUtils;

/**
 * The featured videos. Tapping one opens SelectedInfoActivity for its id.
 */
public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.ViewHolder> {
    private Context context;
    private List<SelectedBean.DataBean> list;

    public SelectedAdapter(Context context, List<SelectedBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_selected, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ExclusiveYeUtils.setYueYeImageUrl(holder.sv, list.get(position).getCover_img(), 3);
        holder.title.setText(list.get(position).getTitle());
        // A count of 42 shows "42次播放".
        holder.count.setText(list.get(position).getCount() + "次播放");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click listener is set on every bind. It reads the list at click time, using
                // the position captured at bind time.
                Intent intent = new Intent(context, SelectedInfoActivity.class);
                intent.putExtra("data", list.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView sv;
        private TextView title, count;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder looks its three views up once, so binding does no findViewById.
            sv = (SimpleDraweeView) itemView.findViewById(R.id.item_selected_iv);
            title = (TextView) itemView.findViewById(R.id.item_selected_title);
            count = (TextView) itemView.findViewById(R.id.item_selected_count);
        }
    }
}
