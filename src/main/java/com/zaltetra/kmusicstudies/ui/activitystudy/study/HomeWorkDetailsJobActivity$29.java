package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

/**
 * Handles a sent reply by reloading that comment's full list from the first page.
 */
class HomeWorkDetailsJobActivity$29 extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final /* synthetic */ int val$pos;
    final /* synthetic */ StudentCommentsBean.DataBean val$pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$29(HomeWorkDetailsJobActivity this$0, OnHttpListener lifecycle, int pos, StudentCommentsBean.DataBean dataBean) {
        super(lifecycle);
        this.this$0 = this$0;
        val$pos = pos;
        val$pageComentData = dataBean;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> data) {
        if (data.getState() == 0) {
            // Resetting to page 1 and clearing the no-more-data flag lets load-more work again
            // after an earlier load reached the end.
            this.this$0.pageComent = 1;
            // The refresh layout may not exist yet. If so, only the page reset and reload happen.
            if (this.this$0.srl_page_comment != null) {
                this.this$0.srl_page_comment.resetNoMoreData();
            }
            this.this$0.getAllCommentData(val$pos, val$pageComentData);
        }
        // Shown for both success and failure.
        this.this$0.toast(data.getMessage());
    }
}
