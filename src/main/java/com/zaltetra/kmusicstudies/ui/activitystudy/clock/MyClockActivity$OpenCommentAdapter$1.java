package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class MyClockActivity$OpenCommentAdapter$1
        implements BaseActivity.OnActivityCallback {
    final MyClockActivity.OpenCommentAdapter adapter;

    MyClockActivity$OpenCommentAdapter$1(MyClockActivity.OpenCommentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Result code 111 removes the entry at adapter.position from openDynamicAdapter. That position
     * is read when the result arrives.
     */
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == 111) {
            adapter.activity.openDynamicAdapter.remove(adapter.position);
        }
    }
}
