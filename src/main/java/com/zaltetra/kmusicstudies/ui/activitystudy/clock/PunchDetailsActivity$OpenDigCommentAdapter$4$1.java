/*
 * Middle step of the reply chain for a reply item. When the posted reply returns state 0, it asks
 * ClockreplyOneApi for the entry with the id given in that response and lets the nested callback
 * add it to the list. The message is toasted on every state, before the follow-up returns.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockreplyOneApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;

class PunchDetailsActivity$OpenDigCommentAdapter$4$1 extends HttpCallback<HttpData<ClockreplyOneBean>> {
        final PunchDetailsActivity$OpenDigCommentAdapter$4 parent;

        PunchDetailsActivity$OpenDigCommentAdapter$4$1(PunchDetailsActivity$OpenDigCommentAdapter$4 parent,OnHttpListener listener) {
            super(listener);
            this.parent = parent;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOneBean> data) {
            if (data.getState() == 0) {
                // The id comes from this response's data, not from the clicked item, so a null
                // data object would throw here.
                EasyHttp.post(parent.adapter.activity.getActivity())
                        .api(new ClockreplyOneApi().setId(data.getData().getId()))
                        .request(new PunchDetailsActivity$OpenDigCommentAdapter$4$1$1(this, parent.adapter.activity));
            }
            parent.adapter.activity.toast(data.getMessage());
        }
    }
