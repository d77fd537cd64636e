/*
 * Loads the clock-in task list one page at a time into a BaseQuickAdapter. The host activity
 * drives paging by calling onRefresh and onLoadMore with its SmartRefreshLayout; the fragment
 * keeps that layout and the page number. The callback in initData then replaces or appends rows,
 * updates the empty view and ends the layout's refresh or load state. A failed page rolls the page
 * number back, so the next load-more asks for it again.
 */
package com.zaltetra.kmusicstudies.ui.fragment.clack;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockTasksApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockTasksBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * The clock-in tasks tab of PunchTheClockActivity (page 1 of its pager): clock/tasks, paged by the
 * host's refresh layout; a task opens PunchInTaskDetailsActivity.
 */
public final class OpenListFragment extends MyFragment<MyActivity> {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.tv_empty)
    View tvEmpty;

    private final TaskAdapter adapter = new TaskAdapter();
    /**
     * Null until the host first calls onRefresh or onLoadMore, so the first load from initData
     * ends no refresh state.
     */
    private SmartRefreshLayout srlPage;
    /**
     * The one-based page the next request asks for; onLoadMore raises it before the request.
     */
    private int page = 1;

    public static OpenListFragment newInstance() {
        return new OpenListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_open_list;
    }

    @Override
    protected void initView() {
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyList.setNestedScrollingEnabled(false);
        rcyList.setAdapter(adapter);
        // The host's pager takes its height from the page views it was given.
        if (getActivity() instanceof PunchTheClockActivity) {
            ((PunchTheClockActivity) getActivity()).getPager().setObjectForPosition(getView(), 1);
        }
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ClockTasksApi().setPage(String.valueOf(page)))
                .request(new HttpCallback<HttpData<ClockTasksBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockTasksBean> data) {
                        // Any state other than 0 is handled like a network failure, which includes
                        // rolling back the page.
                        if (data.getState() != 0) {
                            toast(data.getMessage());
                            finishPageFailed();
                            return;
                        }
                        // Page 1 replaces the rows, so a refresh drops earlier pages; later pages
                        // append.
                        if (page == 1) {
                            adapter.setList(data.getData().getData());
                        } else {
                            adapter.addData(data.getData().getData());
                        }
                        // Checked against all loaded rows, not just this page, so an empty later
                        // page keeps the list visible.
                        tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                        if (srlPage != null) {
                            srlPage.finishRefresh();
                            // An empty page marks the end, which stops further load-more until
                            // onRefresh resets it.
                            if (data.getData().getData().isEmpty()) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
    }

    private void finishPageFailed() {
        // Rolls back the increment from onLoadMore: a failed load of page 3 sets page back to 2,
        // so the next load-more asks for 3 again. Page 1 never drops below 1.
        if (page > 1) {
            page--;
        }
        if (srlPage != null) {
            // Both are ended because the layout may be in either state when a request fails.
            srlPage.finishRefresh();
            srlPage.finishLoadMore();
        }
    }

    public void onRefresh(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        // Clears the no-more-data mark so load-more works again after the list is reloaded.
        srlPage.resetNoMoreData();
        page = 1;
        initData();
    }

    public void onLoadMore(SmartRefreshLayout srlPage) {
        this.srlPage = srlPage;
        page++;
        initData();
    }

    private final class TaskAdapter extends BaseQuickAdapter<ClockTasksBean.DataBean, BaseViewHolder> {

        TaskAdapter() {
            super(R.layout.adapter_open_list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ClockTasksBean.DataBean task) {
            ImageLoaderUtil.loadImg((RCImageView) holder.getView(R.id.iv_image), task.getImage().getUrl());
            // Only a clocked value of exactly "1" picks the first state label; any other value,
            // null included, picks the second.
            holder.setText(R.id.tv_title, task.getTitle())
                    .setText(R.id.tv_desc, task.getDesc())
                    .setText(R.id.tv_num, String.format("%s人参与", task.getDynamic_user_count()))
                    .setText(R.id.tv_state, "1".equals(task.getClocked()) ? "今日已打卡" : "去打卡");
            // Opens the task's details, passing its id as the "id" extra.
            holder.getView(R.id.ll_item).setOnClickListener(v ->
                    startActivity(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", task.getId())));
        }
    }
}
