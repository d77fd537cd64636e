/*
 * Shows the area-lesson evaluation summary from a LifeArchivesBean handed to the activity, over a
 * paged list of lessons fetched through PersonAreaLessonsApi, reusing the layout of
 * SocialPracticeCourseActivity. initView fills the header from getPerson_area_lesson_evaluation,
 * builds the adapter and hooks refresh and load-more to the shared page field before each initData
 * call. The request callback replaces the rows for page 1, appends them otherwise, and decides
 * from per_page whether load-more stays open. Tapping a row opens
 * ComprehensiveEvaluationDetailsRegionActivity for that lesson, and a certified row's school badge
 * opens a dialog with the school name.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zaltetra.kmusicstudies.http.request.archive.PersonAreaLessonsApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeArchivesBean;
import com.zaltetra.kmusicstudies.http.response.archive.PersonAreaLessonsBean;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public final class SocialPracticeCourseOtherActivity extends MyActivity {
    @BindView(R.id.ll_titles)
    LinearLayout llTitles;
    @BindView(R.id.tv_a_count)
    TextView tvACount;
    @BindView(R.id.tv_b_count)
    TextView tvBCount;
    @BindView(R.id.tv_c_count)
    TextView tvCCount;
    @BindView(R.id.tv_finish_lessons_count)
    TextView tvFinishLessonsCount;
    @BindView(R.id.tv_surmount)
    TextView tvSurmount;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Package-private field read once in initView; only its person-area evaluation is used.
     */
    LifeArchivesBean lifeArchivesBean;
    private SocialPracticeCourseAdapter socialPracticeCourseAdapter;
    @Override
    protected int getLayoutId() {
        // Same layout as SocialPracticeCourseActivity, so every view ID bound above must exist in
        // it.
        return R.layout.activity_social_practice_course;
    }

    @Override
    protected void initView() {
        setTitle("其他课程档案");
        // The extra under "data" must hold a LifeArchivesBean; the header lines below dereference
        // it directly.
        lifeArchivesBean = (LifeArchivesBean) getSerializable("data");
        tvACount.setText(lifeArchivesBean.getPerson_area_lesson_evaluation().getA_count());
        tvBCount.setText(lifeArchivesBean.getPerson_area_lesson_evaluation().getB_count());
        tvCCount.setText(lifeArchivesBean.getPerson_area_lesson_evaluation().getC_count());
        tvEvaluation.setText(lifeArchivesBean.getPerson_area_lesson_evaluation().getEvaluation());
        // Overwrites the text set on the previous line, replacing an empty evaluation with the
        // placeholder and sizing and colouring the view.
        setTexts(tvEvaluation,lifeArchivesBean.getPerson_area_lesson_evaluation().getEvaluation());
        tvFinishLessonsCount.setText(lifeArchivesBean.getPerson_area_lesson_evaluation().getSign_lessons_count());
        // Appending "%" to the argument keeps it out of the format string; a surmount of "60"
        // fills the template with "60%".
        tvSurmount.setText(String.format("超越%s的同龄人",lifeArchivesBean.getPerson_area_lesson_evaluation().getSurmount()+"%"));
        recyHist.setLayoutManager(new LinearLayoutManager(this));
        socialPracticeCourseAdapter = new SocialPracticeCourseAdapter();
        recyHist.setAdapter(socialPracticeCourseAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page before initData makes this a page-1 request; the no-more-data flag
                // is then cleared so the list can page again.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so initData asks for the next page; an error
                // response steps it back.
                page++;
                initData();
            }
        });
    }

    // An empty evaluation is shown as a small highlighted placeholder, a real one as a large grade
    private void setTexts(TextView texts, String url){
        texts.setText(url.equals("") ? "未评价" : url);
        if (url.equals("")){
            texts.setTextColor(getResources().getColor(R.color.text_FF7856));
            texts.setTextSize(14);
        }else {
            texts.setTextColor(getResources().getColor(R.color.text_404046));
            texts.setTextSize(40);
        }
    }

    /**
     * Current one-based page, shared by the listeners, the request and the callback.
     */
    int page=1;
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new PersonAreaLessonsApi().setPage(page+""))
                .request(new HttpCallback<HttpData<PersonAreaLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<PersonAreaLessonsBean> data) {
                        // Only state 0 counts as success. Otherwise the server message is shown,
                        // the list stays unchanged and the spinner is closed.
                        if (data.getState() == 0) {
                            // A page-1 response replaces the rows and closes the refresh spinner;
                            // other pages append.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                socialPracticeCourseAdapter.setList(data.getData().getData());
                            } else {
                                socialPracticeCourseAdapter.addData(data.getData().getData());
                            }
                            // With no rows on page 1, load-more is closed and the empty view is
                            // shown; return skips the per_page check.
                            if (page==1&&data.getData().getData().size()==0){
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyHist,"一条记录也没有呢 ~");
                                return;
                            }
                            // Equal sizes mean a full page, so more may follow: with per_page
                            // "20", 20 rows keep load-more on and 12 rows close it.
                            if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(data.getMessage());
                            // Only the spinner that started the request is closed. For a later
                            // page, page is stepped back so the same page is asked for again on
                            // the next load-more; for example, a failed page 4 leaves page at 3.
                            if (page == 1) {
                                srlPage.finishRefresh();
                            } else {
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
        // ButterKnife assigns the @BindView fields here; before this call they are null.
        ButterKnife.bind(this);
    }

    /**
     * An inner class, which gives its click handlers access to the activity for starting screens
     * and building dialogs.
     */
    class SocialPracticeCourseAdapter extends BaseQuickAdapter<PersonAreaLessonsBean.DataBean, BaseViewHolder> {

        SocialPracticeCourseAdapter() {
            super(R.layout.adapter_social_practice_course);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final PersonAreaLessonsBean.DataBean s) {

            baseViewHolder.setText(R.id.tv_class_name, s.getName())
                    .setText(R.id.tv_class_tiem, s.getTerm_name())
                    .setText(R.id.tv_date, s.getCreated_at())
                    .setText(R.id.tv_evaluation, s.getEvaluation())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The region detail screen gets the lesson id and a fixed type string
                            // under "type".
                            startActivity(new Intent(getActivity(),ComprehensiveEvaluationDetailsRegionActivity.class).putExtra("id",s.getId()).putExtra("type","其他研学"));
                        }
            });
            // Setting visibility in both branches clears state left by a recycled row; INVISIBLE
            // keeps the badge's place.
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
         * Built non-cancelable; the close image's listener dismisses it.
         */
        private void showUpFaceDialog(String school_name) {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_renzhengscool)
                    .setText(R.id.tv_school,school_name)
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
