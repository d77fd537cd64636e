/*
 * Gives ScanTaskFragment the scan-code label to show beside the task's stars. newInstance puts the
 * page position and the task into the arguments Bundle through args.
 */
package com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail;

import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;

/** A scan-code task (type 1) of a scoring point. */
public final class ScanCodeFragment extends ScanTaskFragment {

    public static ScanCodeFragment newInstance(int position, LifeLessonPointDetailBean.DataBean.TasksBean task) {
        ScanCodeFragment fragment = new ScanCodeFragment();
        fragment.setArguments(args(position, task));
        return fragment;
    }

    @Override
    protected String kind() {
        return "扫码任务";
    }
}
