/*
 * Shows a student's team regional study evaluation together with a paged list of the lessons
 * behind it. initView reads the LifeArchivesBean passed under the "data" extra, fills the A/B/C
 * counts, grade, signed-lesson count and percentile from its team_area_lesson_evaluation, and
 * wires the SmartRefreshLayout. Pull-to-refresh and load-more both change the shared page counter
 * and then call initData. Its callback either replaces or appends adapter rows and tells the
 * layout whether more pages exist. Tapping a row opens
 * ComprehensiveEvaluationDetailsRegionActivity with the lesson id, and the hint icon opens an
 * explanation dialog built from the same counts.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeTeamAreaLessonsApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeArchivesBean;
import com.zaltetra.kmusicstudies.http.response.archive.LifeTeamAreaLessonsBean;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

@SuppressLint("NonConstantResourceId")
public final class SocialPracticeCourseRegionActivity extends MyActivity {

    @BindView(R.id.tv_a_count)
    TextView tvACount;
    @BindView(R.id.tv_b_count)
    TextView tvBCount;
    @BindView(R.id.tv_c_count)
    TextView tvCCount;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_finish_lessons_count)
    TextView tvFinishLessonsCount;
    @BindView(R.id.tv_surmount)
    TextView tvSurmount;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    @BindView(R.id.ll_titles)
    LinearLayout llTitles;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * One-based page number sent to LifeTeamAreaLessonsApi. Refresh resets it to 1, load-more
     * increments it before requesting, and a failed load-more decrements it so the next attempt
     * asks for the same page again.
     */
    int page = 1;
    /**
     * Archive data received from the previous screen; it is read by initView and again by the hint
     * dialog, so it must be non-null by then.
     */
    LifeArchivesBean lifeArchivesBean;

    private SocialPracticeCourseAdapter socialPracticeCourseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_practice_course;
    }

    @Override
    protected void initView() {
        setTitle("团队式智慧区域研学");
        // The extra must hold a LifeArchivesBean under the key "data"; the cast and the calls
        // below assume it is present with a non-null evaluation object.
        lifeArchivesBean = (LifeArchivesBean) getSerializable("data");
        tvACount.setText(lifeArchivesBean.getTeam_area_lesson_evaluation().getA_count());
        tvBCount.setText(lifeArchivesBean.getTeam_area_lesson_evaluation().getB_count());
        tvCCount.setText(lifeArchivesBean.getTeam_area_lesson_evaluation().getC_count());
        tvEvaluation.setText(lifeArchivesBean.getTeam_area_lesson_evaluation().getEvaluation());
        setTexts(tvEvaluation, lifeArchivesBean.getTeam_area_lesson_evaluation().getEvaluation());
        tvFinishLessonsCount.setText(lifeArchivesBean.getTeam_area_lesson_evaluation().getSign_lessons_count());
        // The percent sign is appended to the surmount value before formatting, so a value of 85
        // is inserted into the sentence as "85%".
        tvSurmount.setText(String.format("超越%s的同龄人", lifeArchivesBean.getTeam_area_lesson_evaluation().getSurmount() + "%"));

        recyHist.setLayoutManager(new LinearLayoutManager(this));
        socialPracticeCourseAdapter = new SocialPracticeCourseAdapter();
        recyHist.setAdapter(socialPracticeCourseAdapter);
        // Refresh resets to the first page before requesting, so the callback takes the page == 1
        // path and replaces the list instead of appending; resetNoMoreData re-enables load-more if
        // an earlier page had ended it.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The increment happens before the request, so initData asks for the page about to
                // be appended.
                page++;
                initData();
            }
        });
    }

    /**
     * An empty evaluation shows a placeholder label in a small accent color at 14 sp, while any
     * other value is shown as a large grade at 40 sp.
     */
    private void setTexts(TextView texts, String url) {
        texts.setText(url.equals("") ? "未评价" : url);
        if (url.equals("")) {
            texts.setTextColor(getResources().getColor(R.color.text_FF7856));
            texts.setTextSize(14);
        } else {
            texts.setTextColor(getResources().getColor(R.color.text_404046));
            texts.setTextSize(40);
        }
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeTeamAreaLessonsApi().setPage("" + page))
                .request(new HttpCallback<HttpData<LifeTeamAreaLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeTeamAreaLessonsBean> data) {
                        // State 0 marks success; any other state shows the server message and
                        // closes whichever refresh or load-more spinner is active.
                        if (data.getState() == 0) {
                            // The first page replaces the rows and ends the refresh animation, and
                            // later pages are appended.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                socialPracticeCourseAdapter.setList(data.getData().getData());
                            } else {
                                socialPracticeCourseAdapter.addData(data.getData().getData());
                            }
                            // An empty first page ends paging and shows the empty-list view.
                            // Otherwise a page shorter than per_page is taken as the last one:
                            // with per_page "10", a page of 7 rows calls
                            // finishLoadMoreWithNoMoreData, while a full page of 10 leaves
                            // load-more enabled. per_page arrives as a string and is parsed here.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyHist, "一条记录也没有呢 ~");
                            } else {
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            toast(data.getMessage());
                            if (page == 1) {
                                srlPage.finishRefresh();
                            } else {
                                // Rolls back the increment from onLoadMore so the failed page is
                                // requested again on the next load-more.
                                page--;
                                srlPage.finishLoadMore();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler of this activity to the inflated
        // views.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.iv_hint)
    public void onViewClicked() {
        addStudyPerfect();
    }

    /**
     * Explanation dialog listing the A, B and C counts one per line. The confirm button only
     * dismisses it, and the key listener returns false so key events keep their default handling.
     */
    private void addStudyPerfect() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "说明")
                .setText(R.id.tv_know, "我知道了")
                .setText(R.id.tv_comment_name, lifeArchivesBean.getTeam_area_lesson_evaluation().getA_count() + "\n" +
                        lifeArchivesBean.getTeam_area_lesson_evaluation().getB_count() + "\n" +
                        lifeArchivesBean.getTeam_area_lesson_evaluation().getC_count())
                .setOnClickListener(R.id.tv_know, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Row adapter with one lesson per item; it is an inner class so its click handlers can start
     * activities and build dialogs from the enclosing activity.
     */
    class SocialPracticeCourseAdapter extends BaseQuickAdapter<LifeTeamAreaLessonsBean.DataBean, BaseViewHolder> {

        SocialPracticeCourseAdapter() {
            super(R.layout.adapter_social_practice_course);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeTeamAreaLessonsBean.DataBean s) {
            // Binds name, term, creation time and evaluation, and makes the whole row open the
            // evaluation details screen keyed by the lesson id.
            baseViewHolder
                    .setText(R.id.tv_name, s.getName())
                    .setText(R.id.term, s.getTerm_name())
                    .setText(R.id.time, s.getCreated_at())
                    .setText(R.id.tv_evaluation, s.getEvaluation())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsRegionActivity.class).putExtra("id", s.getId()));
                }
            });
            // Both branches set visibility because rows are recycled, and a row reused from a
            // school-authorised lesson would otherwise keep its badge. INVISIBLE rather than GONE
            // keeps the badge's space, so the row layout does not shift. Only the string "1" shows
            // the badge.
            if (s.getSchool_auth().equals("1")){
                baseViewHolder.getView(R.id.school_auto).setVisibility(View.VISIBLE);
            }else {
                baseViewHolder.getView(R.id.school_auto).setVisibility(View.INVISIBLE);
            }

            baseViewHolder.getView(R.id.school_auto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUpFaceDialog(s.getSchool_name());
                }
            });
        }

        /**
         * Non-cancelable dialog naming the certifying school; only the close image dismisses it.
         */
        private void showUpFaceDialog(String school_name) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_renzhengscool)
                    .setText(R.id.tv_school, school_name)
                    .setCancelable(false)
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

}
