/*
 * Formats a duration given in milliseconds as hours, then zero-padded minutes marked with one
 * apostrophe and seconds marked with two.
 */
package seldatec.com.bike.util;

/**
 * 格式化时长
 */

public class timeHelper {

    public static String DisplayVideoTimeLeng(long mUseTime) {
        long hour = 0;
        long minute = 0;
        long second = 0;

        // The sub-second remainder is dropped, and hours are not padded. For example, 3725000 ms
        // becomes 3725 s, which gives hour 1 with remainder 125, then minute 2 and second 5, and
        // the result 1:02'05''.
        mUseTime = mUseTime / 1000;
        if (mUseTime >= 3600) {
            hour = mUseTime / 3600;
            mUseTime = mUseTime % 3600;
        }
        if (mUseTime >= 60 && mUseTime < 3600) {
            minute = mUseTime / 60;
            second = mUseTime % 60;
        }
        if (mUseTime < 60) {
            second = mUseTime;
        }

        String minuteString = minute + "'";
        String secondString = second + "''";
        if (minute < 10) {
            minuteString = "0" + minute + "'";
        }

        if (second < 10) {
            secondString = "0" + second + "''";
        }
        String useTime = hour + ":" + minuteString + secondString;
        return useTime;
    }
}
