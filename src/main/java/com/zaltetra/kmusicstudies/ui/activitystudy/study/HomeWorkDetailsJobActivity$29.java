/*
 * Handles a request reply whose success restarts the comment list. On state 0 it returns
 * pageComent to 1, clears the no-more-data mark on srl_page_comment if that view exists, and
 * reloads through getAllCommentData with the captured position and comment. The server message is
 * toasted in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$29 extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final /* synthetic */ int pos;
    final /* synthetic */ StudentCommentsBean.DataBean pageComentData;
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$29(HomeWorkDetailsJobActivity activity, OnHttpListener listener, int pos, StudentCommentsBean.DataBean dataBean) {
        super(listener);
        this.activity = activity;
        this.pos = pos;
        pageComentData = dataBean;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> data) {
        if (data.getState() == 0) {
            this.activity.pageComent = 1;
            if (this.activity.srl_page_comment != null) {
                // Clearing the flag lets load-more fire again once the list restarts from page 1.
                this.activity.srl_page_comment.resetNoMoreData();
            }
            this.activity.getAllCommentData(pos, pageComentData);
        }
        this.activity.toast(data.getMessage());
    }
}
