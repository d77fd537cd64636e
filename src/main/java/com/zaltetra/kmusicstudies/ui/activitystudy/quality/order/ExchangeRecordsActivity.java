/*
 * Lists the user's star-shop exchange records page by page and opens an order's details on tap.
 * The page field is the shared cursor: pull-to-refresh resets it to 1, load-more increments it,
 * and both then call initData, which posts it as a string. The response callback replaces the list
 * for page 1 and appends to it otherwise. It then decides from the item count whether more pages
 * exist. A failed or rejected request steps the cursor back, so the same page is requested again
 * next time.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.order;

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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.starShop.StarShopStarOrderRecordsApi;
import com.zaltetra.kmusicstudies.http.response.starShop.StarShopStarOrderRecordsBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 *    desc   : 兑换记录
 */
public final class ExchangeRecordsActivity extends MyActivity {

    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private ExchangeRecordsAdapter exchangeRecordsAdapter;
    /**
     * 1-based index of the last requested page; it is changed before each request and rolled back
     * on failure.
     */
    int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_recordss;
    }

    @Override
    protected void initView() {
        setTitle("兑换记录");
        recyHist.setLayoutManager(new LinearLayoutManager(this));
        exchangeRecordsAdapter = new ExchangeRecordsAdapter();
        recyHist.setAdapter(exchangeRecordsAdapter);
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StarShopStarOrderRecordsApi()
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<StarShopStarOrderRecordsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StarShopStarOrderRecordsBean> data) {
                        if (data.getState() == 0){
                            // Only the first page resets the no-more-data flag and ends the
                            // refresh animation, because a refresh may follow a run that had
                            // already reached the end.
                            if (page == 1){
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                exchangeRecordsAdapter.setList(data.getData().getData());
                            }else {
                                exchangeRecordsAdapter.addData(data.getData().getData());
                            }
                            // Example with per_page "10": an empty first page shows the empty view
                            // and stops load-more; a page with 7 items is treated as the last one;
                            // exactly 10 items leaves load-more enabled. A final page holding
                            // exactly 10 items therefore costs one more request, which returns
                            // fewer and then ends loading.
                            if (page == 1&&data.getData().getData().size()==0){
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyHist, "一条记录也没有呢");
                            }else if (data.getData().getData().size()!=Integer.parseInt(data.getData().getMeta().getPer_page())){
                                srlPage.finishLoadMoreWithNoMoreData();
                            }else {
                                srlPage.finishLoadMore();
                            }
                        }else {
                            toast(data.getMessage());
                            // Example: a rejected load of page 3 sets page back to 2, so the next
                            // load-more asks for page 3 again; page 1 is never lowered.
                            if (page > 1) {
                                page--;
                            }
                            // Both indicators are stopped because the request may have come from
                            // either a refresh or a load-more.
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Same rollback as for a rejected state, so a network failure does not
                        // skip a page.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }

                });
    }

    /**
     * An inner class, so its click handler can use the activity to start OrderDetailsActivity.
     */
    class ExchangeRecordsAdapter extends BaseQuickAdapter<StarShopStarOrderRecordsBean.DataBean, BaseViewHolder> {
        ExchangeRecordsAdapter() {
            super(R.layout.adapter_exchange_records);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final StarShopStarOrderRecordsBean.DataBean item) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_img),item.getImage().getUrl());
            // Record type codes map to a category label: 1 and 2 are courses, 3 is a study card, 4
            // and 5 are physical goods and 6 is a coupon; any other code sets no label.
            switch (item.getType()){
                case "1":
                case "2":
                    baseViewHolder.setText(R.id.tv_type_name,"课程");
                    break;
                case "3":
                    baseViewHolder.setText(R.id.tv_type_name,"学习卡");
                    break;
                case "4":
                case "5":
                    baseViewHolder.setText(R.id.tv_type_name,"实物商品");
                    break;
                case "6":
                    baseViewHolder.setText(R.id.tv_type_name,"优惠券");
                    break;
            }
            baseViewHolder.setText(R.id.tv_name, item.getName()).getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record id is passed under "id", the key OrderDetailsActivity reads to
                    // load the order.
                    startActivity(new Intent(getActivity(),OrderDetailsActivity.class).putExtra("id",item.getId()));
                }
            });
        }
    }
}
