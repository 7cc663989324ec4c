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
 * in this process. Messages reach them on the main thread.
 */
public class ChatRoomServiceObserver {
    private final List<Observer<List<ChatRoomMessage>>> receivers = new ArrayList<>();

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (!register) {
            receivers.remove(observer);
        } else if (!receivers.contains(observer)) {
            receivers.add(observer);
        }
    }

    /**
     * Hands the message to every receiver registered when it arrives.
     */
    void deliver(final ChatRoomMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> receiver : new ArrayList<>(receivers)) {
                    receiver.onEvent(Collections.singletonList(message));
                }
            }
        });
    }
}
