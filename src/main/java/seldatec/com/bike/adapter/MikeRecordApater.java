/*
 * Lists the user's ride records and opens a detail screen for a tapped one. Binding styles each
 * row by ride type and turns second-based timestamps and durations into friendly text. A tap
 * decodes the stored track into LatLngBean points and sends them, with the ride totals, to
 * BikeInfoActivity.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeInfoActivity;
import seldatec.com.bike.bean.LatLngBean;
import seldatec.com.bike.bean.RecordBean;
import seldatec.com.bike.util.DateUtil;
import seldatec.com.bike.util.TimeUtil;

public class MikeRecordApater extends RecyclerView.Adapter<MikeRecordApater.ViewHolder> {
    private Context context;
    private List<RecordBean.DataEntity>list;
    private ArrayList<LatLng> latLngs=new ArrayList<>();

    public MikeRecordApater(Context context, List<RecordBean.DataEntity> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=View.inflate(context, R.layout.item_mike_record,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Type "2" marks an outdoor ride, with the outdoor icon and the font33 date colour. Every
        // other type, null included, gets the indoor icon and font16.
        if ("2".equals(list.get(position).getType())){
            holder.iv.setImageResource(R.mipmap.icon_outdoor);
            holder.date.setTextColor(context.getResources().getColor(R.color.font33));
        }
        else {
            holder.iv.setImageResource(R.mipmap.icon_indoor);
            holder.date.setTextColor(context.getResources().getColor(R.color.font16));
        }
        // created is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // 1500 becomes 1500000 ms.
        holder.date.setText(DateUtil.friendly_time(list.get(position).getCreated()*1000L));

        // ride_time is a string of seconds: "90" parses to 90 and becomes 90000 ms for the counter
        // text. Because the parsed value is a long, the multiply by the int 1000 is also done in
        // long.
        holder.time.setText(TimeUtil.showTimeCount(Long.parseLong(list.get(position).getRide_time())*1000));
        holder.distance.setText(list.get(position).getDistance());
        holder.calorie.setText(list.get(position).getCalorie());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gson builds an ArrayList for a List type token, which the assignment below
                // needs. This local list hides the field of the same name.
                Gson gson=new Gson();
                // The stored locus has its quotes as &quot; entities. They must be turned back
                // into real quotes before Gson can parse the JSON array of points.
                ArrayList<LatLngBean>latLngs=gson.fromJson(list.get(position).getLocus().replace("&quot;","\""), new TypeToken<List<LatLngBean>>(){}.getType());
                Intent intent=new Intent(context, BikeInfoActivity.class);
                intent.putExtra("data",latLngs);
                // Duration goes as milliseconds in a long. Distance and calorie are parsed to
                // double, and any non-numeric string throws; speed goes as the text it is shown as.
                intent.putExtra("time",Long.parseLong(list.get(position).getRide_time())*1000L);
                intent.putExtra("distance",Double.parseDouble(list.get(position).getDistance()));
                intent.putExtra("cal",Double.parseDouble(list.get(position).getCalorie()));
                intent.putExtra("speed",list.get(position).getSpeed());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void updata(List<RecordBean.DataEntity> data) {
        // Swaps in the new list reference and redraws every row.
        list=data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView time,date,distance,calorie;

        public ViewHolder(View itemView) {
            super(itemView);
            iv=(ImageView)itemView.findViewById(R.id.item_mike_record_head);
            time=(TextView)itemView.findViewById(R.id.mike_time_tv);
            distance=(TextView)itemView.findViewById(R.id.mike_distance_tv);
            calorie=(TextView)itemView.findViewById(R.id.mike_calorie_tv);
            date=(TextView)itemView.findViewById(R.id.item_mike_record_time);
        }
    }

}
