/*
 * Handles the reply to posting a reply under a comment. On success it takes the id of the new
 * reply from the response and asks for that single reply with ClockreplyOneApi. The next callback
 * then adds it to the list. The message is toasted whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockreplyOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1 extends HttpCallback<HttpData<ClockreplyOneBean>> {
        final PunchInTaskDetailsActivity$OpenDigCommentAdapter$4 click;

        PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1(final PunchInTaskDetailsActivity$OpenDigCommentAdapter$4 click, final OnHttpListener arg0) {
            super(arg0);
            this.click = click;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOneBean> data) {
            if (data.getState() == 0) {
                // The follow-up request only starts after the post succeeds. It uses the id
                // returned by the server, not the id of the parent comment.
                EasyHttp.post(click.adapter.activity.getActivity())
                        .api(new ClockreplyOneApi().setId(data.getData().getId()))
                        .request(new PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1$1(this, click.adapter.activity));
            }

            // The message is toasted even when the follow-up fetch is about to start.
            click.adapter.activity.toast(data.getMessage());
        }
    }
