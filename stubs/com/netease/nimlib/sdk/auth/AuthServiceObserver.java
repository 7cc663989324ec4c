package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Stand-in for the NetEase NIM SDK's AuthServiceObserver: answers a registration with the current
 * online status, on the main thread. Status only changes through this app's own login and logout
 * calls, which answer through their own callbacks, so nothing is pushed later.
 */
public class AuthServiceObserver {

    public void observeOnlineStatus(final Observer<StatusCode> observer, boolean register) {
        if (!register) {
            return;
        }
        final StatusCode status = NIMClient.getService(AuthService.class).getAccount() == null
                ? StatusCode.UNLOGIN : StatusCode.LOGINED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(status);
            }
        });
    }
}
