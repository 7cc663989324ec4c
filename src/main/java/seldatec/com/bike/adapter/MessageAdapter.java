/*
 * Item adapter built on BaseRecyclerAdapter that inflates item_message rows. It keeps the data
 * list it is given but binds nothing from it.
 */
package seldatec.com.bike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.MessageBean;

public class MessageAdapter extends BaseRecyclerAdapter {
    private Context context;
    private List<MessageBean> data;

    public MessageAdapter(Context context, List<MessageBean> data) {
        this.context=context;
        this.data=data;
    }

    @Override
    public int getAdapterItemType(int position) {
        // Every row reports view type 0.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // The count is fixed at 5, whatever the size of data, so five rows are laid out.
        return 5;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(Context context, int viewType) {
        View view= View.inflate(context, R.layout.item_message,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {

    }
    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
