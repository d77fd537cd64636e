/*
 * Shows one comprehensive evaluation, loaded by the "id" intent extra through LifeLessonDetailApi.
 * initView attaches the adapter, and initData posts the request. A successful reply (state 0)
 * fills the header views, fills the point list and keeps the bean so the hint dialog can show its
 * note. Any other state only toasts the server message. Tapping a point row opens
 * ComprehensivEvaluationDetailActivity for that point.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeLessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeLessonDetailBean;

public final class ComprehensiveEvaluationDetailsThereActivity extends MyActivity {

    /**
     * Tapping this hint image opens the note dialog through onViewClicked.
     */
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.rl_tasks)
    RelativeLayout rlTasks;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rcy_task_list)
    RecyclerView rcyTaskList;
    @BindView(R.id.tv_comprehensive_evaluation)
    TextView tvComprehensiveEvaluation;

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id bound with @BindView in this class, including the
        // header fields declared at the end.
        return R.layout.activity_comprehensive_evaluation_details_there;
    }

    @Override
    protected void initView() {
        setTitle("综合评价详情");
        // The adapter is created here and kept in a field so the request callback in initData can
        // call setList on it.
        rcyTaskList.setLayoutManager(new LinearLayoutManager(this));
        // LinearLayoutManager with no orientation argument lays rows out vertically.
        comprehensiveEvaluationDetailsThereAdapter = new ComprehensiveEvaluationDetailsThereAdapter();
        rcyTaskList.setAdapter(comprehensiveEvaluationDetailsThereAdapter);

    }

    @Override
    public void onRightClick(View v) {
        // The right title action only shows a toast.
        toast("分享");
    }

    @Override
    protected void initData() {
        // The same "id" extra is later forwarded as "lesson_id" when a point row is opened.
        EasyHttp.post(this)
                .api(new LifeLessonDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonDetailBean> data) {
                        // Only state 0 updates the screen; on any other state the views keep their
                        // layout defaults.
                        if (data.getState() == 0) {
                            // Stored so addStudyPerfect can read the note; until this line runs,
                            // the hint tap does nothing.
                            lifeLessonDetailBean = data.getData();
                            tvName.setText(data.getData().getData().getName());
                            tvTime.setText(data.getData().getData().getCreated_at());
                            // The percent sign is appended to the argument rather than written
                            // into the pattern, where it would need escaping as %%; a percent of
                            // 80 gives "获取率80%".
                            tvStart.setText(String.format("获得星值%s", data.getData().getData().getGain_stars()));
                            tvGainStarsPercent.setText(String.format("获取率%s", data.getData().getData().getGain_stars_percent() + "%"));
                            // A surmount value of 65 gives "超越65%同学".
                            tvSurmount.setText(String.format("超越%s同学", data.getData().getData().getSurmount() + "%"));
                            tvGrade.setText(data.getData().getData().getEvaluation());
                            // setList replaces any earlier rows with the points from this reply.
                            comprehensiveEvaluationDetailsThereAdapter.setList(data.getData().getData().getPoints());
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Null until the first successful reply; addStudyPerfect checks for this.
     */
    LifeLessonDetailBean lifeLessonDetailBean;
    private ComprehensiveEvaluationDetailsThereAdapter comprehensiveEvaluationDetailsThereAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field in this class, including those declared after the adapter;
        // before this call they are null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_hint)
    public void onViewClicked() {
        addStudyPerfect();
    }

    private void addStudyPerfect() {
        // The note comes from the detail request; nothing to show until it has loaded
        if (lifeLessonDetailBean == null) {
            return;
        }
        // Builds the note dialog: the title, the button label, and the note text from the loaded
        // bean.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)

                .setText(R.id.tv_ui_title, "说明")
                .setText(R.id.tv_ui_cancel, "我知道了")
                .setText(R.id.tv_comment_name, lifeLessonDetailBean.getData().getNote())

                // 设置点击事件
                .setOnClickListener(R.id.tv_ui_cancel, new BaseDialog.OnClickListener<TextView>() {

                    @Override
                    public void onClick(BaseDialog baseDialog, TextView view) {
                        // The single button only closes the dialog.
                        baseDialog.dismiss();
                    }
                })
                .addOnShowListener(dialog -> {

                })
                .setOnKeyListener((dialog, event) -> {

                    // Returning false leaves every key event unconsumed, so the dialog's default
                    // key handling still applies.
                    return false;
                })
                .show();
    }


    /**
     * A non-static inner class, so each row can call the activity's startActivity and getString.
     */
    class ComprehensiveEvaluationDetailsThereAdapter extends BaseQuickAdapter<LifeLessonDetailBean.DataBean.PointsBean, BaseViewHolder> {

        ComprehensiveEvaluationDetailsThereAdapter() {
            super(R.layout.adapter_comprehensive_evaluation_details_there);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonDetailBean.DataBean.PointsBean s) {
            // Each row shows the point name and its stars as gained over total; 3 gained of 5
            // reads "3/5".
            baseViewHolder.setText(R.id.tv_name, s.getName()).setText(R.id.tv_start, String.format("%s/%s", s.getGain_stars(), s.getStars()))

                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes this screen's id as "lesson_id" and the tapped point's own id as
                    // "id".
                    startActivity(new Intent(getActivity(), ComprehensivEvaluationDetailActivity.class).putExtra("lesson_id", getString("id")).putExtra("id", s.getId()));
                }
            });
        }
    }

    /**
     * Header fields, filled only in the successful branch of initData.
     */
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gain_stars_percent)
    TextView tvGainStarsPercent;
    @BindView(R.id.tv_surmount)
    TextView tvSurmount;

}
