package com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail;

import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;

/** A photo, video or audio task (types 2 to 4) of a scoring point. */
public final class ScanVideoFragment extends ScanTaskFragment {

    public static ScanVideoFragment newInstance(int position, LifeLessonPointDetailBean.DataBean.TasksBean task) {
        ScanVideoFragment fragment = new ScanVideoFragment();
        fragment.setArguments(args(position, task));
        return fragment;
    }

    @Override
    protected String kind() {
        return "实践任务";
    }
}
