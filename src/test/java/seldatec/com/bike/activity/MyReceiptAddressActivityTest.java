/*
 * Covers receipt addresses across three screens: the picker, the address list and the add or edit
 * form. Each step is checked through the server's seeded address list. setUp logs in, builds the
 * main screen and empties that list; tests then either seed addresses through the API or go
 * through the form. address() finds a stored address by contact name, and loaded() waits for a
 * list to reach a row count. A region is chosen in a picker dialog that is confirmed without
 * changing its default, so every region picked here is the same one.
 */
package seldatec.com.bike.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import seldatec.com.bike.application.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Receipt addresses: add (a name is required), choose the default, edit, delete, pick. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiptAddressActivityTest extends ShopTestSupport {

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        // The main screen is built once after logging in, before any address screen is opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Emptying the server's address list makes the row counts in each test exact.
        api.seed.get("addresses").clear();
    }

    /**
     * Waits until the list has an adapter with exactly rows items and returns it cast to ListView.
     */
    private static ListView loaded(final View list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView lv = (ListView) list;
                return lv.getAdapter() != null && lv.getAdapter().getCount() == rows;
            }
        });
        return (ListView) list;
    }

    /**
     * Linear search of the server's stored addresses by contact name; it returns the first match,
     * or null when none matches, which is how a delete or a rename is detected.
     */
    private static Map<String, Object> address(String linkman) {
        for (Map<String, Object> a : api.seed.get("addresses")) {
            if (linkman.equals(a.get("linkman"))) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void addressNeedsANameAndARegion() throws Exception {
        final MyReceiptAddressActivity pick = Robolectric.buildActivity(MyReceiptAddressActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The "nothing" view shows for an empty list, and the test also waits until
                // MyApplication.city_list has been filled.
                return pick.findViewById(R.id.sr_nothing).getVisibility() == View.VISIBLE
                        && !MyApplication.city_list.isEmpty();
            }
        });
        pick.findViewById(R.id.address_setting).performClick();
        final MyAddressActivity manage = opened(pick, MyAddressActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) manage.findViewById(R.id.lv_myaddress)).getAdapter() != null;
            }
        });
        manage.findViewById(R.id.toAddAddress).performClick();
        final AddAddressActivity add = opened(manage, AddAddressActivity.class);
        assertEquals("添加新地址", ((TextView) add.findViewById(R.id.title)).getText().toString());

        ((EditText) add.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) add.findViewById(R.id.et_address)).setText("中山东路200号");
        add.findViewById(R.id.tv_save).performClick();
        // Each missing field is reported in turn: with the name empty, the form asks for the
        // recipient first.
        waitForToast("请输入收货人");
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        add.findViewById(R.id.tv_save).performClick();
        // With a name filled in, the next missing field is the region.
        waitForToast("请选择所在地区");

        add.findViewById(R.id.ll_addwin).performClick();
        // Confirming the picker without changing it selects the region shown on the next line.
        confirm("确定");
        assertEquals("浙江省宁波市鄞州区", ((TextView) add.findViewById(R.id.tv_winAdd)).getText().toString());
        add.findViewById(R.id.tv_save).performClick();
        // the screen closes when the app has handled the reply (the server keeps the address before it answers)
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // The region is saved as the id 330212; the first saved address becomes the default, "1".
        assertEquals("330212", address("李四").get("region_id"));
        assertEquals("1", address("李四").get("is_default"));
        // The app's current address is the region text followed by the street.
        assertEquals("浙江省宁波市鄞州区中山东路200号", MyApplication.address);
    }

    @Test
    public void newAddressShowsItsRegionAndIsSavedAsTheDefault() throws Exception {
        // This seeds an existing address, which the list then loads as its single row.
        post("user/editAddress", "linkman", "张三", "tel", "13900001111", "province_name", "北京市",
                "city_name", "北京市", "region_name", "东城区", "address", "东长安街1号");
        final MyAddressActivity manage = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        loaded(manage.findViewById(R.id.lv_myaddress), 1);
        manage.findViewById(R.id.toAddAddress).performClick();
        final AddAddressActivity add = opened(manage, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900001111");
        ((EditText) add.findViewById(R.id.et_address)).setText("中山东路200号");
        add.findViewById(R.id.ll_addwin).performClick();
        confirm("确定");
        // After a region is picked, the region text and the default checkbox are both visible.
        assertTrue(add.findViewById(R.id.tv_winAdd).isShown());
        assertTrue(add.findViewById(R.id.iv_select).isShown());
        // Ticking the checkbox asks for the new address to become the default.
        add.findViewById(R.id.iv_select).performClick();
        add.findViewById(R.id.tv_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("1", address("李四").get("is_default"));
        // Making the new address the default clears the flag on the old one.
        assertEquals("0", address("张三").get("is_default"));
    }

    @Test
    public void editedAddressIsSavedWithTheRegionPickedAnew() throws Exception {
        post("user/editAddress", "linkman", "王五", "tel", "13900002222", "province_name", "浙江省",
                "city_name", "杭州市", "region_name", "西湖区", "address", "文三路100号");
        MyAddressActivity manage = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        ListView list = loaded(manage.findViewById(R.id.lv_myaddress), 1);
        // ll_bianji is the row's edit button, and it opens the same form with the address filled
        // in.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_bianji).performClick();
        AddAddressActivity edit = opened(manage, AddAddressActivity.class);
        edit.findViewById(R.id.ll_addwin).performClick();
        confirm("确定");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The saved region changes to the one picked anew, replacing the seeded region
                // name.
                return "鄞州区".equals(address("王五").get("region_name"));
            }
        });
        assertEquals("330212", address("王五").get("region_id"));
    }

    @Test
    public void defaultEditDeleteAndPick() throws Exception {
        post("user/editAddress", "linkman", "张三", "tel", "13900001111", "province_name", "北京市",
                "city_name", "北京市", "region_name", "东城区", "address", "东长安街1号");
        post("user/editAddress", "linkman", "王五", "tel", "13900002222", "province_name", "浙江省",
                "city_name", "杭州市", "region_name", "西湖区", "address", "文三路100号");
        MyAddressActivity manage = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        ListView list = loaded(manage.findViewById(R.id.lv_myaddress), 2);
        View second = list.getAdapter().getView(1, null, list);
        // The second row is not the default, so its label offers "设为默认".
        assertEquals("设为默认", ((TextView) second.findViewById(R.id.tv_setting)).getText().toString());
        second.findViewById(R.id.dafault_ll).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(address("王五").get("is_default"));
            }
        });
        // Setting one default clears the other, so only one address has is_default "1".
        assertEquals("0", address("张三").get("is_default"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_bianji).performClick();
        AddAddressActivity edit = opened(manage, AddAddressActivity.class);
        assertEquals("编辑地址", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("王六");
        // Only the name is changed, so the region is kept as it was seeded.
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return address("王六") != null;
            }
        });
        // The seeded region keeps its id, 330106.
        assertEquals("330106", address("王六").get("region_id"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_delete).performClick();
        confirm("确定");
        loaded(list, 1);
        // The first row's delete removes that address from the server, and the list drops to one
        // row.
        assertEquals(null, address("张三"));

        MyReceiptAddressActivity pick = Robolectric.buildActivity(MyReceiptAddressActivity.class).setup().get();
        ListView choices = loaded(pick.findViewById(R.id.address_Lv), 1);
        // Picking a row sets the app's address name and full address.
        choices.getAdapter().getView(0, null, choices).findViewById(R.id.item).performClick();
        assertEquals("王六", MyApplication.address_name);
        assertEquals("浙江省杭州市西湖区文三路100号", MyApplication.address);
        // The picker closes itself once an address is chosen.
        assertTrue(pick.isFinishing());
    }
}
