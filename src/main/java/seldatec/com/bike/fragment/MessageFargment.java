/*
 * Shows the chat conversation list, adding a network-error banner, a slide-to-unlock header, a "+"
 * popup menu, swipe-to-delete rows and taps that open a chat. Names and avatars for the people in
 * the list are fetched from the app server with Retrofit. Accounts not yet among DemoHelper's
 * contacts are saved there, and then the list is redrawn. The fragment registers itself with the
 * DemoHelper singleton as a RefreshUIListener, so the helper can show or hide the error banner and
 * change its text through isErrorGone and ErrorMessage. Several handlers cast the host activity to
 * MainActivity, so this fragment must live inside that activity.
 */
package seldatec.com.bike.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.easeui.widget.swipemenuleft.SwipeMenu;
import com.hyphenate.easeui.widget.swipemenuleft.SwipeMenuCreator;
import com.hyphenate.easeui.widget.swipemenuleft.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.ChatActivity;
import seldatec.com.bike.activity.HuanXinTextActivity;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.activity.ScanActiviy;
import seldatec.com.bike.activity.SelectFriendActivity;
import seldatec.com.bike.activity.SerchFriendActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.HuanxinInfobean;
import seldatec.com.bike.huanxin.StartUtils;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.huanxin.listener.RefreshUIListener;
import seldatec.com.bike.huanxin.ui.BlacklistActivity;
import seldatec.com.bike.huanxin.utils.DemoHelper;
import seldatec.com.bike.selfview.SlideUnlockView2;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.ExclusiveYeUtils;
import seldatec.com.bike.util.HttpServiceClient;

//环信Fragment
public class MessageFargment extends EaseConversationListFragment implements RefreshUIListener {

    /**
     * Holds the inflated slide-to-unlock header that initView adds to it.
     */
    RelativeLayout sliderRelativeLayout;

    /**
     * Full-screen overlay for the "+" menu; it is hidden on any touch and after any of its entries
     * is chosen.
     */
    RelativeLayout message_pupwindow;
    /**
     * Inner panel of the overlay; it gets the open animation when iv_add shows the menu.
     */
    LinearLayout pup_ye;


    /**
     * Builds the error banner and keeps its text view in errorText so refreshErrorUI and
     * ErrorMessage can change the text later. It then adds the slide header and registers for UI
     * callbacks.
     */
    @Override
    protected void initView() {
        super.initView();
//        errorItemContainer增加错误的view
        View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorText = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
//        给全局的环信标识isChat标记为true
        MyApplication.isChat = true;
//        系统通知栏的位置
        sliderRelativeLayout = (RelativeLayout) getView().findViewById(R.id.sliderRelativeLayout);
//        往系统通知栏添加内容
        View view = View.inflate(getActivity(), R.layout.message_slide_layout, null);
        SlideUnlockView2 slideUnlockView = (SlideUnlockView2) view.findViewById
                (R.id.slideUnlockView_message);
        // When lock is true the slide has been completed and the chat test screen opens. Otherwise
        // the unread dot is shown only if MainActivity reports unread items and status is true.
        // For example, a count of 3 with status false hides the dot, and a count of 0 hides it
        // whatever status is.
        slideUnlockView.setOnUnLockListener(new SlideUnlockView2.OnUnLockListener() {
            @Override
            public void setUnLocked(boolean lock, boolean status) {
                if (lock) {
                    Intent intent = new Intent(getActivity(), HuanXinTextActivity.class);
                    startActivity(intent);
                } else {
                    // The cast throws ClassCastException if the host activity is not MainActivity.
                    int count = ((MainActivity) getActivity()).getUnreadAddressCountTotal();
                    if (count > 0) {
                        if (status) {
                            is_have_message.setVisibility(View.VISIBLE);
                        } else {
                            is_have_message.setVisibility(View.GONE);
                        }
                    } else {
                        is_have_message.setVisibility(View.GONE);
                    }
                }
            }

            // The dot is hidden while the slider is touched; a false value leaves it unchanged.
            @Override
            public void setOnTouch(boolean isOnTouch) {
                if (isOnTouch) {
                    is_have_message.setVisibility(View.GONE);
                }
            }
        });
        sliderRelativeLayout.addView(view);

        MyApplication.isChat = false;
        // Must run after errorText is assigned above, because refreshErrorUI may write to it.
        refreshErrorUI();
        setListener();
    }

