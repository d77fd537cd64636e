/*
 * Second step of the comment-reply chain. After the reply post returns state 0, it posts
 * ClockreplyOneApi with the id the server gave back, and the next callback inserts the result into
 * the reply list. The server message is toasted whether or not the post succeeded.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockreplyOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class MyClockActivity$OpenDigCommentAdapter$4$1
        extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final MyClockActivity$OpenDigCommentAdapter$4 clickListener;

    MyClockActivity$OpenDigCommentAdapter$4$1(MyClockActivity$OpenDigCommentAdapter$4 clickListener, OnHttpListener listener) {
        super(listener);
        this.clickListener = clickListener;
    }

    public void onSucceed(HttpData<ClockreplyOneBean> data) {
        if (data.getState() == 0) {
            // Passing this lets the next callback reach the adapter and activity through
            // clickListener.
            EasyHttp.post(clickListener.adapter.activity.getActivity()).api(new ClockreplyOneApi().setId(data.getData().getId())).request(new MyClockActivity$OpenDigCommentAdapter$4$1$1(this, clickListener.adapter.activity));
        }
        clickListener.adapter.activity.toast(data.getMessage());
    }
}
