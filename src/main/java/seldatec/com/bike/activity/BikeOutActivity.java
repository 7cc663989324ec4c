/*
 * Records an outdoor ride from AMap location fixes. Each fix extends the track, adds the distance
 * from the previous fix, draws that segment and recenters the map. It then refreshes time,
 * distance, average speed and calories. The finish button stops location and uploads the totals
 * with the track as JSON. An ok status opens BikeInfoActivity with the same values; a failure lets
 * recording go on. A Bluetooth search screen can be opened, and its result sets the device label.
 */
package seldatec.com.bike.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.BikeFinishBean;
import seldatec.com.bike.bean.LatLngBean;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.DialogUtil;
import seldatec.com.bike.util.HttpServiceClient;
import seldatec.com.bike.util.TimeUtil;

/**
 * 户外骑行: 按定位记录轨迹, 显示时长、距离、均速和卡路里, 可连接蓝牙设备;
 * 结束时上传骑行记录, 再打开骑行详情
 */
public class BikeOutActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Holds this activity for the anonymous listeners and callbacks.
     */
    private BikeOutActivity INSTANCE;
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient locationClient;
    private TextView time_tv, distance_tv, speed_tv, cal_tv, device_tv;
    /**
     * 骑行轨迹
     */
    private ArrayList<LatLngBean> points = new ArrayList<>();
    /**
     * 骑行距离(公里)
     */
    private double distance;
    /**
     * Elapsed-realtime clock at creation. All timing comes from it, so the ride clock keeps
     * running across pauses and failed uploads.
     */
    private long startTime;
    private Dialog dialog;
    /**
     * Two decimals, e.g. 3.14159 shows as 3.14 and 0.5 as 0.50.
     */
    private DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_out);
        BarTintManger.getBar(this);
        INSTANCE = this;
        ActivityUtils.getInstance().pushActivity(this);
        mapView = (MapView) findViewById(R.id.bike_out_map);
        // The map view's lifecycle calls are forwarded from onCreate, onResume, onPause and
        // onDestroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        time_tv = (TextView) findViewById(R.id.bike_out_time);
        distance_tv = (TextView) findViewById(R.id.bike_out_distance);
        speed_tv = (TextView) findViewById(R.id.bike_out_speed);
        cal_tv = (TextView) findViewById(R.id.bike_out_cal);
        device_tv = (TextView) findViewById(R.id.bike_out_device);
        setListeners();
        startTime = SystemClock.elapsedRealtime();
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A fix is requested every 2000 ms. showData runs only in onCreate and on fixes, so the
        // time on screen moves in steps of about that interval.
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
        showData();
    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation; confirming closes the screen without uploading
                // the ride.
                new MiddleDialog(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int position) {
                        finish();
                    }
                }, R.style.registDialog).show();
            }
        });
        device_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(INSTANCE, BlueToothSearchActivity.class);
                intent.putExtra("type", "1");
                // Request code 1 is the one checked in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.bike_out_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishRide();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Fixes with an error code are dropped without changing the track or the display.
        if (location.getErrorCode() != 0) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix only seeds the track. Each later fix adds the distance from the previous
        // point in km (e.g. 8.5 m adds 0.0085) and draws that segment as its own polyline.
        if (!points.isEmpty()) {
            LatLngBean last = points.get(points.size() - 1);
            float[] meters = new float[1];
            Location.distanceBetween(last.getLatitude(), last.getLontitude(), latLng.latitude, latLng.longitude, meters);
            distance += meters[0] / 1000;
            aMap.addPolyline(new PolylineOptions().add(new LatLng(last.getLatitude(), last.getLontitude())).add(latLng).width(20));
        }
        LatLngBean point = new LatLngBean();
        point.setLatitude(latLng.latitude);
        point.setLontitude(latLng.longitude);
        // 米/秒换算成公里/小时
        point.setSpeed(location.getSpeed() * 3.6);
        points.add(point);
        // The latest position is kept as strings in shared fields on MyApplication.
        MyApplication.lat = String.valueOf(latLng.latitude);
        MyApplication.lng = String.valueOf(latLng.longitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
        showData();
    }

    private long rideTime() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * 平均速度(公里/小时)
     */
    private double speed() {
        // Average over the whole ride, km divided by hours. Example: 3 km after 600000 ms is 3 /
        // (1/6) = 18 km/h.
        return rideTime() == 0 ? 0 : distance / (rideTime() / 3600000.0);
    }

    /**
     * 卡路里 = 体重(公斤) x 时长(小时) x 按均速分级的代谢当量
     */
    private double calorie() {
        double weight;
        // A weight that throws NumberFormatException counts as 0, which gives 0 kcal.
        try {
            weight = Double.parseDouble(MyApplication.weigth);
        } catch (NumberFormatException e) {
            weight = 0;
        }
        // Bands: below 16 km/h gives 4, below 20 gives 6, below 25 gives 8, otherwise 10. Example:
        // 60 kg at 18 km/h for 1800000 ms gives 60 x 6 x 0.5 = 180 kcal.
        double met = speed() < 16 ? 4 : speed() < 20 ? 6 : speed() < 25 ? 8 : 10;
        return weight * met * rideTime() / 3600000.0;
    }

    private void showData() {
        time_tv.setText(TimeUtil.showTimeCount(rideTime()));
        distance_tv.setText(df.format(distance) + "公里");
        speed_tv.setText(df.format(speed()) + "公里/小时");
        cal_tv.setText(df.format(calorie()) + "千卡");
    }

    /**
     * 结束骑行: 上传记录, 成功后打开骑行详情
     */
    private void finishRide() {
        // Location stops first, so the track and distance stay fixed while the upload runs. Time,
        // calories and speed are captured now and used both for the upload and for the detail
        // screen.
        locationClient.stopLocation();
        final long time = rideTime();
        final double cal = calorie();
        final String speed = df.format(speed());
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        dialog = DialogUtil.createLoadingDialog(INSTANCE, "正在上传");
        dialog.show();
        // Duration is sent in whole seconds (754321 ms becomes 754) and the track as a Gson JSON
        // array of points. The detail screen gets milliseconds.
        Call<BikeFinishBean> call = HttpServiceClient.getInstance().bikeFinish(MyApplication.token, String.valueOf(time / 1000),
                "2", new Gson().toJson(points), df.format(cal), speed, df.format(distance), "0", "android", version);
        call.enqueue(new Callback<BikeFinishBean>() {
            @Override
            public void onResponse(Call<BikeFinishBean> call, Response<BikeFinishBean> response) {
                dialog.dismiss();
                // Only an HTTP success whose body status is ok counts. The detail screen then gets
                // the server data plus the local track and totals, and this screen closes.
                if (response.isSuccessful() && "ok".equals(response.body().getStatus())) {
                    Intent intent = new Intent(INSTANCE, BikeInfoActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("bean", response.body().getData());
                    intent.putExtra("data", points);
                    intent.putExtra("time", time);
                    intent.putExtra("distance", distance);
                    intent.putExtra("cal", cal);
                    intent.putExtra("speed", speed);
                    startActivity(intent);
                    finish();
                } else {
                    // 上传失败时继续记录, 可以再次结束
                    locationClient.startLocation();
                    DialogUtil.show(INSTANCE, response.isSuccessful() ? response.body().getError().getMessage() : "网络错误!", false).show();
                }
            }

            @Override
            public void onFailure(Call<BikeFinishBean> call, Throwable t) {
                dialog.dismiss();
                // startTime is not reset, so the ride time also counts the time spent on failed
                // uploads.
                locationClient.startLocation();
                DialogUtil.show(INSTANCE, "网络错误!", false).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页连接成功时返回1和设备名
        if (requestCode == 1 && resultCode == 1) {
            device_tv.setText("已连接 " + data.getStringExtra("bluetooth_name"));
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the location client also ends updates for a ride that is left without
        // finishing.
        locationClient.onDestroy();
        mapView.onDestroy();
    }
}
