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
            // Only result code 111 removes an item: the adapter's dynamic, wherever it sits by
            // then, if it is still listed.
            if (resultCode == 111) {
                adapter.activity.openDynamicAdapter.remove(adapter.dynamic);
            }
        }
    }
