/*
 * Scans for Bluetooth LE devices whose name contains "ECG125" and lists them. When the user
 * confirms one, their name and address go back to the caller with result code 1. onCreate reads
 * the "type" extra, binds the views, then runs setViews, which creates the handler, starts the
 * spinner and gets the adapter, and then setListeners. Each onResume makes a new list adapter and
 * starts a scan that a posted runnable stops after SCAN_PERIOD, while mLeScanCallback adds matches
 * on the UI thread. The scan timeout and the device-pick path share mScanning and
 * mBluetoothAdapter.
 */
package seldatec.com.bike.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import seldatec.com.bike.R;
import seldatec.com.bike.adapter.LeDeviceListAdapter;
import seldatec.com.bike.selfview.MiddleDialog;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.DialogUtil;

/**
 * 搜索蓝牙设备页面
 */
public class BlueToothSearchActivity extends Activity {
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from startLeScan until the timeout runnable or the pick path clears it, and the pick
     * path calls stopLeScan only while it is true.
     */
    private boolean mScanning;
    /**
     * Created on the main thread in setViews, so the scan timeout runs on the UI thread and may
     * touch views.
     */
    private Handler mHandler;
    /**
     * Replaced with a new instance on every onResume and set on lv, so item positions always refer
     * to the current scan's adapter.
     */
    private LeDeviceListAdapter mLeDeviceListAdapter;
    @InjectView(R.id.iv)
    ImageView iv;
    private Dialog dialog;
    @InjectView(R.id.rl_lv)
    RelativeLayout rl_lv;
    @InjectView(R.id.rl_ok)
    RelativeLayout rl_ok;
    @InjectView(R.id.ok_text)
    TextView ok_text;
    @InjectView(R.id.rl_sousuo)
    RelativeLayout rl_sousuo;
    /**
     * Request code sent with the system prompt that asks the user to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    // 10秒后停止查找搜索.
    private static final long SCAN_PERIOD = 10000;

    @InjectView(R.id.bluetooth_search_lv)
    ListView lv;

    /**
     * The same object as this, used as the Context inside anonymous classes, where this would mean
     * the inner class.
     */
    private BlueToothSearchActivity INSTANCE;

    /**
     * "1" sends the result with BikeOutActivity as the intent class, and any other value, null
     * included, uses RoomCyclingActivity.
     */
    private String type;


