package seldatec.com.bike.activity;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * WXEntryActivity是第三方app提供给腾讯微信sdk，用以接收微信主动发来的消息（发送信息、分享等）的类。
 另外微信分享回调也是通过这个类回调回来
 */
public class WXEntryActivity extends WXCallbackActivity{
}
