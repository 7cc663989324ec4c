package seldatec.com.bike.util;

import android.app.Activity;
import android.os.Build;

/**
 * Gives a screen's status bar the colour of the app's title bars.
 */
public class BarTintManger {
    private static final int BAR_COLOR = 0xFF1B1B1B;

    public static void getBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(BAR_COLOR);
        }
    }
}
