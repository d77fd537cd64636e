/*
 * Behaves the same as StudyFistReloadCallback: only result code 101 makes StudyFistFragment reload
 * its data, and other codes do nothing.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;

import com.zaltetra.base.BaseActivity;

class StudyFistReloadCallbackAlt implements BaseActivity.OnActivityCallback {

    final StudyFistFragment fragment;


    StudyFistReloadCallbackAlt(StudyFistFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == 101) {
            fragment.initData();
        }
    }
}
