/*
 * Load-more listener for a comment list. On each load-more it raises the activity's pageComent by
 * one and fetches that page for the position and comment captured at creation.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$33 implements   OnLoadMoreListener{
        final  int pos;
        final  ClockdynamicCommentsBean.DataBean pageComentData;
        final  PunchDetailsActivity activity;

        PunchDetailsActivity$33(PunchDetailsActivity activity,int pos, ClockdynamicCommentsBean.DataBean pageComentData) {
            this.activity = activity;
            this.pos = pos;
            this.pageComentData = pageComentData;
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {//加载下一页评论
            // The counter is raised before the fetch so the request asks for the next page: from
            // page 1 the call asks for page 2. A later successful reply resets the counter to 1.
            activity.pageComent++;
            activity.getAllCommentData(pos, pageComentData);
        }
    }
