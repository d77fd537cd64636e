/*
 * Loads the next page of comments when the refresh layout asks for more. It shares the activity's
 * pageComent counter with the post-comment handler, which sets it back to 1.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class PunchInTaskDetailsActivity$16 implements OnLoadMoreListener {
        final PunchInTaskDetailsActivity activity;
        final int pos;
        final ClockDynamicsBean.DataBean pageComentData;

        PunchInTaskDetailsActivity$16(final PunchInTaskDetailsActivity activity, final int pos, final ClockDynamicsBean.DataBean pageComentData) {
            this.activity = activity;
            this.pos = pos;
            this.pageComentData = pageComentData;
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // The page is advanced before the fetch, so the first load-more after a reset asks for
            // page 2.
            activity.pageComent++;
            activity.getAllCommentData(pos, pageComentData);
        }
    }
