/*
 * Shows video entries as cards with cover, title, author and a friendly creation time, and opens
 * Mp4InfoActivity for a tapped card. A tap first plays the start icon animation and a 600 ms alpha
 * flash on the overlay. The detail screen is started only from the flash's end callback, so the
 * screen change follows the feedback.
 */
package seldatec.com.bike.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.Mp4InfoActivity;
import seldatec.com.bike.bean.Mp4ListBean;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class Mp4ListAdapter  extends RecyclerView.Adapter<Mp4ListAdapter.ViewHolder> {
    private Context context;
    private List<Mp4ListBean.DataEntity> list;
    public Mp4ListAdapter(Context context, List<Mp4ListBean.DataEntity> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.item_mp4_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ExclusiveYeUtils.setYueYeImageUrl(holder.sv,list.get(position).getCover_img(),3);
        holder.title.setText(list.get(position).getTitile());
        holder.name.setText(list.get(position).getNick_name());
        // created is in seconds and becomes milliseconds through the 1000L multiply, for example
        // 60 becomes 60000.
        holder.time.setText(DateUtil.friendly_time(list.get(position).getCreated()*1000L));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_start.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.start_anim_first));
                // Alpha runs from 0 up to 0.6 and back to 0 across the 600 ms duration.
                ObjectAnimator oa = ObjectAnimator.ofFloat (holder.fl_start, "alpha", 0.0f, 0.6f,0f);
                oa.setDuration(600);
                oa.start();
                // The listener is attached just after start() and still receives the end callback,
                // because that callback comes on a later frame once the 600 ms have run.
                oa.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // list and position are read when the animation ends. If updateData runs
                        // in between, this opens the entry at that index of the new list.
                        Intent intent=new Intent(context,Mp4InfoActivity.class);
                        intent.putExtra("data",list.get(position).getId());
                        context.startActivity(intent);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateData(List<Mp4ListBean.DataEntity> data) {
        // Replaces the list reference and redraws all cards. Click listeners bound earlier then
        // read from the new list.
        list=data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView sv;
        private TextView title,name,time;
        private FrameLayout fl_start;
        private ImageView iv_start;
        public ViewHolder(View itemView) {
            super(itemView);
            sv=(SimpleDraweeView)itemView.findViewById(R.id.item_mp4_list_iv);
            title=(TextView)itemView.findViewById(R.id.item_mp4_list_title);
            time=(TextView)itemView.findViewById(R.id.item_mp4_list_time_tv);
            name=(TextView)itemView.findViewById(R.id.item_mp4_list_name);
            fl_start=(FrameLayout) itemView.findViewById(R.id.fl_back_two);
            iv_start=(ImageView)itemView.findViewById(R.id.item_voide_start);

        }
    }
}
