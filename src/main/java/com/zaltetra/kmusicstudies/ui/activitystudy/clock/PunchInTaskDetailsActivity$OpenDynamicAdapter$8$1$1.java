package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

/**
 * Last step after replying to a dynamic. It replaces the row with the refetched dynamic, so its
 * comments and counts update.
 */
class PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1$1 extends HttpCallback<HttpData<ClockDynamicsBean>> {
            final PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1 callback;

            PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1$1(final PunchInTaskDetailsActivity$OpenDynamicAdapter$8$1 callback, final OnHttpListener arg2) {
                super(arg2);
                this.callback = callback;
            }

            @Override
            public void onSucceed(HttpData<ClockDynamicsBean> data) {
                if (data.getState() == 0) {
                    // The dynamic replied to is looked up in the list now, as the holder may show
                    // another row by then; a reloaded list no longer holds it. Only the first item
                    // of the response is used, so an empty list throws IndexOutOfBoundsException.
                    int index = callback.click.adapter.activity.openDynamicAdapter.getItemPosition(callback.comment);
                    if (index != -1) {
                        callback.click.adapter.activity.openDynamicAdapter.setData(index, data.getData().getData().get(0));
                        callback.click.adapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the row keeps its old data.
                    callback.click.adapter.activity.toast(data.getMessage());
                }
            }
        }
