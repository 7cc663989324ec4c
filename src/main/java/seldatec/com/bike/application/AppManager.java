package seldatec.com.bike.application;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, in the order they were created.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recent open activity of the given class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().equals(cls)) {
                return activities.get(i);
            }
        }
        return null;
    }
}
