package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

/**
 * Result handler for an activity opened from the comment adapter.
 */
class PunchInTaskDetailsActivity$OpenCommentAdapter$1 implements BaseActivity.OnActivityCallback {
        final PunchInTaskDetailsActivity.OpenCommentAdapter adapter;

        PunchInTaskDetailsActivity$OpenCommentAdapter$1(final PunchInTaskDetailsActivity.OpenCommentAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onActivityResult(int resultCode, Intent data) {
            // Only result code 111 removes an item. It removes index position minus one, so
            // position 3 removes item 2.
            if (resultCode == 111) {
                adapter.activity.openDynamicAdapter.remove(adapter.position - 1);
            }
        }
    }
