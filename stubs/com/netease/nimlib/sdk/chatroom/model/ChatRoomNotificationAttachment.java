package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Stand-in for the NetEase NIM SDK's ChatRoomNotificationAttachment: the extension a member
 * gave when entering a room.
 */
public class ChatRoomNotificationAttachment {
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
