/*
 * Handles the reply to a posted comment. When state is 0 it raises the practice's comment count by
 * one, shows the new count in two views and reloads comments through getAddComment. The server
 * message is toasted in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class HomeWorkDetailsActivity$18
extends HttpCallback<HttpData<Void>>
{
    final HomeWorkDetailsActivity activity;

    HomeWorkDetailsActivity$18(HomeWorkDetailsActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> httpData) {
        if (httpData.getState() == 0) {
            // Page is reset to 1 so that getAddComment reloads from the first page.
            activity.page = 1;
            EasyLog.print(Integer.parseInt(activity.studentPracticeDetailSBean.getPractice().getComment_count()) + 1 + "setComments_count");
            // The count is stored as a string, so it is parsed, incremented and written back: "4"
            // becomes "5". A non-numeric count makes parseInt throw NumberFormatException.
            activity.studentPracticeDetailSBean.getPractice().setComment_count("" + (Integer.parseInt(activity.studentPracticeDetailSBean.getPractice().getComment_count()) + 1));
            // tvCommentNum shows the count in brackets, for example "( 5 )", while tvComment shows
            // the bare "5".
            activity.tvCommentNum.setText("( " + activity.studentPracticeDetailSBean.getPractice().getComment_count() + " )");
            activity.tvComment.setText(activity.studentPracticeDetailSBean.getPractice().getComment_count());
            activity.getAddComment();
        }
        activity.toast(httpData.getMessage());
    }
}
