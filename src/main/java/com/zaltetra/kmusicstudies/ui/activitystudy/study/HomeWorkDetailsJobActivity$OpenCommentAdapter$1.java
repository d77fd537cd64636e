/*
 * First step of a chain on the comment adapter. When its request reports state 0, it posts
 * StudentCommentOneApi for the adapter's id, and the nested callback handles that reply by
 * updating the list entry. The server message is toasted whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class HomeWorkDetailsJobActivity$OpenCommentAdapter$1 extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final /* synthetic */ HomeWorkDetailsJobActivity.OpenCommentAdapter this$1;

    HomeWorkDetailsJobActivity$OpenCommentAdapter$1(HomeWorkDetailsJobActivity.OpenCommentAdapter this$1, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$1 = this$1;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> data) {
        if (data.getState() == 0) {
            EasyLog.print("22222");
            // The nested request is bound to the activity as its lifecycle listener, the same as
            // this one.
            EasyHttp.post(this.this$1.this$0.getActivity()).api(new StudentCommentOneApi().setId(this.this$1.id)).request(new HomeWorkDetailsJobActivity$OpenCommentAdapter$1$1(this, this.this$1.this$0));
        }
        this.this$1.this$0.toast(data.getMessage());
    }
}
