package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

/**
 * Writes the refreshed comment one slot above the holder's position, so position 4 updates row 3.
 * The position is read when the response arrives, not when the request was sent.
 */
class PunchDetailsActivity$PunchDetailsAdapter$1$1$1 extends HttpCallback<HttpData<ClockdynamicCommentsBean>> {
        final  PunchDetailsActivity$PunchDetailsAdapter$1$1 parent;

        PunchDetailsActivity$PunchDetailsAdapter$1$1$1(PunchDetailsActivity$PunchDetailsAdapter$1$1 parent,OnHttpListener listener) {
            super(listener);
            this.parent = parent;
        }

        @Override
        public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
            if (data.getState() == 0) {
                EasyLog.print(parent.baseViewHolder.getPosition() + "qqqqqqqqqqqqqqq");
                parent.parent.adapter.activity.punchDetailsAdapter.setData(parent.baseViewHolder.getPosition() - 1, data.getData().getData().get(0));

            } else {
                parent.parent.adapter.activity.toast(data.getMessage());
            }
        }
    }
