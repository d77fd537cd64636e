/*
 * Shows a paged list of the student's service purchase records, driven by a page counter shared by
 * the refresh listener, the load-more listener and initData. Pull-to-refresh resets the counter to
 * 1 and replaces the list. Load-more advances it and appends, and a failed request steps it back
 * so the same page is retried.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.ArchiveRecordsApi;
import com.zaltetra.kmusicstudies.http.response.ArchiveRecordsBean;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public final class Le_Record_ChangeActivity extends MyActivity {

    private TitleBar titleBar;
    private SmartRefreshLayout srlPage;
    private RecyclerView rcyList;
    private Le_Record_ChangeActivityAdapter adapter;
    /**
     * Page requested by the next initData call; starts at 1 so the first load fetches page 1.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.le_record_change_list;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        srlPage = findViewById(R.id.srl_page);
        rcyList = findViewById(R.id.rcy_list);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new Le_Record_ChangeActivity.Le_Record_ChangeActivityAdapter();
        rcyList.setAdapter(adapter);

        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; both failure paths in initData step it back.
                page += 1;
                initData();
            }
        });

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        EasyHttp.post(this).api(new ArchiveRecordsApi().setPage(page)).request(new HttpCallback<HttpData<ArchiveRecordsBean>>(this) {
            @Override
            public void onSucceed(HttpData<ArchiveRecordsBean> data) {
                if (data.getState() == 0) {
                    // Page 1 comes from the first load or a refresh, so it clears the no-more flag
                    // and replaces the list; later pages are appended.
                    if (page == 1) {
                        srlPage.resetNoMoreData();
                        srlPage.finishRefresh();
                        adapter.setNewData(data.getData().getData());
                    } else {
                        adapter.addData(data.getData().getData());
                    }

                    // The end of the data is detected by a short page: with per_page "10", 7 items
                    // ends loading while 10 items allows another load-more. An empty first page
                    // also shows the empty view.
                    if (page == 1 && data.getData().getData().size() == 0) {
                        srlPage.finishLoadMoreWithNoMoreData();
                        EmptyViewHelper.setErrEmpty(rcyList,"一条记录也没有呢");
                    } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                        srlPage.finishLoadMoreWithNoMoreData();
                    } else {
                        srlPage.finishLoadMore();
                    }

                } else {
                    toast(data.getMessage());
                    // Rolls back the advance made in onLoadMore, e.g. a failed page 3 leaves page
                    // at 2 so the next load-more asks for 3 again. Page 1 is never lowered.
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
                // Same rollback when the request itself fails rather than returning a non-zero
                // state.
                if (page > 1) {
                    page--;
                }
                srlPage.finishRefresh();
                srlPage.finishLoadMore();
            }
        });
    }

    class Le_Record_ChangeActivityAdapter extends BaseQuickAdapter<ArchiveRecordsBean.Data, BaseViewHolder> {
        public Le_Record_ChangeActivityAdapter() {
            super(R.layout.item_le_record_change);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ArchiveRecordsBean.Data s) {
            // Each row shows the creation time, the end date, the order number and the days added
            // with a + prefix.
            baseViewHolder.setText(R.id.time, s.getCreated_at()).setText(R.id.title, "有效期至 " + s.getEnd_at()).setText(R.id.order_num, "订单号：" + s.getSn()).setText(R.id.vip_time, "+" + s.getDays() + "天");
        }
    }
}
