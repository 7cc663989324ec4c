/*
 * Tests the Bluetooth scan screen with a shadow adapter that is enabled and has scan permissions
 * granted before each test. hear delivers one scan result from a separate thread, as the phone
 * would, and then drains the main looper so the screen's posted updates run. pickFirst drives a
 * whole pairing started by a caller: three scan reports, a tap on the only listed device,
 * confirmation, the timed success text, and a result code of 1 with the device address, which it
 * feeds back into the caller. The last test checks that returning to the screen restarts the
 * ten-second scan window and that a timeout with no matching device shows the empty state.
 */
package seldatec.com.bike.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlueToothSearchActivityTest extends AppTestBase {
    /**
     * Shared by setUp, hear and the assertions on registered scan callbacks.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // Granting these permissions lets the screen start a scan under Robolectric without
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    /** A device the scan hears, as the phone's Bluetooth reports it: on a binder thread. */
    private void hear(String address, String name, final int rssi) throws Exception {
        // The same address yields the same device, so repeated reports of one sensor can be
        // recognised.
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // An exception thrown inside the thread would otherwise be lost, so it is carried out
        // through this array and checked after the join.
        final Throwable[] failure = new Throwable[1];
        Thread binder = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This calls the callback the screen registered, with an empty scan record, on
                    // a thread other than the main thread.
                    shadowOf(adapter).getSingleLeScanCallback().onLeScan(device, rssi, new byte[0]);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }
        });
        binder.start();
        // Joining before the assertion makes any failure inside the callback fail this test.
        binder.join();
        assertNull(failure[0]);
        ShadowLooper.idleMainLooper();
    }

    /** Scans from the screen that asked, picks the first listed device and hands the answer back. */
    private BlueToothSearchActivity pickFirst(Activity caller, ShadowActivity.IntentForResult request) throws Exception {
        // Starting from the caller's own request intent passes its extras, such as the ride type,
        // to the search screen.
        BlueToothSearchActivity search = Robolectric.buildActivity(BlueToothSearchActivity.class, request.intent).setup().get();
        hear("00:11:22:33:44:55", "ECG125-A", -60);
        hear("00:11:22:33:44:66", "MI Band 3", -40);
        hear("00:11:22:33:44:55", "ECG125-A", -55);
        ListView list = (ListView) search.findViewById(R.id.bluetooth_search_lv);
        // After two reports of the ECG sensor and one of the band the list holds a single row: the
        // repeat adds no second row and the band is not listed.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Confirms the choice through the dialog's 确定 button.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The success message shows only after two seconds have passed, and the screen closes
        // after a further four.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("您的手机已成功连接到ECG125-A", ((TextView) search.findViewById(R.id.ok_text)).getText().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(search.isFinishing());
        assertEquals(1, shadowOf(search).getResultCode());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals("00:11:22:33:44:55", result.getStringExtra("bluetooth_address"));
        // Delivers result code 1 and the address to the caller, as though the search screen had
        // returned to it.
        shadowOf(caller).receiveResult(request.intent, 1, result);
        return search;
    }

    @Test
    public void outdoorRidePairsTheEcgSensorFoundByTheScan() throws Exception {
        BikeOutActivity ride = Robolectric.buildActivity(BikeOutActivity.class).setup().get();
        ride.findViewById(R.id.bike_out_device).performClick();
        ShadowActivity.IntentForResult request = shadowOf(ride).getNextStartedActivityForResult();
        // The outdoor ride passes type "1" to the search screen.
        assertEquals("1", request.intent.getStringExtra("type"));
        pickFirst(ride, request);
        assertEquals("已连接 ECG125-A", ((TextView) ride.findViewById(R.id.bike_out_device)).getText().toString());
    }

    @Test
    public void roomCyclingPairsTheSensorToo() throws Exception {
        RoomCyclingActivity room = Robolectric.buildActivity(RoomCyclingActivity.class).setup().get();
        room.findViewById(R.id.room_cycling_device).performClick();
        pickFirst(room, shadowOf(room).getNextStartedActivityForResult());
        assertEquals("已连接 ECG125-A", ((TextView) room.findViewById(R.id.room_cycling_device)).getText().toString());
    }

    @Test
    public void scanWithoutSensorEndsWithNothingFound() throws Exception {
        // Opened with no extras, unlike the pairing flows above.
        ActivityController<BlueToothSearchActivity> screen = Robolectric.buildActivity(BlueToothSearchActivity.class).setup();
        BlueToothSearchActivity search = screen.get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // back on the screen within the ten seconds: the new scan gets its own ten seconds
        screen.pause().resume();
        hear("00:11:22:33:44:66", "MI Band 3", -40);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Ten seconds after opening, but only five after resuming, the scan is still running and
        // the empty state is not shown yet.
        assertEquals(View.GONE, search.findViewById(R.id.bluetooth_noting_iv).getVisibility());
        assertFalse(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("未搜索到您到悦野自行车", ((TextView) search.findViewById(R.id.bluetooth_search_tv)).getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.bluetooth_noting_iv).getVisibility());
        // Once the resumed scan's ten seconds are up its callback is unregistered and, with no
        // matching device heard, the empty-state text and image are shown.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }
}
