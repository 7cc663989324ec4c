package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the NetEase NIM SDK's AbortableFuture: the outcome of an in-process request,
 * handed to the callback on the main thread.
 */
public class AbortableFuture<T> {
    /** Code of a request that went through. */
    public static final int OK = 200;

    private final T result;
    private final int code;

    public AbortableFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == OK) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
