package seldatec.com.bike.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import seldatec.com.bike.application.AppManager;

/**
 * Common parent of the app's screens: keeps each one in AppManager while it is open.
 */
public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
