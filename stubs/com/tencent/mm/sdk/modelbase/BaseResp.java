package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseResp: the WeChat app's answer to a request; errCode 0 is
 * done, -1 failed, -2 cancelled by the user.
 */
public abstract class BaseResp {
    public int errCode;

    /** The kind of request answered (5 = pay). */
    public abstract int getType();
}
