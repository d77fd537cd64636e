/*
 * Shows one page-by-page list of lessons fetched from LifeLessonsApi with type "1", inside a
 * GrowthArchivesActivity or GrowthArchivesRegionActivity. The host passes in its
 * SmartRefreshLayout through setonRefresh or setonLoadMore; each call sets the page counter and
 * runs initData. initData posts the request, and its callback fills or extends the adapter and
 * ends the refresh or load-more state. The counter page and the layout srlPage are shared between
 * the callers and the callback. If a request fails, finishPageFailed steps page back so the same
 * page can be asked for again.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeLessonsApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeLessonsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.ComprehensiveEvaluationDetailsNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensivEvaluationDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesRegionActivity;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

/**
 * Generic parameter CopyActivity is the base's host type, but initView casts the real host to one
 * of the two growth-archive activities instead.
 */
public final class CompletedFragment extends MyFragment<CopyActivity> {

    public static CompletedFragment newInstance() {
        return new CompletedFragment();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as HangInTheAirFragment; the two differ only in request type and
        // row behaviour.
        return R.layout.fragment_hang_in_the_air;
    }

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    /**
     * Header row in the shared layout, hidden for this list in initView.
     */
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    private HangInTheAirAdapter hangInTheAirAdapter;

    @Override
    protected void initView() {
        rlItem.setVisibility(View.GONE);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list does not compete with the host's own
        // scrolling container for drag events.
        rcyList.setNestedScrollingEnabled(false);
        hangInTheAirAdapter = new HangInTheAirAdapter();
        rcyList.setAdapter(hangInTheAirAdapter);
        // Any host that is not a GrowthArchivesActivity is cast to GrowthArchivesRegionActivity,
        // so a third kind of host would throw ClassCastException here; this fragment's view is
        // registered at pager slot 0.
        if (getActivity() instanceof GrowthArchivesActivity) {
            GrowthArchivesActivity lessonDetailActivity = (GrowthArchivesActivity) getActivity();
            lessonDetailActivity.getPager().setObjectForPosition(getView(), 0);
        } else {
            GrowthArchivesRegionActivity lessonDetailActivity = (GrowthArchivesRegionActivity) getActivity();
            lessonDetailActivity.getPager().setObjectForPosition(getView(), 0);
        }

    }

    /**
     * Stays null until the host calls a setter; initData's callback checks for null, so a request
     * made before that still fills the list without touching refresh state.
     */
    private SmartRefreshLayout srlPage;

    /**
     * Pull-to-refresh entry: starts again from page 1, and clears the no-more-data flag at once so
     * load-more works again even before the response arrives.
     */
    public void setonRefresh(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page = 1;
        initData();
        srlPage.resetNoMoreData();
    }

    /**
     * Load-more entry: moves to the next page before the request; if the request fails,
     * finishPageFailed undoes this.
     */
    public void setonLoadMore(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page++;
        initData();
    }

    /**
     * 1-based page number sent as a string; only the two setters and finishPageFailed change it.
     */
    int page = 1;

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeLessonsApi().setPage(page + "").setType("1"))
                .request(new HttpCallback<HttpData<LifeLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonsBean> data) {

                        // State 0 is the only value treated as success; any other state shows the
                        // server message and rolls back like a network failure.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                if (srlPage != null) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                }
                                // Page 1 replaces the whole list, so rows from a previous refresh
                                // do not stay behind.
                                hangInTheAirAdapter.setList(data.getData().getData());
                            } else {
                                // Later pages are appended to the rows already shown.
                                hangInTheAirAdapter.addData(data.getData().getData());
                            }
                            // Shows the empty-list placeholder only when the first page comes back
                            // empty; an empty later page leaves the list as it is.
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
                            toast(data.getMessage());
                            finishPageFailed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // super.onFail keeps the base callback's own failure handling before the
                        // page rollback.
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
    }

    /**
     * Rollback only above page 1, so a failed refresh keeps page at 1. Example: loading page 3
     * fails, page returns to 2, and the next load-more asks for page 3 again. Both finish calls
     * run because the caller may have started either a refresh or a load-more.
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

    /**
     * Inner, not static, so it can start activities and build dialogs through the fragment.
     */
    class HangInTheAirAdapter extends BaseQuickAdapter<LifeLessonsBean.DataBean, BaseViewHolder> {

        HangInTheAirAdapter() {
            super(R.layout.adapter_hang_in_theair);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonsBean.DataBean s) {
            ((TextView) baseViewHolder.getView(R.id.tv_name)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Opens the new-style evaluation details and passes the lesson id under both
            // "lesson_id" and "id".
            baseViewHolder.getView(R.id.tv_name).setOnClickListener((View view) -> {
                startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsNewActivity.class)
                        .putExtra("lesson_id", s.getLesson_id())
                        .putExtra("id", s.getLesson_id()));
            });
            // Only the value "1" shows the school badge; any other value hides it.
            if (s.getSchool_auth().equals("1")) {
                baseViewHolder.getView(R.id.school_auto).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE instead of GONE keeps the badge's space, so row layout stays the same
                // with or without it.
                baseViewHolder.getView(R.id.school_auto).setVisibility(View.INVISIBLE);
            }
            baseViewHolder.getView(R.id.school_auto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUpFaceDialog(s.getSchool_name());
                }
            });
            // Hides the time field; the star text reads gained/total, for example "3/5", and the
            // result text holds the task count followed by the finished-task count.
            baseViewHolder
                    .setGone(R.id.tv_time, true).setText(R.id.tv_home_level, s.getEvaluation())
                    .setText(R.id.tv_stack, s.getName()).setText(R.id.tv_name, s.getLesson_name())
                    .setText(R.id.tv_star, String.format("%s/%s", s.getGain_stars(), s.getStars()))
                    .setText(R.id.tv_result, String.format("实践：%s   已完成：%s", s.getTasks_count(), s.getFinished_tasks_count()))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap elsewhere on the row opens the older evaluation detail screen, which,
                    // unlike the title link, receives the row's own id as "id".
                    startActivity(new Intent(getActivity(), ComprehensivEvaluationDetailActivity.class)
                            .putExtra("lesson_id", s.getLesson_id())
                            .putExtra("id", s.getId()));
                }
            });
        }

        /**
         * Built with setCancelable(false), so back or an outside tap does not close it; only the
         * img_close button dismisses it.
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
                    }).show();
        }
    }
}
