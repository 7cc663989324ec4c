/*
 * Shows nearby riders on an AMap map as round avatar markers, and opens a rider's data screen when
 * a marker is tapped. Once the view is injected in onActivityCreated, setViews configures the map
 * once, narrows the search box to 1000 m around the last stored location, and requests riders
 * filtered by the static sex value. Avatars are prepared on a worker thread and markers are added
 * on the UI thread through map.post. Location fixes update MyApplication.lat and lng, and an
 * ACTION_NAME broadcast reruns the search while the fragment is resumed.
 */
package seldatec.com.bike.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.BikeDataActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.LattoBean;
import seldatec.com.bike.util.BitmapImageUtil;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 显示附近车友的地图fragment
 *
 */
public class CarFriendFragment extends Fragment implements LocationSource, AMapLocationListener {
    private View view;
    @InjectView(R.id.map)
    MapView map;
    private AMap aMap = null;

    // 定位
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    //默认的搜索范围坐标
    private String maxLat = "31.267627";
    private String maxLng = "121.397794";
    private String minLat = "31.267313";
    private String minLng = "121.397477";
    /**
     * Replaced by each "ok" response; the marker runnable copies it once at the start, so a later
     * reassignment cannot shift its indices.
     */
    private List<LattoBean.DataBean> list = new ArrayList<>();
    private List<Marker> markers = new ArrayList<>();
    private List<LatLng> lattolist = new ArrayList<>();
    private Double range = 0.00023537545602033143;

    /**
     * Static, so every instance shares this filter; the broadcast receiver overwrites it with the
     * intent's "sex" extra.
     */
    public static String sex = "0";//默认的性别搜索条件

    /**
     * The receiver is registered for this action only, and onReceive checks it again before
     * searching.
     */
    private final String ACTION_NAME = "发送广播";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_car_friend, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before map.onCreate and setViews, which both use the map field;
        // onCreateView only inflates.
        ButterKnife.inject(this, view);
        //创建地图
        map.onCreate(savedInstanceState);
        setViews();
        setListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setViews() {
        initMap();
        // When a location has been stored, the default box is replaced with one 1000 m around it
        // before the request; both coordinates must parse as numbers.
        if (MyApplication.lat != "" && MyApplication.lng != "") {
            getAround(Double.valueOf(MyApplication.lat), Double.valueOf(MyApplication.lng), 1000);
        }
        request();
    }

    private void setListener() {

    }

    private void request() {
        Call<LattoBean> call = HttpServiceClient.getInstance().nearby_riders(MyApplication.token, sex, maxLat, maxLng, minLat, minLng);
        call.enqueue(new Callback<LattoBean>() {
            @Override
            public void onResponse(Call<LattoBean> call, Response<LattoBean> response) {
                if (response.isSuccessful()) {
                    LattoBean userBean = response.body();
                    if (userBean.getStatus().toString().equals("ok")) {
                        list = userBean.getData();
                        if (list != null) {

                            // The bitmaps are built on a new thread so the UI thread is not
                            // blocked; the runnable touches the map only inside map.post.
                            new Thread(runnable).start();
                        }
                    } else {

                        // Shows the server's error message in a dialog.
                        Dialog dialog = DialogUtil.show(getActivity(), userBean.getError().getMessage().toString(), false);
                        dialog.show();
                    }
                }
            }

            // Network failures are ignored, and the map keeps whatever markers it already has.
            @Override
            public void onFailure(Call<LattoBean> call, Throwable t) {

            }
        });
    }

