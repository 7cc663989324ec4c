/*
 * Only shows the activity_clip_image layout; it wires no views and reads no intent data.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.os.Bundle;

import seldatec.com.bike.R;

public class ClipImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_image);
	}

	
}
