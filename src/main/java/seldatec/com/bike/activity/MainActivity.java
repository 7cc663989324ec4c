/*
 * Hosts the app's top-level pages in a ViewPager, each paired with a tab by the order of the
 * addPage calls. Tab clicks move the pager, and page changes mark the matching tab, so the two
 * stay in step. A badge adds pending friend requests from InviteMessgeDao to unread chat counts
 * from EMClient. The live instance and the pager are kept in static fields, so other code can
 * reach the pager and logout can close the screen; onDestroy clears both.
 */
package seldatec.com.bike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.R;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.fragment.BikeFargment;
import seldatec.com.bike.fragment.ActionFragment;
import seldatec.com.bike.fragment.MessageFargment;
import seldatec.com.bike.fragment.VideoFargment;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.util.BarTintManger;

/**
 * The main screen: a pager of the app's pages with a tab bar below it.
 */
public class MainActivity extends BaseActivity {
    /**
     * Shared with other code through this static field. It is null before onCreate and after this
     * screen is destroyed.
     */
    public static ViewPager vp;
    /**
     * The current main screen, used by logout and cleared in onDestroy.
     */
    private static MainActivity instance;
    private final List<Fragment> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private TextView unreadLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BarTintManger.getBar(this);
        instance = this;
        // Cities are loaded each time the main screen is created, before any page is built.
        MyApplication.loadCities();
        vp = (ViewPager) findViewById(R.id.vp);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        addPage(new BikeFargment(), R.id.tab_ride);
        addPage(new ActionFragment(), R.id.tab_live);
        addPage(new MessageFargment(), R.id.tab_message);
        addPage(new VideoFargment(), R.id.tab_video);
        addPage(new MinePage(), R.id.tab_mine);
        // The limit equals the page count, so all five pages stay created while the user switches
        // tabs instead of being rebuilt.
        vp.setOffscreenPageLimit(pages.size());
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragments built above rather than new ones. The page index is the
                // position in pages.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected is not called for the first page shown, so the first tab is marked here.
        selectTab(0);
        updateUnreadLabel();
    }

    private void addPage(Fragment page, int tabId) {
        // The index is taken before adding, so the first call gets 0. It is both the tab's page
        // number and the position selectTab uses for that tab.
        final int index = pages.size();
        pages.add(page);
        TextView tab = (TextView) findViewById(tabId);
        // Only tabs given a page here are made visible and clickable.
        tab.setVisibility(View.VISIBLE);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false jumps without the swipe animation. The page change listener then
                // marks the tab.
                vp.setCurrentItem(index, false);
            }
        });
        tabs.add(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // Only the tab at position ends up selected. An out-of-range position leaves none
            // selected.
            tabs.get(i).setSelected(i == position);
        }
    }

    /**
     * Friend requests not yet looked at.
     */
    public int getUnreadAddressCountTotal() {
        // A new InviteMessgeDao is created on each call.
        return new InviteMessgeDao(this).getUnreadMessagesCount();
    }

    /**
     * Unread chat messages and friend requests on the message tab.
     */
    public void updateUnreadLabel() {
        // For example, 2 unread friend requests plus conversations with 3 and 1 unread messages
        // give 6. A total of 0 hides the badge.
        int count = getUnreadAddressCountTotal();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        unreadLabel.setText(String.valueOf(count));
        unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void refreshUIWithMessage() {
        // Posted to the UI thread because updateUnreadLabel changes a view, so this method can be
        // called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUnreadLabel();
            }
        });
    }

    /**
     * Closes the main screen when the user logs out.
     */
    public static void logout() {
        // Does nothing when no main screen exists.
        if (instance != null) {
            instance.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the statics only if they still belong to this instance. A main screen created
        // before this one is destroyed therefore keeps its pager and stays the logout target.
        if (instance == this) {
            instance = null;
            vp = null;
        }
        super.onDestroy();
    }

    /**
     * The user's own page: who is logged in, and the entries to the screens that hang off it.
     */
    public static class MinePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Name and phone are read from MyApplication when the view is built, so they show the
            // values at that moment.
            View view = inflater.inflate(R.layout.main_mine, container, false);
            ((TextView) view.findViewById(R.id.mine_name)).setText(MyApplication.name);
            ((TextView) view.findViewById(R.id.mine_phone)).setText(MyApplication.phone);
            LinearLayout entries = (LinearLayout) view.findViewById(R.id.mine_entries);
            // Rows appear in the order they are added. Two entries pass extras: the gym page gets
            // id "1" and the QR page gets MyApplication.qr_url as "data".
            addEntry(entries, "骑行记录", new Intent(getActivity(), BikeRecordActivity.class));
            addEntry(entries, "室内骑行", new Intent(getActivity(), RoomCyclingActivity.class));
            addEntry(entries, "附近骑友", new Intent(getActivity(), CarAndGymActivity.class));
            addEntry(entries, "健身房", new Intent(getActivity(), GymDetilActivity.class).putExtra("id", "1"));
            addEntry(entries, "地图", new Intent(getActivity(), AMap.class));
            addEntry(entries, "导航", new Intent(getActivity(), DaoHangActivity.class));
            addEntry(entries, "添加车辆", new Intent(getActivity(), AddCarActivity.class));
            addEntry(entries, "绑定成功", new Intent(getActivity(), BandBikeSuccessActivity.class));
            addEntry(entries, "体重", new Intent(getActivity(), EditWeightActivity.class));
            addEntry(entries, "我的视频", new Intent(getActivity(), MyVideoActivity.class));
            addEntry(entries, "设置", new Intent(getActivity(), SetUpActivity.class));
            addEntry(entries, "我的座驾", new Intent(getActivity(), MyAutoActivity.class));
            addEntry(entries, "搜索主播", new Intent(getActivity(), YueYeLiveSearchActivity.class));
            addEntry(entries, "直播播放", new Intent(getActivity(), PlayActivity.class));
            addEntry(entries, "礼物动画", new Intent(getActivity(), YCtextActivity.class).putExtra("YCtextActivity", "5"));
            addEntry(entries, "直播搜索", new Intent(getActivity(), LiveSearchActivity.class));
            addEntry(entries, "我的二维码", new Intent(getActivity(), RCodeActivity.class).putExtra("data", MyApplication.qr_url));
            addEntry(entries, "我的成就", new Intent(getActivity(), MyAchieverActivity.class));
            addEntry(entries, "商城", new Intent(getActivity(), OnlineStoreActivity.class));
            addEntry(entries, "购物车", new Intent(getActivity(), ShoppingCartActivity.class));
            addEntry(entries, "我的订单", new Intent(getActivity(), MyMakeOrderActivity.class));
            addEntry(entries, "我的钱包", new Intent(getActivity(), MyMoneyActivity.class));
            addEntry(entries, "骑行圈", new Intent(getActivity(), YueYeCricleActivity.class));
            return view;
        }

        /** One row of the page that opens a screen. */
        private void addEntry(LinearLayout entries, String label, final Intent intent) {
            // Inflated against entries to get its layout parameters but not attached, so it is
            // added exactly once below after its text and click are set.
            TextView entry = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.main_mine_entry, entries, false);
            entry.setText(label);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same Intent object is started on every tap of the row.
                    startActivity(intent);
                }
            });
            entries.addView(entry);
        }
    }
}
