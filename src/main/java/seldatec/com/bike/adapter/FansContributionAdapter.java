/*
 * Builds a contribution ranking list for a ListView in which row 0 is a header showing the num
 * string and every later row is one user. Row n displays entry n-1 of the list. Rows 1 to 3 get
 * medal images and ring backgrounds, and later rows show their rank as text. Views are reused
 * through a ViewHolder stored in the row's tag. Tapping a user row opens BikeDataActivity with
 * that user's id.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.bean.FansBean;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class FansContributionAdapter extends BaseAdapter {
    private List<FansBean.DataBean> data;
    private Context context;
    /**
     * Text shown in the header row. It is set once in the constructor and not changed by
     * updateData.
     */
    private String num;
    public FansContributionAdapter(Context context, List<FansBean.DataBean> data,String num) {
        this.context = context;
        this.data = data;
        this.num = num;
    }

    @Override
    public int getCount() {
        // The header takes position 0, so the row count is the list size + 1.
        return data.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the header and has no item, so it returns null. Position i maps to data
        // index i-1, so position 3 returns the third entry.
        return i > 0 ? data.get(i - 1) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so the header is id 0.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new view gets its holder stored with setTag. A recycled view gets it back with getTag,
        // which skips the findViewById calls.
        if (view==null){
            view = View.inflate(context, R.layout.item_fans_contribution,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // Rows 1 to 3 get a medal image and a ring background. Later rows show a printed number
        // instead, for example row 4 shows "4".
        holder.shang.setVisibility(View.VISIBLE);
        // shang and viewBgXian are made visible first because only the header branch hides them. A
        // view recycled from row 0 would otherwise keep both hidden.
        holder.viewBgXian.setVisibility(View.VISIBLE);
        switch (position){
            // The header shows only the tou block with num. ivlist, tvlist and bian keep whatever
            // state the reused view had.
            case 0:
                holder.shang.setVisibility(View.GONE);
                holder.tou.setVisibility(View.VISIBLE);
                holder.viewBgXian.setVisibility(View.GONE);
                holder.tv.setText(num);
                break;
            // Rows 1 to 3 differ only in ring drawable and medal image. Each hides the rank text
            // and the header block.
            case 1:
                holder.ivlist.setVisibility(View.VISIBLE);

                holder.tvlist.setVisibility(View.GONE);
                holder.tou.setVisibility(View.GONE);
                holder.bian.setBackgroundResource(R.drawable.yuan);
                holder.ivlist.setImageResource(R.mipmap.fans3);
                break;
            case 2:
                holder.ivlist.setVisibility(View.VISIBLE);

                holder.tvlist.setVisibility(View.GONE);
                holder.bian.setBackgroundResource(R.drawable.yuan2);
                holder.tou.setVisibility(View.GONE);
                holder.ivlist.setImageResource(R.mipmap.fans4);

                break;
            case 3:
                holder.ivlist.setVisibility(View.VISIBLE);

                holder.tvlist.setVisibility(View.GONE);

                holder.bian.setBackgroundResource(R.drawable.yuan3);
                holder.tou.setVisibility(View.GONE);
                holder.ivlist.setImageResource(R.mipmap.fans5);
                break;
            // Clearing the background with 0 removes any ring left over from a recycled top-three
            // row.
            default:
                holder.ivlist.setVisibility(View.GONE);
                holder.tvlist.setVisibility(View.VISIBLE);
                holder.tou.setVisibility(View.GONE);
                holder.bian.setBackgroundResource(0);

                holder.tvlist.setText(String.valueOf(position));

                break;
        }
        // User data is bound only below the header, always reading index position-1. At position 5
        // that is the fifth entry.
        if (position>0){
            // A non-empty snap is loaded as the avatar. Otherwise the image is cleared so a reused
            // row loses its old picture.
            if (data.get(position-1).getSnap()!=null&&!data.get(position-1).getSnap().equals("")){
            holder.pic.setImageURI(Uri.parse(data.get(position - 1).getSnap()));
        }else {
            holder.pic.setImageURI((Uri) null);
        }
        if (data.get(position-1).getNickname()!=null){
            holder.title.setText(data.get(position-1).getNickname());
        }
            // Displays the contribution with the "贡献：" prefix, for example "贡献：12". A null value
            // blanks the text.
            if (data.get(position-1).getContributions_num()!=null){
                holder.content.setText("贡献："+data.get(position-1).getContributions_num());
            }else {
                holder.content.setText("");
            }
        // Each badge is shown only for a non-empty level string and hidden otherwise.
        if (data.get(position-1).getWealth_level()!=null&&!data.get(position-1).getWealth_level().equals("")){
            holder.tag1.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag1, data.get(position-1).getWealth_level(),1);
        }else {
            holder.tag1.setVisibility(View.GONE);
        }
        if (data.get(position-1).getSport_level()!=null&&!data.get(position-1).getSport_level().equals("")){
            holder.tag2.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag2, data.get(position-1).getSport_level(),1);
        }else {
            holder.tag2.setVisibility(View.GONE);
        }
        if (data.get(position-1).getAnchor_level()!=null&&!data.get(position-1).getAnchor_level().equals("")){
            holder.tag3.setVisibility(View.VISIBLE);
            ExclusiveYeUtils.setYueYeImageUrl(holder.tag3, data.get(position-1).getAnchor_level(),1);
        }else {
            holder.tag3.setVisibility(View.GONE);
        }

        // Captures the data index, not the row position, for the click handler.
        final int currentPosition=position-1;
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BikeDataActivity with the tapped user's id under the "data" extra.
                Intent intent = new Intent(context, BikeDataActivity.class);
                intent.putExtra("data", data.get(currentPosition).getId());
                context.startActivity(intent);
            }
        });}
        return view;
    }
    /**
     * Replaces the list and refreshes the ListView. The header row stays at position 0.
     */
    public void updateData(List<FansBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Caches the row's child views so getView can rebind a recycled view without looking them up
     * again.
     */
    private class ViewHolder{
        private LinearLayout shang;
        private RelativeLayout tou;
        private LinearLayout item;
        private TextView tv;
        private ImageView ivlist;
        private TextView tvlist;
        private SimpleDraweeView pic;
        private TextView title;
        private TextView content;
        private SimpleDraweeView tag1;
        private SimpleDraweeView tag2;
        private SimpleDraweeView tag3;
        private RelativeLayout bian;
        private View viewBgXian;
        public ViewHolder(View view){
            viewBgXian=view.findViewById(R.id.view_bg_xian);
            shang=(LinearLayout)view.findViewById(R.id.shang);
            item=(LinearLayout)view.findViewById(R.id.home);
            tou=(RelativeLayout)view.findViewById(R.id.tou);
            tv=(TextView)view.findViewById(R.id.text);
            ivlist = (ImageView) view.findViewById(R.id.iv_list);
            tvlist = (TextView) view.findViewById(R.id.tv_list);
            pic=(SimpleDraweeView)view.findViewById(R.id.pic);
            title=(TextView)view.findViewById(R.id.title);
            content=(TextView)view.findViewById(R.id.content);
            tag1 =(SimpleDraweeView)view.findViewById(R.id.tag1);
            tag2=(SimpleDraweeView)view.findViewById(R.id.tag2);
            tag3=(SimpleDraweeView)view.findViewById(R.id.tag3);
            bian=(RelativeLayout)view.findViewById(R.id.bian);
        }
    }
}
