package seldatec.com.bike.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Size of a page indicator dot, 5 dp in pixels.
     */
    public static int getPointRadius(Context context) {
        return dip2px(context, 5);
    }

    /**
     * The 300 px wide thumbnail of a picture on the image server. Only http(s) addresses without a
     * query are changed; a server that ignores the query sends the full picture.
     */
    public static String pic2Small(String url) {
        if (url == null || !url.startsWith("http") || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/2/w/300";
    }
}
