/*
 * Shows a finished ride: it reads duration, distance, calories, speed text and the sampled points
 * from the launching Intent, fills the text views, and draws the route on an AMap map. Each
 * point's speed is first replaced by a band value (5, 6, 8 or 9) that keys a color map, so the
 * polyline is colored by speed. Start and end markers are then placed, and the camera moves to the
 * last point. The map view follows the activity lifecycle, and a static reference points at the
 * map of the most recently created or resumed instance so refreshMap can reach it. Sharing takes a
 * map screenshot, saves it, shows it in an image view and hides the map.
 */
package seldatec.com.bike.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.bean.BikeFinishBean;
import seldatec.com.bike.bean.LatLngBean;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;
import seldatec.com.bike.util.BitmapImageUtil;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ShareUtil;
import seldatec.com.bike.util.TimeUtil;

/**
 * 骑行信息界面
 */
public class BikeInfoActivity extends BaseActivity {
    /**
     * 骑行的时长
     */
    @InjectView(R.id.bike_info_time)
    TextView time_tv;
    /**
     * 骑行的速度
     */
    @InjectView(R.id.bike_info_speed_tv)
    TextView speed_tv;
    /**
     * 骑行的距离
     */
    @InjectView(R.id.bike_info_distance_tv)
    TextView distance_tv;
    /**
     * 骑行消耗的卡路里
     */
    @InjectView(R.id.bike_info_cariello_tv)
    TextView cal_tv;
    /**
     * 分享的布局
     */
    @InjectView(R.id.mike_info_share)
    LinearLayout share_rl;
    /**
     * 灰线
     */
    @InjectView(R.id.mike_info_line)
    LinearLayout line;
    /**
     * 行程布局
     */
    @InjectView(R.id.info_rl)
    RelativeLayout info_rl;
    /**
     * 里程
     */
    @InjectView(R.id.mike_info_total_tv)
    TextView total_tv;
    /**
     * 升级经验
     */
    @InjectView(R.id.mike_info_up_tv)
    TextView up_tv;
    /**
     * 图标
     */
    @InjectView(R.id.mike_info_up_iv)
    SimpleDraweeView up_iv;
    /**
     * 进度条
     */
    @InjectView(R.id.mike_info_progressBar)
    ProgressBar progressBar;
    /**
     * 获得的骑行数据
     */
    private ArrayList<LatLngBean> dataBeans;
    /**
     * 骑行持续的时间
     */
    private long times;
    /**
     * 骑行的总卡路里
     */
    private double cal;
    /**
     * 骑行的距离
     */
    private double distance;
    /**
     * 当前的Activity
     */
    private BikeInfoActivity INSTANCE;
    /**
     * 地图实例
     */
    private AMap mAmap;
    /**
     * 设置控件
     */
    private UiSettings mUiSettings;
    /**
     * 地图的控件
     */
    private static MapView mMapView;
    /**
     * 本实例自己的地图控件
     */
    private MapView mOwnMapView;
    /**
     * 移动的点
     */
    private Marker mMoveMarker;
    /**
     * 虚拟路径
     */
    private Polyline mVirtureRoad;
    /**
     * 得到骑行详情的实体类
     */
    private BikeFinishBean.DataEntity dataEntity;
    /**
     * 速度分级的颜色
     */
    private int[] colorList = new int[]{
            -270308, -1972712, -8519936, -2216960
    };
    /**
     * 速度分级颜色的集合
     */
    public HashMap<Double, Integer> agrSpeerColorHashMap;
    /**
     * 骑行的类型
     */
    private String type;
    /**
     * 获得骑行的图片
     */
    private String path;

