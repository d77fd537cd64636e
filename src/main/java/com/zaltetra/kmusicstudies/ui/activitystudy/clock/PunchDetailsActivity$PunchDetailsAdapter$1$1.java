/*
 * First callback after posting a reply from a PunchDetailsAdapter row. When the reply response has
 * state 0, it requests the replied comment again with ClockdynamicCommentOneApi and hands the
 * result to a nested callback. The nested callback finds the comment's current row and replaces
 * it. The server message is toasted whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

/**
 * After a reply succeeds, fetches the comment by s.getId() again and passes s on, so the nested
 * callback can find the row to replace at response time.
 */
class PunchDetailsActivity$PunchDetailsAdapter$1$1 extends HttpCallback<HttpData<ClockreplyOneBean>> {
        final  PunchDetailsActivity$PunchDetailsAdapter$1 parent;
        /**
         * Kept as the lookup key for the nested callback, which finds the row by comparing against
         * this object.
         */
        final  ClockdynamicCommentsBean.DataBean s;
        /**
         * Read by the nested callback only for logging.
         */
        final  BaseViewHolder baseViewHolder;

        PunchDetailsActivity$PunchDetailsAdapter$1$1(PunchDetailsActivity$PunchDetailsAdapter$1 parent, OnHttpListener listener, ClockdynamicCommentsBean.DataBean s, BaseViewHolder baseViewHolder) {
            super(listener);
            this.parent = parent;
            this.s = s;
            this.baseViewHolder = baseViewHolder;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOneBean> data) {
            if (data.getState() == 0) {
                // Runs only on state 0. Passing this gives the nested callback both s and the path
                // to the activity's adapter.
                EasyHttp.post(parent.adapter.activity.getActivity())
                        .api(new ClockdynamicCommentOneApi()
                                .setId(s.getId()))
                        .request(new PunchDetailsActivity$PunchDetailsAdapter$1$1$1(this,parent.adapter.activity));
            }
            // Shown at once, before the follow-up fetch completes, and on failure as well.
            parent.adapter.activity.toast(data.getMessage());
        }
    }
