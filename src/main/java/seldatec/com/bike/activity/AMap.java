/*
 * Shows a map view and forwards each lifecycle callback to the MapView. Navigation GPS is started
 * while the views are set up and stopped when the activity is destroyed.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;

import seldatec.com.bike.R;

public class AMap extends BaseActivity {
    /**
     * 地图控件
     */
    private MapView map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        // setViews must run before map.onCreate because map is assigned there; swapping them would
        // call onCreate on a null field.
        setViews();
        map.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        map.onDestroy();
        // Stops the GPS that setViews started on the shared navigation instance.
        AMapNavi.getInstance(this).stopGPS();
        super.onDestroy();
    }

    private void setViews() {
        map = (MapView) findViewById(R.id.map);
        AMapNavi.getInstance(this);
        AMapNavi.getInstance(this).startGPS();//开启GPS定位
    }
}
