/*
 * Works the same as HomeWorkDetailsActivity$18, without the log line. On state 0 it resets page,
 * raises the stored comment count, refreshes both count views and calls getAddComment. It toasts
 * the server message on success and on failure alike.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class HomeWorkDetailsActivity$20
extends HttpCallback<HttpData<Void>>
{
    final HomeWorkDetailsActivity activity;

    HomeWorkDetailsActivity$20(HomeWorkDetailsActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> httpData) {
        if (httpData.getState() == 0) {
            activity.page = 1;
            // Parse, add one and store back as a string, so "0" becomes "1". A non-numeric count
            // throws NumberFormatException.
            activity.studentPracticeDetailSBean.getPractice().setComment_count("" + (Integer.parseInt(activity.studentPracticeDetailSBean.getPractice().getComment_count()) + 1));
            activity.tvCommentNum.setText("( " + activity.studentPracticeDetailSBean.getPractice().getComment_count() + " )");
            activity.tvComment.setText(activity.studentPracticeDetailSBean.getPractice().getComment_count());
            // Runs last, so that the reload happens after page is already back at 1.
            activity.getAddComment();
        }
        activity.toast(httpData.getMessage());
    }
}
