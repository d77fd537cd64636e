/*
 * Replaces one row of punchDetailsAdapter with the first comment in the response when the state is
 * 0, and otherwise toasts the server message. It reaches the activity and the row index through
 * its parent callback's adapter.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

class PunchDetailsActivity$OpenCommentAdapter$2$1 extends HttpCallback<HttpData<ClockdynamicCommentsBean>> {
         /**
          * Gives access to the adapter, its activity and Parposition.
          */
         final PunchDetailsActivity$OpenCommentAdapter$2 parent;

        PunchDetailsActivity$OpenCommentAdapter$2$1(PunchDetailsActivity$OpenCommentAdapter$2 parent, OnHttpListener listener) {
            super(listener);
            this.parent = parent;
        }

        @Override
        public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
            if (data.getState() == 0) {
                // The index written is Parposition less one: Parposition 3 replaces item 2. An
                // empty data list makes get(0) throw.
                parent.adapter.activity.punchDetailsAdapter.setData(parent.adapter.Parposition-1, data.getData().getData().get(0));
            } else {
                parent.adapter.activity.toast(data.getMessage());
            }
        }
    }
