package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class MyClockActivity$OpenCommentAdapter$1
        implements BaseActivity.OnActivityCallback {
    final MyClockActivity.OpenCommentAdapter adapter;

    MyClockActivity$OpenCommentAdapter$1(MyClockActivity.OpenCommentAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Result code 111 removes the dynamic with adapter.id from openDynamicAdapter, wherever it sits
     * when the result arrives (adapter.position is the row's index at bind time), if still listed.
     */
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == 111) {
            for (ClockDynamicsBean.DataBean item : adapter.activity.openDynamicAdapter.getData()) {
                if (adapter.id.equals(item.getId())) {
                    adapter.activity.openDynamicAdapter.remove(item);
                    break;
                }
            }
        }
    }
}
