/*
 * Handles the reply to the poster request. On state 0 it opens ShartImageActivity with the
 * returned ClockposterBean under the "data" extra and registers a result callback. The server
 * message is toasted in every case.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;

class HomeWorkDetailsJobActivity$31 extends HttpCallback<HttpData<ClockposterBean>> {
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$31(HomeWorkDetailsJobActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<ClockposterBean> data) {
        if (data.getState() == 0) {
            // The started screen must read the bean under the same key, "data".
            this.activity.startActivityForResult(new Intent(this.activity.getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new HomeWorkDetailsJobActivity$31$1(this));
        }
        this.activity.toast(data.getMessage());
    }
}
