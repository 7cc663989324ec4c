// Stand-in for the Hyphenate chat SDK's EMContactManager: every user's contacts, blacklist and pending invitations kept in this process.
package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
    private final Map<String, List<String>> blacklists = new HashMap<String, List<String>>();
    // invitations not yet handed over: receiver -> {from, reason} pairs
    private final Map<String, List<String[]>> invitations = new HashMap<String, List<String[]>>();
    private EMContactListener listener;

    EMContactManager() {
    }

    private static <T> List<T> of(Map<String, List<T>> map, String user) {
        List<T> list = map.get(user);
        if (list == null) {
            list = new ArrayList<T>();
            map.put(user, list);
        }
        return list;
    }

    private static String me() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me.length() == 0) {
            throw new HyphenateException("not logged in");
        }
        return me;
    }

    synchronized List<String> blacklist(String user) {
        return of(blacklists, user);
    }

    /**
     * Hands the friend request over: the other user is handed the invitation with its reason when
     * logged in here. The two become contacts only when the request is granted (addContacts).
     */
    public void addContact(String username, String reason) throws HyphenateException {
        String me = me();
        if (username == null || username.length() == 0 || username.equals(me)) {
            throw new HyphenateException("invalid username: " + username);
        }
        synchronized (this) {
            of(invitations, username).add(new String[]{me, reason});
        }
        deliverInvitations();
    }

    public synchronized void deleteContact(String username) throws HyphenateException {
        String me = me();
        of(contacts, me).remove(username);
        of(contacts, username).remove(me);
    }

    /**
     * The chat server's side, which the app's server calls when it grants a friend request: the
     * two users become each other's contacts.
     */
    public synchronized void addContacts(String a, String b) {
        if (!of(contacts, a).contains(b)) {
            of(contacts, a).add(b);
            of(contacts, b).add(a);
        }
    }

    /**
     * The chat server's side, which the app's server calls when it ends a friendship: the two
     * users are no longer each other's contacts.
     */
    public synchronized void removeContacts(String a, String b) {
        of(contacts, a).remove(b);
        of(contacts, b).remove(a);
    }

    public synchronized List<String> getAllContactsFromServer() throws HyphenateException {
        return new ArrayList<String>(of(contacts, me()));
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blacklist(EMClient.getInstance().getCurrentUser()));
    }

    /**
     * A blacklisted user's messages no longer reach the logged-in user; both is taken as the
     * SDK's signature asks and changes nothing here.
     */
    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        List<String> list = blacklist(me());
        if (!list.contains(username)) {
            list.add(username);
        }
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blacklist(me()).remove(username);
    }

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
        deliverInvitations();
    }

    /**
     * Hands the logged-in user's waiting invitations to the listener, once there is one.
     */
    void deliverInvitations() {
        List<String[]> waiting;
        synchronized (this) {
            String me = EMClient.getInstance().getCurrentUser();
            if (listener == null || me.length() == 0 || !invitations.containsKey(me)) {
                return;
            }
            waiting = invitations.remove(me);
        }
        for (String[] invitation : waiting) {
            listener.onContactInvited(invitation[0], invitation[1]);
        }
    }
}
