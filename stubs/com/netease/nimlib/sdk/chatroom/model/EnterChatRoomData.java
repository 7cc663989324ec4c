package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/**
 * Stand-in for the NetEase NIM SDK's EnterChatRoomData: the room to enter and the extension
 * announced to its members.
 */
public class EnterChatRoomData {
    private String roomId;
    private Map<String, Object> notifyExtension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public Map<String, Object> getNotifyExtension() {
        return notifyExtension;
    }

    public void setNotifyExtension(Map<String, Object> notifyExtension) {
        this.notifyExtension = notifyExtension;
    }
}
