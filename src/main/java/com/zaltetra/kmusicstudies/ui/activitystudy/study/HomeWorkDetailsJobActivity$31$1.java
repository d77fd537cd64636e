/*
 * Result callback given when opening the share-image screen; its onActivityResult receives the
 * result code and intent but does nothing with them.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class HomeWorkDetailsJobActivity$31$1 implements BaseActivity.OnActivityCallback {
    final /* synthetic */ HomeWorkDetailsJobActivity$31 callback;

    HomeWorkDetailsJobActivity$31$1(HomeWorkDetailsJobActivity$31 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
    }
}
