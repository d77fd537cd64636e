package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;

/**
 * Opens the share-image screen with the generated poster.
 */
class HomeWorkDetailsJobActivity$31 extends HttpCallback<HttpData<ClockposterBean>> {
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$31(HomeWorkDetailsJobActivity this$0, OnHttpListener lifecycle) {
        super(lifecycle);
        this.this$0 = this$0;
    }

    @Override
    public void onSucceed(HttpData<ClockposterBean> data) {
        if (data.getState() == 0) {
            // The poster data is passed under the "data" extra, and the screen opens only on state
            // 0.
            this.this$0.startActivityForResult(new Intent(this.this$0.getActivity(), ShartImageActivity.class).putExtra("data", data.getData()), new HomeWorkDetailsJobActivity$31$1(this));
        }
        // The message is shown on success and on failure.
        this.this$0.toast(data.getMessage());
    }
}
