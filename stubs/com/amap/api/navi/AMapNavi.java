/*
 * Stand-in for the AMap navigation SDK's AMapNavi (a device and a route service): startGPS starts
 * the location client of com.amap.api.location (the setting bike.location); GPS is ready once it
 * has a fix. A drive route is "calculated" as the straight legs through the given points: it
 * succeeds with a fix and at least one end point, else fails with error 2. startNavi needs a route.
 */
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static AMapNavi instance;
    private final AMapLocationClient gps;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapLocation fix;
    private List<NaviLatLng> route;

    private AMapNavi(Context context) {
        gps = new AMapLocationClient(context);
        gps.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location.getErrorCode() == 0) {
                    fix = location;
                }
            }
        });
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public boolean startGPS() {
        gps.startLocation();
        return true;
    }

    public boolean stopGPS() {
        gps.stopLocation();
        return true;
    }

    public boolean isGpsReady() {
        return fix != null;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        route = null;
        if (fix != null && to != null && !to.isEmpty()) {
            route = new ArrayList<>();
            route.add(new NaviLatLng(fix.getLatitude(), fix.getLongitude()));
            if (wayPoints != null) {
                route.addAll(wayPoints);
            }
            route.addAll(to);
        }
        for (AMapNaviListener l : new ArrayList<>(listeners)) {
            if (route != null) {
                l.onCalculateRouteSuccess();
            } else {
                l.onCalculateRouteFailure(2);
            }
        }
        return route != null;
    }

    public boolean startNavi(int type) {
        return route != null;
    }
}
