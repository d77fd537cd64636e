/*
 * Handles the poster request. On state 0 it opens ShartImageActivity with the ClockposterBean as
 * the "data" extra and registers a callback for that screen's result. The server message is
 * toasted on every outcome.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;

class MyClockActivity$OpenDynamicAdapter$12
        extends HttpCallback<HttpData<ClockposterBean>> {
    final MyClockActivity.OpenDynamicAdapter adapter;

    MyClockActivity$OpenDynamicAdapter$12(MyClockActivity.OpenDynamicAdapter adapter, OnHttpListener listener) {
        super(listener);
        this.adapter = adapter;
    }

    public void onSucceed(HttpData<ClockposterBean> data) {
        if (data.getState() == 0) {
            // putExtra with a bean compiles only if ClockposterBean is Serializable or Parcelable.
            adapter.activity.startActivityForResult(new Intent(adapter.activity.getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new MyClockActivity$OpenDynamicAdapter$12$1(this));
        }
        adapter.activity.toast(data.getMessage());
    }
}
