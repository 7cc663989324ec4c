/*
 * Stand-in for the AMap map SDK's MapView (a renderer): a plain view without map tiles that draws
 * its AMap's polylines, markers and my-location dot around the camera target (flat projection,
 * 256 << zoom pixels per 360 degrees) and reports a tap on a marker to the marker click listener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** The stand-in keeps no tiles or threads, so the lifecycle calls have nothing to do. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Where a point is on this view under the current camera. */
    PointF toScreen(LatLng p) {
        CameraPosition c = map.camera;
        double scale = 256 * Math.pow(2, c.zoom) / 360;
        return new PointF((float) (getWidth() / 2 + (p.longitude - c.target.longitude) * scale),
                (float) (getHeight() / 2 - (p.latitude - c.target.latitude) * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xfff2efe9);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.polylines) {
            List<LatLng> points = line.getPoints();
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < points.size(); i++) {
                PointF a = toScreen(points.get(i - 1));
                PointF b = toScreen(points.get(i));
                paint.setColor(line.getColor(i - 1));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        for (Marker marker : map.markers) {
            PointF p = toScreen(marker.getPosition());
            if (marker.getIcons().isEmpty()) {
                paint.setColor(0xffe04040);
                canvas.drawCircle(p.x, p.y, 12, paint);
            } else {
                Bitmap icon = marker.getIcons().get(0).getBitmap();
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2, p.y - icon.getHeight() / 2, null);
            }
        }
        Location me = map.myLocation;
        if (me != null) {
            PointF p = toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setColor(0xff2080f0);
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }

    /** A tap goes to the top-most marker whose image (or dot) covers it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || map.markerClickListener == null) {
            return true;
        }
        List<Marker> markers = map.markers;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            PointF p = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcons().isEmpty() ? null : marker.getIcons().get(0).getBitmap();
            float hw = icon == null ? 12 : icon.getWidth() / 2f;
            float hh = icon == null ? 12 : icon.getHeight() / 2f;
            if (Math.abs(event.getX() - p.x) <= hw && Math.abs(event.getY() - p.y) <= hh) {
                map.markerClickListener.onMarkerClick(marker);
                break;
            }
        }
        return true;
    }
}
