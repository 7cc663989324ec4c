package seldatec.com.bike.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Times given in milliseconds, shown as text.
 */
public class DateUtil {

    /**
     * Full date and time, e.g. "2017-06-01 08:30:00".
     */
    public static String dateToStrLong(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * How long ago: "刚刚" under a minute, "5分钟前", "3小时前" on the same day, "昨天",
     * "2天前" up to a week, then the date "yyyy-MM-dd". A time in the future counts as "刚刚".
     */
    public static String friendly_time(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        if (time >= today.getTimeInMillis()) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Whole calendar days between the time's day and today.
        long day = 24 * 60 * 60 * 1000L;
        int days = (int) ((today.getTimeInMillis() - time + day - 1) / day);
        if (days == 1) {
            return "昨天";
        }
        if (days <= 7) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
