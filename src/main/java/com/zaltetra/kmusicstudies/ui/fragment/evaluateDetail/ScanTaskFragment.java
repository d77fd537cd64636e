package com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensivEvaluationDetailActivity;

/**
 * One task page of {@link ComprehensivEvaluationDetailActivity}: the task's name, whether it is
 * done and the stars it gained. The page registers its view with the activity's pager under its
 * position, so the pager can size itself to it (pages are created in order 0, 1, 2, …).
 */
public abstract class ScanTaskFragment extends MyFragment<ComprehensivEvaluationDetailActivity> {

    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_status)
    TextView tvTaskStatus;
    @BindView(R.id.tv_task_content)
    TextView tvTaskContent;

    static Bundle args(int position, LifeLessonPointDetailBean.DataBean.TasksBean task) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("task", task);
        return bundle;
    }

    /** What kind of task this page shows, e.g. "扫码任务". */
    protected abstract String kind();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_task;
    }

    @Override
    protected void initView() {
        if (getAttachActivity() != null) {
            getAttachActivity().getPager().setObjectForPosition(getView(), getArguments().getInt("position"));
        }
    }

    @Override
    protected void initData() {
        LifeLessonPointDetailBean.DataBean.TasksBean task =
                (LifeLessonPointDetailBean.DataBean.TasksBean) getArguments().getSerializable("task");
        tvTaskName.setText(task.getName());
        // Status "1" is a finished task; any other status is still open.
        tvTaskStatus.setText("1".equals(task.getStatus()) ? "已完成" : "未完成");
        tvTaskContent.setText(kind() + "  获得星值 " + task.getGain_stars());
    }
}
