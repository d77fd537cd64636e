/*
 * Second callback of the reply flow started from a PunchDetailsAdapter row. It receives the
 * freshly fetched comment and applies it only when the request succeeded, otherwise it toasts the
 * message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;

/**
 * Writes the refreshed comment over the comment replied to, looked up in the list when the
 * response arrives (the holder may show another row by then).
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
                // Logs the holder's position for tracing only; the lookup below does not use it.
                EasyLog.print(parent.baseViewHolder.getPosition() + "qqqqqqqqqqqqqqq");
                // Searches by the comment object itself, so the row index is current even if rows
                // moved while the request was running.
                int index = parent.parent.adapter.activity.punchDetailsAdapter.getItemPosition(parent.s);
                // -1 means the comment is no longer in the adapter's data, and the update is
                // skipped instead of writing to a wrong or missing row.
                if (index != -1) {
                    // Uses only the first entry; an empty list throws.
                    parent.parent.adapter.activity.punchDetailsAdapter.setData(index, data.getData().getData().get(0));
                }

            } else {
                // Only failures are toasted here; a successful refresh is silent.
                parent.parent.adapter.activity.toast(data.getMessage());
            }
        }
    }
