/*
 * RecyclerView adapter that shows one row per entry of the car shop list in data. Each row holds a
 * GridView filled by its own AutoGv_ShopAdapter, which gets this adapter as its UpdataCallback.
 * When a grid adapter calls addAction with a new AutoBean, updateData swaps in its data and
 * redraws every row. Every row shows the shared star diamond value, and its tup button opens
 * TopUpActivity with that value under "yue".
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.TopUpActivity;
import seldatec.com.bike.bean.AutoBean;

public class Auto2Adapter extends RecyclerView.Adapter<Auto2Adapter.ViewHolder> implements AutoGv_ShopAdapter.UpdataCallback {

    private Context context;
    private AutoBean.DataBean data;
    private int lp=0;
    private AutoGv_ShopAdapter adapter;


    public Auto2Adapter(Context context, AutoBean.DataBean datas) {
        this.data = datas;
        this.context = context;
    }

    @Override
    public Auto2Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_auto, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(Auto2Adapter.ViewHolder holder, final int position) {
        holder.gv.setVisibility(View.VISIBLE);
        holder.gv2.setVisibility(View.GONE);
        // gon shows only on the first row and kong only on the last. With a single shop entry,
        // both show on the same row.
        if (position == 0) {
            holder.gon.setVisibility(View.VISIBLE);
        } else {
            holder.gon.setVisibility(View.GONE);
        }
        if (position == data.getCar_shop().size()-1) {
            holder.kong.setVisibility(View.VISIBLE);
        } else {
            holder.kong.setVisibility(View.GONE);
        }


         // Each bind builds a fresh grid adapter for that position's car data, so this field holds
         // only the adapter from the most recent bind.
         adapter = new AutoGv_ShopAdapter(context,data.getCar_shop().get(position).getCar_data(),this);
        holder.gv.setAdapter(adapter);
         lp =lp+holder.item.getLayoutParams().height;
        holder.zuan.setText(data.getStar_diamond());
        holder.type.setText(data.getCar_shop().get(position).getType());
        holder.tup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TopUpActivity.class);
                intent.putExtra("yue",data.getStar_diamond());
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.getCar_shop().size();
    }

    /**
     * Called by grid adapters that were given this adapter as their callback. It passes the new
     * bean's data to updateData.
     */
    @Override
    public void addAction(AutoBean autoBean) {
        updateData(autoBean.getData());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        GridView gv;
        LinearLayout gv2;
        LinearLayout item;
        LinearLayout gon;
        TextView zuan;
        TextView type;
        ImageView tup;
        RelativeLayout kong;
        public ViewHolder(View view) {
            super(view);
            gv = (GridView) view.findViewById(R.id.gv);
            gv2 = (LinearLayout) view.findViewById(R.id.gv2);
            item = (LinearLayout)view.findViewById(R.id.item);
            gon = (LinearLayout)view.findViewById(R.id.gon);
            zuan = (TextView) view.findViewById(R.id.zuan);
            type = (TextView) view.findViewById(R.id.type);
            tup = (ImageView) view.findViewById(R.id.tup);
            kong = (RelativeLayout) view.findViewById(R.id.kong);
        }


    }

    /**
     * Replaces the whole DataBean and redraws every row, so the item count and each bind read the
     * new car shop list.
     */
    public void updateData(AutoBean.DataBean Datas ) {
        this.data = Datas;
        this.notifyDataSetChanged();
    }


}
