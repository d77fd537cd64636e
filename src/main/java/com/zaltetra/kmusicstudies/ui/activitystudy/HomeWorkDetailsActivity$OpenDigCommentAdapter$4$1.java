/*
 * After a reply to a reply is sent, it resets comment paging to 1 and reloads all comments. It
 * reads allCommentPos and pageComentData from the activity at that moment, not values captured at
 * click time. The toast is shown in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class HomeWorkDetailsActivity$OpenDigCommentAdapter$4$1
extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final HomeWorkDetailsActivity$OpenDigCommentAdapter$4 clickListener;

    HomeWorkDetailsActivity$OpenDigCommentAdapter$4$1(HomeWorkDetailsActivity$OpenDigCommentAdapter$4 clickListener,
            OnHttpListener listener) {
        super(listener);
        this.clickListener = clickListener;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> httpData) {
        if (httpData.getState() == 0) {
            // Unlike HomeWorkDetailsActivity$29, this path does not clear srl_page_comment's
            // no-more-data state.
            clickListener.adapter.activity.pageComent = 1;
            clickListener.adapter.activity.getAllCommentData(clickListener.adapter.activity.allCommentPos, clickListener.adapter.activity.pageComentData);
        }
        clickListener.adapter.activity.toast(httpData.getMessage());
    }
}
