/*
 * Handles a request made from a dialog: it always toasts the server message and closes the dialog
 * only when the state is 0.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.model.HttpData;

class PunchInTaskDetailsActivity$20 extends HttpCallback<HttpData<Void>> {
        final PunchInTaskDetailsActivity activity;
        final BaseDialog dialog;

        PunchInTaskDetailsActivity$20(final PunchInTaskDetailsActivity activity, final OnHttpListener listener, BaseDialog dialog) {
            super(listener);
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            if (data.getState() == 0) {
                activity.toast(data.getMessage());
                // The dialog is dismissed after the toast only on success. On failure it stays
                // open so the user can try again.
                dialog.dismiss();
            } else {
                activity.toast(data.getMessage());
            }
        }
    }
