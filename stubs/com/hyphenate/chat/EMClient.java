// Stand-in for the Hyphenate chat SDK's EMClient: the chat session of this process; any non-empty user and password signs in.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private volatile String currentUser = "";

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /**
     * The signed-in user, or "" when nobody is.
     */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /**
     * Any non-empty username and password signs in at once, with the callback run on the calling
     * thread, unlike Hyphenate, which checks the account with its server asynchronously.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(101, "user or password is empty");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        contactManager.deliverInvitations();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = "";
        callback.onSuccess();
    }
}
