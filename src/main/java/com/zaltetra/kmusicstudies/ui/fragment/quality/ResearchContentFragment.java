/*
 * Shows a page-by-page feed of activity entries for one id, fetched from
 * LifeLessonPointDynamicsApi, inside a DetailsOfResearchSitesActivity. Loading starts only when
 * the host calls setData with the id and a SmartRefreshLayout; initData does nothing. setData
 * sends the request for the current page and then installs refresh and load-more listeners. Those
 * listeners change page and call setData again with the stored id. The callback replaces or
 * appends adapter rows and ends the layout's state.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointDynamicsApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDynamicsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * Not final, unlike the two lesson-list fragments.
 */
public class ResearchContentFragment extends MyFragment<CopyActivity> {
    public static ResearchContentFragment newInstance() {
        return new ResearchContentFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_research_content;
    }

    /**
     * srlPage is first bound from this fragment's own layout, but setData overwrites it with the
     * layout the host passes in.
     */
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;  @BindView(R.id.srl_Refresh)
    SmartRefreshLayout srlPage;
    private ResearchContentAdapter researchContentAdapter;

    @Override
    protected void initView() {
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        researchContentAdapter = new ResearchContentAdapter();
        rcyList.setAdapter(researchContentAdapter);
        // Fixed size lets RecyclerView skip relayout of its own bounds when rows change.
        rcyList.setHasFixedSize(true);
        rcyList.setNestedScrollingEnabled(false);



        // Cast without a check; the fragment assumes this host activity.
        DetailsOfResearchSitesActivity lessonDetailActivity = (DetailsOfResearchSitesActivity) getActivity();
        // With two fragments in the host this view takes pager slot 1, otherwise slot 2.
        if (lessonDetailActivity.getFragmentList().size() == 2) {
            lessonDetailActivity.getPager().setObjectForPosition(getView(), 1);
        } else {
            lessonDetailActivity.getPager().setObjectForPosition(getView(), 2);
        }

    }

    /**
     * 1-based page; changed only by the listeners and by rollback on failure.
     */
    int page = 1;
    /**
     * Empty until setData runs; kept so the listeners can reload the same id.
     */
    String id = "";

    /**
     * May run before initView has created the adapter, so the callback checks the adapter for
     * null; the page is then fetched but its rows are dropped. Every call, including those from
     * the listeners, installs the two listeners again, replacing the previous pair.
     */
    public void setData(String id, SmartRefreshLayout srlPage) {
        this.id = id;
        this.srlPage = srlPage;
        EasyHttp.post(this)
                .api(new LifeLessonPointDynamicsApi().setPage(page + "").setId(id))
                .request(new HttpCallback<HttpData<LifeLessonPointDynamicsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonPointDynamicsBean> data) {
                        // State 0 is success; any other state only rolls back page and ends both
                        // loading states, with no toast.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                if (researchContentAdapter != null)
                                    researchContentAdapter.setList(data.getData().getData());
                                // Debug log of the row count and whether the adapter existed.
                                EasyLog.print(data.getData().getData().size() + "============" + (researchContentAdapter != null));
                            } else {
                                if (researchContentAdapter != null)
                                    researchContentAdapter.addData(data.getData().getData());
                            }

                            // An empty first page both stops load-more and shows the placeholder.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmptyWe(rcyList, "一条记录也没有呢~");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }

                        } else {
                            // Rollback above page 1 only, so a failed load-more retries the same
                            // page next time.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
        // Refresh goes back to page 1; no-more-data is cleared only when that page succeeds.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                setData(id, srlPage);
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                setData(id, srlPage);
            }
        });
    }


    /**
     * Empty on purpose: loading waits for setData because the id comes from the host.
     */
    @Override
    protected void initData() {

    }

    /**
     * Inner, so it shares the fragment's scope; rows come from LifeLessonPointDynamicsBean.
     */
    class ResearchContentAdapter extends BaseQuickAdapter<LifeLessonPointDynamicsBean.DataBean, BaseViewHolder> {

        public ResearchContentAdapter() {
            super(R.layout.adapter_research_content);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonPointDynamicsBean.DataBean s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.img_head), s.getStudent_avatar().getUrl());
            // Type "8" shows tv_hint and hides the star count; every other type does the reverse.
            // The task-name line is hidden when the name is an empty string.
            baseViewHolder.setText(R.id.tv_stack, s.getStudent_name())
                    .setText(R.id.tv_num, s.getStars()).setGone(R.id.tv_hint, !s.getType().equals("8"))
                    .setGone(R.id.tv_num, s.getType().equals("8"))
                    .setText(R.id.tv_time, s.getCreated_at())
                    .setText(R.id.tv_comment, s.getType_str()).setGone(R.id.tv_task_name, s.getTask_name().equals(""))
                    .setText(R.id.tv_task_name, s.getTask_name());
        }
    }


}
