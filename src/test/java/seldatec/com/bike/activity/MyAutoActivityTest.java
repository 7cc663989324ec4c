/*
 * Drives the "my cars" screen and the car shop it links to against the stub API, from buying a car
 * to choosing it and seeing it in a live room. The static helpers are meant to be chained:
 * openMyCars is given a main screen, openShop is given the cars screen it returns, and shopRow and
 * buy are given that shop. Each helper waits until its screen has loaded before it returns. The
 * tests share the static api stub: they read its recorded call names and the balances it keeps per
 * user, and each test uses its own phone number so that these stay apart.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAutoActivityTest extends AppTestBase {

    /** Logs in and opens my cars from the main screen's own page. */
    static ActivityController<MyAutoActivity> openMyCars(MainActivity main) throws Exception {
        // tapText returns whether it found and tapped the label, so a missing "my cars" entry
        // fails here and not later on a null intent.
        assertTrue(LiveActivityTest.tapText(main.findViewById(R.id.mine_entries), "我的座驾"));
        // The activity is rebuilt from the intent the main screen started, because Robolectric
        // does not launch started activities by itself.
        final ActivityController<MyAutoActivity> cars = Robolectric.buildActivity(MyAutoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen counts as ready only once the car list was requested and the latest
                // dialog is no longer showing, which keeps a loading dialog from swallowing later
                // taps.
                return api.calls.contains("user/user_car") && !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return cars;
    }

    /** Opens the shop the screen leads to and waits for its cars. */
    static AutoShopActivity openShop(MyAutoActivity cars) throws Exception {
        // shop2 is the cars screen's link to the shop, and the shop activity is built from the
        // intent this click started.
        cars.findViewById(R.id.shop2).performClick();
        final AutoShopActivity shop = Robolectric.buildActivity(AutoShopActivity.class,
                shadowOf(cars).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) shop.findViewById(R.id.listview);
                // Four adapter items in all; shopRow reads car rows from adapter position 1
                // onward.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 4;
            }
        });
        return shop;
    }

    /** The row of the shop (0 = first car type) laid out. */
    static View shopRow(AutoShopActivity shop, int row) {
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.listview);
        // A fixed 480 by 4000 pixel layout is tall enough to bind every row, so
        // findViewHolderForAdapterPosition finds a holder and does not return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Adapter position row + 1 skips position 0, so row 0 is the first car type at position 1.
        return list.findViewHolderForAdapterPosition(row + 1).itemView;
    }

    /** Taps the buy icon of the car at index in the shop row, and answers the question with the button. */
    static void buy(AutoShopActivity shop, int row, int index, String answer) {
        GridView grid = (GridView) shopRow(shop, row).findViewById(R.id.gv);
        // getView builds a fresh cell from the grid's adapter, and the click reaches the listener
        // the adapter set on that cell's status icon.
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.status).performClick();
        // The confirmation is the latest dialog, so the buttons are looked up by their label text
        // in its window.
        assertTrue(LiveActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer));
    }

    @Test
    public void buyingACarAddsItToMyCars() throws Exception {
        addRider("13700000001");
        // The stub stores the balance as a decimal string, and later tests compare it as the same
        // string.
        api.users.get("13700000001").put("balance", "100.00");
        ActivityController<MyAutoActivity> controller = openMyCars(LiveActivityTest.openMain("13700000001"));
        MyAutoActivity cars = controller.get();
        // Before any purchase, type2 is shown and type1 is hidden; after the purchase these two
        // views swap.
        assertEquals(View.VISIBLE, cars.findViewById(R.id.type2).getVisibility());
        assertEquals(View.GONE, cars.findViewById(R.id.type1).getVisibility());
        ViewPager banner = (ViewPager) cars.findViewById(R.id.banner_pager);
        // The banner pager on the cars screen must offer two pages.
        assertEquals(2, banner.getAdapter().getCount());

        AutoShopActivity shop = openShop(cars);
        // The first shop row shows the rider's balance exactly as the server stores it.
        assertEquals("100.00", ((TextView) shopRow(shop, 0).findViewById(R.id.zuan)).getText().toString());
        // Answering no to the question buys nothing.
        api.calls.clear();
        buy(shop, 0, 0, "取消");
        // Idling the main looper runs any pending work, so an accidental purchase would show up in
        // the recorded calls before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(api.calls.contains("live/buy_car"));
        buy(shop, 0, 0, "确定");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "购买成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Buying the first car drops the balance from 100.00 to 70.00, so that car costs 30.
        assertEquals("70.00", api.users.get("13700000001").get("balance"));

        // Pausing and resuming the screen makes it load the car list again, and the new car
        // appears in that list.
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) controller.get().findViewById(R.id.lv)).getAdapter() != null;
            }
        });
        assertEquals(View.VISIBLE, cars.findViewById(R.id.type1).getVisibility());
        ListView list = (ListView) cars.findViewById(R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        // The car bought from the first type, cell 0, is named "山地车".
        assertEquals("山地车", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void tooFewDiamondsIsRefusedAndTopUpOffered() throws Exception {
        addRider("13700000002");
        api.users.get("13700000002").put("balance", "10.00");
        AutoShopActivity shop = openShop(openMyCars(LiveActivityTest.openMain("13700000002")).get());
        // Row 1, cell 1 costs more than the 10.00 balance, so the server refuses the purchase and
        // the shop shows the top-up hint.
        buy(shop, 1, 1, "确定");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您的星钻余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A refused purchase leaves the balance untouched.
        assertEquals("10.00", api.users.get("13700000002").get("balance"));
        shopRow(shop, 1).findViewById(R.id.tup).performClick();
        Intent topUp = shadowOf(shop).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up screen receives the current balance as the "yue" extra.
        assertEquals("10.00", topUp.getStringExtra("yue"));
    }

    @Test
    public void chosenCarIsKeptAndAnnouncedInLiveRoom() throws Exception {
        addRider("13700000003");
        api.users.get("13700000003").put("balance", "100.00");
        MainActivity main = LiveActivityTest.openMain("13700000003");
        final ActivityController<MyAutoActivity> controller = openMyCars(main);
        // Cell 1 of the first type is "公路车", the car this test later expects to see chosen and
        // announced.
        buy(openShop(controller.get()), 0, 1, "确定");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "购买成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        controller.pause().resume();
        final ListView list = (ListView) controller.get().findViewById(R.id.lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("公路车", ((TextView) row.findViewById(R.id.name)).getText().toString());
        final ImageView status = (ImageView) row.findViewById(R.id.status);
        // The status icon is matched by the resource it was created from: fans_auto4 before the
        // car is chosen, fans_auto5 after.
        assertEquals(R.mipmap.fans_auto4, shadowOf(status.getDrawable()).getCreatedFromResId());
        status.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is rebuilt from the adapter on every poll, because the list refreshes
                // after the click and the old row view can be stale.
                ImageView shown = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.status);
                return shadowOf(shown.getDrawable()).getCreatedFromResId() == R.mipmap.fans_auto5;
            }
        });
        // Choosing the car stores its id, "2", as the user's car_id on the server.
        assertEquals("2", api.users.get("13700000003").get("car_id"));

        // The live room reads the chosen car from the server, so the car's name appears in the
        // entry banner.
        final LiveActivity live = LiveActivityTest.enterFirstRoom(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.findViewById(R.id.see_in_car).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("公路车", ((TextView) live.findViewById(R.id.carom_text_car)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void everyCarOfAKindShowsWholeAndTheSecondCanBeBought() throws Exception {
        addRider("13700000004");
        api.users.get("13700000004").put("balance", "100.00");
        AutoShopActivity shop = openShop(openMyCars(LiveActivityTest.openMain("13700000004")).get());
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.listview);
        for (int kind = 1; kind <= 2; kind++) {
            View row = list.findViewHolderForAdapterPosition(kind).itemView;
            GridView grid = (GridView) row.findViewById(R.id.gv);
            // Each kind's row spans the full list width, so the grid is not squeezed.
            assertEquals(list.getWidth(), row.getWidth());
            // The grid laid out a child view for every car its adapter holds, so none is left
            // off-screen.
            assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
            // Three to a line: every car of the kind stands on the grid's one line.
            for (int car = 0; car < grid.getChildCount(); car++) {
                assertEquals(0, grid.getChildAt(car).getTop());
            }
        }
        GridView plain = (GridView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gv);
        assertEquals("公路车", ((TextView) plain.getChildAt(1).findViewById(R.id.name)).getText().toString());
        tap(plain.getChildAt(1).findViewById(R.id.status));
        assertTrue(LiveActivityTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "购买成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Cell 1 of the first type costs 50: the balance drops from 100.00 to 50.00, matching the
        // 70.00 left after buying cell 0 at 30.
        assertEquals("50.00", api.users.get("13700000004").get("balance"));
    }

    /** A rider who can log in with 123456. */
    private static void addRider(String mobile) {
        // The snap field is set to an empty string, and nick_name is a fixed label.
        java.util.Map<String, Object> profile = new java.util.HashMap<>();
        profile.put("nick_name", "车友");
        profile.put("snap", "");
        // The password is 123456, the one that openMain logs in with.
        api.addUser(mobile, "123456", profile);
    }
}
