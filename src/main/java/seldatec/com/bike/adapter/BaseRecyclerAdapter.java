package seldatec.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Base of the app's RecyclerView adapters: a subclass gives its row count, row types, holders and
 * binding; rows are created with the parent's context.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract int getAdapterItemType(int position);

    public abstract int getAdapterItemCount();

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(Context context, int viewType);

    /**
     * isItem is true for every row: this adapter adds no header or footer rows.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem);

    @Override
    public int getItemViewType(int position) {
        return getAdapterItemType(position);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent.getContext(), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, true);
    }
}
