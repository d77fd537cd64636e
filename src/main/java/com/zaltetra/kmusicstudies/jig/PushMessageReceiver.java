package com.zaltetra.kmusicstudies.jig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;

/**
 * The app's receiver of JPush custom messages (manifest, action ACTION_MESSAGE_RECEIVED). While
 * the home screen is in front, the message goes on to its MessageReceiver as a local broadcast
 * (HomeActivity.MESSAGE_RECEIVED_ACTION with KEY_TITLE, KEY_MESSAGE and KEY_EXTRAS).
 */
public final class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || !HomeActivity.isForeground) {
            return;
        }
        Intent forward = new Intent(HomeActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(HomeActivity.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE))
                .putExtra(HomeActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        if (!ExampleUtil.isEmpty(intent.getStringExtra(JPushInterface.EXTRA_EXTRA))) {
            forward.putExtra(HomeActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(forward);
    }
}
