/*
 * Shows the user's growth learning records as a paged list with pull-to-refresh and load-more.
 * initView connects the SmartRefreshLayout gestures to the shared page counter and then to
 * initData. initData posts the records request for that page. Its callback either replaces or
 * appends the adapter contents. It then closes the refresh and load-more indicators according to
 * how many items came back compared with the server's per-page size.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpsData;
import com.zaltetra.kmusicstudies.http.request.v2GrowthLearnRecordsApi;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_RecoildAdapter;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public class Growth_Auth_RecoildActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    private Growth_RecoildAdapter coursesDetailAdapter;
    /**
     * This is the 1-based page to request. Refresh sets it to 1 and load-more increments it before
     * initData reads it to build the request. The callback reads it again to choose between
     * replacing and appending.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_auth_recoild;
    }

    @Override
    protected void initView() {
        coursesDetailAdapter = new Growth_RecoildAdapter();
        rcy_list.setAdapter(coursesDetailAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The reset must come before initData because the request reads page at the moment
                // it is built.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });

        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new v2GrowthLearnRecordsApi().setPage(page))
                .request(new HttpCallback<HttpsData<v2GrowthLearnRecordsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpsData<v2GrowthLearnRecordsApi.Bean> data) {
                        super.onSucceed(data);
                        // Here the state is a string, and only "0" counts as success. Any other
                        // value closes both indicators and toasts the server message.
                        if (data.getState().equals("0")) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.setNewInstance(data.getData().getData());
                                }
                                // An empty first page puts the empty view on the list. The
                                // no-more-data check below also stops load-more.
                                if (data.getData().getData().size() == 0) {
                                    EmptyViewHelper.setErrEmptys(rcy_list, "没有记录了呦");
                                }
                            } else {
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.addData(data.getData().getData());
                                }
                            }

                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }

                        } else {
                            // Both indicators are closed because the same callback serves refresh
                            // and load-more, so whichever one is spinning stops.
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                            toast(data.getMessage());
                        }
                    }
                });
    }
}
