/*
 * Fills itself with one equal-width title tab per page of the pager's adapter and draws an
 * underline beneath the tab of the current page. A tab tap moves the pager, and each page
 * selection triggers a redraw, so the underline follows both taps and swipes. Tabs are built only
 * in setViewPager, which needs the pager to have an adapter already.
 */
package seldatec.com.bike.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏: 每页一个标题, 点击切换页面, 当前页的标题下画一条线
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager pager;
    private Paint paint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        paint.setColor(0xFFFF6600);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so the tap moves the pager given in the latest setViewPager
                    // call.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || getChildCount() == 0) {
            return;
        }
        // Child index equals page index because the tabs are added in page order.
        View tab = getChildAt(pager.getCurrentItem());
        float line = 3 * getResources().getDisplayMetrics().density;
        // A 3dp bar across the tab's full width along the strip's bottom edge.
        canvas.drawRect(tab.getLeft(), getHeight() - line, tab.getRight(), getHeight(), paint);
    }
}
