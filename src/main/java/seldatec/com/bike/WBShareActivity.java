/*
 * Subclasses the Umeng social library's share-callback activity without adding any behavior.
 */
package seldatec.com.bike;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
