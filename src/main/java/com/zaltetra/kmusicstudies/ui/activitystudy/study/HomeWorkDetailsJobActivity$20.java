package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

/**
 * Same flow as the other comment-post handler, but without logging the new count.
 */
class HomeWorkDetailsJobActivity$20 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$20(HomeWorkDetailsJobActivity this$0, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$0 = this$0;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // The page is reset to 1 before getAddComment, so the list reloads from the start.
            this.this$0.page = 1;
            // comment_count is a numeric string. For example "9" becomes "10".
            this.this$0.studentPracticeDetailSBean.getPractice().setComment_count(Integer.parseInt(this.this$0.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "");
            this.this$0.tvCommentNum.setText("( " + this.this$0.studentPracticeDetailSBean.getPractice().getComment_count() + " )");
            this.this$0.tvComment.setText(this.this$0.studentPracticeDetailSBean.getPractice().getComment_count());
            this.this$0.getAddComment();
        }
        // This toast runs whatever the state is.
        this.this$0.toast(data.getMessage());
    }
}
