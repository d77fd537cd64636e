/*
 * Handles the agree button of the splash privacy dialog: it runs the activity's SDK setup, records
 * "fistAgreement", dismisses the dialog, and one second later routes to GuideActivity on a first
 * run or HomeActivity otherwise, then finishes the splash.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.view.View;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;

class PrivacyAgreeListener implements View.OnClickListener {
    final SplashActivity activity;
    final BaseDialog dialog;

    PrivacyAgreeListener(SplashActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.initSDK();
        SpUtils.putString(activity, "fistAgreement", "fistAgreement");
        // Routing matches the splash countdown: an empty "fist" flag is set before GuideActivity
        // opens, so later launches go straight home.
        activity.postDelayed(() -> {
            SpUtils.putString(activity, "evenTime", "" + System.currentTimeMillis());
            String fist = (String) SPUtilss.get(activity, "fist", "");
            if (fist.isEmpty()) {
                SPUtilss.put(activity, "fist", "fist");
                activity.startActivity(GuideActivity.class);
            } else {
                activity.startActivity(HomeActivity.class);
            }
            activity.finish();
        }, 1000);

        dialog.dismiss();
    }
}
