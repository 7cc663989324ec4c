/*
 * Keeps chat-SDK (EMClient) account and contact operations in step with the app's own HTTP
 * backend: login, friend requests, deletion, blacklisting and loading the contact list. Backend
 * calls go through HttpServiceClient as asynchronous Retrofit callbacks. Blocking SDK calls run on
 * new threads and post their results back with runOnUiThread. The in-memory contact map held by
 * DemoHelper is the shared state: saveFriends, getList and addHuanXinUser replace it,
 * addOnenicksnapUser adds to it, and MessageFargment.refresh is called after a replacement.
 * Blacklist changes first resolve a chat account to a backend id, then apply the change.
 */
package seldatec.com.bike.huanxin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import seldatec.com.bike.R;
import seldatec.com.bike.activity.MainActivity;
import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.AddFriendBean;
import seldatec.com.bike.bean.EditBlacklistBean;
import seldatec.com.bike.bean.FriendListBean;
import seldatec.com.bike.bean.HuanxinInfobean;
import seldatec.com.bike.bean.JustStatusBean;
import seldatec.com.bike.bean.UserBean;
import seldatec.com.bike.fragment.MessageFargment;
import seldatec.com.bike.huanxin.db.InviteMessgeDao;
import seldatec.com.bike.huanxin.db.UserDao;
import seldatec.com.bike.huanxin.utils.DemoHelper;
import seldatec.com.bike.util.ContentUtil;
import seldatec.com.bike.util.HttpServiceClient;

/**
 * Apart from the static handler used by logout retries and the instance field huanxinBean, every
 * helper here is static and works only through its arguments and global singletons.
 */
