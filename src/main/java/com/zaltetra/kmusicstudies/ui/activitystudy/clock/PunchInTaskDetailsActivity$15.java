/*
 * Handles the reply to posting a comment on a dynamic. On success it restarts the comment list
 * from page 1 and reloads it for the same position and dynamic, and it toasts the server message
 * in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class PunchInTaskDetailsActivity$15 extends HttpCallback<HttpData<ClockreplyOneBean>> {
        final PunchInTaskDetailsActivity activity;
        final int pos;
        final ClockDynamicsBean.DataBean pageComentData;

        PunchInTaskDetailsActivity$15(final PunchInTaskDetailsActivity activity, OnHttpListener listener, final int pos, final ClockDynamicsBean.DataBean pageComentData) {
            super(listener);
            this.activity = activity;
            this.pos = pos;
            this.pageComentData = pageComentData;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOneBean> data) {
            if (data.getState() == 0) {
                // Paging goes back to the first page so the reload shows the list from its start,
                // including the new comment.
                activity.pageComent = 1;
                if (activity.srl_page_comment != null) {
                    // The footer's no-more-data state is cleared, so that paging with load-more
                    // works again after the reload.
                    activity.srl_page_comment.resetNoMoreData();
                }
                activity.getAllCommentData(pos, pageComentData);
            }
            // The message is shown on both success and failure.
            activity.toast(data.getMessage());
        }
    }
