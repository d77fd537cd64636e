/*
 * Reloads StudyFistFragment's data when a started activity returns result code 101; any other
 * result code is ignored.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class StudyFistReloadCallback implements BaseActivity.OnActivityCallback {

    final StudyFistFragment fragment;


    StudyFistReloadCallback(StudyFistFragment fragment) {
        this.fragment=fragment;

    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == 101) {
            fragment.initData();
        }
    }
}
