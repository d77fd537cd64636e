/*
 * Load-more listener for the comment list. Each pull raises the activity's shared comment page
 * counter by one, then fetches comments for the same position and dynamic.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class MyClockActivity$11
        implements OnLoadMoreListener {
    final MyClockActivity activity;
    final int pos;
    final ClockDynamicsBean.DataBean pageComentData;

    MyClockActivity$11(MyClockActivity activity, int pos, ClockDynamicsBean.DataBean dataBean) {
        this.activity = activity;
        this.pos = pos;
        this.pageComentData = dataBean;
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is raised before the fetch, so the call always runs after the increment. The
        // comment-post callback sets the counter back to 1.
        activity.pageComent++;
        activity.getAllCommentData(pos, pageComentData);
    }
}
