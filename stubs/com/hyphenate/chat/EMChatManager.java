// Stand-in for the Hyphenate chat SDK's EMChatManager: every user's conversations and command messages kept in this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
    private final Map<String, List<EMMessage>> cmdMessages = new HashMap<String, List<EMMessage>>();

    EMChatManager() {
    }

    private Map<String, EMConversation> of(String owner) {
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new HashMap<String, EMConversation>();
            conversations.put(owner, map);
        }
        return map;
    }

    private EMConversation conversation(String owner, String username, EMConversation.EMConversationType type) {
        EMConversation conversation = of(owner).get(username);
        if (conversation == null) {
            conversation = new EMConversation(username, type);
            of(owner).put(username, conversation);
        }
        return conversation;
    }

    /**
     * The conversations live in this process already, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<String, EMConversation>(of(EMClient.getInstance().getCurrentUser()));
    }

    public synchronized EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        return createIfNotExists ? conversation(me, username, type) : of(me).get(username);
    }

    public synchronized boolean deleteConversation(String username, boolean deleteMessages) {
        return of(EMClient.getInstance().getCurrentUser()).remove(username) != null;
    }

    /**
     * Sends from the logged-in user. A chat message goes into the sender's conversation with the
     * receiver and, unless the receiver has blacklisted the sender, into the receiver's
     * conversation with the sender as unread. A command message goes to the receiver's command
     * messages only.
     */
    public synchronized void sendMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        String to = message.getTo();
        if (me.length() == 0 || to == null) {
            return;
        }
        message.sent(me);
        boolean delivered = !EMClient.getInstance().contactManager().blacklist(to).contains(me);
        if (message.getType() == EMMessage.Type.CMD) {
            if (delivered) {
                getCmdMessages(to).add(message);
            }
            return;
        }
        EMConversation mine = conversation(me, to, EMConversation.EMConversationType.Chat);
        mine.add(message, false);
        if (delivered && !mine.isGroup()) {
            conversation(to, me, EMConversation.EMConversationType.Chat).add(message, true);
        }
    }

    /**
     * The command messages sent to a user.
     */
    public synchronized List<EMMessage> getCmdMessages(String username) {
        List<EMMessage> list = cmdMessages.get(username);
        if (list == null) {
            list = new ArrayList<EMMessage>();
            cmdMessages.put(username, list);
        }
        return list;
    }
}
