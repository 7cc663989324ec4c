/*
 * Formats elapsed milliseconds as hours:minutes:seconds, dropping any leftover milliseconds; hours
 * keep counting past 24.
 */
package seldatec.com.bike.util;

/**
 * 时间显示的工具类
 */
public class TimeUtil {

    /**
     * 把毫秒数显示成 时:分:秒, 例如 3723000 显示为 "01:02:03"
     */
    public static String showTimeCount(long time) {
        long second = time / 1000;
        return String.format("%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }
}