    /**
     * Null until initView runs; ErrorMessage checks for that before writing.
     */
    private TextView errorText;

//    环信服务器宕机的时候提醒的UI
    private void refreshErrorUI() {
        // The banner is visible only while the chat server is flagged as down. The no-network
        // message replaces the text only when the device is also offline; otherwise the banner
        // keeps whatever text errorText already holds.
        if (MyApplication.isEaseMobDown) {
            errorItemContainer.setVisibility(View.VISIBLE);
//            没有网的优先于环信宕机
            if (!ExclusiveYeUtils.isNetworkAvailable(getActivity())) {
                errorText.setText(R.string.the_current_network);
            }
        } else {
            errorItemContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Gives DemoHelper this fragment as its RefreshUIListener, which lets it reach isErrorGone and
     * ErrorMessage.
     */
    private void setListener() {
//        单例模式
        DemoHelper.getInstance().setRefreshUIListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setUpView() {
        // pupwindow must run before the iv_add click handler below is used, because that handler
        // reads message_pupwindow and pup_ye, which pupwindow looks up. The profile request and
        // the friend sync start as soon as the list exists.
        super.setUpView();
        pupwindow();
        isHaveNickAndSnap_1();
        StartUtils.saveFriends(this);
//        注册某一个控件
        registerForContextMenu(conversationListView);
//        点击进入聊天
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                EMConversation conversation = conversationListView.getItem(position);
                String username = conversation.getUserName();
                // Tapping a conversation whose id is the logged-in account shows a toast instead
                // of opening a chat.
                if (username.equals(EMClient.getInstance().getCurrentUser()))
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                else {
                    // start chat acitivity
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // Group conversations get chatType 3 for a chat room or 2 for a group.
                    // One-to-one chats get no chatType extra at all; only userId is always passed.
                    if (conversation.isGroup()) {
                        if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                            // it's chat room
                            intent.putExtra("chatType", 3);
                        } else {
                            // it's group chat
                            intent.putExtra("chatType", 2);
                        }

                    }
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: a visible overlay is hidden, and a hidden one is shown with
                // the panel's open animation.
                if (message_pupwindow.getVisibility() == View.VISIBLE) {
                    message_pupwindow.setAnimation(ExclusiveYeUtils.getScaleAnimation_message_in());
                    message_pupwindow.setVisibility(View.GONE);
                } else {
                    pup_ye.setAnimation(ExclusiveYeUtils.getScaleAnimation_message_out());
                    message_pupwindow.setVisibility(View.VISIBLE);
                }

            }
        });

        // Resets the system-notice row to its empty text and hides the unread dot each time the
        // view is set up.
        tv_message.setText("暂无系统通知");
        is_have_message.setVisibility(View.GONE);
        ll_xitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Marks every conversation currently in the list with the ext field "0"; conversations
        // added later are not touched by this loop.
        for (int i = 0; i < conversationList.size(); i++) {
            conversationList.get(i).setExtField("0");
        }

        toLeft();
    }

