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
            // The holder position is one ahead of the data index, so holder 3 replaces data item
            // 2. Only the first item of the response is used, and an empty list throws.
            sendCallback.clickListener.adapter.activity.openDynamicAdapter.setData(sendCallback.holder.getPosition() - 1, result.getData().getData().get(0));
            sendCallback.clickListener.adapter.notifyDataSetChanged();
            return;
        }
        sendCallback.clickListener.adapter.activity.toast(result.getMessage());
    }
}
