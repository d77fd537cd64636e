/*
 * Handles the server reply to a new comment on the dynamic at list position pos. On state 0 it
 * sends comment paging back to page 1, clears the no-more-data flag on the comment refresh layout
 * if that layout exists, and reloads the comment list for the same dynamic. The server message is
 * toasted on every outcome.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class MyClockActivity$10
        extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final MyClockActivity activity;
    final int pos;
    final ClockDynamicsBean.DataBean pageComentData;

    MyClockActivity$10(MyClockActivity activity, OnHttpListener listener, int pos, ClockDynamicsBean.DataBean dataBean) {
        super(listener);
        this.activity = activity;
        this.pos = pos;
        this.pageComentData = dataBean;
    }

    public void onSucceed(HttpData<ClockreplyOneBean> result) {
        if (result.getState() == 0) {
            // This is the same counter that the load-more listener raises, so resetting it here
            // restarts paging from the first page.
            activity.pageComent = 1;
            if (activity.srl_page_comment != null) {
                activity.srl_page_comment.resetNoMoreData();
            }
            activity.getAllCommentData(pos, pageComentData);
        }
        activity.toast(result.getMessage());
    }
}
