/*
 * Shows one category of star-value shop products in a two-column grid, loaded page by page from
 * the server with pull-to-refresh and load-more. The category id comes from the fragment
 * arguments. The refresh and load-more listeners set a shared page counter that initData reads.
 * Its callback replaces the list for page 1 or appends later pages, then ends the spinner, and
 * steps the counter back when a request fails. Tapping a product opens its detail screen with the
 * product id.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import com.zaltetra.kmusicstudies.http.request.starShop.StarShopProductsApi;
import com.zaltetra.kmusicstudies.http.response.starShop.StarShopProductsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.ShopsDetailActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class StarValueMallFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.recy_hist)
    RecyclerView recyHist;
    /**
     * Category id sent as type_id with every request; it stays null if the fragment has no
     * arguments.
     */
    String typeid;
    /**
     * The 1-based page to request next: refresh sets it to 1, load-more adds one before initData
     * runs, and a failed later page takes it back.
     */
    int page = 1;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;


    /**
     * Stores the category id under the same "typeid" key that initView reads, so the id lives in
     * the fragment arguments rather than in a field.
     */
    public static StarValueMallFragment newInstance(String typeid) {
        Bundle bundle = new Bundle();
        bundle.putString("typeid", String.valueOf(typeid));
        StarValueMallFragment fragment = new StarValueMallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_star_value_mall;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeid = arguments.getString("typeid");
        }

        List<String> ll = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ll.add("");
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not shift items between the two columns
        // to close gaps after layout.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyHist.setLayoutManager(staggeredGridLayoutManager);
        starValueMallAdapter = new StarValueMallAdapter();
        recyHist.setAdapter(starValueMallAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page must be back to 1 before initData builds the request, because the callback
                // uses page == 1 to choose between replacing and appending.
                page = 1;
                initData();
                // Runs right after the request is started, clearing a no-more-data state left by
                // an earlier last page so load-more can fire again.
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; if the request fails the callback lowers it again,
                // e.g. 3 back to 2, so the next load-more asks for page 3 once more.
                page++;
                initData();
            }
        });
    }


    @Override
    protected void initData() {
        // The page goes out as a decimal string together with the category id, e.g. page 2 is sent
        // as "2".
        EasyHttp.post(this).api(new StarShopProductsApi().setType_id(typeid).setPage("" + page)).request(new HttpCallback<HttpData<StarShopProductsBean>>(this) {
            @Override
            public void onSucceed(HttpData<StarShopProductsBean> data) {
                // Only state 0 changes the list. Any other state shows the server message, steps
                // a load-more page back and ends the spinners.
                if (data.getState() == 0) {
                    if (page == 1) {
                        srlPage.resetNoMoreData();
                        srlPage.finishRefresh();
                        // setList replaces the whole list for page 1, dropping earlier pages,
                        // while later pages are appended with addData.
                        starValueMallAdapter.setList(data.getData().getData());
                    } else {
                        starValueMallAdapter.addData(data.getData().getData());
                    }
                    // per_page from the server meta must parse as an integer, or parseInt throws.
                    // With per_page "10", an empty first page shows the empty view and stops
                    // load-more, a page of 10 items keeps load-more open, and a page of 4 ends it.
                    if (page == 1 && data.getData().getData().size() == 0) {
                        srlPage.finishLoadMoreWithNoMoreData();
                        EmptyViewHelper.setErrEmpty(recyHist, "还没有相关商品哦");
                    } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                        // a page shorter than per_page is the last one
                        srlPage.finishLoadMoreWithNoMoreData();
                    } else {
                        srlPage.finishLoadMore();
                    }
                } else {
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
                // After the base callback handles the error, a later page is stepped back and page
                // 1 stays 1. Both spinners are stopped, since either a refresh or a load-more may
                // have started this request.
                super.onFail(e);
                if (page > 1) {
                    page--;
                }
                srlPage.finishRefresh();
                srlPage.finishLoadMore();
            }
        });
    }

    private StarValueMallAdapter starValueMallAdapter;

    /**
     * Binds each product to adapter_star_value_mall; its data list is filled only through setList
     * and addData in the callback.
     */
    class StarValueMallAdapter extends BaseQuickAdapter<StarShopProductsBean.DataBean, BaseViewHolder> {
        StarValueMallAdapter() {
            super(R.layout.adapter_star_value_mall);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StarShopProductsBean.DataBean s) {

            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.iv_pic), s.getImage().getUrl());
            // The sold count and the star price are put into fixed text patterns through %s, so
            // they appear exactly as the server sends them.
            baseViewHolder.setText(R.id.tv_name, s.getName()).setText(R.id.tv_sold, String.format("已兑%s件", s.getSold_count()))
                    .setText(R.id.tv_num, String.format("%s星值", s.getStars())).getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product detail with the product id under the "id" extra; binding a
                    // row again replaces its earlier click listener.
                    startActivity(new Intent(getActivity(), ShopsDetailActivity.class).putExtra("id", s.getId()));
                }
            });
        }
    }

}
