/*
 * Base for navigation screens. It takes the AMapNavi instance and registers itself as its listener
 * in onCreate, and it forwards the navigation view's lifecycle in onResume, onPause and onDestroy.
 */
package seldatec.com.bike.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.util.ContentUtil;

/**
 * 导航界面的基类: 导航对象, 导航视图, 终点和途经点; 子类设置布局和视图
 */
public class NavigationActivity extends BaseActivity implements AMapNaviListener, AMapNaviViewListener {
    /**
     * Must be set by the subclass before onResume, since the lifecycle methods call it without a
     * null check.
     */
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected List<NaviLatLng> mEndList = new ArrayList<>();
    /**
     * End points and waypoints for subclasses to fill; nothing in this class reads them.
     */
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Unregisters the listener added in onCreate, because the AMapNavi object comes from
        // getInstance.
        mAMapNavi.removeAMapNaviListener(this);
    }

    @Override
    public void onCalculateRouteSuccess() {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // A failed route calculation shows its error code; a successful one does nothing here.
        ContentUtil.makeToast(this, "路线计算失败:" + errorCode);
    }
}
