// Stand-in for EaseUI's EaseBaseActivity: the base of the kit's chat screens, a plain FragmentActivity.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
