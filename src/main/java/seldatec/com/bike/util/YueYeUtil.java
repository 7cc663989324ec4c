/*
 * Serialises objects to JSON with Gson in one of two field-naming styles, and reports whether the
 * active network connection is Wi-Fi.
 */
package seldatec.com.bike.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class YueYeUtil {

    /**
     * Type 1 keeps Java field names, and type 2 upper-cases their first letter, so field userName
     * becomes key UserName. Any other type skips serialisation and logging and returns an empty
     * string.
     */
    public static String toJson(Object obj, int type) {
        String json = "";
        if (type == 1) {
            Gson gson = new Gson();
            json = gson.toJson(obj);
            ContentUtil.makeLog("yc", "JSON:" + json);
        } else if (type == 2) {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(
                    FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            json = gson.toJson(obj);
            ContentUtil.makeLog("yc", "JSON:" + json);
        }
        return json;
    }

    public static boolean isWiFi(Context env) {
        ConnectivityManager cm = (ConnectivityManager) env.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network (null info) or the active network is not
        // Wi-Fi, and true only for an active Wi-Fi connection.
        return !(activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI);
    }
}
