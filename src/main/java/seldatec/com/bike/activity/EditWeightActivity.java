/*
 * Calls only the superclass onCreate and sets no content view.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.os.Bundle;

public class EditWeightActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
