/*
 * On state 0 it opens ShartImageActivity and passes the returned poster data under the extra key
 * "data". The result goes to HomeWorkDetailsActivity$31$1, which ignores it. The server message is
 * toasted on both paths.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;

class HomeWorkDetailsActivity$31
extends HttpCallback<HttpData<ClockposterBean>> {
    final HomeWorkDetailsActivity activity;

    HomeWorkDetailsActivity$31(HomeWorkDetailsActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<ClockposterBean> httpData) {
        if (httpData.getState() == 0) {
            // The screen starts only on success, so ShartImageActivity is never opened without
            // poster data.
            activity.startActivityForResult(new Intent(activity.getActivity(), ShartImageActivity.class).putExtra("data", httpData.getData()), new HomeWorkDetailsActivity$31$1(this));
        }
        activity.toast(httpData.getMessage());
    }
}
