/*
 * Shows a map navigation view and starts navigation once a route has been calculated. The layout,
 * the view lookup and the view's own onCreate must follow super.onCreate. The listener ties the
 * view's events to this activity.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;

import seldatec.com.bike.R;

/**
 * 导航
 */
public class DaoHangActivity extends NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dao_hang);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }

    /**
     * GPS就绪时计算驾车路线
     */
    private void noStartCalculate() {
        if (mAMapNavi.isGpsReady()) {
            //传入地点进行路径规划
            mAMapNavi.calculateDriveRoute(mEndList, mWayPointList, 0);
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        mAMapNavi.startNavi(1);//启动导航
    }

}
