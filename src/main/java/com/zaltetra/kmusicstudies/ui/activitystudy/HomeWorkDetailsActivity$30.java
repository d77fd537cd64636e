/*
 * Paging listener for the comment list. Each load-more gesture advances pageComent and fetches
 * that page for the same position and comment.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsActivity$30
implements OnLoadMoreListener {
    final HomeWorkDetailsActivity activity;
    final int pos;
    final StudentCommentsBean.DataBean pageComentData;

    HomeWorkDetailsActivity$30(HomeWorkDetailsActivity activity, int pos, StudentCommentsBean.DataBean pageComentData) {
        this.activity = activity;
        this.pos = pos;
        this.pageComentData = pageComentData;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Increments before fetching. With pageComent at 1, the first load-more requests page 2.
        // HomeWorkDetailsActivity$29 resets it back to 1.
        activity.pageComent = activity.pageComent + 1;
        activity.getAllCommentData(pos, pageComentData);
    }
}
