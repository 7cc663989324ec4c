/*
 * Covers the shop's order screens against the stub server: the paged order list, an order's detail
 * page and its delete, and reviewing a received order. setUp logs in, clears the server's orders
 * and places one two-product order through the API, and keeps that order's server map in the field
 * so that tests can change its status or read the stored reviews. The tests open screens with
 * Robolectric and use the helpers inherited from the support class to wait for toasts, confirm
 * dialogs and follow the activity a click started.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import seldatec.com.bike.R;
import seldatec.com.bike.ShopTestSupport;
import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My orders, an order's detail, deleting it, and reviewing a received one. */
@RunWith(RobolectricTestRunner.class)
public class MyMakeOrderActivityTest extends ShopTestSupport {
    /**
     * The server's live map for the order placed in setUp, so changes made through it are what the
     * app will load.
     */
    private Map<String, Object> order;

    @Before
    public void setUp() throws Exception {
        logIn(PHONE, "123456");
        // Clearing first leaves the order posted next as the only one, so orders().get(0) is that
        // order.
        orders().clear();
        // The id and amount fields are comma-terminated parallel lists: product 1 once and product
        // 3 twice, 1 + 2 = 3 items, which the detail page reports as "共3件".
        post("product/order", "id", "1,3,", "amount", "1,2,", "link_man", "张三", "tel", "13900001111",
                "address", "浙江省杭州市西湖区文三路100号");
        order = orders().get(0);
    }

