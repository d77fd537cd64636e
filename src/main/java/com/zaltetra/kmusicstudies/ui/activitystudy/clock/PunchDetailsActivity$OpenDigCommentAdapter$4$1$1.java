/*
 * Last step of the reply chain for a reply item. When the fetch returns state 0, it puts the
 * returned list at the top of openDigCommentAdapter and redraws the adapter reached through
 * parent.parent.adapter. The server message is toasted on every state.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOnessBean;

class PunchDetailsActivity$OpenDigCommentAdapter$4$1$1 extends HttpCallback<HttpData<ClockreplyOnessBean>> {
         final PunchDetailsActivity$OpenDigCommentAdapter$4$1 parent;

        PunchDetailsActivity$OpenDigCommentAdapter$4$1$1(PunchDetailsActivity$OpenDigCommentAdapter$4$1 parent, OnHttpListener listener) {
            super(listener);
            this.parent = parent;
        }

        @Override
        public void onSucceed(HttpData<ClockreplyOnessBean> data) {
            if (data.getState() == 0) {
                // Inserting at index 0 places the returned entries before all existing items,
                // keeping their order.
                parent.parent.adapter.activity.openDigCommentAdapter.addData(0, data.getData().getData());
                // A full refresh of the adapter that owns the clicked item, reached through the
                // parent chain.
                parent.parent.adapter.notifyDataSetChanged();
            }
            parent.parent.adapter.activity.toast(data.getMessage());
        }

    }
