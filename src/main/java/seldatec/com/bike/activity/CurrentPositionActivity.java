/*
 * Lets the user choose a nearby place for a post. onCreate fills the list with a fixed first row
 * and starts a location request. The first fix starts a 1000-metre place search, and its results
 * are appended to both pois and the adapter. A row tap then turns the row index back into a place
 * and returns it. pois and the adapter share one index scheme: adapter row n is pois entry n-1.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ToastUtil;

/**
 * Picks the place of a new circle post: locates the user once, lists the places within a
 * kilometre, nearest first, and returns the chosen one as result 3 (extras "back" = its name,
 * "lat", "lng"). The first row, "不显示位置", returns no place.
 */
public class CurrentPositionActivity extends Activity {
    private static final String NO_PLACE = "不显示位置";
    /**
     * Places found by the search, in the same order as the adapter rows after the first.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AMapLocationClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_position);
        ListView list = (ListView) findViewById(R.id.position_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(NO_PLACE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent back = new Intent();
                // Row 0 is the no-place row and returns an empty name without coordinates. Row 3
                // maps to pois.get(2) and sends its title, latitude and longitude.
                back.putExtra("back", position == 0 ? "" : pois.get(position - 1).getTitle());
                if (position > 0) {
                    back.putExtra("lat", pois.get(position - 1).getLatLonPoint().getLatitude());
                    back.putExtra("lng", pois.get(position - 1).getLatLonPoint().getLongitude());
                }
                // The caller receives result code 3 for both a place and no place. Leaving with
                // the back button sets no result.
                setResult(3, back);
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        client = new AMapLocationClient(getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Location is stopped as soon as a callback arrives, success or failure, so later
                // fixes do not start more searches.
                client.stopLocation();
                // A non-zero error code shows the reason, and the list keeps only the no-place
                // row.
                if (location.getErrorCode() != 0) {
                    ContentUtil.makeToast(CurrentPositionActivity.this, "定位失败:" + location.getErrorInfo());
                    return;
                }
                search(new LatLonPoint(location.getLatitude(), location.getLongitude()));
            }
        });
        client.startLocation();
    }

    private void search(LatLonPoint here) {
        PoiSearch search = new PoiSearch(this, new PoiSearch.Query("", "", ""));
        // The query carries no keyword or type, so only the 1000-metre radius around the fix
        // limits the search.
        search.setBound(new PoiSearch.SearchBound(here, 1000));
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Any result code other than 1000 is passed to ToastUtil.showerror and adds
                // nothing to the list.
                if (rCode != 1000) {
                    ToastUtil.showerror(CurrentPositionActivity.this, rCode);
                    return;
                }
                for (PoiItem poi : result.getPois()) {
                    pois.add(poi);
                    // The row text is the title plus the distance in metres. For example, a place
                    // 230 away shows as its title followed by 230米.
                    adapter.add(poi.getTitle() + "  " + poi.getDistance() + "米");
                }
            }
        });
        search.searchPOIAsyn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in onCreate.
        client.onDestroy();
    }
}