    /**
     * Clears the map, then adds one round 100x100 avatar marker per rider in list order. The
     * click lookup pairs position index i with rider index i of the same loaded snapshot.
     */
    Runnable runnable = new Runnable() {


        int finalI;

        @Override
        public void run() {
            // Local copies keep data, points and icons the same length and order for the whole
            // pass, including inside the posted task and the click listener.
            final List<LattoBean.DataBean> data = list;
            final List<LatLng> points = new ArrayList<>();
            final List<Bitmap> icons = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Every rider gets a position, even one without an avatar; a lat or lng that does
                // not parse as a number throws here and ends the pass.
                LatLng latto = new LatLng(Double.valueOf(data.get(i).getLat()), Double.valueOf(data.get(i).getLng()));
                points.add(latto);
                if (data.get(i).getSnap() == null || data.get(i).getSnap().equals("")) {
                    // Skips only this rider; the riders after it still get markers.
                    icons.add(null);
                    continue;
                }
                // A null from returnBitmap also stores a null icon, so that rider gets no marker;
                // a loaded avatar is resized to 100x100 and made round.
                final Bitmap bmBitmap = BitmapImageUtil.returnBitmap(data.get(i).getSnap());
                icons.add(bmBitmap == null ? null : BitmapImageUtil.toRoundBitmap(BitmapImageUtil.zoomBitmap(bmBitmap, 100, 100)));
            }
            map.post(new Runnable() {
                @Override
                public void run() {
                    lattolist = points;
                    // Removes the previous pass's markers before the new ones are added, so
                    // markers do not pile up across searches.
                    aMap.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (icons.get(i) != null) {
                            ContentUtil.makeLog("list的数量", String.valueOf(data.size()));
                            ContentUtil.makeLog("lattolist的数量", String.valueOf(points.size()));
                            aMap.addMarker(new MarkerOptions()
                                    .perspective(true)
                                    .position(points.get(i))
                                    .icon(BitmapDescriptorFactory.fromBitmap(icons.get(i)))

                            );
                            finalI = i;
                        }
                    }

                    //设置地图标记的OnMarkerClickListener
                    aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            ContentUtil.makeLog("点击了头像", marker.getId());
                            ContentUtil.makeLog("点击了4", marker.getIcons().toString());
                            ContentUtil.makeLog("点击了5", marker.getPosition().toString());
                            ContentUtil.makeLog("点击了6", String.valueOf(marker.getPeriod()));


                            // Markers carry no rider id, so each rider whose point equals the
                            // tapped position starts BikeDataActivity with that rider's id; i
                            // indexes data correctly because both lists come from the same pass.
                            for (int i = 0; i < points.size(); i++) {
                                if (marker.getPosition().equals(points.get(i))) {
                                    Intent intent = new Intent(getActivity(), BikeDataActivity.class);
                                    intent.putExtra("data", data.get(i).getId());
                                    CarFriendFragment.this.startActivity(intent);
                                }
                            }

                            ContentUtil.makeLog("列表1", data.toString());
                            ContentUtil.makeLog("列表2", String.valueOf(points));
                            // Returning false leaves the map's default marker-click handling in
                            // place after the lookup.
                            return false;
                        }
                    });
                }
            });

        }
    };

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // setUpMap runs only once, even though broadcasts call setViews again.
        if (aMap == null) {
            aMap = map.getMap();//获取地图对象
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this fragment as the location source makes the map call activate and
        // deactivate on it, which start and stop the location client.
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮
        aMap.setMyLocationEnabled(true);// 显示定位蓝点并进行定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        //设置地图初始大小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
    }


    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle callback forwarded; the receiver registered here is removed
        // in onPause, which keeps register and unregister paired.
        map.onResume();
        registerBoradcastReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
        // Stops location while paused; activate creates a new client the next time it is called.
        deactivate();
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The client is normally null already after onPause; this covers a destroy that had no
        // deactivate before it.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // A client is created only when none exists, so a repeated activate does not start a
        // second one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setInterval(60000);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any fix delivered after this
        // point.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are used only between activate and deactivate, and an error code of 0 means
        // success.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {

                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度

                // Stored as strings for setViews, which builds the next search box around them.
                MyApplication.lat = String.valueOf(aMapLocation.getLatitude());
                MyApplication.lng = String.valueOf(aMapLocation.getLongitude());

                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 接收广播
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra is read before the action check; a missing extra sets sex to null.
            sex = intent.getStringExtra("sex");

            if (action.equals(ACTION_NAME)) {
                // Reruns the search: initMap does nothing now, the box is recomputed from the
                // latest location, and a new request goes out with the new sex.
                setViews();
                setListener();
            }
        }
    };

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Turns a centre point and raidus in metres into a lat/lng box stored in the search fields.
     * For 31.2676, 121.3978 and 1000 m, the latitude span is ±1000/111293.6 ≈ ±0.00899 degrees and
     * the longitude span is ±0.01051 degrees, because there one degree of longitude is only
     * cos(31.27°) ≈ 0.8548 of a degree of latitude.
     */
    public void getAround(double lat, double lon, int raidus) {

        Double latitude = lat;
        Double longitude = lon;

        // 24901 × 1609 is the earth's circumference in miles converted to metres, so degree is
        // about 111293.6 metres per degree of latitude.
        Double degree = (24901 * 1609) / 360.0;
        double raidusMile = raidus;

        Double dpmLat = 1 / degree;
        Double radiusLat = dpmLat * raidusMile;
        Double minLat = latitude - radiusLat;
        Double maxLat = latitude + radiusLat;

        // The longitude span widens as cos(latitude) shrinks, so the box stays about raidus metres
        // wide east to west.
        Double mpdLng = degree * Math.cos(latitude * (Math.PI / 180));
        Double dpmLng = 1 / mpdLng;
        Double radiusLng = dpmLng * raidusMile;
        Double minLng = longitude - radiusLng;
        Double maxLng = longitude + radiusLng;
        this.minLat = String.valueOf(minLat);
        this.maxLat = String.valueOf(maxLat);
        this.minLng = String.valueOf(minLng);
        this.maxLng = String.valueOf(maxLng);

    }


}
