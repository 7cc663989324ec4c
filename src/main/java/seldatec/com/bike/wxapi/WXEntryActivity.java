/*
 * Inherits all of its behaviour from the social SDK's WXCallbackActivity and adds nothing.
 */
package seldatec.com.bike.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
