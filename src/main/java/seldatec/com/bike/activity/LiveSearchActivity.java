/*
 * Opens an activity that only runs base creation and sets no content.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.os.Bundle;

public class LiveSearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
