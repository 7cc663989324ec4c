/*
 * Shows the stored invite messages in a swipe list, labelled with nickname records fetched from
 * the server. On create, the messages are loaded from InviteMessgeDao. saveHuanXinId then collects
 * each sender id into huanxin_id_list, and getNickSnap sends those ids in one request. The
 * response callback fills huanxin_nick_list, sets the adapter and adds a swipe delete menu.
 * Deleting a row updates the database, msgs and huanxin_nick_list together. The adapter is then
 * rebuilt from the two lists.
 */
package seldatec.com.bike.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.easeui.ui.EaseBaseActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.HuanxinInfobean;
import seldatec.com.bike.huanxin.adapter.NewFriendsMsgAdapter;
import seldatec.com.bike.huanxin.bean.InviteMessage;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenu;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenuCreator;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenuItem;
import seldatec.com.bike.selfview.swipemenuleft.SwipeMenuListView;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

public class HuanXinTextActivity extends EaseBaseActivity {

    private SwipeMenuListView listView;
    /**
     * Holds the activity so the anonymous callbacks can pass it to the adapter.
     */
    HuanXinTextActivity context;
    InviteMessgeDao dao;
    /**
     * Shared by the adapter and the delete handler, so a row position in the list is also an index
     * into this list.
     */
    List<InviteMessage> msgs;
    /**
     * Starts empty and is filled only by the response callback, so the adapter shows no nickname
     * records until the request returns.
     */
    List<HuanxinInfobean.DataBean> huanxin_nick_list;
    /**
     * Holds one sender id per message, in message order with duplicates kept; it stays null until
     * saveHuanXinId runs.
     */
    List<String> huanxin_id_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_xin_text);
        context = this;

        listView = (SwipeMenuListView) findViewById(R.id.list);

        huanxin_nick_list = new ArrayList<HuanxinInfobean.DataBean>();

        dao = new InviteMessgeDao(this);
        msgs = dao.getMessagesList();
        ContentUtil.makeLog("caowenjian", msgs.toString());
        // Must run before getNickSnap, which reads huanxin_id_list and would fail on the null
        // field otherwise.
        saveHuanXinId(msgs);

        getNickSnap(huanxin_id_list);

        // Zeroes the stored unread count once the messages have been loaded for display.
        dao.saveUnreadMessageCount(0);

        back();

    }

    /**
     * Joins the ids with commas, so ["a","b","c"] becomes "a,b,c" and an empty list sends "". The
     * request runs asynchronously, so onCreate returns before any list content is set.
     */
    private void getNickSnap(final List<String> huanxin_id_s) {
        StringBuffer sb = new StringBuffer();
        for (int n = 0; n < huanxin_id_s.size(); n++) {
            // Only the last id is appended without a trailing comma.
            if (n != huanxin_id_s.size() - 1) {
                sb.append(huanxin_id_s.get(n) + ",");
            } else {
                sb.append(huanxin_id_s.get(n));
            }
        }
        HttpServiceClient.getInstance().huanxin_getsnap_nick(MyApplication.token, sb.toString())
                .enqueue(new Callback<HuanxinInfobean>() {
                    @Override
                    public void onResponse(Call<HuanxinInfobean> call, Response<HuanxinInfobean> response) {
                        // Any other outcome leaves huanxin_nick_list empty, but the adapter below
                        // is still set.
                        if (response.isSuccessful() && response.body().status.equals("ok")) {
                            // A record is added once for each matching id. A sender with two
                            // messages therefore gets its record added twice, and records matching
                            // no id are dropped. The resulting order follows the server's data,
                            // not msgs.
                            for (int i = 0; i < response.body().data.size(); i++) {
                                for (int n = 0; n < huanxin_id_s.size(); n++) {
                                    if (huanxin_id_s.get(n).equals(response.body().data.get(i).hx_account)) {
                                        huanxin_nick_list.add(response.body().data.get(i));
                                    }
                                }
                            }
                            ContentUtil.makeLog("yc", "huanxin_nick_list==" + huanxin_nick_list.toString());
                        }

                        NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(context, 1, msgs, huanxin_nick_list);
                        listView.setAdapter(adapter);

                        // Every row gets exactly one menu item, so index 0 is the only value the
                        // click handler receives.
                        SwipeMenuCreator creator = new SwipeMenuCreator() {
                            @Override
                            public void create(SwipeMenu menu, int position) {
                                // create "delete" item
                                SwipeMenuItem deleteItem = new SwipeMenuItem(
                                        getApplicationContext());
                                // set item background
                                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                                        0x3F, 0x25)));
                                // set item width
                                deleteItem.setWidth(dp2px(60));
                                deleteItem.setTitle("删除");
                                deleteItem.setTitleSize(16);
                                deleteItem.setTitleColor(Color.WHITE);
                                // add to menu
                                menu.addMenuItem(deleteItem);
                            }
                        };

                        listView.setMenuCreator(creator);

                        listView
                                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                                    @Override
                                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                                int index) {
                                        switch (index) {
                                            case 0:
                                                // Deletes the stored message by sender, then drops
                                                // the row from msgs and one nickname entry for that
                                                // sender, if any.
                                                String from = msgs.get(position).getFrom();
                                                dao.deleteMessage(from);
                                                // The sender is read before removal because position
                                                // no longer points to this message afterwards.
                                                msgs.remove(position);
                                                for (int k = 0; k < huanxin_nick_list.size(); k++) {
                                                    if (from.equals(huanxin_nick_list.get(k).hx_account)) {
                                                        huanxin_nick_list.remove(k);
                                                        break;
                                                    }
                                                }
                                                // A new adapter is set over the changed lists
                                                // instead of updating the old one in place.
                                                listView.setAdapter(new NewFriendsMsgAdapter(context, 1, msgs, huanxin_nick_list));
                                                break;
                                        }
                                    }
                                });

                    }

                    // On failure the stored messages are shown without nicknames and no swipe menu
                    // is set.
                    @Override
                    public void onFailure(Call<HuanxinInfobean> call, Throwable t) {
                        listView.setAdapter(new NewFriendsMsgAdapter(context, 1, msgs, huanxin_nick_list));
                    }
                });
    }

    /**
     * applyDimension scales by the screen density, and the cast truncates, so 15 dp at 1.5 density
     * gives 22.5, stored as 22.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 保存所有Msgs 的 from_id
     *
     * @param msgs
     */
    private void saveHuanXinId(List<InviteMessage> msgs) {
        // A fresh list is created on each call, so earlier ids are discarded.
        huanxin_id_list = new ArrayList<>();
        for (int i = 0; i < msgs.size(); i++) {
            huanxin_id_list.add(msgs.get(i).getFrom());
        }
    }

    private void back() {
        // The back view closes this screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * These overrides only call the superclass and add no behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
