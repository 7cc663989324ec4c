/*
 * Tests the live tab's room list on the main screen. It covers the first page, paging on scroll, a
 * failed page, pull-to-refresh, and what tapping a closed, an open or a VR room card does. Every
 * test calls openLiveTab first, which sets the shared main and list fields. scrollTo gives the
 * list a fixed 480 by 800 layout so that view holders exist for the positions read. Position 0 is
 * the header, so with a count of 12 the first page ends at position 11.
 */
package seldatec.com.bike.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.activity.LiveActivity;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.bean.ChatRoomMessageBean;
import seldatec.com.bike.bean.RoomBean;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActionFragmentTest extends AppTestBase {
    private MainActivity main;
    private RecyclerView list;

    /** Logs in, lands on the main screen and opens the live tab. */
    private void openLiveTab() throws Exception {
        logIn("13800138000", "123456");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.tab_live).performClick();
        list = (RecyclerView) main.findViewById(R.id.fragment_xrecycler_action);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null adapter means the first reply has not arrived, and 12 is the item count
                // the first page gives here.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == 12;
            }
        });
    }

    /** Scrolls the list to the position (the header is position 0) and lays it out. */
    private View scrollTo(int position) {
        list.scrollToPosition(position);
        // RecyclerView creates holders only for children it has measured and laid out. Measuring
        // and laying out at exact sizes after scrollToPosition makes the holder at the position
        // exist. Without this, findViewHolderForAdapterPosition could return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The anchor's name on the card at the position. */
    private String nameAt(int position) {
        return ((TextView) scrollTo(position).findViewById(R.id.item_hot_nickname)).getText().toString();
    }

    private void tapCard(int position) {
        scrollTo(position).findViewById(R.id.item_hot_view).performClick();
    }

    /** Scrolls to the last card of the first page and waits for the second page. */
    private void loadSecondPage() throws Exception {
        scrollTo(11);
        // Setting the idle scroll state directly runs the list's load-more check, as the end of a
        // real scroll would.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second page raises the count from 12 to 14.
                return list.getAdapter().getItemCount() == 14;
            }
        });
    }

    @Test
    public void listPagesThroughTheRooms() throws Exception {
        openLiveTab();
        // A card spans the whole width of the list.
        assertEquals(list.getWidth(), list.findViewHolderForAdapterPosition(1).itemView.getWidth());
        assertEquals("山道阿飞", nameAt(1));
        // A load-more the server refuses ends its footer and keeps its page for the next try.
        String url = api.url();
        // Pointing bike.api at a prefix the stub does not serve makes the load-more request fail.
        System.setProperty("bike.api", url.replace(ApiServer.PREFIX, "/gone/"));
        scrollTo(11);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Position 11 going GONE marks the footer being ended after the failed load.
                return scrollTo(11).getVisibility() == View.GONE;
            }
        });
        // With the URL restored, the retry still brings the cards at 11 and 12, which shows the
        // failed page was kept and not skipped.
        System.setProperty("bike.api", url);
        loadSecondPage();
        assertEquals("新手上路", nameAt(11));
        assertEquals("全景车手", nameAt(12));
        scrollTo(13);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The footer at 13 showing 没有更多了 marks the end, and the count staying at 14 shows
                // no third page was added.
                return "没有更多了".equals(((TextView) scrollTo(13)).getText().toString());
            }
        });
        assertEquals(14, list.getAdapter().getItemCount());

        // Pulling down at the top starts again from the first page.
        scrollTo(0);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to 700 in steps of 40 pixels, sent while scrolled to the top, triggers
        // the refresh that brings the count back to 12.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 700; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 750, MotionEvent.ACTION_UP, 100, 700, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 12;
            }
        });
        assertEquals("山道阿飞", nameAt(1));
        // and pages on again
        loadSecondPage();
        assertEquals("全景车手", nameAt(12));
    }

    @Test
    public void newLivePageStartsAtTheFirstRooms() throws Exception {
        openLiveTab();
        loadSecondPage();
        // A new main activity opening the tab must show the first room again, not carry on from
        // the second page.
        openLiveTab();
        assertEquals("山道阿飞", nameAt(1));
    }

    @Test
    public void closedRoomIsNotEntered() throws Exception {
        openLiveTab();
        // The stub reports the room at position 5 as not live, so the test waits for the dialog
        // and expects no activity to start.
        tapCard(5);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该主播未开播".equals(latestDialogMessage());
            }
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void openRoomIsEnteredAndShown() throws Exception {
        openLiveTab();
        tapCard(2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so getNextStartedActivity below still returns it.
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        RoomBean.DataEntity room = (RoomBean.DataEntity) intent.getSerializableExtra("data");
        assertEquals("环湖骑士", room.getAnchor().getNickname());
        assertEquals("chat102", room.getChatroomsid());
        // api.calls records request paths, which shows that entering the room fetched live/room.
        assertTrue(api.calls.contains("live/room"));
    }

    @Test
    public void vrRoomIsEnteredAndShowsChatAndGifts() throws Exception {
        openLiveTab();
        loadSecondPage();
        tapCard(12);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        // Position 12 is a second-page card, and the LiveActivity is built from the intent its tap
        // started.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView chat = (ListView) live.findViewById(R.id.chat_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter().getCount() == 1;
            }
        });
        assertEquals("进入直播间", ((ChatRoomMessageBean) chat.getAdapter().getItem(0)).text);
        // 关闭 stands apart from the anchor's name
        android.graphics.Rect close = new android.graphics.Rect();
        android.graphics.Rect name = new android.graphics.Rect();
        assertTrue(live.findViewById(R.id.live_close).getGlobalVisibleRect(close));
        assertTrue(live.findViewById(R.id.live_zhubo_name_tv).getGlobalVisibleRect(name));
        // getGlobalVisibleRect returns true only for views that are laid out and visible, and the
        // close button and anchor name must not overlap.
        assertFalse(android.graphics.Rect.intersects(close, name));
        // The VR container holds one child and the normal container none, so this room uses the VR
        // player.
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.live_vr_fl)).getChildCount());
        assertEquals(0, ((ViewGroup) live.findViewById(R.id.live_normal_fl)).getChildCount());
        live.findViewById(R.id.live_liwu_iv).performClick();
        GridView gifts = (GridView) live.findViewById(R.id.gift_list);
        assertTrue(gifts.isShown());
        assertEquals(10, gifts.getAdapter().getCount());
    }
}
