/*
 * After a reply is posted, it reloads the comment list from its first page for the captured
 * position and comment. The server message is toasted whether or not the reply succeeded.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsActivity$29
extends HttpCallback<HttpData<ClockreplyOneBean>>
{
    final HomeWorkDetailsActivity activity;
    final int pos;
    final StudentCommentsBean.DataBean pageComentData;

    HomeWorkDetailsActivity$29(HomeWorkDetailsActivity activity, OnHttpListener listener, int pos,
            StudentCommentsBean.DataBean pageComentData) {
        super(listener);
        this.activity = activity;
        this.pos = pos;
        this.pageComentData = pageComentData;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> httpData) {
        if (httpData.getState() == 0) {
            // Resets paging before the reload, so getAllCommentData fetches page 1 again instead
            // of the next page.
            activity.pageComent = 1;
            // srl_page_comment may not exist yet. When it does, its no-more-data state is cleared
            // so that load-more works again after the reset.
            if (activity.srl_page_comment != null) {
                activity.srl_page_comment.resetNoMoreData();
            }
            activity.getAllCommentData(pos, pageComentData);
        }
        activity.toast(httpData.getMessage());
    }
}
