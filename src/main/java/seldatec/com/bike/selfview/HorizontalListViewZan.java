/*
 * Shows every row of a ListAdapter at once in one horizontal LinearLayout inside a horizontal
 * scroll view, with no view reuse. Setting an adapter moves the data observer to it and fills the
 * row. Each change or invalidation of the adapter's data clears the row and asks the adapter for
 * all views again. Taps report the tapped view, its position and the adapter's item id.
 */
package seldatec.com.bike.selfview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out side by side and scrolls sideways. The rows are built
 * again whenever the adapter's data changes; a tap on a row goes to the item click listener.
 */
public class HorizontalListViewZan extends HorizontalScrollView {

    /**
     * A HorizontalScrollView may hold only one direct child, so all rows go into this layout.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Kept in a field so the same instance can be unregistered from an old adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListViewZan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter first means its later changes no longer rebuild this
        // list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void fill() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every row view is built anew on each fill and none is
            // reused.
            final View child = adapter.getView(i, null, row);
            final int position = i;
            // position is a per-row final copy of i; adapter is read when the tap happens, so the
            // current adapter gives the id.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(child);
        }
    }
}
