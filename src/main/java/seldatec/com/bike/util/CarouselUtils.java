/*
 * Replaces the contents of a container with one inflated slideshow layout sized from the screen
 * width, then hands that layout, the ad list and image strings to MyPageView.
 */
package seldatec.com.bike.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.AdverInfo;
import seldatec.com.bike.selfview.carousel.MyPageView;

public class CarouselUtils {
    //轮播图
    public static void getCarousel(LinearLayout ll_page_view,FragmentActivity context,List<AdverInfo> list_activity, List<String> list_img,int hight) {
        // Clearing first keeps repeated calls from stacking slideshows.
        ll_page_view.removeAllViews();
        //屏幕宽
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp_fullWidth;
        // hight picks the height: 0 gives three tenths of width, 1080 -> 324 px; 1 gives width/7,
        // 1080 -> 154 after integer division; any other value gives 0.
        if (hight == 0) {
            lp_fullWidth = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width*3/10);
        }else if (hight == 1){
            lp_fullWidth = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width*hight/7);
        }else {
            lp_fullWidth = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_slideshow, null);
        ll_page_view.addView(view, lp_fullWidth);
        new MyPageView(view, context, list_activity, list_img);
    }
}
