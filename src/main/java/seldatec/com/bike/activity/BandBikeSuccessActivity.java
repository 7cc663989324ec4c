/*
 * Displays the add-success layout and nothing else, with no listeners or data loading.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;

import seldatec.com.bike.R;

/**
 * 添加成功
 */
public class BandBikeSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_band_bike_success);
    }
}
