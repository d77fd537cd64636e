/*
 * Handles the fetch of a single reply after one has been posted. On success it inserts the fetched
 * data at the top of the activity's openDigCommentAdapter and redraws the adapter that was
 * clicked. The server message is toasted on every reply.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOnessBean;

class PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1$1 extends HttpCallback<HttpData<ClockreplyOnessBean>> {
                final PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1 callback;

                PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1$1(final PunchInTaskDetailsActivity$OpenDigCommentAdapter$4$1 callback, final OnHttpListener arg0) {
                    super(arg0);
                    this.callback = callback;
                }

                @Override
                public void onSucceed(HttpData<ClockreplyOnessBean> data) {
                    if (data.getState() == 0) {
                        // Index 0 places the new reply first in the list.
                        callback.click.adapter.activity.openDigCommentAdapter.addData(0,data.getData().getData());
                        // Refreshes the adapter that owns the clicked view, reached through the
                        // callback chain.
                        callback.click.adapter.notifyDataSetChanged();
                    }

                    callback.click.adapter.activity.toast(data.getMessage());
                }
            }
