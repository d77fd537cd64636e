/*
 * Second stage of replying from a practice list row. When the reply returns state 0, it requests
 * that comment again by s.getComment().getId(). HomeWorkDetailsActivity$PunchDetailsAdapter$1$1$1
 * records the holder's position at creation and puts the fresh data at that slot. The reply's
 * message is toasted whatever the state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.practice.StudentCommentOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;
import com.zaltetra.kmusicstudies.http.response.practice.StudentCommentsBean;

class HomeWorkDetailsActivity$PunchDetailsAdapter$1$1
extends HttpCallback<HttpData<ClockreplyOneBean>> {
    final HomeWorkDetailsActivity$PunchDetailsAdapter$1 listener;
    final StudentCommentsBean.DataBean s;
    /**
     * Kept so the next callback can read the row position from it.
     */
    final BaseViewHolder baseViewHolder;

    HomeWorkDetailsActivity$PunchDetailsAdapter$1$1(HomeWorkDetailsActivity$PunchDetailsAdapter$1 listener,
            OnHttpListener httpListener, StudentCommentsBean.DataBean s, BaseViewHolder baseViewHolder) {
        super(httpListener);
        this.listener = listener;
        this.s = s;
        this.baseViewHolder = baseViewHolder;
    }

    @Override
    public void onSucceed(HttpData<ClockreplyOneBean> httpData) {
        if (httpData.getState() == 0) {
            // The follow-up fetch runs only after a successful reply, so a failed reply leaves the
            // list unchanged.
            EasyHttp.post(listener.adapter.activity.getActivity()).api(new StudentCommentOneApi().setId(s.getComment().getId())).request(new HomeWorkDetailsActivity$PunchDetailsAdapter$1$1$1(this, listener.adapter.activity));
        }
        listener.adapter.activity.toast(httpData.getMessage());
    }
}
