/*
 * Runs after a reply request that returns a ClockreplyOneBean. On state 0, it sets the comment
 * page back to 1, clears the refresh layout's no-more-data mark and reloads the comments for the
 * captured position and comment through getAllCommentData. The message is toasted on every state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class PunchDetailsActivity$31 extends HttpCallback<HttpData<ClockreplyOneBean>> {
         final PunchDetailsActivity activity;
        final  int pos;
        final  ClockdynamicCommentsBean.DataBean pageComentData;

        PunchDetailsActivity$31(PunchDetailsActivity activity,OnHttpListener listener, int pos, ClockdynamicCommentsBean.DataBean pageComentData) {
            super(listener);
            this.activity = activity;
            this.pos = pos;
            this.pageComentData = pageComentData;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOneBean> data) {
            if (data.getState() == 0) {
                // The reload has to start again from the first page; a load-more listener
                // elsewhere in this document raises this counter one page at a time.
                activity.pageComent = 1;
                // The refresh layout may be null; in that case only the page counter is reset.
                if (activity.srl_page_comment != null) {
                    // Once a list has been marked as having no more data, load-more stays off
                    // until this reset, so it is needed for the freshly reloaded list to page
                    // again.
                    activity.srl_page_comment.resetNoMoreData();
                }

                activity.getAllCommentData(pos, pageComentData);
            }
            activity.toast(data.getMessage());
        }
    }
