/*
 * Closes the given dialog only when the request returns state 0. On any other state the dialog
 * stays open, so the user can retry. Both paths toast the server message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class HomeWorkDetailsActivity$24
extends HttpCallback<HttpData<Void>>
{
    final HomeWorkDetailsActivity activity;
    final BaseDialog dialog;

    HomeWorkDetailsActivity$24(HomeWorkDetailsActivity activity, OnHttpListener listener, BaseDialog dialog) {
        super(listener);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(HttpData<Void> httpData) {
        if (httpData.getState() == 0) {
            activity.toast(httpData.getMessage());
            // The message is toasted before dismissal, so feedback still appears after the dialog
            // is gone.
            dialog.dismiss();
        } else {
            activity.toast(httpData.getMessage());
        }
    }
}
