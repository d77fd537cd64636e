/*
 * Accepts the terms of use for StudyFistFragment: on click it stores false under "fistAgreement"
 * through SPUtilss, clears the fragment's matching flag, loads the fragment's data and closes the
 * dialog.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.view.View;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.utils.SPUtilss;

//使用条款点击事件
class StudyFistAgreementClickListener implements View.OnClickListener{

        final StudyFistFragment fragment;
        final BaseDialog dialog;



        StudyFistAgreementClickListener(StudyFistFragment fragment, BaseDialog baseDialog) {
            this.fragment=fragment;
            this.dialog=baseDialog;
        }

        @Override
        public void onClick(View v) {
            SPUtilss.put(fragment.getActivity(), "fistAgreement", false);
            fragment.isfistAgreement=false;
            fragment.initData();
            dialog.dismiss();
        }
    }
