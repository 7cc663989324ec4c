/*
 * Feeds collected video entries to a RecyclerView through BaseRecyclerAdapter. Each item shows a
 * cover, creation time and duration, plus a checkmark in selection mode. The state string switches
 * modes through setnotify, list_id holds the ids shown as selected, and notifya swaps in a new
 * data list. Both setnotify and notifya trigger a full redraw.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.CollectMp4Bean;
import seldatec.com.bike.util.DateUtil;

public class VideoAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<CollectMp4Bean.DataBean> list;
    /**
     * Mode flag: "2" shows the selection marks and any other value hides them. It starts at "1".
     */
    private String state = "1";
    /**
     * Ids shown as selected while state is "2", matched against each entry's id through contains.
     */
    private List<String> list_id = new ArrayList<>();

    public VideoAdapter(final Context context, List<CollectMp4Bean.DataBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getAdapterItemType(int position) {
        // Every item uses the same view type, 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_video, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        ViewHolder holder = ((ViewHolder) viewHolder);
       holder.pic.setImageURI(Uri.parse(list.get(position).getCover_img()));
       // Multiplying by 1000L makes the product a long. For example, a created value of 3,000,000
       // becomes 3,000,000,000, which would overflow int arithmetic.
       holder.time.setText(DateUtil.dateToStrLong(list.get(position).getCreated()*1000L));

       holder.zong.setText(list.get(position).getDuration());
        // The mark's visibility is set in both modes because recycled holders keep whatever state
        // they last had.
        if (state.equals("2")){
            holder.iv.setVisibility(View.VISIBLE);
            if (list_id.contains(list.get(position).getId())){
                holder.iv.setImageResource(R.mipmap.albumset_selected);
            }else {
                holder.iv.setImageResource(R.mipmap.albumset_preselected);
            }
        }else {
            holder.iv.setVisibility(View.GONE);
        }
    }

    public void setnotify(String b){
        state = b;
        notifyDataSetChanged();
    }
    /**
     * Replaces the reference without notifying, so the marks change only on the next setnotify,
     * notifya or other redraw. Later edits to the same list by the caller are seen on that redraw.
     */
    public void getList(List<String>list_id){
        this.list_id = list_id;
    }
    public void notifya(List<CollectMp4Bean.DataBean>list){
        this.list = list;
        notifyDataSetChanged();
    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView pic;
        private TextView time,zong;
        private ImageView iv;
        public ViewHolder(View itemView) {
            super(itemView);
            pic = (SimpleDraweeView)itemView.findViewById(R.id.pic);
            time = (TextView) itemView.findViewById(R.id.time);
            zong =(TextView)itemView.findViewById(R.id.zong);
            iv = (ImageView)itemView.findViewById(R.id.iv);
        }
    }

}
