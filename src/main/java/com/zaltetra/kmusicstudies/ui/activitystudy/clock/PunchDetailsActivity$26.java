/*
 * Shows the server message for an empty-bodied response. Only when the state is 0 does it also
 * dismiss the dialog it was built with, so on any other state the dialog stays open.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class PunchDetailsActivity$26 extends HttpCallback<HttpData<Void>> {
    final  PunchDetailsActivity activity;
    /**
     * Captured at construction. It is dismissed only on the success branch, after the toast.
     */
    final  BaseDialog dialog;

        PunchDetailsActivity$26(PunchDetailsActivity activity,OnHttpListener listener, BaseDialog dialog) {
            super(listener);
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                activity.toast(data.getMessage());
                dialog.dismiss();
            } else {
                activity.toast(data.getMessage());
            }
        }
    }
