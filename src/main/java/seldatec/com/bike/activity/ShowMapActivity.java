/*
 * Shows one point on an AMap map. onCreate reads the extras as strings, parses them to doubles,
 * adds a marker there and centres the camera on it at zoom level 16. Each activity lifecycle call
 * (create, resume, pause, save state, destroy) is passed on to the MapView, which needs these
 * calls to run and to release its resources.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

import seldatec.com.bike.R;

/**
 * Shows where a circle post was made: a marker on the map at the extras "lat" and "lng" (strings).
 */
public class ShowMapActivity extends Activity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        mapView = (MapView) findViewById(R.id.show_map);
        // The map view receives the saved state before getMap is called on the next line.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        // Both extras must be present and numeric. Double.parseDouble throws on null or on text
        // such as "abc", and that exception ends onCreate.
        LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                Double.parseDouble(getIntent().getStringExtra("lng")));
        aMap.addMarker(new MarkerOptions().position(place));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle, so mapView.onCreate can restore it on recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
