/*
 * First step of a two-request chain. When the posted reply returns state 0, it fetches that single
 * comment again through StudentCommentOneApi with adapter.id.
 * HomeWorkDetailsActivity$OpenCommentAdapter$1$1 then writes the fresh copy into
 * punchDetailsAdapter. The toast shows the reply's message whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class HomeWorkDetailsActivity$OpenCommentAdapter$1
extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final HomeWorkDetailsActivity.OpenCommentAdapter adapter;

    HomeWorkDetailsActivity$OpenCommentAdapter$1(HomeWorkDetailsActivity.OpenCommentAdapter adapter, OnHttpListener listener) {
        super(listener);
        this.adapter = adapter;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> httpData) {
        if (httpData.getState() == 0) {
            EasyLog.print("22222");
            // The second request runs only after a successful reply. It passes adapter.activity as
            // the HTTP listener and this object as the link back to the adapter.
            EasyHttp.post(adapter.activity.getActivity()).api(new StudentCommentOneApi().setId(adapter.id)).request(new HomeWorkDetailsActivity$OpenCommentAdapter$1$1(this, adapter.activity));
        }
        adapter.activity.toast(httpData.getMessage());
    }
}
