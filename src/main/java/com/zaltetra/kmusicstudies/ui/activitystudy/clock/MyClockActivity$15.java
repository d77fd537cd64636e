/*
 * Callback for a request whose reply carries no payload. On state 0 it toasts the server message
 * and dismisses the dialog it was given; on any other state it only toasts, and the dialog stays
 * open.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class MyClockActivity$15
        extends HttpCallback<HttpData<Void>> {
    final MyClockActivity activity;
    final BaseDialog dialog;

    MyClockActivity$15(MyClockActivity activity, OnHttpListener listener, BaseDialog baseDialog) {
        super(listener);
        this.activity = activity;
        this.dialog = baseDialog;
    }

    public void onSucceed(HttpData<Void> result) {
        if (result.getState() == 0) {
            activity.toast(result.getMessage());
            dialog.dismiss();
            // The return stops the message from being toasted a second time below.
            return;
        }
        activity.toast(result.getMessage());
    }
}
