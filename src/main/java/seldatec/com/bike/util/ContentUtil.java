/*
 * Logs, shows short toasts and checks phone numbers and passwords against fixed patterns.
 */
package seldatec.com.bike.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.regex.Pattern;

public class ContentUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static void makeLog(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void makeToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobileNO(String mobile) {
        // A null number is rejected before matching; e.g. "13812345678" passes, "12812345678"
        // fails on its second digit.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * A password of 6 to 16 letters and digits.
     */
    public static boolean isTextNo(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
