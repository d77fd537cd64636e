/*
 * Result callback for the share-image screen. Its onActivityResult has an empty body, so both the
 * result code and the returned intent are ignored.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class HomeWorkDetailsActivity$31$1
implements BaseActivity.OnActivityCallback {
    final HomeWorkDetailsActivity$31 callback;

    HomeWorkDetailsActivity$31$1(HomeWorkDetailsActivity$31 callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int resultCode, Intent intent) {
    }
}
