package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase NIM SDK's StatusCode: whether this client is signed in.
 */
public enum StatusCode {
    UNLOGIN, LOGINED
}
