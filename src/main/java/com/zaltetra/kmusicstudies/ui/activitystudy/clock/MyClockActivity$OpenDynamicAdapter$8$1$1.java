package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class MyClockActivity$OpenDynamicAdapter$8$1$1
        extends HttpCallback<HttpData<ClockDynamicsBean>> {
    final MyClockActivity$OpenDynamicAdapter$8$1 sendCallback;

    MyClockActivity$OpenDynamicAdapter$8$1$1(MyClockActivity$OpenDynamicAdapter$8$1 sendCallback, OnHttpListener listener) {
        super(listener);
        this.sendCallback = sendCallback;
    }

    public void onSucceed(HttpData<ClockDynamicsBean> result) {
        if (result.getState() == 0) {
            // The dynamic replied to is looked up in the list now, as the holder may show another
            // row by then. Only the first item of the response is used, and an empty list throws.
            int index = sendCallback.clickListener.adapter.activity.openDynamicAdapter.getItemPosition(sendCallback.item);
            if (index != -1) {
                sendCallback.clickListener.adapter.activity.openDynamicAdapter.setData(index, result.getData().getData().get(0));
                sendCallback.clickListener.adapter.notifyDataSetChanged();
            }
            return;
        }
        sendCallback.clickListener.adapter.activity.toast(result.getMessage());
    }
}
