/*
 * When the empty-bodied response has state 0, sets the page back to 1, raises the text comment
 * count on activity.s by one, writes it into both comment labels and calls getAddComment. The
 * response message is toasted whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class PunchDetailsActivity$20 extends HttpCallback<HttpData<Void>> {
         final  PunchDetailsActivity activity;

        PunchDetailsActivity$20(PunchDetailsActivity activity,OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                activity.page = 1;
                // The count round-trips through int: "12" is parsed, becomes 13 and is stored as
                // "13". Non-numeric text throws here.
                activity.s.setComments_count((Integer.parseInt(activity.s.getComments_count()) + 1) + "");
                activity.tvCommentNum.setText("( " + activity.s.getComments_count() + " )");
                activity.tvComment.setText(activity.s.getComments_count());
                activity.getAddComment();
            }
            activity.toast(data.getMessage());
        }
    }
