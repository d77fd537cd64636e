/*
 * Shows a student's tasks grouped by lesson. One HTTP post fills an outer adapter with one card
 * per lesson, and each card builds its own nested adapter for that lesson's tasks. The adapter
 * created in initView must already exist when the callback in initData calls setList. Each card
 * shows a status line based on the lesson start time compared with the current clock, and a
 * schedule line chosen by lesson type. Tapping a card header opens FragmentCopyActivity with the
 * lesson id. Tapping a task opens the video or text screen, depending on the task type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.task.StudentTasksApi;
import com.zaltetra.kmusicstudies.http.response.task.StudentTasksBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.text.SimpleDateFormat;

public final class TaskListsActivity extends MyActivity {
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    /**
     * Created once in initView and reused; the request callback replaces its whole list through
     * setList.
     */
    private TaskListsAdapter taskListsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        setTitle("任务");
        // Both gestures are off, so the layout only wraps the list, and the data comes solely from
        // the request in initData.
        srlPage.setEnableRefresh(false);
        srlPage.setEnableLoadMore(false);
        taskListsAdapter = new TaskListsAdapter();
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(taskListsAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.post(getActivity())
                .api(new StudentTasksApi().setStudent_id(""))
                .request(new HttpCallback<HttpData<StudentTasksBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentTasksBean> data) {
                        // Only state 0 is handled; any other state leaves the list as it was and
                        // shows nothing.
                        if (data.getState() == 0) {
                            taskListsAdapter.setList(data.getData().getData());
                            // An empty result shows an empty-state view whose button asks the
                            // current foreground activity, cast to MyActivity, to run
                            // setSortingClasses.
                            if (data.getData().getData().size() == 0) {
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢 ~", "发现课程").setOnClickListener(view -> {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setSortingClasses(getActivity());
                                });
                            }
                        }
                    }
                });
    }


    class TaskListsAdapter extends BaseQuickAdapter<StudentTasksBean.DataBean, BaseViewHolder> {
        TaskListsAdapter() {
            super(R.layout.adapter_task_lists);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudentTasksBean.DataBean dataBean) {
            // A fresh layout manager and adapter are attached on every bind, so a recycled row
            // never keeps the previous lesson's tasks.
            RecyclerView rcy_list_task = baseViewHolder.getView(R.id.rcy_list_task);
            rcy_list_task.setLayoutManager(new LinearLayoutManager(getActivity()));
            TaskListsTaskAdapter taskListsTaskAdapter = new TaskListsTaskAdapter();
            rcy_list_task.setAdapter(taskListsTaskAdapter);
            taskListsTaskAdapter.setList(dataBean.getTasks());

            // An empty start string shows the pending text. Otherwise the start is compared with
            // now, with both values formatted as yyyy-MM-dd HH:mm:ss strings.
            if (dataBean.getLesson().getStarted_at().equals("")) {
                showAppend(baseViewHolder.getView(R.id.tv_time), " 开课时间待定", "", "");
            } else {
                // While the start is still later than now, the highlighted middle part is whatever
                // DateUtils.getRestTime returns for the two strings, followed by a days suffix;
                // otherwise the started text is shown.
                if (DateUtils.isDate2Bigger(dataBean.getLesson().getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((System.currentTimeMillis())))) {
                    showAppend(baseViewHolder.getView(R.id.tv_time), "距离开课还有  ", DateUtils.getRestTime(dataBean.getLesson().getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                } else {
                    showAppend(baseViewHolder.getView(R.id.tv_time), " 已开课", "", "");
                }
            }

            // Type 1 shows the start and end dates, type 2 shows period time plus times, and type
            // 3 shows only times; any other type does not set tv_start_time.
            if (dataBean.getLesson().getType().equals("1")) {
                if (dataBean.getLesson().getStarted_at().length() == 0||dataBean.getLesson().getEnded_at().length() == 0){
                    baseViewHolder.setText(R.id.tv_start_time, "开课时间待定");
                }else {
                    // substring(0, 10) keeps the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value.
                    baseViewHolder.setText(R.id.tv_start_time, String.format("开课时间：%s 至 %s", dataBean.getLesson().getStarted_at().substring(0, 10), dataBean.getLesson().getEnded_at().substring(0, 10)));
                }

            } else if (dataBean.getLesson().getType().equals("2")) {
                baseViewHolder.setText(R.id.tv_start_time, String.format("开课时间：%s   %s", dataBean.getLesson().getPeriod_time(), dataBean.getLesson().getTimes()));
            }else if (dataBean.getLesson().getType().equals("3")) {
                baseViewHolder.setText(R.id.tv_start_time, String.format("%s", dataBean.getLesson().getTimes()));
            }


            // The count line pairs tasks_count with the size of this row's task list. Tapping the
            // title background opens FragmentCopyActivity with the lesson id passed as a string
            // extra named "id".
            baseViewHolder.setText(R.id.tv_title, dataBean.getLesson().getName())
                    .setText(R.id.tv_task_type, String.format("课程任务（%s）   未完成（%s）", dataBean.getLesson().getTasks_count(), dataBean.getTasks().size()))
                    .getView(R.id.ll_title_bg)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", "" + dataBean.getLesson().getId()));
                        }
                    });


        }
    }

    class TaskListsTaskAdapter extends BaseQuickAdapter<StudentTasksBean.DataBean.TasksBean, BaseViewHolder> {
        TaskListsTaskAdapter() {
            super(R.layout.adapter_task_lists_task);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudentTasksBean.DataBean.TasksBean tasksBean) {
            // The index is the layout position plus one, so the third row shows 3.
            baseViewHolder.setText(R.id.tv_index, "" + (baseViewHolder.getLayoutPosition() + 1))
                    .setText(R.id.tv_title, tasksBean.getName())
                    .setText(R.id.tv_type, tasksBean.getTask_group_name())
                    .getView(R.id.ll_work)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type "1" opens the video screen, and every other value opens the
                            // text screen; both receive the task id as "id".
                            if (tasksBean.getType().equals("1")) {
                                startActivity(new Intent(getActivity(), TaskListVideoActivity.class).putExtra("id", tasksBean.getId()));
                            } else {
                                startActivity(new Intent(getActivity(), TaskListTextActivity.class).putExtra("id", tasksBean.getId()));
                            }
                        }
                    });

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills srlPage and rcyList from the layout through their BindView annotations.
        ButterKnife.bind(this);
    }

    /**
     * Appends text0, then a colored text1, then text2 to the emptied TextView. Only text1 carries
     * spans, so calls with an empty text1 produce plain text.
     */
    private void showAppend(TextView tvAppend, String text0, String text1, String text2) {
        tvAppend.setText("");
        SpannableStringBuilder s1 = new SpannableStringBuilder();
        SpannableStringBuilder s = new SpannableStringBuilder();
        SpannableStringBuilder s2 = new SpannableStringBuilder();

        s.append(text1);
        // The click handler does nothing. updateDrawState is overridden with an empty body, so the
        // default link underline and link color are never applied; the visible color comes from
        // the foreground span below.
        s.setSpan(new ClickableSpan() {//参数start,end表示需要添加额一次点击事件的位置
            @Override
            public void onClick(View view) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s1.append(text0).append(s).append(text2).append(s2);
        //必须要加这句代码才可以进行点击
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        // Appending the builder rather than its string keeps the spans attached to text1.
        tvAppend.append(s1);
    }

}
