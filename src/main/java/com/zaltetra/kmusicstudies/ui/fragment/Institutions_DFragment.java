/*
 * Shows a paged timeline of the institution's updates, where each row is a date with a nested list
 * of entries. The host activity's type selects v2BaseDynamicsApi for "1" and v2CompanyDynamicsApi
 * otherwise, both queried with base_id and the shared page counter. Pull-to-refresh resets the
 * counter and load-more advances it; both go through initData, whose callback replaces the list on
 * page 1 and appends on later pages. Failed states and network errors roll a load-more back one
 * page so it can be retried.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.request.v2BaseDynamicsApi;
import com.zaltetra.kmusicstudies.http.request.v2CompanyDynamicsApi;
import com.zaltetra.kmusicstudies.http.response.Institions_DBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

/**
 * 动态
 */
public final class Institutions_DFragment extends MyFragment<InstitutionsActivity> {
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;

    /**
     * Cached in initView; initData reads it, so initData must not run before initView.
     */
    private InstitutionsActivity activity;
    private CoursesDetailAdapter coursesDetailAdapter;

    /**
     * One-based page number; refresh sets it to 1, load-more raises it before requesting, and
     * failures lower it only when it is above 1.
     */
    private int page = 1;

    public static Institutions_DFragment newInstance() {
        return new Institutions_DFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_studies;
    }

    @Override
    protected void initView() {
        activity = getAttachActivity();

        coursesDetailAdapter = new CoursesDetailAdapter();
        rcy_list.setAdapter(coursesDetailAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the callback replace the rows instead of appending; the
                // no-more-data flag is cleared so load-more resumes after paging had ended.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before initData so the request asks for the next page.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        IRequestApi iRequestApi;
        // Any type other than "1" uses the company endpoint.
        if (activity.type.equals("1")){
            iRequestApi=new v2BaseDynamicsApi().setBase_id(activity.base_id).setPage(page);
        }else {
            iRequestApi=new v2CompanyDynamicsApi().setBase_id(activity.base_id).setPage(page);
        }
        EasyHttp.post(this)
                .api(iRequestApi)
                .request(new HttpCallback<Institions_DBean>(this) {
                    @Override
                    public void onSucceed(Institions_DBean dBean) {
                        // State "0" means success. Otherwise the server's message is shown, a
                        // load-more page steps back and the spinners end.
                        if (dBean.getState().equals("0")){
                            // A first page replaces all rows, and an empty one also puts the
                            // empty-list message into the RecyclerView.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.setNewInstance(dBean.getData().getData());
                                }
                                if (dBean.getData().getData().size() == 0) {
                                    EmptyViewHelper.setErrEmptys(rcy_list, "没有一条数据哦");
                                }
                            } else {
                                // Later pages are appended to the rows already shown.
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.addData(dBean.getData().getData());
                                }
                            }
                            // Paging ends only when a page comes back empty, and both empty
                            // branches do the same thing. For example, items delivered as 10, 10
                            // and 3 lead to a fourth request that returns nothing, and only then
                            // does load-more stop.
                            if (page == 1 && dBean.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else if (dBean.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        }else {
                            toast(dBean.getMsg());
                            // Only a load-more is undone; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // After the base handling, this applies the same rollback as a failed
                        // state and stops both spinners so the layout can be pulled again.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }


    /**
     * Binds one dated row; each bind creates a fresh nested adapter for that row's groups, so a
     * recycled view shows only the current item's entries.
     */
    class CoursesDetailAdapter extends BaseQuickAdapter<Institions_DBean.DataX.Data, BaseViewHolder> {

        CoursesDetailAdapter() {
            super(R.layout.item_institutions_d);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Institions_DBean.DataX.Data item) {
            baseViewHolder.setText(R.id.time, item.getDate());
            RecyclerView rcy_label = baseViewHolder.getView(R.id.child_list);
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            studiesListLabelAdapter.setNewInstance(item.getGroups());
        }

        /**
         * Binds each group's content text to the info view inside a dated row.
         */
        class StudiesListLabelAdapter extends BaseQuickAdapter<Institions_DBean.DataX.Data.Groups, BaseViewHolder> {

            StudiesListLabelAdapter() {
                super(R.layout.item_institution_d_child);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, Institions_DBean.DataX.Data.Groups item) {
                baseViewHolder.setText(R.id.info, item.getContent());
            }
        }
    }
}