    private MyMakeOrderDetilActivity detail(final MyMakeOrderDetilActivity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The consignee line appears only after the detail has loaded from the server, so
                // its text marks the page as ready.
                return "收货人：张三".equals(((TextView) activity.findViewById(R.id.text1)).getText().toString());
            }
        });
        return activity;
    }

    @Test
    public void listShowsOrderWhoseDetailDeletesIt() throws Exception {
        final MyMakeOrderActivity list = Robolectric.buildActivity(MyMakeOrderActivity.class).setup().get();
        final View rows = list.findViewById(R.id.mp4_list_lv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the "未付款" (unpaid) label and the inner make_lv list must be present before
                // the order row can be clicked.
                return find(rows, "未付款") != null && rows.findViewById(R.id.make_lv) != null;
            }
        });
        ((ListView) rows.findViewById(R.id.make_lv)).performItemClick(null, 0, 0);
        // opened() follows the detail activity that the item click started, and detail() waits
        // until it has loaded.
        MyMakeOrderDetilActivity shown = detail(opened(list, MyMakeOrderDetilActivity.class));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.my_make_status2_rl).getVisibility());
        // The total amount is computed from the server's product prices, so this string pins those
        // prices and quantities together.
        assertEquals("共3件 总金额￥269.00", ((TextView) shown.findViewById(R.id.my_make_all_tv)).getText().toString());
        // Unpaid: the order and pay numbers are hidden, the products and the total are shown.
        assertTrue(!shown.findViewById(R.id.number).isShown() && shown.findViewById(R.id.my_make_all_tv).isShown());
        // Two list rows, one for each distinct product in the order.
        assertEquals(2, ((ListView) shown.findViewById(R.id.my_make_lv)).getCount());
        assertTrue(shown.findViewById(R.id.my_make_lv).isShown());

        shown.findViewById(R.id.my_make_order_del).performClick();
        confirm("确定");
        waitForToast("删除成功");
        // The delete reaches the server, and the detail screen then closes itself.
        assertTrue(orders().isEmpty());
        assertTrue(shown.isFinishing());
    }

    /** Scrolls to the end of the list as a finger would and lets it rest there. */
    private static View scrollToEnd(RecyclerView rows) {
        // The last adapter position is the footer, the row that shows the load state.
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        // A real 480 by 800 layout is needed so that RecyclerView binds the last row after
        // scrollToPosition.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The list's idle-state hook is called directly, as when a finger lets go, and that is the
        // moment the screen looks for the next page.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The footer's item view is returned so that callers can watch its visibility and text.
        return rows.findViewHolderForAdapterPosition(last).itemView;
    }

    /**
     * Waits until the adapter exists and holds exactly count items; a count that is never reached
     * runs into the waitFor limit.
     */
    private static void waitForRows(final RecyclerView rows, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() == count;
            }
        });
    }

    @Test
    public void ordersPageOnAfterARefusedPageAndAfterTheEnd() throws Exception {
        // Together with the order from setUp, this makes 7 orders: 5 on the first page and 2 on
        // the second.
        for (int i = 0; i < 6; i++) {
            post("product/order", "id", "1,", "amount", "1,", "link_man", "张三", "tel", "13900001111",
                    "address", "浙江省杭州市西湖区文三路100号");
        }
        ActivityController<MyMakeOrderActivity> screen = Robolectric.buildActivity(MyMakeOrderActivity.class).setup();
        final RecyclerView rows = (RecyclerView) screen.get().findViewById(R.id.mp4_list_lv);
        // five orders a page, three rows an order, plus the header and the footer
        waitForRows(rows, 17);
        String url = api.url();
        // Pointing the API base at a path the stub does not serve makes the next page request
        // fail.
        System.setProperty("bike.api", url.replace(ApiServer.PREFIX, "/gone/"));
        final View footer = scrollToEnd(rows);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the failed page the footer is hidden, and the list stays at 17 rows.
                return footer.getVisibility() == View.GONE;
            }
        });
        // Once the real base is restored, the same page can be requested again.
        System.setProperty("bike.api", url);
        scrollToEnd(rows);
        // 7 × 3 + 2 = 23 rows once the second page arrives.
        waitForRows(rows, 23);
        scrollToEnd(rows);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A further scroll finds no more orders and turns the footer into "没有更多了".
                return "没有更多了".equals(((TextView) footer).getText().toString());
            }
        });
        // coming back to the screen starts again from page one, and pages on
        screen.pause().resume();
        // Resuming the screen reloads it from page one, 17 rows, and paging works again
        // afterwards.
        waitForRows(rows, 17);
        scrollToEnd(rows);
        waitForRows(rows, 23);
    }

    @Test
    public void receivedOrderTakesOneReview() throws Exception {
        // With status "5" and pl_status "1" the detail page offers the review entry; after one
        // review is saved, pl_status becomes "2".
        order.put("status", "5");
        order.put("pl_status", "1");
        // The detail activity is opened directly with the order id as its "id" extra, bypassing
        // the list.
        Intent open = new Intent().putExtra("id", (String) order.get("id"));
        MyMakeOrderDetilActivity shown = detail(Robolectric.buildActivity(MyMakeOrderDetilActivity.class, open).setup().get());
        shown.findViewById(R.id.my_make_order_pinglun_rl).performClick();
        final CommentActivity review = opened(shown, CommentActivity.class);

        review.findViewById(R.id.comment_ok).performClick();
        // Sending with no text is refused with a toast, and no review is saved.
        waitForToast("请填写内容！");
        // each product's row keeps its own review
        ViewGroup rows = (ViewGroup) review.findViewById(R.id.comment_lv);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_comment_input)).setText("头盔很轻");
        ((EditText) rows.getChildAt(1).findViewById(R.id.item_comment_input)).setText("尾灯很亮");
        review.findViewById(R.id.comment_ok).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return review.isFinishing();
            }
        });
        // Two reviews are saved in product order, one per row, and the order is marked reviewed.
        assertEquals("2", order.get("pl_status"));
        List<Map<String, Object>> comments = (List<Map<String, Object>>) order.get("comment");
        assertEquals(2, comments.size());
        assertEquals("头盔很轻", comments.get(0).get("content"));
        assertEquals("尾灯很亮", comments.get(1).get("content"));
    }
}
