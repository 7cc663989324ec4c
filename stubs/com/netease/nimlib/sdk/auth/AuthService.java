package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stand-in for the NetEase NIM SDK's AuthService: signs in in process. Any non-empty account and
 * token are taken (there is no cloud to check them against); an empty one is refused.
 */
public class AuthService {
    /** Stand-in's code for a missing account or token. */
    private static final int REFUSED = 302;

    private String account;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return new AbortableFuture<>(null, REFUSED);
        }
        account = info.getAccount();
        return new AbortableFuture<>(info, AbortableFuture.OK);
    }

    public void logout() {
        account = null;
    }

    /**
     * The signed-in account, or null. Read by the stand-in's chat rooms and status observer.
     */
    public String getAccount() {
        return account;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
