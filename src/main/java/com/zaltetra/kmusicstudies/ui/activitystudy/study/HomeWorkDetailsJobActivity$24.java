/*
 * Handles the reply to a request tied to an open dialog. The server message is toasted either way,
 * and the dialog is dismissed only on state 0, so on any other state it stays open.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class HomeWorkDetailsJobActivity$24 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ BaseDialog dialog;
    final /* synthetic */ HomeWorkDetailsJobActivity activity;

    HomeWorkDetailsJobActivity$24(HomeWorkDetailsJobActivity activity, OnHttpListener listener, BaseDialog baseDialog) {
        super(listener);
        this.activity = activity;
        dialog = baseDialog;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        if (data.getState() == 0) {
            this.activity.toast(data.getMessage());
            // Dismissal comes after the toast, and the early return keeps the toast from showing
            // twice.
            this.dialog.dismiss();
            return;
        }
        this.activity.toast(data.getMessage());
    }
}
