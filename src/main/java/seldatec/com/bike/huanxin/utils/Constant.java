/*
 * Extends the chat library's constants with string keys for groups, chat rooms, robots and
 * new-friend entries, plus account conflict and removal flags, two change actions and a robot
 * message-type attribute.
 */
package seldatec.com.bike.huanxin.utils;

import com.hyphenate.easeui.EaseConstant;

public class Constant extends EaseConstant {
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

    // 账号冲突
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACCOUNT_REMOVED = "account_removed";

    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
