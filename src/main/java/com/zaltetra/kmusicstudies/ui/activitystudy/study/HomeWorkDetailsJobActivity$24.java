package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.model.HttpData;

/**
 * Closes the dialog only when the request succeeds.
 */
class HomeWorkDetailsJobActivity$24 extends HttpCallback<HttpData<Void>> {
    final /* synthetic */ BaseDialog val$dialog;
    final /* synthetic */ HomeWorkDetailsJobActivity this$0;

    HomeWorkDetailsJobActivity$24(HomeWorkDetailsJobActivity this$0, OnHttpListener lifecycle, BaseDialog baseDialog) {
        super(lifecycle);
        this.this$0 = this$0;
        val$dialog = baseDialog;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        // On state 0 the message is shown and the dialog is dismissed.
        if (data.getState() == 0) {
            this.this$0.toast(data.getMessage());
            this.val$dialog.dismiss();
            return;
        }
        // On any other state the dialog stays open and only the message is shown.
        this.this$0.toast(data.getMessage());
    }
}
