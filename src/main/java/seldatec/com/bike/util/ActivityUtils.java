package seldatec.com.bike.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.application.MyApplication;

/**
 * Keeps the screens pushed by their onCreate and writes session values to the preferences.
 */
public class ActivityUtils {
    private static ActivityUtils instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes the given screen and forgets it.
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void popAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Saves a string value of the session under the given key.
     */
    public void application(String key, String value) {
        MyApplication.sf.edit().putString(key, value).commit();
    }

    /**
     * Saves a flag of the session under the given key.
     */
    public void application2(String key, boolean value) {
        MyApplication.sf.edit().putBoolean(key, value).commit();
    }
}
