/*
 * Handles the server's answer after a student reply is posted to a homework comment. The reply
 * dialog's send listener in the adapter's click handler creates it with the clicked comment data
 * and its row view holder. On a zero state it requests that single comment again by its id and
 * passes the result to a further callback built around this object. In every case it shows the
 * server's message as a toast.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1 extends HttpCallback<HttpData<ClockreplyOneBean>> {
    /**
     * This is the outer click handler, reached through its chain of outer references to get the
     * activity for the context, requests and toasts.
     */
    final HomeWorkDetailsJobActivity$PunchDetailsAdapter$1 this$2;
    final StudentCommentsBean.DataBean val$s;
    final BaseViewHolder val$baseViewHolder;

    HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1(HomeWorkDetailsJobActivity$PunchDetailsAdapter$1 clickListener, OnHttpListener onHttpListener, StudentCommentsBean.DataBean dataBean, BaseViewHolder baseViewHolder) {
        super(onHttpListener);
        this.this$2 = clickListener;
        this.val$s = dataBean;
        this.val$baseViewHolder = baseViewHolder;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> data) {
        // A state of 0 marks success; any other state skips the reload.
        if (data.getState() == 0) {
            // Reply posted, reload the comment
            EasyHttp.post(this.this$2.this$1.this$0.getActivity()).api(new StudentCommentOneApi().setId(this.val$s.getComment().getId())).request(new HomeWorkDetailsJobActivity$PunchDetailsAdapter$1$1$1(this, this.this$2.this$1.this$0));
        }
        // This runs for both outcomes, so a successful reply also shows the server's message.
        this.this$2.this$1.this$0.toast(data.getMessage());
    }
}
