package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

/**
 * Loads the next page of comments for the same position and comment.
 */
class HomeWorkDetailsJobActivity$30 implements OnLoadMoreListener {
    final /* synthetic */ int val$pos;
    final /* synthetic */ StudentCommentsBean.DataBean val$pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$30(HomeWorkDetailsJobActivity this$0, int pos, StudentCommentsBean.DataBean dataBean) {
        this.this$0 = this$0;
        val$pos = pos;
        val$pageComentData = dataBean;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the fetch. For example, after page 1 the next request asks for page
        // 2.
        this.this$0.pageComent++;
        this.this$0.getAllCommentData(val$pos, val$pageComentData);
    }
}
