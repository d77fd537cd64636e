/*
 * Lists the student's star-value history in pages, with pull-to-refresh and load-more. Both
 * listeners and the request share the page field: refresh resets it to 1, load-more increments it,
 * and initData posts that page and then either replaces or appends to the adapter's list. A failed
 * request steps page back so the same page is requested again. StarValueRecordAdapter renders each
 * record with a signed, coloured star amount.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.order;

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
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.starShop.StarShopStarRecordsApi;
import com.zaltetra.kmusicstudies.http.response.starShop.StarShopStarRecordsBean;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public final class StarValueRecordActivity extends MyActivity {
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    private StarValueRecordAdapter exchangeRecordsAdapter;
    /**
     * Page number of the most recent request, starting at 1. The listeners change it before
     * calling initData, so initData always requests the current value.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_recordss;
    }

    @Override
    protected void initView() {
        setTitle("星值记录");
        recyHist.setLayoutManager(new LinearLayoutManager(this));
        recyHist.setAdapter(exchangeRecordsAdapter = new StarValueRecordActivity.StarValueRecordAdapter());
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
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
        EasyHttp.post(this)
                .api(new StarShopStarRecordsApi().setPage(page + ""))
                .request(new HttpCallback<HttpData<StarShopStarRecordsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StarShopStarRecordsBean> data) {
                        if (data.getState() == 0) {
                            // The first page replaces the list and clears any no-more-data state
                            // left by an earlier load-more; later pages append.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                exchangeRecordsAdapter.setList(data.getData().getData());
                            } else {
                                exchangeRecordsAdapter.addData(data.getData().getData());
                            }
                            // An empty first page ends loading and shows the empty-list message on
                            // the RecyclerView.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyHist,"一条记录也没有呢");
                            } else {
                                // Any page whose size differs from per_page is taken as the last.
                                // For example, with per_page "15", 15 records keep load-more on
                                // while 7 records stop it.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            // A non-zero state shows the server message. Like onFail, it steps
                            // page back (never below 1) and stops both the refresh and load-more
                            // animations so the user can retry.
                            toast(data.getMessage());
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
    }

    class StarValueRecordAdapter extends BaseQuickAdapter<StarShopStarRecordsBean.DataBean, BaseViewHolder> {
        StarValueRecordAdapter() {
            super(R.layout.adapter_star_value_record);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StarShopStarRecordsBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_type_name, s.getTitle())
                    .setText(R.id.tv_task_name, s.getContent())
                    .setText(R.id.tv_remark, s.getDesc())
                    .setText(R.id.tv_date, s.getCreated_at())
                    .setTextColorRes(R.id.tv_num, s.getStars_is_plus().equals("1") ? R.color.text_FF7856 : R.color.text_6CD893)
                    .setText(R.id.tv_num, (s.getStars_is_plus().equals("1") ? "+" : "-") + s.getStars());
        }
    }
}