    int defaultFlag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mike_info);
        ButterKnife.inject(this);
        BarTintManger.getBar(this);
        INSTANCE = this;
        // Missing numeric extras fall back to 0. type decides in initData whether the level panel
        // is shown.
        type = getIntent().getStringExtra("type");
        dataBeans = (ArrayList<LatLngBean>) getIntent().getSerializableExtra("data");
        times = getIntent().getLongExtra("time", 0);
        distance = getIntent().getDoubleExtra("distance", 0);
        cal = getIntent().getDoubleExtra("cal", 0);

        mOwnMapView = (MapView) findViewById(R.id.bike_info_map);
        // The static mMapView is pointed at this instance's view so refreshMap acts on it.
        // mOwnMapView keeps this instance's view even after another instance replaces the static
        // one.
        mMapView  = mOwnMapView;
        mMapView.setVisibility(View.VISIBLE);
        // setMap must run before drawPath and setMarker, because both draw through mAmap, which is
        // assigned there.
        setMap(savedInstanceState);
        ActivityUtils.getInstance().pushActivity(this);
        initData();
        setListeners();
        // Must run before drawPath. drawPath looks up each banded speed in this map, and the map
        // is null until this call.
        getAgrSpeerColorHashMap();
        drawPath();
        setMarker();
    }

    private void setMap(Bundle savedInstanceState) {
        mAmap = mMapView.getMap();
        mUiSettings = mAmap.getUiSettings();
        // This initial zoom is replaced when setMarker animates the camera to zoom 15 at the last
        // point, which happens only when there is at least one point.
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(99f));
        // Passing the saved state lets the MapView restore itself. This call and the later
        // onResume, onPause, onSaveInstanceState and onDestroy calls forward the activity
        // lifecycle to the view.
        mMapView.onCreate(savedInstanceState);
        mUiSettings.setMyLocationButtonEnabled(true);
    }

    /**
     * 设置数据
     */
    private void initData() {
        time_tv.setText(TimeUtil.showTimeCount(times));
        // Two decimal places with at least one integer digit: 3.456 shows as 3.46, and 0.5 shows
        // as 0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        distance_tv.setText(df.format(distance));
        double d = times / 3600000.0;
        // Speed is shown exactly as the caller formatted it in the speed extra; it is not computed
        // from distance and time here.
        speed_tv.setText(getIntent().getStringExtra("speed"));
        cal_tv.setText(df.format(cal));
        // Only type "1" reads a bean extra with level data. Any other type, including a missing
        // one, hides the level panel.
        if ("1".equals(type)) {
            dataEntity = (BikeFinishBean.DataEntity) getIntent().getSerializableExtra("bean");
            info_rl.setVisibility(View.VISIBLE);
            total_tv.setText(dataEntity.getTotal());
            up_tv.setText(dataEntity.getUpgrade_experience());
            up_iv.setImageURI(Uri.parse(dataEntity.getNext_level()));
            // The percentage string is parsed as a double and truncated toward zero, so "72.9"
            // sets progress 72.
            progressBar.setProgress((int) Double.parseDouble(dataEntity.getExperience_percentage()));
        } else {
            info_rl.setVisibility(View.GONE);
        }

    }

    /**
     * 设置骑行的相关数据
     */
    private LatLngBean addLatLongData(LatLng latLng, double v) {
        // Copies latitude and longitude from the map coordinate and stores v as the point's speed.
        LatLngBean mLatLongData = new LatLngBean();
        mLatLongData.setSpeed(v);
        mLatLongData.setLontitude(latLng.longitude);
        mLatLongData.setLatitude(latLng.latitude);
        return mLatLongData;
    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jietu only requests the screenshot; the saved image and the hidden map come
                // through its listener. The share call below runs right after the request.
                jietu();
                ShareUtil.share(INSTANCE, share_rl, "", "", "1",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=seldatec.com.bike", "", 3, "0");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference, so after returning to this screen refreshMap affects this
        // instance's map rather than another instance's.
        mMapView = mOwnMapView;
        mOwnMapView.onResume();
        ContentUtil.makeLog("正在执行", "onResume方法");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOwnMapView.onPause();
        ContentUtil.makeLog("正在执行", "onPause方法");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mOwnMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOwnMapView.onDestroy();
        // Clears the static reference only if it still points at this instance's view. If a newer
        // instance has taken it over, that instance's map stays reachable.
        if (mMapView == mOwnMapView) {
            mMapView = null;
        }
    }


    /**
     * 划分骑行的速度等级
     */
    @SuppressLint("UseSparseArrays")
    public void getAgrSpeerColorHashMap() {
        // Keys are the band values written by getSpeerDateList, so each band maps to one color:
        // 5.0 to colorList[0] through 9.0 to colorList[3]. Lookups succeed only because the banded
        // speeds are exactly these double values.
        agrSpeerColorHashMap = new HashMap<>();
        agrSpeerColorHashMap.put(5.0, colorList[0]);
        agrSpeerColorHashMap.put(6.0, colorList[1]);
        agrSpeerColorHashMap.put(8.0, colorList[2]);
        agrSpeerColorHashMap.put(9.0, colorList[3]);
    }

    /**
     * 绘制路径
     */
    private void drawPath() {

        // getSpeerDateList rewrites the speeds of dataBeans in place, so afterwards the items hold
        // band values, not measured speeds. It returns null for a null or empty list, and then
        // nothing is drawn.
        List<LatLngBean> mListItem = getSpeerDateList(dataBeans);
        // This local list shadows the colorList field. It gets one color per point, in the same
        // order the points are added to po.
        List<Integer> colorList = new ArrayList<>();
        PolylineOptions po = new PolylineOptions();
        if (mListItem != null) {
            for (int i = 0; i < mListItem.size(); i++) {
                LatLng point = new LatLng(mListItem.get(i).getLatitude(), mListItem.get(i).getLontitude());
                po.add(point);
                ContentUtil.makeLog("trace", "set:" + mListItem.get(i).getSpeed());
                // Appends the color for this point's band. For example, a raw speed of 15 became 6
                // and gets colorList[1].
                colorList.add(colorList.size(), agrSpeerColorHashMap.get(mListItem.get(i).getSpeed()));
            }
            po.width(20);
            // With gradient on, the line blends between the per-point colors instead of switching
            // abruptly at each point.
            po.useGradient(true);
            po.colorValues(colorList);
            po.zIndex(10);
            mAmap.addPolyline(po);


        }
    }

    /**
     * 划分等级的速度类型
     */
    public static List<LatLngBean> getSpeerDateList(List<LatLngBean> list) {

        // Bands: below 10 becomes 5, 10 up to 20 becomes 6, 20 up to 30 becomes 8, and 30 or more
        // becomes 9. For example, 25 becomes 8. Items are changed in place and the same list is
        // returned.
        if (list != null && list.size() != 0) {
            for (LatLngBean item : list) {
                if (item.getSpeed() < 10) {
                    item.setSpeed(5);
                } else if (item.getSpeed() < 20 && item.getSpeed() >= 10) {
                    item.setSpeed(6);
                } else if (item.getSpeed() < 30 && item.getSpeed() >= 20) {
                    item.setSpeed(8);
                } else {
                    item.setSpeed(9);
                }

            }
        } else {
            // A null or empty input yields null, which drawPath uses to skip drawing.
            list = null;
        }
        return list;
    }

    /**
     * 覆盖物绘制
     */
    private void setMarker() {
        // The start marker uses the first point and the end marker the last. With a single point,
        // both fall on the same spot.
        if (dataBeans.size() != 0) {
            LatLng startPoint = new LatLng(dataBeans.get(0).getLatitude(), dataBeans.get(0).getLontitude());
            LatLng endPoint = new LatLng(dataBeans.get(dataBeans.size() - 1).getLatitude(), dataBeans.get(dataBeans.size() - 1).getLontitude());
            ContentUtil.makeLog("trace", "point:+" + startPoint);
            addMarker(startPoint, R.mipmap.bike_start);
            addMarker(endPoint, R.mipmap.bike_end);
            // CameraPosition takes target, zoom, tilt and bearing, so the view centers on the last
            // point at zoom 15 with no tilt or rotation.
            mAmap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(new LatLng(dataBeans.get(dataBeans.size() - 1).getLatitude(), dataBeans.get(dataBeans.size() - 1).getLontitude()), 15, 0, 0)));
        }

    }

    public final void addMarker(LatLng ll, int icon) {
        MarkerOptions mo = new MarkerOptions();
        mo.position(ll);
        mo.perspective(true);
        mo.draggable(true);
        mo.zIndex(5);
        // The icon resource is decoded into a new bitmap on every call.
        mo.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(),
                        icon)));

        mAmap.addMarker(mo);
    }

    public final void addBgMarker(LatLng endPoint, int icon) {
        // Places the icon as a ground overlay centered on the point, with width and height of
        // 2000000f. As a ground overlay, it scales with the map instead of keeping a fixed screen
        // size.
        mAmap.addGroundOverlay(new GroundOverlayOptions().position(endPoint, 2000000f, 2000000f).image(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), icon))));
    }

    public void jietu() {
        mAmap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int state) {
                // A null bitmap leaves the map visible and path unchanged.
                if (bitmap != null) {
                    ContentUtil.makeLog("BitMap",bitmap.toString());
                    // path holds the file location returned by saveCroppedImage, and the image
                    // view then loads from it.
                    path = BitmapImageUtil.saveCroppedImage(bitmap);
                    ImageView imageView = (ImageView) findViewById(R.id.jietu);
                    try {
                        MediaStore.Images.Media.getBitmap(INSTANCE.getContentResolver(), Uri.parse(path));
                    } catch (IOException e) {
                    }
                    imageView.setImageURI(Uri.parse(path));
                    Glide.with(INSTANCE).load(path).into(imageView);
                    // Hiding the map leaves the screenshot image as the visible route. refreshMap
                    // can make the map visible again.
                    mOwnMapView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Has no effect until an instance has set mMapView. It acts on the view of the last created
     * or resumed instance.
     */
    public static void refreshMap() {
        if(mMapView !=null) {
            mMapView.setVisibility(View.VISIBLE);
        }
    }

}
