package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase NIM SDK's ChatRoomService: chat rooms kept in process. The signed-in
 * account enters and leaves rooms; entering announces the entry extension to the receive observers
 * of this process. A sent message goes to the room's other members, as in the SDK never back to
 * its sender; this process has no other member, so it is only checked and acknowledged.
 */
public class ChatRoomService {
    /** Stand-in's code when no account is signed in. */
    private static final int NOT_LOGGED_IN = 1000;
    /** Stand-in's code for a room not given or not entered by the signed-in account. */
    private static final int NOT_IN_ROOM = 404;

    /** Room id -> account that entered it. */
    private final Map<String, String> rooms = new HashMap<>();

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return new AbortableFuture<>(null, NOT_LOGGED_IN);
        }
        String roomId = data.getRoomId();
        if (roomId == null || roomId.length() == 0) {
            return new AbortableFuture<>(null, NOT_IN_ROOM);
        }
        rooms.put(roomId, account);
        NIMClient.getService(ChatRoomServiceObserver.class).deliverEntry(new ChatRoomMessage(roomId,
                MsgTypeEnum.notification, null, account,
                new ChatRoomNotificationAttachment(data.getNotifyExtension())));
        return new AbortableFuture<>(new EnterChatRoomResultData(roomId), AbortableFuture.OK);
    }

    public void exitChatRoom(String roomId) {
        rooms.remove(roomId);
    }

    public AbortableFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return new AbortableFuture<>(null, NOT_LOGGED_IN);
        }
        if (!account.equals(rooms.get(message.getSessionId()))) {
            return new AbortableFuture<>(null, NOT_IN_ROOM);
        }
        return new AbortableFuture<>(null, AbortableFuture.OK);
    }
}
