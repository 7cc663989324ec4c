package seldatec.com.bike.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from the display metrics.
 */
public class Screens {

    /**
     * dp to pixels, e.g. 77dp is 231px at density 3.0.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
