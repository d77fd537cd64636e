/*
 * Handles the reply to a comment submission. On state 0 it resets page to 1, raises the practice's
 * text comment count by one, shows it in both count views and calls getAddComment. The server
 * message is toasted whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class HomeWorkDetailsJobActivity$20 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$20(HomeWorkDetailsJobActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            this.activity.page = 1;
            this.activity.studentPracticeDetailSBean.getPractice().setComment_count(Integer.parseInt(this.activity.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "");
            // tvCommentNum gets the count wrapped in spaced parentheses, for example "( 5 )",
            // while tvComment gets the bare "5".
            this.activity.tvCommentNum.setText("( " + this.activity.studentPracticeDetailSBean.getPractice().getComment_count() + " )");
            this.activity.tvComment.setText(this.activity.studentPracticeDetailSBean.getPractice().getComment_count());
            this.activity.getAddComment();
        }
        this.activity.toast(data.getMessage());
    }
}
