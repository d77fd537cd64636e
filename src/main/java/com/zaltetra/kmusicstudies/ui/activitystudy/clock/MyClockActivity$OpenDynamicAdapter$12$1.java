/*
 * Result callback for the poster screen. onActivityResult ignores both the result code and the
 * data, so returning from that screen changes nothing here.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class MyClockActivity$OpenDynamicAdapter$12$1
        implements BaseActivity.OnActivityCallback {
    final MyClockActivity$OpenDynamicAdapter$12 callback;

    MyClockActivity$OpenDynamicAdapter$12$1(MyClockActivity$OpenDynamicAdapter$12 callback) {
        this.callback = callback;
    }

    public void onActivityResult(int resultCode, Intent data) {
    }
}
