/*
 * Final step of replying to a comment. When the refetched reply comes back with state 0, its inner
 * data is inserted at index 0 of openDigCommentAdapter, so the newest reply is listed first, and
 * the adapter reached through the click listener is redrawn. The server message is toasted on
 * every outcome.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOnessBean;

class MyClockActivity$OpenDigCommentAdapter$4$1$1
        extends HttpCallback<HttpData<ClockreplyOnessBean>> {
    final MyClockActivity$OpenDigCommentAdapter$4$1 sendCallback;

    MyClockActivity$OpenDigCommentAdapter$4$1$1(MyClockActivity$OpenDigCommentAdapter$4$1 sendCallback, OnHttpListener listener) {
        super(listener);
        this.sendCallback = sendCallback;
    }

    public void onSucceed(HttpData<ClockreplyOnessBean> result) {
        if (result.getState() == 0) {
            // getData() is called twice: the first unwraps HttpData, the second reads the bean's
            // own data field.
            sendCallback.clickListener.adapter.activity.openDigCommentAdapter.addData(0, result.getData().getData());
            sendCallback.clickListener.adapter.notifyDataSetChanged();
        }
        sendCallback.clickListener.adapter.activity.toast(result.getMessage());
    }
}
