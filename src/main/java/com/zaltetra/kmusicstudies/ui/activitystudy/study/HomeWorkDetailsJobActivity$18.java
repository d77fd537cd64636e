/*
 * Reacts to the reply to adding a comment. On state 0 it resets page to 1, raises the stored
 * comment count by one, refreshes both count labels and reloads through getAddComment. The server
 * message is toasted in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class HomeWorkDetailsJobActivity$18 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$18(HomeWorkDetailsJobActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            this.activity.page = 1;
            EasyLog.print(Integer.parseInt(this.activity.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "setComments_count");
            // The count is kept as text, so it is parsed, incremented and stored back; for example
            // "4" becomes "5". Text that is not a whole number makes parseInt throw.
            this.activity.studentPracticeDetailSBean.getPractice().setComment_count(Integer.parseInt(this.activity.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "");
            this.activity.tvCommentNum.setText("( " + this.activity.studentPracticeDetailSBean.getPractice().getComment_count() + " )");
            this.activity.tvComment.setText(this.activity.studentPracticeDetailSBean.getPractice().getComment_count());
            this.activity.getAddComment();
        }
        this.activity.toast(data.getMessage());
    }
}
