/*
 * Stand-in for WXCallbackActivity of Umeng Share's WeChat module (com.umeng.socialize, not
 * served). WeChat starts this activity (the app's wxapi1.WXEntryActivity extends it) to hand back
 * the result of a share or login started through Umeng. There is no Umeng share session here,
 * so the callback is logged and the activity closes at once, as the real one does after
 * passing the result on.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        Log.i("WXCallbackActivity", "WeChat callback: " + (intent == null ? null : intent.getExtras()));
        finish();
    }
}
