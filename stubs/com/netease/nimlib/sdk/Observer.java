package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's Observer: receives events from an observer service.
 */
public interface Observer<T> {
    void onEvent(T t);
}
