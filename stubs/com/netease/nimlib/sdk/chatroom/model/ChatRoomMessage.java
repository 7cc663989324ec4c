package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

/**
 * Stand-in for the NetEase NIM SDK's ChatRoomMessage: a text message or an entry notification
 * in a chat room of the in-process stand-in.
 */
public class ChatRoomMessage {
    /** Client type of an Android phone, the only client this stand-in runs on. */
    private static final int CLIENT_ANDROID = 1;

    private final String sessionId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final String fromAccount;
    private final ChatRoomNotificationAttachment attachment;
    private Map<String, Object> remoteExtension;

    public ChatRoomMessage(String sessionId, MsgTypeEnum msgType, String content, String fromAccount,
                           ChatRoomNotificationAttachment attachment) {
        this.sessionId = sessionId;
        this.msgType = msgType;
        this.content = content;
        this.fromAccount = fromAccount;
        this.attachment = attachment;
    }

    /** The chat room id. */
    public String getSessionId() {
        return sessionId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    /** No nick is given on entering a room, so the account stands for it. */
    public String getFromNick() {
        return fromAccount;
    }

    public int getFromClientType() {
        return CLIENT_ANDROID;
    }

    /** The entry notification's attachment; null for a text message. */
    public ChatRoomNotificationAttachment getAttachment() {
        return attachment;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    /** The app sets no push payload, so there is none. */
    public Map<String, Object> getPushPayload() {
        return null;
    }
}