    /**
     * Looks up the popup views and wires each menu entry. Each entry first hides the overlay and
     * then starts its own activity, so returning to this screen finds the menu closed.
     */
    private void pupwindow() {
        message_pupwindow = (RelativeLayout) getView().findViewById(R.id.message_pupwindow);
        pup_ye = (LinearLayout) getView().findViewById(R.id.pup_ye);
        // Returning false leaves the touch unconsumed by this listener after the overlay has been
        // hidden.
        message_pupwindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent arg1) {
                message_pupwindow.setVisibility(View.GONE);
                return false;
            }
        });
        // The menu starts hidden until iv_add is tapped.
        message_pupwindow.setVisibility(View.GONE);
        getView().findViewById(R.id.pup_friendlist).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                message_pupwindow.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), SelectFriendActivity.class);
                startActivity(intent);
            }
        });
        getView().findViewById(R.id.pup_addfriend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                message_pupwindow.setVisibility(View.GONE);
                Intent intentAddFriend = new Intent(getActivity(), SerchFriendActivity.class);
                intentAddFriend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentAddFriend.putExtra("jia", "1");
                startActivity(intentAddFriend);
            }
        });
        getView().findViewById(R.id.pup_saoyisao).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                message_pupwindow.setVisibility(View.GONE);
                Intent intentScan = new Intent(getActivity(), ScanActiviy.class);
                intentScan.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentScan.putExtra("data", "6");
                startActivity(intentScan);
            }
        });
        getView().findViewById(R.id.pup_blacklist).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                message_pupwindow.setVisibility(View.GONE);
                Intent intentBlacklist = new Intent(getActivity(), BlacklistActivity.class);
                intentBlacklist.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentBlacklist);
            }
        });

    }

    /**
     * Installs the swipe menu and its click handler. The menu has a single item, so index 0 is the
     * only case that does anything.
     */
    private void toLeft() {
        SwipeMenuCreator swipeMenuCreator = getCreator("置顶", "删除");
        conversationListView.setMenuCreator(swipeMenuCreator);

//        参数---谁，弹出项，什么操作
        conversationListView.setOnMenuItemClickListener(new EaseConversationList.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, final SwipeMenu menu,
                                        int index) {
                switch (index) {
                    case 0:
                        // the only menu item is "删除": delete the conversation
                        try {
                            String name_delect = conversationListView.getItem(position)
                                    .getUserName();
                            // Passing true also deletes the conversation's stored messages, not
                            // just the list entry.
                            EMClient.getInstance().chatManager().deleteConversation(name_delect, true);
                            // Invitation messages stored locally for the same account are removed
                            // too, and MainActivity's unread badge is recounted.
                            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
                            inviteMessgeDao.deleteMessage(name_delect);
                            ((MainActivity) getActivity()).updateUnreadLabel();
                        } catch (Exception e) {
                            // Any failure in the deletion steps is only printed; refresh still
                            // runs afterwards, so the list is redrawn either way.
                            e.printStackTrace();
                        }

                        refresh();

                        break;
                    default:
                        break;
                }
            }
        });

    }


    ImageView left_01, left_02, left_03;
    Handler handler_numerical;
    int numerical = 1;


    ImageView image_notify;

    private void left_01_02_03() {
        left_01 = (ImageView) getView().findViewById(R.id.left_01);
        left_02 = (ImageView) getView().findViewById(R.id.left_02);
        left_03 = (ImageView) getView().findViewById(R.id.left_03);
        handler_numerical = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (numerical) {
                    case 1:
                        left_01.setImageResource(R.drawable.left_01);
                        left_02.setImageResource(R.drawable.left_02);
                        left_03.setImageResource(R.drawable.left_03);
                        break;
                    case 2:
                        left_01.setImageResource(R.drawable.left_02);
                        left_02.setImageResource(R.drawable.left_01);
                        left_03.setImageResource(R.drawable.left_02);
                        break;
                    case 3:
                        left_01.setImageResource(R.drawable.left_03);
                        left_02.setImageResource(R.drawable.left_02);
                        left_03.setImageResource(R.drawable.left_01);
                        break;
                }
                if (numerical == 3) {
                    numerical = 1;
                } else {
                    numerical = numerical + 1;
                }
                handler_numerical.sendEmptyMessageDelayed(0, 400);
                return false;
            }
        });
        handler_numerical.sendEmptyMessageDelayed(0, 400);
    }

    private Handler handler_lock = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Every row gets the same single red item, 70 dp wide, titled with delete_title in size-17
     * white text, and the menu is given view type 0.
     */
    private SwipeMenuCreator getCreator(final String first_title, final String delete_title) {
        //创建左侧菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()
                        .getApplicationContext());

                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));

                // set item width
                deleteItem.setWidth(dp2px(70));

                deleteItem.setTitle(delete_title);

                deleteItem.setTitleSize(17);

                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
                menu.setViewType(0);

            }
        };

        return creator;
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result. For example, 70 dp
     * at density 3.0 gives 210 px, and at density 1.5 it gives 105 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onResume() {
        // Each return to the screen refreshes MainActivity's unread counts. It also asks the
        // server again for profiles, so conversations that appeared since setUpView get their
        // names and avatars.
        super.onResume();
        ContentUtil.makeLog("yc","执行了messagefrgment onResume了");
        ((MainActivity) getActivity()).refreshUIWithMessage();
        isHaveNickAndSnap_1();
    }

    /**
     * Joins the user names of all conversations into one comma-separated string and requests their
     * nicknames and avatars. For example, [a, b, c] becomes "a,b,c", a single name becomes "a",
     * and an empty list sends an empty string.
     */
    public void isHaveNickAndSnap_1() {
        List<String> usernames = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < conversationList.size(); i++) {
            usernames.add(conversationList.get(i).getUserName());
        }
        for (int i = 0; i < usernames.size(); i++) {
            // Only the last name is appended without a trailing comma; every earlier name,
            // including the first, is followed by one.
            if (i == usernames.size() - 1) {
                sb.append(usernames.get(i));
            } else {
                if (i == 0) {
                    sb.append(usernames.get(i) + ",");
                } else {
                    sb.append(usernames.get(i) + ",");
                }
            }
        }
        retrofit2.Call<HuanxinInfobean> call = HttpServiceClient.getInstance()
                .huanxin_getsnap_nick(MyApplication.token, sb.toString());
        // The request runs asynchronously; with Retrofit on Android the callback is delivered on
        // the main thread, so the list can be touched from it.
        call.enqueue(new retrofit2.Callback<HuanxinInfobean>() {
            @Override
            public void onResponse(retrofit2.Call<HuanxinInfobean> call, Response<HuanxinInfobean> response) {
                // Results are used only for an HTTP success whose body status is "ok".
                if (response.isSuccessful()) {
                    if ("ok".equals(response.body().status)) {
                        for (int i = 0; i < response.body().data.size(); i++) {
                            // Accounts already in the contact list are skipped, so nicknames saved
                            // earlier are never overwritten here. A new account is saved with its
                            // server id, nickname, avatar and the initial letter used for sorting.
                            if (!DemoHelper.getInstance().getContactList().containsKey(response.body().data.get(i).hx_account)) {
                                EaseUser user = new EaseUser(response.body().data.get(i).hx_account);
                                user.setYe_id(response.body().data.get(i).id);
                                user.setNick(response.body().data.get(i).nick_name);
                                user.setAvatar(response.body().data.get(i).snap);
                                EaseCommonUtils.setUserInitialLetter(user);
                                DemoHelper.getInstance().saveContact(user);
                                ContentUtil.makeLog("yc", "会话列表昵称：" + response.body().data.get(i).nick_name);
                            }
                        }
                        // The list is redrawn once after all new contacts are saved, so rows can
                        // show the new names.
                        refresh();
                    }
                }
            }

            // On a network failure nothing happens, and the list keeps whatever names it already
            // had.
            @Override
            public void onFailure(retrofit2.Call<HuanxinInfobean> call, Throwable t) {

            }
        });
    }


    /**
     * Called through RefreshUIListener to show the banner (false) or hide it (true). It does
     * nothing while errorItemContainer is null.
     */
    @Override
    public void isErrorGone(boolean isErrorGone) {
        if (errorItemContainer != null) {
            if (isErrorGone) {
                errorItemContainer.setVisibility(View.GONE);
            } else {
                errorItemContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void ErrorMessage(int resId) {
        if (errorText != null) {
            errorText.setText(resId);
        }
    }
}
