/*
 * Sets up a carousel inside an already inflated layout. The constructor finds the pager and the
 * dot row, makes one image page and one dot per address in list_img, and installs the pages
 * through ViewPagerApdater. The dots are repainted on each page selection. A Runnable posted on
 * the pager turns to the next page every PERIOD milliseconds, wrapping to the first, and reposts
 * itself.
 */
package seldatec.com.bike.selfview.carousel;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.ViewPagerApdater;
import seldatec.com.bike.bean.AdverInfo;
import seldatec.com.bike.util.DisplayUtil;

/**
 * 轮播图: 每张图片一页, 下面一排圆点标出当前页, 每4秒自动翻到下一页
 */
public class MyPageView {
    private static final long PERIOD = 4000;
    private ViewPager viewPager;
    private LinearLayout dots;

    public MyPageView(View view, FragmentActivity context, List<AdverInfo> list_activity, List<String> list_img) {
        viewPager = (ViewPager) view.findViewById(R.id.slideshow_vp);
        dots = (LinearLayout) view.findViewById(R.id.slideshow_dots);
        ArrayList<View> views = new ArrayList<>();
        // The dot side and its margins both come from this radius: for a radius of 12, each dot is
        // 12 by 12 px with 9 px on either side.
        int radius = DisplayUtil.getPointRadius(context);
        for (int i = 0; i < list_img.size(); i++) {
            SimpleDraweeView iv = (SimpleDraweeView) View.inflate(context, R.layout.item_pic_sec, null);
            iv.setImageURI(Uri.parse(list_img.get(i)));
            views.add(iv);
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(radius, radius);
            lp.leftMargin = radius - 3;
            lp.rightMargin = radius - 3;
            dots.addView(dot, lp);
        }
        viewPager.setAdapter(new ViewPagerApdater(views));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        // Dots are created without a picture, so the first page is marked here rather than waiting
        // for a page change.
        selectDot(0);
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 页面离开窗口后停止轮播
                if (viewPager.getWindowToken() == null || viewPager.getAdapter().getCount() < 2) {
                    // Returning without reposting ends the loop for good: once the pager has no
                    // window token, or has fewer than two pages, this carousel never turns again.
                    return;
                }
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
                viewPager.postDelayed(this, PERIOD);
            }
        }, PERIOD);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_focused : R.drawable.dot_white_222);
        }
    }
}
