/*
 * Stand-in for the AMap location SDK's AMapLocationClient (a device): reports positions from the
 * setting bike.location, "lat,lng" or a track "lat,lng;lat,lng;...". From startLocation it reports
 * on the main thread every option interval: the first point, then the next point of the track on
 * each report, staying on the last one; the speed (m/s) is the distance from the previous report
 * over the time between them. Without the setting each report is error 12 (no location).
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private int next;
    private Location last;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            handler.postDelayed(this, option.interval);
            if (l != null) {
                l.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        String[] track = System.getProperty("bike.location", "").trim().split("\\s*;\\s*");
        String[] point = track[Math.min(next, track.length - 1)].split("\\s*,\\s*");
        if (point.length != 2) {
            return new AMapLocation(12, "no location (set bike.location)");
        }
        next++;
        AMapLocation fix = new AMapLocation(0, "success");
        fix.setLatitude(Double.parseDouble(point[0]));
        fix.setLongitude(Double.parseDouble(point[1]));
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (last != null && fix.getElapsedRealtimeNanos() > last.getElapsedRealtimeNanos()) {
            fix.setSpeed(last.distanceTo(fix) * 1e9f / (fix.getElapsedRealtimeNanos() - last.getElapsedRealtimeNanos()));
        }
        last = fix;
        return fix;
    }
}