public class StartUtils {
    //环信登录
    public static void signIn(String sname, String password) {
        //环信登录
        final String huanxinID = sname;
        final String huanxinMM = password;
        ContentUtil.makeLog("yc", "环信ID==" + huanxinID);
        // login is asynchronous, so signIn returns before the outcome is known. onError and
        // onProgress do nothing, so a failed login gives the user no message and loads no
        // conversations.
        EMClient.getInstance().login(huanxinID, huanxinMM, new EMCallBack() {
            @Override
            public void onSuccess() {
                //自动加载会话列表
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    //登录后的逻辑
    static void qixingAfterLogin(Activity context, UserBean userBean, boolean allow) {
        // When allow is false the method does nothing, and the caller's screen stays open.
        if (allow) {
            // Each session value is written both to the shared preferences, with a synchronous
            // commit, and to the matching static field. The running process and later launches
            // therefore see the same token, name, picture and user id.
            MyApplication.sf.edit().putBoolean("islogin", true).commit();
            MyApplication.isLogin = true;
            MyApplication.sf.edit().putString("token", userBean.getData().getToken()).commit();
            MyApplication.token = userBean.getData().getToken();
            MyApplication.sf.edit().putString("name", userBean.getData().getNick_name()).commit();
            MyApplication.name = userBean.getData().getNick_name();
            MyApplication.sf.edit().putString("pic", userBean.getData().getSnap()).commit();
            MyApplication.pic = userBean.getData().getSnap();
            MyApplication.sf.edit().putString("user_id", userBean.getData().getId()).commit();
            MyApplication.user_id = userBean.getData().getId();
            // The current activity is finished before MainActivity starts, so Back from the main
            // screen does not return to it.
            context.finish();
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }
    //加环信好友
    public static void addHuanXinContact(final Activity context, final String name, final String message) {
        // Requesting yourself as a friend is stopped here with a dialog, before any progress UI or
        // network call.
        if (EMClient.getInstance().getCurrentUser().equals(name)) {
            new EaseAlertDialog(context, R.string.not_add_myself).show();
            return;
        }

        // Touching outside does not close the dialog, so it stays up until the worker thread
        // dismisses it on either path.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        final String strC = context.getResources().getString(R.string.Is_sending_a_request);
        progressDialog.setMessage(strC);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // contactManager().addContact blocks on the network, so it runs off the UI thread. Dialog
        // and toast changes are posted back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {

                try {
                    EMClient.getInstance().contactManager().addContact(name, message);
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s1 = context.getResources().getString(R.string.send_successful);
                            Toast.makeText(context.getApplicationContext(), s1, Toast.LENGTH_LONG).show();

                            // The request succeeded on the chat server, so the contact is fetched
                            // from the backend by chat account and stored locally with nick and
                            // avatar.
                            addOnenicksnapUser(name);
                        }
                    });
                } catch (final Exception e) {
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            String s2 = context.getResources().getString(R.string.Request_add_buddy_failure);
                            // The failure toast appends the exception's message to the localized
                            // text so the reason is visible.
                            Toast.makeText(context.getApplicationContext(), s2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shared by every huanxinLogout call. Each call replaces it, so a pending retry fires on the
     * handler created by the most recent call.
     */
    private static Handler handler;

    //环信后台退出登录(数据清空)，失败时5秒后重试
    public static void huanxinLogout(final Activity context) {
        // A Handler built with only a Callback binds to the calling thread's Looper, so
        // huanxinLogout must be called on a thread that has one, such as the UI thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Any message on this handler starts the whole logout again, which creates a fresh
                // handler before retrying.
                huanxinLogout(context);
                return false;
            }
        });
        DemoHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentUtil.makeLog("yc", "环信退出登录成功");
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // A failed logout schedules another attempt 5000 ms later, with no limit on the
                // count. For example, two failures followed by a success make attempts at about 0
                // s, 5 s and 10 s.
                handler.sendEmptyMessageDelayed(0, 5000);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    public static void addContact(final Activity context, String token, final String friend_id, final String huanxin_id, final String name) {
        // The backend is asked first. A reply with data "1" also sends the chat-SDK friend
        // request, passing the name argument as the request message. Data "2" only shows a toast,
        // and no SDK request is sent. Any other reply, or a network failure, does nothing.
        HttpServiceClient.getInstance().huanxin_tianjiahaoyou(token, friend_id).enqueue(new Callback<AddFriendBean>() {
            @Override
            public void onResponse(Call<AddFriendBean> call, Response<AddFriendBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok") && response.body().data.equals("1")) {
                    addHuanXinContact(context, huanxin_id, name);
                } else if (response.body() != null && response.body().data.equals("2")) {
                    ContentUtil.makeToast(context, "发送申请成功");
                }
            }

            @Override
            public void onFailure(Call<AddFriendBean> call, Throwable t) {

            }
        });

    }

    //删除好友
    public static void deleteYeYeFriend(String token, String friend_id) {
        // Only the backend record is deleted here, and the reply is not acted on. Chat-server
        // contacts, local tables and the in-memory list are unchanged.
        HttpServiceClient.getInstance().huanxin_shanchuhaoyou(token, friend_id).enqueue(new Callback<JustStatusBean>() {
            @Override
            public void onResponse(Call<JustStatusBean> call, Response<JustStatusBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {

                }
            }

            @Override
            public void onFailure(Call<JustStatusBean> call, Throwable t) {

            }
        });
    }

    //普通好友批准
    public static void pizhunYeYeFriend(String token, String friend_id) {
        // Approval is sent only to the backend, and neither result nor failure changes anything on
        // the device.
        HttpServiceClient.getInstance().huanxin_haoyoupizhun(token, friend_id).enqueue(new Callback<JustStatusBean>() {
            @Override
            public void onResponse(Call<JustStatusBean> call, Response<JustStatusBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                }
            }

            @Override
            public void onFailure(Call<JustStatusBean> call, Throwable t) {

            }
        });
    }

    public static void deleteContact(String ID, final Activity context, final String huanxin_id) {
        // On an "ok" reply the friend is removed from the backend, its preferences entry keyed by
        // huanxin_id is removed, its conversation is deleted, and its invite messages are dropped.
        // The chat-server contact itself is left in place. delectFriend removes that.
        HttpServiceClient.getInstance().huanxin_shanchuhaoyou(MyApplication.token, ID).enqueue(new Callback<JustStatusBean>() {
            @Override
            public void onResponse(Call<JustStatusBean> call, Response<JustStatusBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    ContentUtil.makeToast(context, "删除成功");
                    // apply writes to disk asynchronously, unlike the commit calls used at login.
                    MyApplication.sf.edit().remove(huanxin_id).apply();
                    // The success toast has already been shown, so an exception in this local
                    // cleanup is only printed. Any steps after the failing one are skipped.
                    try {
                        EMClient.getInstance().chatManager().deleteConversation(huanxin_id, true);
                        InviteMessgeDao dao = new InviteMessgeDao(context);
                        dao.deleteMessage(huanxin_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JustStatusBean> call, Throwable t) {

            }
        });
    }

    //从环信服务器删除一个联系人
    public static void delectFriend(final Activity context, final String ID) {
        // The steps run in order: chat server, local database, in-memory map, conversation, invite
        // messages. If the server delete throws, none of the local data is touched and only the
        // dialog is dismissed.
        final String s = "删除";
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(s);
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().contactManager().deleteContact(ID);
                    // 并且从本地数据库也删除掉此联系人
                    UserDao dao = new UserDao(context);
                    dao.deleteContact(ID);
                    // Removing the key from DemoHelper's map makes screens that read it drop the
                    // contact without reloading from the server.
                    DemoHelper.getInstance().getContactList().remove(ID);

                    // Passing true also deletes the conversation's stored messages, not just the
                    // conversation entry.
                    EMClient.getInstance().chatManager().deleteConversation(ID, true);

                    //也要从邀请信息表中删除
                    InviteMessgeDao dao2 = new InviteMessgeDao(context);
                    dao2.deleteMessage(ID);

                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    });

                } catch (final Exception e) {
                    // A failure gives the user no message. The dialog is closed so the screen does
                    // not stay blocked.
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                        }
                    });
                }

            }
        }).start();
    }

    //将用户添加到黑名单
    public static void addToBlackList(final Activity context, final String huanxinID, String userName, final Handler handler) {
        // The strings are read here on the calling thread so the worker thread's runnables can use
        // them without touching resources.
        final String s1 = context.getResources().getString(R.string.Move_into_blacklist_success);
        final String s2 = context.getResources().getString(R.string.Move_into_blacklist_failure);


        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加入黑名单...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The backend update with type "1" starts at the same time as the SDK call below, and
        // neither waits for the other. If one of them fails, the backend and chat server can
        // disagree about the block.
        edit_blacklist(huanxinID, "1", handler);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().contactManager().addUserToBlackList(huanxinID, false);
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, s1, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, s2, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Uses type "2" for the backend and shows no progress dialog. Success on the SDK side is
     * silent, and only a failure raises a toast.
     */
    public static void removeOutBlacklist(final Activity context, final String tobeRemoveUser, final Handler handler) {
        edit_blacklist(tobeRemoveUser, "2", handler);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // remove user from black list
                    EMClient.getInstance().contactManager().removeUserFromBlackList(tobeRemoveUser);
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    context.runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(context.getApplicationContext(), R.string.Removed_from_the_failure, Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
        }).start();
    }

    //添加环信好友后获取昵称和头像并保存到联系人
    public static void addOnenicksnapUser(final String huanxin_ID) {
        // Looks up a single chat account and uses only the first entry of data. The contact is
        // saved through DemoHelper.saveContact instead of replacing the whole map.
        HttpServiceClient.getInstance().huanxin_getsnap_nick(MyApplication.token, huanxin_ID).enqueue(new Callback<HuanxinInfobean>() {
            @Override
            public void onResponse(Call<HuanxinInfobean> call, Response<HuanxinInfobean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    EaseUser user = new EaseUser(huanxin_ID);
                    user.setYe_id(response.body().data.get(0).id);
                    user.setNick(response.body().data.get(0).nick_name);
                    user.setAvatar(response.body().data.get(0).snap);
                    EaseCommonUtils.setUserInitialLetter(user);
                    DemoHelper.getInstance().saveContact(user);
                    ContentUtil.makeLog("yc", "添加了一个人 昵称：" + response.body().data.get(0).nick_name);
                }
            }

            @Override
            public void onFailure(Call<HuanxinInfobean> call, Throwable t) {

            }
        });
    }


    //获取环信好友
    public static void saveFriends(final MessageFargment messageFargment) {
        // The server is asked for contacts only when the in-memory map is null or empty. Otherwise
        // the existing keys go straight to getList to refresh nicks and avatars.
        if (DemoHelper.getInstance().getContactList() == null || DemoHelper.getInstance().getContactList().size() == 0) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // Blocking call on the worker thread. The users built from it carry only
                        // the account name and initial letter until getList replaces them with
                        // backend details.
                        List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();

                        Map<String, EaseUser> userlist = new HashMap<String, EaseUser>();
                        for (String username : usernames) {
                            EaseUser user = new EaseUser(username);
                            EaseCommonUtils.setUserInitialLetter(user);
                            userlist.put(username, user);
                        }
                        // 存入内存
                        DemoHelper.getInstance().setContactList(userlist);

                        // Here getList runs on the worker thread, and in the else branch on the
                        // caller's thread. It only enqueues a request, so either thread works.
                        getList(messageFargment);
                    } catch (Exception e) {
                        // If fetching fails, the map stays as it was and the fragment is not
                        // refreshed.
                        ContentUtil.makeLog("yc", "环信服务器获取好友报错了:" + e.getMessage());
                    }
                }
            }).start();

        } else {
            getList(messageFargment);
        }
    }

    //获取联系人列表
    private static void getList(final MessageFargment messageFargment) {
        List<String> id_huanxins = new ArrayList<>();
        // getContactList must be non-null at this point. saveFriends guarantees it in both of its
        // branches.
        Iterator<Map.Entry<String, EaseUser>> it = DemoHelper.getInstance().getContactList().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, EaseUser> entry = it.next();
            String KEY = entry.getKey();
            // Only keys longer than 13 characters are sent to the backend. Shorter accounts are
            // left out of the lookup, and so they disappear when the map is replaced below.
            if (KEY.length() > 13) {
                id_huanxins.add(KEY);
            }
        }
        final StringBuffer sb = new StringBuffer();
        // The accounts are joined with commas and no trailing comma. For example, ["a","b","c"]
        // gives "a,b,c", one account gives "a", and none gives an empty string. The i == 0 branch
        // appends the same thing as the else branch.
        for (int i = 0; i < id_huanxins.size(); i++) {
            if (i == id_huanxins.size() - 1) {
                sb.append(id_huanxins.get(i));
            } else if (i == 0) {
                sb.append(id_huanxins.get(i) + ",");
            } else {
                sb.append(id_huanxins.get(i) + ",");
            }
        }

        ContentUtil.makeLog("yc", "首页sb:" + sb);
        // A single request carries every selected account, and the backend returns one entry per
        // known account.
        HttpServiceClient.getInstance().huanxin_getsnap_nick(MyApplication.token, sb.toString()).enqueue(new Callback<HuanxinInfobean>() {
            @Override
            public void onResponse(Call<HuanxinInfobean> call, Response<HuanxinInfobean> response) {
                if (response.isSuccessful() && "ok".equals(response.body().status)) {
                    // A new map replaces the whole contact list, keyed by hx_account from the
                    // reply. Contacts the backend did not return are dropped from memory.
                    Map<String, EaseUser> contactList = new HashMap<String, EaseUser>();
                    for (int k = 0; k < response.body().data.size(); k++) {
                        EaseUser user = new EaseUser(response.body().data.get(k).hx_account);
                        user.setYe_id(response.body().data.get(k).id);
                        user.setNick(response.body().data.get(k).nick_name);
                        user.setAvatar(response.body().data.get(k).snap);
                        EaseCommonUtils.setUserInitialLetter(user);
                        contactList.put(response.body().data.get(k).hx_account, user);
                        ContentUtil.makeLog("yc", "环信这边好友nick:" + response.body().data.get(k).nick_name);
                    }
                    DemoHelper.getInstance().setContactList(contactList);
                    // A null fragment is allowed, and then the map is still updated but no screen
                    // is refreshed.
                    if (messageFargment != null) {
                        messageFargment.refresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<HuanxinInfobean> call, Throwable t) {

            }
        });
    }

    /**
     * The only instance state. getFrindList22 sets it, and addHuanXinUser then reads it, so these
     * two methods need an instance of the class.
     */
    public FriendListBean huanxinBean;

    /**
     * Like getList, but the caller supplies the comma-separated account string and token, and the
     * backend's huanxin_haoyou endpoint answers.
     */
    public void getFrindList22(String token, String hx_accounts, final MessageFargment messageFargment) {
        HttpServiceClient.getInstance().huanxin_haoyou(token, hx_accounts).enqueue(new Callback<FriendListBean>() {
            @Override
            public void onResponse(Call<FriendListBean> call, Response<FriendListBean> response) {
                if (response.isSuccessful() && response.body().status.equals("ok")) {
                    // addHuanXinUser reads this field, so the assignment must happen before the
                    // call.
                    huanxinBean = response.body();
                    addHuanXinUser();
                    if (messageFargment != null) {
                        messageFargment.refresh();
                    }
                }
            }

            @Override
            public void onFailure(Call<FriendListBean> call, Throwable t) {

            }
        });
    }

    //联系人放入内存
    private void addHuanXinUser() {
        // The whole in-memory contact map is replaced with the reply's entries, so any contact
        // missing from the reply is gone afterwards.
        Map<String, EaseUser> aContactList = new HashMap<>();
        for (int i = 0; i < huanxinBean.data.size(); i++) {
            EaseUser easeUser = new EaseUser(huanxinBean.data.get(i).hx_account);
            easeUser.setNick(huanxinBean.data.get(i).nick_name);
            easeUser.setAvatar(huanxinBean.data.get(i).snap);
            easeUser.setYe_id(huanxinBean.data.get(i).id);
            EaseCommonUtils.setUserInitialLetter(easeUser);
            aContactList.put(huanxinBean.data.get(i).hx_account, easeUser);
        }
        DemoHelper.getInstance().setContactList(aContactList);
    }






    /**** 黑名单屏蔽***/

    public static void edit_blacklist(String hx_account, String type, Handler handler) {//先用环信账号查到用户id
        //环信拿snap和nick
        HttpServiceClient.getInstance().huanxin_getsnap_nick(MyApplication.token, hx_account).enqueue(new Callback<HuanxinInfobean>() {
            @Override
            public void onResponse(Call<HuanxinInfobean> call, Response<HuanxinInfobean> response) {
                // The account is first resolved to the backend user id using the first entry of
                // the reply. type and handler pass through unchanged. If the lookup fails or is
                // not "ok", no blacklist change is sent and the handler receives nothing.
                if (response.isSuccessful() && "ok".equals(response.body().status)) {
                    edit_blacklist_zi(response.body().data.get(0).id, type, handler);
                }
            }

            @Override
            public void onFailure(Call<HuanxinInfobean> call, Throwable t) {

            }
        });
    }

    /**
     * On an "ok" reply the handler receives a Message whose obj is the EditBlacklistBean and whose
     * what is 0. A null handler is allowed. Failures send no message, so a caller cannot tell a
     * failure from a reply that has not yet arrived.
     */
    public static void edit_blacklist_zi(String user_friend, String type/*1拉黑 2去掉*/, final Handler handler) {
        HttpServiceClient.getInstance().edit_blacklist(MyApplication.token, user_friend, type).enqueue(new Callback<EditBlacklistBean>() {
            @Override
            public void onResponse(Call<EditBlacklistBean> call, Response<EditBlacklistBean> response) {
                if (response.isSuccessful() && "ok".equals(response.body().status)) {
                    if (handler != null) {
                        Message msg = new Message();
                        msg.obj = response.body();//给handler详情
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<EditBlacklistBean> call, Throwable t) {

            }
        });
    }



}
