/*
 * Result callback for an activity started from a dialog. On result code 101 it reloads the
 * activity's data, posts an event and closes that dialog.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

class CurriculumDetailComNewActivity$3 implements BaseActivity.OnActivityCallback {

    final CurriculumDetailComNewActivity activity;
    final BaseDialog dialog;

    CurriculumDetailComNewActivity$3(CurriculumDetailComNewActivity activity, BaseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Any other result code leaves the data unchanged and the dialog open.
        if (resultCode == 101) {
            activity.initData();
            // Posts to the default EventBus so any subscriber registered for MessageEvent receives
            // this tag.
            EventBus.getDefault()
                    .post(new MessageEvent("updastudy"));
            dialog.dismiss();
        }
    }
}
