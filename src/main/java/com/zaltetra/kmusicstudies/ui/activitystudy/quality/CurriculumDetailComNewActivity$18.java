package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

/**
 * Reloads the detail whenever the started screen returns, whatever the result code, including a
 * cancel.
 */
class CurriculumDetailComNewActivity$18 implements BaseActivity.OnActivityCallback {

    final CurriculumDetailComNewActivity this$0;

    CurriculumDetailComNewActivity$18(CurriculumDetailComNewActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        this$0.initData(); // 更新
    }
}
