/*
 * Lists the user's orders page by page with pull-to-refresh and load-more. Both gestures change
 * the shared page counter and call initData, which posts MyOrderApi for that page and then either
 * replaces or appends the adapter's rows. Each row opens the order details screen. A refund button
 * fetches refund info and shows it in a RefoundDialog, and confirming that dialog reloads the list
 * from page one. A failed request steps the counter back, so the next load-more asks for the same
 * page again.
 */
package com.zaltetra.kmusicstudies.ui.fragment.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.mine.MyOrderApi;
import com.zaltetra.kmusicstudies.http.request.orderRefundInfoApi;
import com.zaltetra.kmusicstudies.http.response.MyOrdersBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.MyOrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.dialog.RefoundDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class OrderFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private OrderFormAdapter orderFormAdapter;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderFormAdapter = new OrderFormAdapter();
        rcyList.setAdapter(orderFormAdapter);
        // Load-more raises page before requesting; initData lowers it again if the request fails.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
        // Refresh restarts from page 1, which also makes initData replace the list instead of
        // appending to it.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
    }

    /**
     * The callbacks read page when the response arrives, not when the request was sent.
     */
    int page = 1;

    @Override
    protected void initData() {
        EasyHttp.post(OrderFragment.this)
                .api(new MyOrderApi().setPage(page + ""))
                .request(new HttpCallback<HttpData<MyOrdersBean>>(OrderFragment.this) {
                    @Override
                    public void onSucceed(HttpData<MyOrdersBean> data) {
                        // State 0 is success; any other state shows the server message, leaves
                        // the list as it was, steps a load-more page back and ends the spinners.
                        if (data.getState() == 0) {
                            // A first page clears the no-more-data state left by an earlier last
                            // page and ends the refresh spinner before replacing the rows.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                orderFormAdapter.setNewData(data.getData().getData());
                            } else {
                                orderFormAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty view and stops further
                            // load-more.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢");
                            } else {
                                // per_page arrives as a string and is parsed here; a page shorter
                                // than it counts as the last one, so with per_page "10", 7 rows
                                // end load-more for good while 10 rows allow another page.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                } else {
                                    srlPage.finishLoadMore();
                                }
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
                        // A failed request keeps the rows already shown; only the counter and the
                        // spinners are reset.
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
     * Binds one order row; the click listeners are set on every bind, so recycled views act on the
     * order they currently show.
     */
    class OrderFormAdapter extends BaseQuickAdapter<MyOrdersBean.DataBean, BaseViewHolder> {
        public OrderFormAdapter() {
            super(R.layout.adapter_order_form);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MyOrdersBean.DataBean s) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.ric_img), s.getTerm().getImage().getUrl());
            // The task-count text gets the time icon on its left side.
            setDrawables(baseViewHolder.getView(R.id.tv_task_num), R.drawable.learn_little_time_icon, 0);
            setDrawables(baseViewHolder.getView(R.id.tv_time), R.drawable.learn_little_time_icon, 6);
            // The fee row is hidden when the platform fee is exactly "0"; the price column shows a
            // fixed label for out_trade_type "6" or "7" and the price with a currency sign
            // otherwise.
            baseViewHolder.setText(R.id.tv_number, String.format("订单编号：%s", s.getSn()))
                    .setText(R.id.tv_name, s.getTerm().getName())
                    .setText(R.id.tv_location, s.getTerm().getArea())
                    .setText(R.id.tv_task_num, s.getTerm().getDays())
                    .setGone(R.id.layout_free_layout, s.getPlat_fee_price().equals("0"))
                    .setText(R.id.tv_picy_free, "￥" + s.getPlat_fee_price())
                    .setText(R.id.tv_picys, s.getOut_trade_type().equals("6") ? "学习卡" : s.getOut_trade_type().equals("7") ? "星值" : "￥" + s.getPrice());
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives the order id under the "id" extra.
                    startActivity(new Intent(getActivity(), MyOrderDetailsActivity.class).putExtra("id", s.getId()));
                }
            });
            // The refund button is hidden when can_refund is "2".
            baseViewHolder.setGone(R.id.bt_refund, s.getCan_refund().equals("2"));
            baseViewHolder.getView(R.id.bt_refund).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refund info is fetched for this order before any dialog shows; the host
                    // activity is cast to OnHttpListener, so it must implement that interface.
                    EasyHttp.post(getAttachActivity())
                            .api(new orderRefundInfoApi().setId(s.getId()))
                            .request(new HttpCallback<HttpData<orderRefundInfoApi.Bean>>((OnHttpListener) getAttachActivity()) {
                                @Override
                                public void onSucceed(HttpData<orderRefundInfoApi.Bean> data) {
                                    if (data.getState() == 0) {
                                        new RefoundDialog.Builder(getActivity())
                                                .setText(R.id.tv_refound, data.getData().getInfo())
                                                .setTv_refound_price("¥" + data.getData().getPrice())
                                                .setTv_refound_info(data.getData().getNote())
                                                .setOrderId(s.getId())
                                                .setOkListener(new RefoundDialog.Builder.okListener() {
                                                    @Override
                                                    public void ok() {
                                                        // Confirming the dialog runs the refresh listener,
                                                        // so the list reloads from page 1.
                                                        srlPage.autoRefresh();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });
            baseViewHolder.setText(R.id.tv_time,String.format("%s",s.getTerm().getPeriod_time()));
        }
    }

    /**
     * Puts the drawable on one side of the text: 0 is left, 1 top, 2 right, 3 bottom.
     */
    @Override
    public void setDrawables(TextView myTextview, int i, int leftOrRight) {
        Drawable drawable = getResources().getDrawable(i);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Any other value matches no side, so all four drawables are set to null.
        myTextview.setCompoundDrawables(leftOrRight == 0 ? drawable : null, leftOrRight == 1 ? drawable : null, leftOrRight == 2 ? drawable : null, leftOrRight == 3 ? drawable : null);
    }
}
