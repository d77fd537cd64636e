package com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail;

import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;

/**
 * An answer task (type 5) of a scoring point. The activity calls {@link #setSor(boolean)} when its
 * task-tab strip gets pinned above the page (true) or drops back into it (false); while pinned the
 * page keeps a top padding so the strip does not cover the task's name.
 */
public final class ScanAnswerFragment extends ScanTaskFragment {

    public static ScanAnswerFragment newInstance(int position, LifeLessonPointDetailBean.DataBean.TasksBean task) {
        ScanAnswerFragment fragment = new ScanAnswerFragment();
        fragment.setArguments(args(position, task));
        return fragment;
    }

    @Override
    protected String kind() {
        return "答题任务";
    }

    public void setSor(boolean pinned) {
        if (getView() != null) {
            int top = pinned ? (int) (44 * getResources().getDisplayMetrics().density) : 0;
            getView().setPadding(getView().getPaddingLeft(), top, getView().getPaddingRight(), getView().getPaddingBottom());
        }
    }
}
