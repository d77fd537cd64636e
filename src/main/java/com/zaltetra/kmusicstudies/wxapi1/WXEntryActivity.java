/*
 * Inherits all of its callback handling unchanged from WXCallbackActivity.
 */
package com.zaltetra.kmusicstudies.wxapi1;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public final class WXEntryActivity extends WXCallbackActivity {
}
