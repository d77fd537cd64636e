/*
 * Result callback that reloads the owning CurriculumDetailComNewActivity's data every time the
 * started activity returns, whatever the result code or returned intent.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class CurriculumDetailComNewActivity$18 implements BaseActivity.OnActivityCallback {

    final CurriculumDetailComNewActivity activity;

    CurriculumDetailComNewActivity$18(CurriculumDetailComNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        activity.initData(); // 更新
    }
}
