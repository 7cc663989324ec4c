/*
 * Keeps the Bluetooth devices found during a scan and the latest signal strength of each in two
 * parallel lists. mLeDevices and rssis share indexes, and addDevice keeps them the same length.
 * Rows show the name, then the address and the strength in dBm. addDevice does not notify the
 * list, so callers redraw it themselves.
 */
package seldatec.com.bike.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索到的蓝牙设备列表
 */
public class LeDeviceListAdapter extends BaseAdapter {
    public ArrayList<BluetoothDevice> mLeDevices = new ArrayList<>();
    private ArrayList<Integer> rssis = new ArrayList<>();
    /**
     * 是否搜索到了设备
     */
    public boolean isnoting;
    private Context context;

    public LeDeviceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 同一个设备只列一次, 信号强度取最新的
     */
    public void addDevice(BluetoothDevice device, int rssi) {
        isnoting = true;
        // BluetoothDevice.equals compares addresses, so a repeat scan result for the same device
        // finds its existing index.
        int i = mLeDevices.indexOf(device);
        if (i < 0) {
            mLeDevices.add(device);
            rssis.add(rssi);
        } else {
            // The device keeps its row and only its strength changes: a device seen at -70 and
            // then at -60 shows "-60dBm".
            rssis.set(i, rssi);
        }
    }

    public BluetoothDevice getDevice(int position) {
        // Returns null for a position past the end instead of throwing.
        return position < mLeDevices.size() ? mLeDevices.get(position) : null;
    }

    @Override
    public int getCount() {
        return mLeDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mLeDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mLeDevices.get(position).getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(mLeDevices.get(position).getAddress() + "  " + rssis.get(position) + "dBm");
        return convertView;
    }
}
