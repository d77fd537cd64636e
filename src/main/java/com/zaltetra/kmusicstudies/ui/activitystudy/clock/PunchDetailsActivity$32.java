/*
 * Replaces the row at the captured position in punchDetailsAdapter with the first comment in a
 * ClockdynamicCommentsBean response when its state is 0. Any other state only toasts the server
 * message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$32 extends HttpCallback<HttpData<ClockdynamicCommentsBean>> {
        final  PunchDetailsActivity activity;
        final  int pos;

        PunchDetailsActivity$32(PunchDetailsActivity activity,OnHttpListener listener, int pos) {
            super(listener);
            this.activity = activity;
            this.pos = pos;
        }

        @Override
        public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
            if (data.getState() == 0) {
                // pos is fixed when the callback is created, so the row written is the one at that
                // index when the response arrives. An empty list in the response makes get(0)
                // throw.
                activity.punchDetailsAdapter.setData(pos, data.getData().getData().get(0));
            } else {
                activity.toast(data.getMessage());
            }
        }
    }
