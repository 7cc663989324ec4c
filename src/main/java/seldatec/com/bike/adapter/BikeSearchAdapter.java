/*
 * Shows AMap search results in a RecyclerView through BaseRecyclerAdapter, one row per PoiItem.
 * Each row has the item's title and a line made of its province, city and district names. There is
 * a single view type, and updateData swaps the list and redraws every row.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

import seldatec.com.bike.R;

/**
 * 骑行的搜索地点adapter
 */

public class BikeSearchAdapter extends BaseRecyclerAdapter {
    private List<PoiItem> poiItems;
    private Context context;

    public BikeSearchAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    @Override
    public int getAdapterItemType(int position) {
        // Every row uses the same layout, so the type is always 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return poiItems.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(Context context, int viewType) {
        View view = View.inflate(context, R.layout.item_bike_search, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean nothing) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.title.setText(poiItems.get(position).getTitle());
        // The three names are joined with no separator between them.
        viewHolder.value.setText(poiItems.get(position).getProvinceName() + poiItems.get(position).getCityName() + poiItems.get(position).getAdName());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView value;

        public ViewHolder(View inflate) {
            super(inflate);
            title = (TextView) inflate.findViewById(R.id.item_bike_search_title);
            value = (TextView) inflate.findViewById(R.id.item_bike_search_info);
        }
    }

    /**
     * Replaces the list reference without copying it and refreshes all rows.
     */
    public void updateData(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }
}
