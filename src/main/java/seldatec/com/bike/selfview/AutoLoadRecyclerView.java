/*
 * Turns a RecyclerView into an endless list. A scroll listener watches downward scrolls, and when
 * the last row is visible it sets the loading flag and calls the load-more listener. The flag
 * blocks further requests until the owner calls loadFinish through the LoadFinishCallBack
 * interface. Row taps are wired as each child is attached, so a recycled row gets a fresh click
 * listener that looks up its current adapter position.
 */
package seldatec.com.bike.selfview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import seldatec.com.bike.callback.LoadFinishCallBack;

/**
 * A RecyclerView that asks its LoadMoreListener for more when scrolled to the last row, once at a
 * time: loadStart() marks a load running and loadFinish() ends it. A tap on a row goes to the item
 * click listener, with a null parent.
 */
public class AutoLoadRecyclerView extends RecyclerView implements LoadFinishCallBack {
    private LoadMoreListener loadMoreListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * True from loadStart until loadFinish; while it is set, scrolling starts no load, so if
     * loadFinish is never called no further loads happen.
     */
    private boolean isLoadingMore;

    public interface LoadMoreListener {
        void loadMore();
    }

    public AutoLoadRecyclerView(Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) count, so an upward fling or a layout pass with
                // dy 0 never starts a load; layout managers other than LinearLayoutManager are
                // ignored.
                if (dy <= 0 || loadMoreListener == null || isLoadingMore
                        || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // E.g. with 20 items the last index is 19, so the load starts once row 19 shows;
                // loadStart runs before loadMore so that a loadMore which calls loadFinish at once
                // still leaves the flag cleared.
                if (last >= getLayoutManager().getItemCount() - 1) {
                    loadStart();
                    loadMoreListener.loadMore();
                }
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, so it stays right
                        // after inserts or moves; NO_POSITION, given for a row being removed, is
                        // ignored.
                        int position = getChildAdapterPosition(v);
                        if (onItemClickListener != null && position != NO_POSITION) {
                            // getChildItemId gives the adapter's stable id, or NO_ID when the
                            // adapter has no stable ids.
                            onItemClickListener.onItemClick(null, v, position, getChildItemId(v));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void loadFinish(Object data) {
        isLoadingMore = false;
    }

    @Override
    public void loadStart() {
        isLoadingMore = true;
    }
}
