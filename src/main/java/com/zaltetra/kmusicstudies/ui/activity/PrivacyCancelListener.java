/*
 * Closes the privacy dialog and finishes the splash activity on refusal, skipping the SDK setup
 * and preference writes that agreeing performs.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.view.View;

import com.zaltetra.base.BaseDialog;

class PrivacyCancelListener implements View.OnClickListener {
    final SplashActivity activity;
    final BaseDialog dialog;

    PrivacyCancelListener(SplashActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