    @InjectView(R.id.bluetooth_noting_iv)
    ImageView nothing_iv;
    @InjectView(R.id.bluetooth_search_rl)
    RelativeLayout search_rl;
    @InjectView(R.id.bluetooth_search_tv)
    TextView search_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetoothsearch);
        // getStringExtra returns null when the caller sets no "type", and the later
        // "1".equals(type) check handles that without a null check.
        type = getIntent().getStringExtra("type");
        INSTANCE = this;
        ButterKnife.inject(this);
        ActivityUtils.getInstance().pushActivity(this);
        setViews();
        setListeners();
    }


    private void setViews() {
        mHandler = new Handler();
        setAnimation(R.anim.rotate03, iv);

        // 初始化一个Bluetooth适配器.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth, and onResume tests this to skip
        // scanning.
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // 检查手机是否支持蓝牙
        if (mBluetoothAdapter == null) {
            // The dialog is shown but the activity stays open, so onResume still runs and must
            // return early.
            DialogUtil.show(INSTANCE, "您的设备不支持蓝牙!", true).show();
        }

    }


    /**
     * 动画
     */
    private void setAnimation(int animid, ImageView view) {
        Animation operatingAnim = AnimationUtils.loadAnimation(INSTANCE, animid);
        // A linear interpolator keeps the rotation speed constant instead of easing at each turn.
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            ContentUtil.makeLog("正在执行","动画");
            view.startAnimation(operatingAnim);
        }
    }

    private void setListeners() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Returns early when the adapter has no device at this position.
                final BluetoothDevice device = mLeDeviceListAdapter.getDevice(position);//得到蓝牙设备信息的对象
                if (device == null)
                    return;
                // The name is read at the same position from the adapter's mLeDevices list, and is
                // shown in the dialog and in the success text.
                final String name = mLeDeviceListAdapter.mLeDevices.get(position).getName();
                // Everything below runs only when MiddleDialog calls onActivieButtonClick, so a
                // dialog closed without it leaves the scan and list as they were.
                new MiddleDialog(INSTANCE, new MiddleDialog.onButtonCLickListener2() {
                    @Override
                    public void onActivieButtonClick(Object bean, int postion) {
                        dialog = DialogUtil.createLoadingDialog(INSTANCE, "正在连接");
                        dialog.show();

                        // Timeline after confirming: the loading dialog shows for 2000 ms, then
                        // the list hides and the success text shows for 4000 ms, and then the
                        // result is set, for 6 s in all.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                rl_lv.setVisibility(View.GONE);
                                ok_text.setText("您的手机已成功连接到" + name);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if ("1".equals(type)) {
                                            Intent intent = new Intent(INSTANCE, BikeOutActivity.class);
                                            intent.putExtra("bluetooth_name", device.getName());
                                            intent.putExtra("bluetooth_address", device.getAddress());
                                            // setResult only returns the intent to the caller as
                                            // data, and the class named in it is not started; the
                                            // caller reads bluetooth_name and bluetooth_address.
                                            setResult(1, intent);
                                        } else {
                                            Intent intent = new Intent(INSTANCE, RoomCyclingActivity.class);
                                            intent.putExtra("bluetooth_name", device.getName());
                                            intent.putExtra("bluetooth_address", device.getAddress());
                                            setResult(1, intent);
                                        }
                                        // If the 10 s timeout has already fired, mScanning is
                                        // false and stopLeScan is not called a second time.
                                        if (mScanning) {
                                            mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                            mScanning = false;
                                        }
                                        // finish delivers the result set just above.
                                        finish();
                                    }
                                }, 4000);

                            }
                        }, 2000);

                    }


                }, R.style.registDialog, "是否连接到蓝牙设备", name).show();


            }
        });
    }

    @SuppressWarnings("deprecation")
    protected void onResume() {
        super.onResume();
        // 设备不支持蓝牙时不再搜索
        if (mBluetoothAdapter == null) {
            return;
        }
        // 确定蓝牙已经打开
        if (!mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // startActivityForResult returns at once, so the adapter setup and scan below run
                // before the user answers the prompt.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        // Initializes list view adapter.
        mLeDeviceListAdapter = new LeDeviceListAdapter(INSTANCE);
        lv.setAdapter(mLeDeviceListAdapter);
        // Every resume starts a fresh scan, and scanLeDevice first removes any timeout still
        // pending from a previous one.
        scanLeDevice(true);
    }

    // 搜索
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // A scan started on an earlier resume must not stop this one early.
            mHandler.removeCallbacksAndMessages(null);
            // 一段时候后停止
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timeout stops the spinner and checks the adapter's isnoting flag: when
                    // it is false, it shows nothing_iv, hides search_rl and sets search_tv to the
                    // not-found text, and otherwise it only hides rl_sousuo.
                    mScanning = false;
                    iv.clearAnimation();
                    if (!mLeDeviceListAdapter.isnoting) {
                        nothing_iv.setVisibility(View.VISIBLE);
                        search_rl.setVisibility(View.GONE);
                        search_tv.setText("未搜索到您到悦野自行车");
                    } else {
                        rl_sousuo.setVisibility(View.GONE);
                    }

                    // stopLeScan is given the same callback instance that startLeScan got, which
                    // is how the platform identifies the scan to stop.
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);

            // mScanning is set before startLeScan, so a device pick that comes during the scan
            // sees it as true.
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);//开始搜索并且添加搜索监听器mLeScanCallback

            ContentUtil.makeLog("开始搜索", "开始搜索");
        } else {
            // Same cleanup as the timeout, but it always hides rl_sousuo and skips the not-found
            // handling.
            mScanning = false;
            rl_sousuo.setVisibility(View.GONE);
            iv.clearAnimation();
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            ContentUtil.makeLog("停止搜索", "停止搜索");
        }
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {

            // Devices that report no name are skipped, because calling contains on a null name
            // would throw.
            if (device.getName() != null) {
                //搜索自行车的名称
                if (device.getName().contains("ECG125")) {
                    // The scan reports on a binder thread; the list changes on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLeDeviceListAdapter.addDevice(device, rssi);
                            mLeDeviceListAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // These logs run for every named device, whether or not it matched.
                ContentUtil.makeLog("lzz", "rssi:" + rssi);
                ContentUtil.makeLog("lzz", "name:" + device.getName());
            }
        }
    };

}
