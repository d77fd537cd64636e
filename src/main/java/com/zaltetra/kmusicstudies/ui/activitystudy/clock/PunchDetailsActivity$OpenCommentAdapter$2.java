/*
 * Handles the reply-post response for OpenCommentAdapter. On state 0, it posts
 * ClockdynamicCommentOneApi with the adapter's id and lets the nested callback write the returned
 * comment into punchDetailsAdapter. The server message is toasted on every state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class PunchDetailsActivity$OpenCommentAdapter$2  extends HttpCallback<HttpData<ClockreplyOneBean>> {
         final PunchDetailsActivity.OpenCommentAdapter adapter;

        PunchDetailsActivity$OpenCommentAdapter$2(PunchDetailsActivity.OpenCommentAdapter adapter,OnHttpListener listener) {
            super(listener);
            this.adapter = adapter;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOneBean> data) {
            if (data.getState() == 0) {
                // The second request is sent only after the first succeeds. The toast below runs
                // at once, before that second response arrives, and does not wait for it.
                EasyHttp.post(adapter.activity.getActivity())
                        .api(new ClockdynamicCommentOneApi()
                                .setId(adapter.id))
                        .request(new PunchDetailsActivity$OpenCommentAdapter$2$1(this,adapter.activity));
            }
            adapter.activity.toast(data.getMessage());
        }
    }
