/*
 * Applies a refreshed comment to one row of punchDetailsAdapter, using the row index read from the
 * view holder when the callback is built. On state 0 the returned DataBean is written at that
 * index and notifyDataSetChanged is called. Otherwise the server message is toasted.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1$1 extends HttpCallback<HttpData<StudentCommentsBean.DataBean>> {
    final /* synthetic */ HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1 this$3;
    private final int position;

    HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1$1(HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1 this$3, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$3 = this$3;
        this.position = this$3.val$baseViewHolder.getPosition();
    }

    @Override
    public void onSucceed(HttpData<StudentCommentsBean.DataBean> data) {
        if (data.getState() == 0) {
            EasyLog.print(this.position + "qqqqqqqqqqqqqqq");
            // The position is read from the view holder when the request is sent, not when the
            // response arrives.
            this.this$3.this$2.this$1.this$0.punchDetailsAdapter.setData(this.position, data.getData());
            this.this$3.this$2.this$1.notifyDataSetChanged();
            // Returning here limits the toast to failures.
            return;
        }
        this.this$3.this$2.this$1.this$0.toast(data.getMessage());
    }
}
