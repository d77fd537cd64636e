/*
 * Middle step of commenting on a dynamic. When the comment post returns state 0, it refetches that
 * single dynamic by id with ClockdynamicOneApi, and the next callback puts the server's copy in
 * place of the old one in the list. item and holder are carried over from the click that started
 * the chain. The server message is toasted on every outcome.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean;

class MyClockActivity$OpenDynamicAdapter$8$1
        extends HttpCallback<HttpData<Void>> {
    final MyClockActivity$OpenDynamicAdapter$8 clickListener;
    final ClockDynamicsBean.DataBean item;
    final BaseViewHolder holder;

    MyClockActivity$OpenDynamicAdapter$8$1(MyClockActivity$OpenDynamicAdapter$8 clickListener, OnHttpListener listener, ClockDynamicsBean.DataBean dataBean, BaseViewHolder baseViewHolder) {
        super(listener);
        this.clickListener = clickListener;
        this.item = dataBean;
        this.holder = baseViewHolder;
    }

    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            // The row's data is replaced from the server rather than edited locally, so its counts
            // come from the refetched dynamic.
            EasyHttp.post(clickListener.adapter.activity).api(new ClockdynamicOneApi().setId(item.getId())).request(new MyClockActivity$OpenDynamicAdapter$8$1$1(this, clickListener.adapter.activity));
        }
        clickListener.adapter.activity.toast(data.getMessage());
    }
}
