/*
 * Tests the live room screen against the stub server: chat lines, gifts and balance checks, the
 * anchor profile after a failed fetch, the share menu, and big-gift animations. openMain logs in
 * and builds the main screen from the intent the login started. enterFirstRoom opens the live tab
 * and taps the room at adapter position 1, and the instance version keeps the room and its chat
 * list in fields for the tests. nextFrame steps the main looper one task at a time to catch each
 * animation frame, and tapText searches a view tree for an exact text to click.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import seldatec.com.bike.AppTestBase;
import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.ChatRoomMessageBean;
import seldatec.com.bike.selfview.LiveDialog;
import seldatec.com.bike.selfview.MiddleDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest extends AppTestBase {
    private static final String PHONE = "13800138000";
    private LiveActivity live;
    private ListView chat;

    /** Logs in and opens the main screen the login leads to. */
    static MainActivity openMain(String phone) throws Exception {
        logIn(phone, "123456");
        // The login starts the main screen from the application, so the intent is read from the
        // application's shadow.
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** Taps the first room on the live tab and opens the room screen it leads to. */
    static LiveActivity enterFirstRoom(final MainActivity main) throws Exception {
        main.findViewById(R.id.tab_live).performClick();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_xrecycler_action);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap below is at adapter position 1, so the wait needs more than two items
                // loaded.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 2;
            }
        });
        // findViewHolderForAdapterPosition needs that row to be laid out; it returns null
        // otherwise.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_hot_view).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(LiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void enterFirstRoom() throws Exception {
        live = enterFirstRoom(openMain(PHONE));
        chat = (ListView) live.findViewById(R.id.chat_list);
    }

    private String lastChatText() {
        // The chat adapter's items are ChatRoomMessageBean, and the last one is the newest line.
        ChatRoomMessageBean line = (ChatRoomMessageBean) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
        return line.text;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void chatLineShowsOnceAndEmptyLineIsRefused() throws Exception {
        enterFirstRoom();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At first the only line is the entry notice.
                return chat.getAdapter().getCount() == 1;
            }
        });
        assertEquals("进入直播间", lastChatText());
        EditText input = (EditText) live.findViewById(R.id.live_et);
        // Sending with an empty field shows a dialog and adds no line.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("内容不能为空", latestDialogMessage());
        input.setText("大家好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.getAdapter().getCount() == 2;
            }
        });
        assertEquals("大家好", lastChatText());
        // The field is emptied after a send.
        assertEquals("", input.getText().toString());
        // Running every pending task leaves the count at 2, so the sent line is not added a second
        // time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, chat.getAdapter().getCount());

        // Two more lines give four lines, at positions 0 to 3.
        for (String line : new String[]{"上坡了", "加油"}) {
            input.setText(line);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last three lines show whole in the chat list.
        for (int position = 1; position <= 3; position++) {
            // getChildAt counts from the first visible row, so the adapter position is shifted by
            // getFirstVisiblePosition.
            View row = chat.getChildAt(position - chat.getFirstVisiblePosition());
            assertTrue(row.getTop() >= 0 && row.getBottom() <= chat.getHeight());
        }
        assertEquals("加油", ((TextView) chat.getChildAt(3 - chat.getFirstVisiblePosition()).findViewById(R.id.chat_text)).getText().toString());
    }

    private void waitForBalanceShown(final String balance) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label reads "充值：" + balance + "星钻>", for example "充值：34.00星钻>".
                return ("充值：" + balance + "星钻>").equals(((TextView) live.findViewById(R.id.live_money_tv)).getText().toString());
            }
        });
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void giftOf66DrinksCostsTheirPriceAndShowsInChat() throws Exception {
        // The sender starts with 100.00, and the anchor 13900000101 with 5200 tickets.
        api.users.get(PHONE).put("balance", "100.00");
        api.users.get("13900000101").put("yue_votes", "5200");
        enterFirstRoom();
        // The send button with no gift chosen sends nothing.
        api.calls.clear();
        // The first tap opens the gift panel. The second, with no gift chosen, must not call
        // live/send_gift.
        tap(live.findViewById(R.id.live_liwu_iv));
        tap(live.findViewById(R.id.live_liwu_iv));
        assertFalse(api.calls.contains("live/send_gift"));

        // The open panel stands above the bottom bar, and its drink, count and send are tapped
        // where they are drawn.
        int[] panel = new int[2];
        int[] bar = new int[2];
        live.findViewById(R.id.gift_list_bg).getLocationInWindow(panel);
        live.findViewById(R.id.bottom).getLocationInWindow(bar);
        // Window coordinates: the panel's bottom edge is at or above the bar's top edge.
        assertTrue(panel[1] + live.findViewById(R.id.gift_list_bg).getHeight() <= bar[1]);
        // Grid child 0 is the first gift.
        tap(((GridView) live.findViewById(R.id.gift_list)).getChildAt(0));
        tap(live.findViewById(R.id.num_66));
        tap(live.findViewById(R.id.live_liwu_iv));
        // 100.00 − 34.00 = 66, so 66 of the first gift cost 1 each; the anchor goes from 5200 to
        // 5266.
        waitForBalanceShown("34.00");
        assertEquals("34.00", api.users.get(PHONE).get("balance"));
        assertEquals("5266", api.users.get("13900000101").get("yue_votes"));
        // The anchor's ticket label shows the new 5266 followed by ">".
        assertEquals("5266>", ((TextView) live.findViewById(R.id.live_zhubo_yuepiao_tv)).getText().toString());
        ChatRoomMessageBean line = (ChatRoomMessageBean) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1);
        // The send also adds a gift line to the chat that carries the count 66.
        assertEquals("gift", line.type);
        assertEquals("66", line.giftInfo.gnum);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void giftOverTheBalanceIsRefusedAndOffersTopUp() throws Exception {
        api.users.get(PHONE).put("balance", "100.00");
        enterFirstRoom();
        // The open panel shows a line of at least four whole gifts, named and priced in white on
        // its dark ground.
        tap(live.findViewById(R.id.live_liwu_iv));
        GridView gifts = (GridView) live.findViewById(R.id.gift_list);
        // A top of 0 for the first four cells puts them on one line, and the bounds check keeps
        // each cell inside the grid.
        for (int i = 0; i < 4; i++) {
            View cell = gifts.getChildAt(i);
            assertEquals(0, cell.getTop());
            assertTrue(cell.getRight() <= gifts.getWidth() && cell.getBottom() <= gifts.getHeight());
            assertEquals(Color.WHITE, ((TextView) cell.findViewById(R.id.gift_name_tv)).getCurrentTextColor());
            assertEquals(Color.WHITE, ((TextView) cell.findViewById(R.id.gift_price_tv)).getCurrentTextColor());
        }
        assertEquals("运动手环", ((TextView) gifts.getChildAt(1).findViewById(R.id.gift_name_tv)).getText().toString());
        // Gift 1 with a count of 520 costs more than the 100.00 balance.
        tap(gifts.getChildAt(1));
        tap(live.findViewById(R.id.num_520));
        tap(live.findViewById(R.id.live_liwu_iv));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refusal is a MiddleDialog, and the test waits until it is actually showing.
                return ShadowDialog.getLatestDialog() instanceof MiddleDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The refused gift leaves the balance untouched and adds no chat line beyond the entry
        // notice.
        assertEquals("100.00", api.users.get(PHONE).get("balance"));
        assertEquals(1, chat.getAdapter().getCount());
        // Confirming the dialog opens the top-up screen.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(TopUpActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anchorProfileOpensAlsoAfterARefusedTry() throws Exception {
        enterFirstRoom();
        String token = MyApplication.token;
        // A token the server refuses makes the profile fetch fail; the real token is put back
        // after the failure.
        MyApplication.token = "expired";
        live.findViewById(R.id.live_zhubo_rl).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "获取数据失败".equals(latestDialogMessage());
            }
        });
        // Dismissed so a later dialog check cannot be met by this stale dialog.
        ShadowDialog.getLatestDialog().dismiss();
        MyApplication.token = token;
        live.findViewById(R.id.live_zhubo_rl).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The LiveDialog shows that a failed fetch does not stop a second try.
                return ShadowDialog.getLatestDialog() instanceof LiveDialog;
            }
        });
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void sharePictureReadsShareAndOpensTheShareMenu() throws Exception {
        enterFirstRoom();
        View share = live.findViewById(R.id.live_send_iv);
        // The share control has a content description and also a visible text.
        assertEquals("分享", share.getContentDescription());
        assertTrue(findText(live.getWindow().getDecorView(), "分享") != null);
        tap(share);
        // The menu is read as the latest popup window the application recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(findText(menu.getContentView(), "朋友圈") != null);
    }

    /**
     * Runs the room's tasks one at a time until the big-gift view shows another frame, and gives
     * that frame's resource name.
     */
    private String nextFrame() throws Exception {
        // Loops until the view shows a drawable that is not null and differs from the one at the
        // start, or until 10 s have passed.
        ImageView frame = (ImageView) live.findViewById(R.id.faimageview1);
        Drawable shown = frame.getDrawable();
        long end = System.currentTimeMillis() + 10000;
        while ((frame.getDrawable() == null || frame.getDrawable() == shown) && System.currentTimeMillis() < end) {
            // With no task queued, sleeps 20 ms so background work can post one. Otherwise it runs
            // a single task, so frames are seen one by one and none is skipped.
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()) {
                Thread.sleep(20);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // Names the frame by the resource id its drawable was created from.
        return live.getResources().getResourceEntryName(shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bigGiftsShowTheirOwnFrames() throws Exception {
        // 20000.00 is enough balance to send each big gift.
        api.users.get(PHONE).put("balance", "20000.00");
        enterFirstRoom();
        String[] frames = {"balloon", "medal", "ring", "car", "liner"};
        live.findViewById(R.id.live_liwu_iv).performClick();
        GridView gifts = (GridView) live.findViewById(R.id.gift_list);
        // Gift kinds 5 to 9 map to frames[kind - 5]; kind 6 must start with frame "medal0".
        for (int kind = 5; kind <= 9; kind++) {
            // Selects the gift at position kind as a real grid tap would, and the send button then
            // sends it.
            gifts.performItemClick(gifts.getAdapter().getView(kind, null, gifts), kind, kind);
            live.findViewById(R.id.live_liwu_iv).performClick();
            assertEquals(frames[kind - 5] + "0", nextFrame());
            // Kinds 7 and 8 show one placeholder picture in every frame: its cached drawable keeps
            // the name of the first frame.
            if (kind != 7 && kind != 8) {
                // The next frame shown after the first must be the one named with 3.
                assertEquals(frames[kind - 5] + "3", nextFrame());
            }
            // After 10 s of looper time the animation view is hidden again, before the next kind
            // is sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(View.GONE, live.findViewById(R.id.faimageview1).getVisibility());
        }
    }

    /** Taps the view under root that shows the text. */
    static boolean tapText(View root, String text) {
        // Needs the whole text to match exactly, and returns whatever performClick returns.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // false when no view in the tree shows the text, so callers can tell nothing was tapped.
        return false;
    }
}
