/*
 * Shows one page-by-page list of lessons fetched from LifeLessonsApi with type "2", inside one of
 * the two growth-archive host activities. The host can give its SmartRefreshLayout to setSrlPage,
 * which installs refresh and load-more listeners, or can call setonRefresh and setonLoadMore
 * itself. Each path changes page and then calls initData. The request callback then fills or
 * extends the adapter and ends the layout's state. Tapping a row opens the research-site details
 * for that lesson.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeLessonsApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeLessonsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.ComprehensiveEvaluationDetailsNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesRegionActivity;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

/**
 * Twin of CompletedFragment with its own adapter; the paging and failure rollback match line for
 * line.
 */
public final class HangInTheAirFragment extends MyFragment<CopyActivity> {

    public static HangInTheAirFragment newInstance() {
        return new HangInTheAirFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hang_in_the_air;
    }

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    private HangInTheAirAdapter hangInTheAirAdapter;

    @Override
    protected void initView() {
        rlItem.setVisibility(View.GONE);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyList.setNestedScrollingEnabled(false);
        hangInTheAirAdapter = new HangInTheAirAdapter();
        rcyList.setAdapter(hangInTheAirAdapter);
        if (getActivity() instanceof GrowthArchivesActivity) {
            GrowthArchivesActivity lessonDetailActivity = (GrowthArchivesActivity) getActivity();
            // Registers this fragment's view at pager slot 1; the non-GrowthArchivesActivity
            // branch casts without a check.
            lessonDetailActivity.getPager().setObjectForPosition(getView(), 1);
        } else {
            GrowthArchivesRegionActivity lessonDetailActivity = (GrowthArchivesRegionActivity) getActivity();
            lessonDetailActivity.getPager().setObjectForPosition(getView(), 1);
        }
    }

    private SmartRefreshLayout srlPage;

    /**
     * Takes over the layout's listeners, so any listeners the host had set on the same layout are
     * replaced.
     */
    public void setSrlPage(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
                // Runs right after the request is sent, before it completes, so no-more-data is
                // cleared even if the refresh then fails.
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
    }

    /**
     * Unlike the listener path, does not reset no-more-data itself; that happens only when page 1
     * succeeds in the callback.
     */
    public void setonRefresh(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page = 1;
        initData();
    }

    public void setonLoadMore(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page++;
        initData();
    }

    /**
     * Shared by both entry paths and the callback; finishPageFailed never takes it below 1.
     */
    int page = 1;

    @Override
    protected void initData() {
        // Same endpoint as CompletedFragment, told apart only by type "2".
        EasyHttp.post(this)
                .api(new LifeLessonsApi().setPage(page + "").setType("2"))
                .request(new HttpCallback<HttpData<LifeLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonsBean> data) {
                        if (data.getState() == 0) {
                            if (page == 1) {
                                if (srlPage != null) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                }
                                hangInTheAirAdapter.setList(data.getData().getData());
                            } else {
                                hangInTheAirAdapter.addData(data.getData().getData());
                            }
                            // Placeholder only for an empty first page; later empty pages fall
                            // through to the no-more-data branch below.
                            if (page == 1 && data.getData().getData().size() == 0)
                                EmptyViewHelper.setErrEmptyWe(rcyList, "一条记录也没有呢~");
                            if (srlPage != null)
                                if (page == 1 && data.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }

                        } else {
                            // Non-zero state: the message is shown as a toast, then page is rolled
                            // back as on a network failure.
                            toast(data.getMessage());
                            finishPageFailed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
    }

    /**
     * Undoes the optimistic page++ so a later load-more asks for the same page again; page 1 stays
     * 1.
     */
    private void finishPageFailed() {
        if (page > 1) {
            page--;
        }
        if (srlPage != null) {
            srlPage.finishRefresh();
            srlPage.finishLoadMore();
        }
    }

    class HangInTheAirAdapter extends BaseQuickAdapter<LifeLessonsBean.DataBean, BaseViewHolder> {

        HangInTheAirAdapter() {
            super(R.layout.adapter_hang_in_theair);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonsBean.DataBean s) {
            ((TextView) baseViewHolder.getView(R.id.tv_name)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Title link opens the new evaluation details with only "lesson_id".
            baseViewHolder.getView(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsNewActivity.class)
                            .putExtra("lesson_id", s.getLesson_id()));
                }
            });


            // Hides both the evaluation field and the time field, so the text given to
            // tv_home_level is never seen in this list.
            baseViewHolder.setGone(R.id.tv_home_level, true).setGone(R.id.tv_time, true).
                    setText(R.id.tv_home_level, s.getEvaluation())
                    .setText(R.id.tv_stack, s.getName()).setText(R.id.tv_name, s.getLesson_name())
                    .setText(R.id.tv_star, String.format("%s/%s", s.getGain_stars(), s.getStars()))
                    .setText(R.id.tv_result, String.format("实践：%s   已完成：%s", s.getTasks_count(), s.getFinished_tasks_count()))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row tap passes the lesson id, not the row's own id, into initJob.
                    initJob(s.getLesson_id());
                }
            });
        }
    }

    /**
     * Research-site details read the lesson id under the key "id".
     */
    private void initJob(String id) {
        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                .putExtra("id", id));
    }

}
