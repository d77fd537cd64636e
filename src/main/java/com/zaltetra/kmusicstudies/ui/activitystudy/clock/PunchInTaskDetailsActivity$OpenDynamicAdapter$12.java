/*
 * Handles the reply to a poster request. On success it opens ShartImageActivity with the poster as
 * the "data" extra, and the result that comes back is ignored. The server message is toasted on
 * every reply.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;

class PunchInTaskDetailsActivity$OpenDynamicAdapter$12 extends HttpCallback<HttpData<ClockposterBean>> {
        final PunchInTaskDetailsActivity.OpenDynamicAdapter adapter;

        PunchInTaskDetailsActivity$OpenDynamicAdapter$12(final PunchInTaskDetailsActivity.OpenDynamicAdapter arg0, final OnHttpListener arg1) {
            super(arg1);
            this.adapter = arg0;
        }

        @Override
        public void onSucceed(HttpData<ClockposterBean> data) {
            if (data.getState() == 0) {
                // The screen is started for a result only on state 0, and its result callback does
                // nothing.
                adapter.activity.startActivityForResult(new Intent(adapter.activity.getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new PunchInTaskDetailsActivity$OpenDynamicAdapter$12$1(this));
            }

            // Runs after the screen is started as well as on failure.
            adapter.activity.toast(data.getMessage());
        }
    }
