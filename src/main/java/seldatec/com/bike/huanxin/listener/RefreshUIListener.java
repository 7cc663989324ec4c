/*
 * Callback taking a boolean to hide an error state and an int error type.
 */
package seldatec.com.bike.huanxin.listener;

public interface RefreshUIListener {

    // 刷新界面
    void isErrorGone(boolean isGone);

    // 错误消息类型
    void ErrorMessage(int type);

}
