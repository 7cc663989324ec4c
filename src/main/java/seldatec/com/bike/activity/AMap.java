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
        // setViews runs after setContentView because findViewById only searches the inflated
        // layout.
        setViews();
    }

    private void setViews() {
        map = (MapView) findViewById(R.id.map);
        AMapNavi.getInstance(this);
        AMapNavi.getInstance(this).startGPS();//开启GPS定位
    }
}
