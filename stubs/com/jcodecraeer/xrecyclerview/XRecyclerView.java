/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), written for this project: a RecyclerView
 * whose adapter is wrapped with a refresh header (position 0) and a load-more footer (last position).
 * Pulling down at the top past the header height and letting go calls onRefresh; coming to rest with
 * the last item shown calls onLoadMore once, until loadMoreComplete.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private boolean isNoMore;
    private float mLastY = -1;
    private int headerHeight;
    private final int refreshHeight;
    private final LinearLayout mHeader;
    private final ImageView mArrow;
    private final TextView mHeaderText;
    private final TextView mFooter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mArrow = new ImageView(context);
        mArrow.setVisibility(GONE);
        mHeader.addView(mArrow);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.GRAY);
        mHeader.addView(mHeaderText);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshHeight));
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            isLoadingMore = false;
        }
        updateFooter();
    }

    /** Only one progress look exists here; the style number is accepted and not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Only one progress look exists here; the style number is accepted and not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        Drawable arrow = ContextCompat.getDrawable(getContext(), resId);
        mArrow.setImageDrawable(arrow);
        mArrow.setVisibility(arrow == null ? GONE : VISIBLE);
    }

    public void setIsnomore(boolean noMore) {
        isNoMore = noMore;
        isLoadingMore = false;
        updateFooter();
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
        } else if (pullRefreshEnabled && !isRefreshing) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        isRefreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        isLoadingMore = false;
        updateFooter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // The header is laid out only while the list is at its top.
                if (pullRefreshEnabled && !isRefreshing && mHeader.getParent() != null) {
                    int height = Math.max(0, headerHeight + (int) (deltaY / 2));
                    if (height > 0 || headerHeight > 0) {
                        setHeaderHeight(height);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!isRefreshing && headerHeight > 0) {
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Adapter adapter = getAdapter();
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || adapter == null || !loadingMoreEnabled
                || isLoadingMore || isRefreshing || isNoMore || adapter.getItemCount() <= 2 || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last >= adapter.getItemCount() - 2) {
            isLoadingMore = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    private void startRefresh() {
        isRefreshing = true;
        setHeaderHeight(refreshHeight);
        if (mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        mArrow.setRotation(height >= refreshHeight ? 180 : 0);
        mHeaderText.setText(isRefreshing ? "正在刷新..." : height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }

    private void updateFooter() {
        mFooter.setText(isNoMore ? "没有更多了" : "正在加载...");
        mFooter.setVisibility(loadingMoreEnabled && (isLoadingMore || isNoMore) ? VISIBLE : GONE);
    }

    /** Puts the header before and the footer after the caller's items; item positions shift by one. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + 1, count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + 1, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + 1, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        /**
         * No span lookup is set, so under a GridLayoutManager the header and footer take one cell
         * each, while the library's wrapper makes them span the whole row.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                ViewHolder holder = new ViewHolder(viewType == TYPE_HEADER ? mHeader : mFooter) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
