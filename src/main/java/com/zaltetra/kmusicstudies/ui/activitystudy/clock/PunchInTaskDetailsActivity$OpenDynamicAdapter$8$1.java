/*
 * Handles the reply to posting a comment on a dynamic. On success it reloads that dynamic by id
 * with ClockdynamicOneApi. The next callback then replaces its row in the activity's
 * openDynamicAdapter. The clicked dynamic and its view holder are kept as fields here for that
 * callback.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1 extends HttpCallback<HttpData<Void>> {
        final PunchInTaskDetailsActivity$OpenDynamicAdapter$8 click;
        final ClockDynamicsBean.DataBean comment;
        final BaseViewHolder holder;

        PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1(final PunchInTaskDetailsActivity$OpenDynamicAdapter$8 click, final OnHttpListener arg1, final ClockDynamicsBean.DataBean comment, final BaseViewHolder holder) {
            super(arg1);
            this.click = click;
            this.comment = comment;
            this.holder = holder;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                // The refetch uses the same id the reply was posted to. The dynamic is passed on so
                // the next callback can find the row to replace.
                EasyHttp.post(click.adapter.activity)
                        .api(new ClockdynamicOneApi().setId(comment.getId()))
                        .request(new PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1$1(this, click.adapter.activity));
            }

            // The server message is shown whether or not the refetch starts.
            click.adapter.activity.toast(data.getMessage());
        }
    }
