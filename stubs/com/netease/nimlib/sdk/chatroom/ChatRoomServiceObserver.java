package com.netease.nimlib.sdk.chatroom;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the NetEase NIM SDK's ChatRoomServiceObserver: the receivers of chat room messages
 * in this process. Messages reach them on the main thread. The notice of the account's own entry
 * into a room also reaches the next receiver registered (the room screen, which opens after the
 * entry), as the SDK's notice arrives once that screen is up.
 */
public class ChatRoomServiceObserver {
    private final List<Observer<List<ChatRoomMessage>>> receivers = new ArrayList<>();
    private ChatRoomMessage entry;

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (!register) {
            receivers.remove(observer);
        } else if (!receivers.contains(observer)) {
            receivers.add(observer);
            if (entry != null) {
                post(Collections.singletonList(observer), entry);
                entry = null;
            }
        }
    }

    /**
     * Hands the notice of the account's own entry to the receivers now and to the next one.
     */
    void deliverEntry(ChatRoomMessage message) {
        entry = message;
        post(new ArrayList<>(receivers), message);
    }

    private static void post(final List<Observer<List<ChatRoomMessage>>> to, final ChatRoomMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> receiver : to) {
                    receiver.onEvent(Collections.singletonList(message));
                }
            }
        });
    }
}
