/*
 * Receives one refreshed comment after a reply is posted. On state 0 it replaces the entry at
 * adapter.pos in punchDetailsAdapter and redraws the list. Otherwise it toasts the server message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsActivity$OpenCommentAdapter$1$1
extends HttpCallback<HttpData<StudentCommentsBean.DataBean>> {
    final HomeWorkDetailsActivity$OpenCommentAdapter$1 callback;

    HomeWorkDetailsActivity$OpenCommentAdapter$1$1(HomeWorkDetailsActivity$OpenCommentAdapter$1 callback,
            OnHttpListener listener) {
        super(listener);
        this.callback = callback;
    }

    @Override
    public void onSucceed(HttpData<StudentCommentsBean.DataBean> httpData) {
        if (httpData.getState() == 0) {
            // The item is swapped in place at the position captured by the owning adapter, so the
            // comment's new replies show without reloading the whole list.
            callback.adapter.activity.punchDetailsAdapter.setData(callback.adapter.pos, httpData.getData());
            // Redraws every item, not only the replaced one.
            callback.adapter.activity.punchDetailsAdapter.notifyDataSetChanged();
            // Logs the target position next to the list size, so an index at or past the end can
            // be spotted.
            EasyLog.print(callback.adapter.pos + "===" + callback.adapter.activity.punchDetailsAdapter.getData().size());
        } else {
            callback.adapter.activity.toast(httpData.getMessage());
        }
    }
}
