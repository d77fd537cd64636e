/*
 * Receives the result from the poster screen and ignores it, whatever the result code.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class PunchInTaskDetailsActivity$OpenDynamicAdapter$12$1 implements BaseActivity.OnActivityCallback {
        final PunchInTaskDetailsActivity$OpenDynamicAdapter$12 callback;

        PunchInTaskDetailsActivity$OpenDynamicAdapter$12$1(final PunchInTaskDetailsActivity$OpenDynamicAdapter$12 callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityResult(int resultCode, Intent data) {

        }
    }
