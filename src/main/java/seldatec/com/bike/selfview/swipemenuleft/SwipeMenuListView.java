/*
 * Wraps whatever adapter is set so that each row becomes a horizontal LinearLayout. The caller's
 * row view comes first, stretched to the list width, followed by one TextView per SwipeMenuItem
 * the creator adds for that position. Because the content fills the strip, the buttons lie past
 * its right edge until the strip is scrolled. dispatchTouchEvent turns a mostly horizontal release
 * into a cancel and scrolls the touched strip left by the summed button widths.
 */
package seldatec.com.bike.selfview.swipemenuleft;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows swipe left to show a menu of buttons. Each row of the set adapter is
 * put in a horizontal strip with the menu the SwipeMenuCreator makes for its position laid out
 * past the right edge; a left swipe scrolls the strip by the menu's width.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private float downX, downY;
    /**
     * The strip currently scrolled open, or null. At most one row is open, because each release
     * closes it before opening another.
     */
    private View openRow;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // A null adapter is passed on unwrapped. Count, items, ids, view types and observers go
        // straight to the wrapped adapter, so notifyDataSetChanged on it refreshes this list.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                // The caller's recycled view is the first child of the recycled strip, so adapters
                // that reuse convertView keep working.
                View content = adapter.getView(position, row == null ? null : row.getChildAt(0), parent);
                if (row == null) {
                    row = new LinearLayout(getContext());
                } else {
                    row.removeAllViews();
                    // A recycled strip may have been left scrolled open; resetting it and dropping
                    // the old buttons keeps a new position from showing another row's menu.
                    row.scrollTo(0, 0);
                }
                // A view that already has a parent can't be added again, so the content is first
                // detached from any old parent.
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A fresh menu is made on every getView call, so buttons can differ by position;
                // with no creator the row has no buttons.
                final SwipeMenu menu = new SwipeMenu(getContext());
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu, position);
                }
                for (int i = 0; i < menu.getMenuItems().size(); i++) {
                    SwipeMenuItem item = menu.getMenuItems().get(i);
                    TextView button = new TextView(getContext());
                    button.setGravity(Gravity.CENTER);
                    button.setText(item.getTitle());
                    button.setTextSize(item.getTitleSize());
                    button.setTextColor(item.getTitleColor());
                    button.setBackgroundDrawable(item.getBackground());
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnMenuItemClickListener != null) {
                                mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                            }
                        }
                    });
                    row.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
                }
                return row;
            }
        });
    }

    /**
     * A horizontal swipe longer than the touch slop opens the row's menu (leftwards) and does not
     * count as a click; every release first closes the menu that was open.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        // A swipe must move farther than the system touch slop and more sideways than up or down.
        // With a slop of 16, dx = -40 and dy = 10 counts, while dx = -40 and dy = 50 does not.
        boolean swipe = Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(ev.getY() - downY);
        if (swipe) {
            // Turning the release into a cancel keeps the ListView from treating the swipe as a
            // click on the row.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        boolean handled = super.dispatchTouchEvent(ev);
        View open = openRow;
        if (open != null) {
            open.scrollTo(0, 0);
            openRow = null;
        }
        // The row is found from where the touch began. A point on no row gives INVALID_POSITION
        // (-1), so the child index is out of range and getChildAt returns null.
        View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        // A left swipe on the row that was just closed leaves it closed, so swiping an open row
        // again shuts it; right swipes only close.
        if (swipe && dx < 0 && row != null && row != open) {
            int width = 0;
            // Child 0 is the content, so summing from index 1 gives the total button width:
            // buttons of 180 and 120 px scroll the strip 300 px.
            for (int i = 1; i < ((ViewGroup) row).getChildCount(); i++) {
                width += ((ViewGroup) row).getChildAt(i).getWidth();
            }
            row.scrollTo(width, 0);
            openRow = row;
        }
        return handled;
    }
}
