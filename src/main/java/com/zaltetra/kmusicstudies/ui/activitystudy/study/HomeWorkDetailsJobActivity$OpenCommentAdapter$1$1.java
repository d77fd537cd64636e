/*
 * Second step of a two-request chain. The callback receives the refreshed comment and, on state 0,
 * puts it into punchDetailsAdapter at the comment adapter's pos and calls notifyDataSetChanged. On
 * any other state it toasts the message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$OpenCommentAdapter$1$1 extends HttpCallback<HttpData<StudentCommentsBean.DataBean>> {
    final /* synthetic */ HomeWorkDetailsJobActivity$OpenCommentAdapter$1 this$2;

    HomeWorkDetailsJobActivity$OpenCommentAdapter$1$1(HomeWorkDetailsJobActivity$OpenCommentAdapter$1 this$2, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$2 = this$2;
    }

    @Override
    public void onSucceed(HttpData<StudentCommentsBean.DataBean> data) {
        if (data.getState() == 0) {
            this.this$2.this$1.this$0.punchDetailsAdapter.setData(this.this$2.this$1.pos, data.getData());
            this.this$2.this$1.this$0.punchDetailsAdapter.notifyDataSetChanged();
            EasyLog.print(this.this$2.this$1.pos + "===" + this.this$2.this$1.this$0.punchDetailsAdapter.getData().size());
        } else {
            // Unlike the first step, success here shows no toast; only failure does.
            this.this$2.this$1.this$0.toast(data.getMessage());
        }
    }
}
