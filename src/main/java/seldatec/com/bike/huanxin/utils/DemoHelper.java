/*
 * A lazily created singleton that wires the chat SDK into the app. Its constructor registers three
 * hooks. EaseUI asks it for each user's nick and avatar. The connection listener clears
 * MyApplication.isEaseMobDown and tells the registered RefreshUIListener. The contact listener
 * stores each incoming invitation and raises the unread count. Contacts are cached in memory per
 * chat account: contactsOwner records whose contacts contactList holds, so when a different
 * account is logged in the cache reloads from that account's database. setContactList and
 * saveContact write through to UserDao, and logout drops the cache once the SDK reports success.
 */
package seldatec.com.bike.huanxin.utils;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.HuanxinInfobean;
import seldatec.com.bike.huanxin.bean.InviteMessage;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.huanxin.db.UserDao;
import seldatec.com.bike.huanxin.listener.RefreshUIListener;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * 环信帮助类: keeps the logged-in chat user's contacts (in memory and in the chat database), gives
 * EaseUI their nicks and avatars, stores friend invitations for the new-friends screen and tells
 * the message page when the chat connection is up.
 */
public class DemoHelper {
    /**
     * Created on the first getInstance call, so the constructor's hooks are registered only once.
     */
    private static DemoHelper instance;
    private Map<String, EaseUser> contactList;
    /**
     * The chat account whose contacts contactList holds. It is compared with the current user to
     * detect an account switch.
     */
    private String contactsOwner;
    /**
     * Only one listener is held at a time, and a later setRefreshUIListener replaces the earlier
     * one. It may be null, which onConnected checks.
     */
    private RefreshUIListener refreshUIListener;
    private UserProfileManager userProManager = new UserProfileManager();

    private DemoHelper() {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                // EaseUI calls this when it needs a user's display data.
                return getUserInfo(username);
            }
        });
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                // Marks the chat connection as up again.
                MyApplication.isEaseMobDown = false;
                if (refreshUIListener != null) {
                    refreshUIListener.isErrorGone(true);
                }
            }
        });
        EMClient.getInstance().contactManager().setContactListener(new EMContactListener() {
            @Override
            public void onContactInvited(String username, String reason) {
                InviteMessage msg = new InviteMessage();
                msg.setFrom(username);
                msg.setReason(reason);
                // Arrival time on this device, in milliseconds.
                msg.setTime(System.currentTimeMillis());
                InviteMessgeDao dao = new InviteMessgeDao(MyApplication.getApp());
                dao.saveMessage(msg);
                // The count rises by one per invitation: a stored 2 becomes 3, and with no pref
                // row it reads 0 and becomes 1.
                dao.saveUnreadMessageCount(dao.getUnreadMessagesCount() + 1);
            }
        });
    }

    /**
     * synchronized so two threads cannot each construct an instance and register the hooks twice.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * The logged-in user is shown with his own nick and avatar, anyone else as stored in contacts.
     */
    private EaseUser getUserInfo(String username) {
        // The current user is built from MyApplication's name and picture. An empty name leaves
        // the nick unset.
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            EaseUser me = new EaseUser(username);
            if (!TextUtils.isEmpty(MyApplication.name)) {
                me.setNick(MyApplication.name);
            }
            me.setAvatar(MyApplication.pic);
            return me;
        }
        // Returns null for an account that is not among the contacts.
        return getContactList().get(username);
    }

    public void setRefreshUIListener(RefreshUIListener refreshUIListener) {
        this.refreshUIListener = refreshUIListener;
    }

    /**
     * The contacts of the chat user logged in now, read from the chat database the first time.
     */
    public synchronized Map<String, EaseUser> getContactList() {
        String user = EMClient.getInstance().getCurrentUser();
        // Reloads when nothing is cached or the logged-in account differs from the cache's owner.
        // For example, after a switch from account A to B, B's contacts are read from B's
        // database.
        if (contactList == null || !user.equals(contactsOwner)) {
            contactList = new UserDao(MyApplication.getApp()).getContactList();
            contactsOwner = user;
        }
        return contactList;
    }

    /**
     * Replaces all contacts, in memory and in the database.
     */
    public synchronized void setContactList(Map<String, EaseUser> aContactList) {
        // Keeps the caller's map itself as the cache, not a copy, so later puts by saveContact
        // change that same map.
        contactList = aContactList;
        contactsOwner = EMClient.getInstance().getCurrentUser();
        // The database copy replaces all rows in one transaction inside UserDao.saveContactList.
        new UserDao(MyApplication.getApp()).saveContactList(new ArrayList<EaseUser>(aContactList.values()));
    }

    public synchronized void saveContact(EaseUser user) {
        // Goes through getContactList so the current account's cache is loaded before the put,
        // then writes the same contact to the database.
        getContactList().put(user.getUsername(), user);
        new UserDao(MyApplication.getApp()).saveContact(user);
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    /**
     * Logs out of the chat and forgets the contacts held in memory.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Cleared under the helper's lock, the same lock getContactList uses, so the next
                // read reloads from the database.
                synchronized (DemoHelper.this) {
                    contactList = null;
                    contactsOwner = null;
                }
                // callback is optional: each of its three methods is forwarded only when it is not
                // null.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    /**
     * Fetches profiles from the app's own server rather than from the chat SDK.
     */
    public static class UserProfileManager {
        /**
         * Fetches a chat user's nick, avatar and app user id from the app's server.
         */
        public void asyncGetUserInfo(final String username, final EMValueCallBack<EaseUser> callback) {
            HttpServiceClient.getInstance().huanxin_getsnap_nick(MyApplication.token, username).enqueue(new Callback<HuanxinInfobean>() {
                @Override
                public void onResponse(Call<HuanxinInfobean> call, Response<HuanxinInfobean> response) {
                    // Success needs an HTTP success, status ok and at least one entry. Only the
                    // first entry is used.
                    if (response.isSuccessful() && "ok".equals(response.body().status) && response.body().data.size() > 0) {
                        HuanxinInfobean.DataBean data = response.body().data.get(0);
                        EaseUser user = new EaseUser(username);
                        user.setYe_id(data.id);
                        user.setNick(data.nick_name);
                        user.setAvatar(data.snap);
                        // Derives the initial letter after the nick is set, as the contacts loaded
                        // from the database also get it.
                        EaseCommonUtils.setUserInitialLetter(user);
                        callback.onSuccess(user);
                    } else {
                        // Covers both HTTP errors and ok-status replies that carry no data. For an
                        // HTTP 200 whose status is not ok, the code passed on is 200.
                        callback.onError(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<HuanxinInfobean> call, Throwable t) {
                    // -1 marks a call that failed without an HTTP response, distinct from any HTTP
                    // status code.
                    callback.onError(-1, t.getMessage());
                }
            });
        }
    }
}
