/*
 * Lets the user pick a Bluetooth device. Tapping the device label opens BlueToothSearchActivity
 * for a result, and a successful pick writes the device name into that label.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import seldatec.com.bike.R;
import seldatec.com.bike.util.ActivityUtils;
import seldatec.com.bike.util.BarTintManger;

/**
 * 室内骑行: 连接蓝牙设备
 */
public class RoomCyclingActivity extends BaseActivity {
    private TextView device_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_cycling);
        BarTintManger.getBar(this);
        ActivityUtils.getInstance().pushActivity(this);
        device_tv = (TextView) findViewById(R.id.room_cycling_device);
        device_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the code that onActivityResult checks for.
                startActivityForResult(new Intent(RoomCyclingActivity.this, BlueToothSearchActivity.class), 1);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页连接成功时返回1和设备名
        if (requestCode == 1 && resultCode == 1) {
            // Only a result of 1 reads data. Any other result, such as leaving the search with
            // back, leaves the label unchanged. A device named X shows as 已连接 X.
            device_tv.setText("已连接 " + data.getStringExtra("bluetooth_name"));
        }
    }
}
