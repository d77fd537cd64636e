package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

/**
 * Handles the reply to posting a comment on the practice. Only state 0 counts as success.
 */
class HomeWorkDetailsJobActivity$18 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$18(HomeWorkDetailsJobActivity this$0, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$0 = this$0;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // The page is reset to 1 before getAddComment runs, so the comment list reloads from
            // its first page.
            this.this$0.page = 1;
            EasyLog.print(Integer.parseInt(this.this$0.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "setComments_count");
            // comment_count is held as a string, so it is parsed, incremented and written back.
            // For example "4" becomes "5". A value that is not numeric throws
            // NumberFormatException.
            this.this$0.studentPracticeDetailSBean.getPractice().setComment_count(Integer.parseInt(this.this$0.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "");
            this.this$0.tvCommentNum.setText("( " + this.this$0.studentPracticeDetailSBean.getPractice().getComment_count() + " )");
            this.this$0.tvComment.setText(this.this$0.studentPracticeDetailSBean.getPractice().getComment_count());
            this.this$0.getAddComment();
        }
        // The server message is shown on success and on failure alike.
        this.this$0.toast(data.getMessage());
    }
}
