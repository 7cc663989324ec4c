/*
 * Builds a banner from a ViewPager that fills the frame and a dot row pinned to its bottom edge.
 * Each setter returns the banner so calls can chain. The page-select listener, setAdapter and
 * setDot all rebuild the dots, which keeps them matched to the adapter's count and the current
 * page. The tap listener is held here and passed to any BannerPagerAdapter, whichever of
 * setAdapter or setOnItemClickListener runs first. Auto play is a Runnable posted on this view
 * that reposts itself.
 */
package seldatec.com.bike.selfview.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import seldatec.com.bike.R;

/**
 * A paged banner: a ViewPager with a row of dots over its bottom edge that marks the page shown,
 * and optional auto play that moves on to the next page every few seconds, back to the first after
 * the last.
 */
public class Banner extends FrameLayout {
    private static final long AUTO_PLAY_DELAY = 3000;

    private ViewPager pager;
    private LinearLayout dots;
    private int dotNormal, dotSelected;
    private BannerPagerAdapter.onItemClickListener listener;

    /**
     * Advances one page and wraps: with 3 pages, page 2 becomes (2 + 1) % 3 = 0. With fewer than
     * two pages it only reposts itself, so paging starts once an adapter with more pages arrives.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(R.id.banner_pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /**
     * 0 puts the dots at the left, 1 in the middle, 2 at the right.
     */
    public Banner setDotGravity(int gravity) {
        // Any value other than 0 or 1 puts the dots at the right.
        dots.setGravity(gravity == 0 ? Gravity.LEFT : gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
        return this;
    }

    public Banner setDot(int normal, int selected) {
        dotNormal = normal;
        dotSelected = selected;
        showDots();
        return this;
    }

    public Banner setAdapter(PagerAdapter adapter) {
        // Only a BannerPagerAdapter can take the tap listener; the pages of any other PagerAdapter
        // report no taps.
        if (adapter instanceof BannerPagerAdapter) {
            ((BannerPagerAdapter) adapter).setOnItemClickListener(listener);
        }
        pager.setAdapter(adapter);
        showDots();
        return this;
    }

    public Banner setOnItemClickListener(BannerPagerAdapter.onItemClickListener listener) {
        this.listener = listener;
        if (pager.getAdapter() instanceof BannerPagerAdapter) {
            ((BannerPagerAdapter) pager.getAdapter()).setOnItemClickListener(listener);
        }
        return this;
    }

    public Banner startAutoPlay() {
        // Removing any pending callback first keeps repeated calls from running several loops at
        // once, which would turn pages faster than every three seconds.
        removeCallbacks(next);
        postDelayed(next, AUTO_PLAY_DELAY);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting auto play; it starts again only through another startAutoPlay
        // call.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /**
     * One dot per page, the current one in the selected picture.
     */
    private void showDots() {
        dots.removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // While no normal dot picture is set (0), no dots are drawn, so setDot must be called
        // before the row appears.
        for (int i = 0; i < count && dotNormal != 0; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == pager.getCurrentItem() ? dotSelected : dotNormal);
            dot.setPadding(4, 4, 4, 4);
            dots.addView(dot);
        }
    }
}
