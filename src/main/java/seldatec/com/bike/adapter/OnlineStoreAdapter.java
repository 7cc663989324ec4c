/*
 * RecyclerView adapter for the online-store goods list, showing each item's picture, name and ￥
 * price. Tapping an item opens GoodsDetailsActivity with that item's id. updateData swaps the list
 * and redraws everything, and a null list counts as empty.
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
import seldatec.com.bike.activity.GoodsDetailsActivity;
import seldatec.com.bike.bean.OnlineStoreBean;
import seldatec.com.bike.util.ExclusiveYeUtils;

public class OnlineStoreAdapter extends RecyclerView.Adapter<OnlineStoreAdapter.ViewHolder> {

    private Context context;
    private  List<OnlineStoreBean.DataBean> data;
    public OnlineStoreAdapter(Context context, List<OnlineStoreBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout parameters from XML are not
        // applied against the RecyclerView.
        View view = View.inflate(context, R.layout.item_online_store, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ExclusiveYeUtils.setYueYeImageUrl(holder.sd_goods,data.get(position).pic1,3);
        holder.tv_name.setText(data.get(position).name);
        holder.tv_price.setText("￥"+data.get(position).price);
        // Each bind sets a new listener on the whole item view that captures the bind-time
        // position; the click reads data at that index when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("id",data.get(position).id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so the adapter can be attached before any data has
        // arrived.
        return data == null ? 0 : data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_goods;
        TextView tv_name,tv_price;
        public ViewHolder(View view) {
            super(view);
            sd_goods=(SimpleDraweeView)view.findViewById(R.id.sd_goods);
            tv_name=(TextView)view.findViewById(R.id.tv_name);
            tv_price=(TextView)view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Replaces the list reference and rebinds every item; passing null empties the list through
     * the null check in getItemCount.
     */
    public void updateData(List<OnlineStoreBean.DataBean> data){
        this.data=data;
        notifyDataSetChanged();
    }
}
