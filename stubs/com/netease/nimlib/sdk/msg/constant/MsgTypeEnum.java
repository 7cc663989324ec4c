package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase NIM SDK's MsgTypeEnum: the kinds of chat room message the app reads.
 */
public enum MsgTypeEnum {
    text, notification
}
