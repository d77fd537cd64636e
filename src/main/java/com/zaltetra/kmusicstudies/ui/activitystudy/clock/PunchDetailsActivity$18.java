/*
 * Handles the reply to a request whose body is empty. When the state is 0, it sets the activity's
 * page back to 1, adds one to the comment count held as text by activity.s, shows the new count in
 * both comment labels and calls getAddComment. The server message is toasted on every state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class PunchDetailsActivity$18 extends HttpCallback<HttpData<Void>> {
         final  PunchDetailsActivity activity;

        PunchDetailsActivity$18(PunchDetailsActivity activity,OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                activity.page = 1;
                // Logs the incremented value before it is stored, so the log and the stored count
                // agree.
                EasyLog.print(Integer.parseInt(activity.s.getComments_count()) + 1 + "setComments_count");
                // The count is kept as a string, so it is parsed, raised by one and turned back
                // into text: "7" becomes "8". A count that is not a number makes parseInt throw
                // before any label changes.
                activity.s.setComments_count((Integer.parseInt(activity.s.getComments_count()) + 1) + "");
                activity.tvCommentNum.setText("( " + activity.s.getComments_count() + " )");
                activity.tvComment.setText(activity.s.getComments_count());
                activity.getAddComment();
            }
            activity.toast(data.getMessage());
        }
    }
