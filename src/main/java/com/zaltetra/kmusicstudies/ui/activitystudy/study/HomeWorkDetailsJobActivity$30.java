/*
 * Load-more listener for the comment list. Each pull raises pageComent by one and fetches that
 * page through getAllCommentData for the captured position and comment.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$30 implements OnLoadMoreListener {
    final /* synthetic */ int pos;
    final /* synthetic */ StudentCommentsBean.DataBean pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$30(HomeWorkDetailsJobActivity activity, int pos, StudentCommentsBean.DataBean dataBean) {
        this.activity = activity;
        this.pos = pos;
        pageComentData = dataBean;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the fetch, so starting from page 1 the first pull asks for
        // page 2.
        this.activity.pageComent++;
        this.activity.getAllCommentData(pos, pageComentData);
    }
}
