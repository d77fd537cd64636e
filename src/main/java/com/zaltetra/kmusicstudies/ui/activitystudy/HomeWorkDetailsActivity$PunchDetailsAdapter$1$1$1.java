package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

/**
 * Refreshes the comment row after a reply and replaces it in punchDetailsAdapter.
 */
class HomeWorkDetailsActivity$PunchDetailsAdapter$1$1$1
extends HttpCallback<HttpData<StudentCommentsBean.DataBean>> {
    final HomeWorkDetailsActivity$PunchDetailsAdapter$1$1 callback;
    private final int position;

    HomeWorkDetailsActivity$PunchDetailsAdapter$1$1$1(HomeWorkDetailsActivity$PunchDetailsAdapter$1$1 callback,
            OnHttpListener listener) {
        super(listener);
        this.callback = callback;
        this.position = callback.baseViewHolder.getPosition();
    }

    @Override
    public void onSucceed(HttpData<StudentCommentsBean.DataBean> httpData) {
        if (httpData.getState() == 0) {
            // The position is read from the holder when the request is created, not when the
            // response arrives.
            EasyLog.print(position + "qqqqqqqqqqqqqqq");
            if (position == -1) {
                return;
            }
            // The data lands at the position the holder had when the request was made.
            callback.listener.adapter.activity.punchDetailsAdapter.setData(position, httpData.getData());
            callback.listener.adapter.notifyDataSetChanged();
        } else {
            callback.listener.adapter.activity.toast(httpData.getMessage());
        }
    }
}
