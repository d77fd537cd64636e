/*
 * Shows the user's orders in a paged, pull-to-refresh list, and lets the user open an order's
 * details or ask for a refund. initView sets up the adapter and the two swipe listeners, which
 * only move the shared page counter and call initData. initData posts that page to LifeOrderApi,
 * then either replaces the list (page 1) or appends to it. Its reply handler uses
 * orderFormAdapter, so initView must have run before any reply arrives. Each row's refund button
 * fetches refund details and opens a dialog whose confirm action triggers a refresh back to page
 * 1.
 */
package com.zaltetra.kmusicstudies.ui.fragment.mine;

import android.content.Intent;
import android.view.View;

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
import com.zaltetra.kmusicstudies.http.request.lifeorderRefundInfoApi;
import com.zaltetra.kmusicstudies.http.request.mine.LifeOrderApi;
import com.zaltetra.kmusicstudies.http.response.LiftLifeOrderBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OrderDetailsActivity;
import com.zaltetra.kmusicstudies.ui.dialog.LiftRefoundDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class OrderRigthFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;

    /**
     * 1-based page number shared by both swipe listeners and the reply handlers. It is raised
     * before a load-more request and lowered again if that page does not arrive, so a failed page
     * 3 leaves it at 2 and the next swipe asks for page 3 again.
     */
    int page = 1;

    public static OrderRigthFragment newInstance() {
        return new OrderRigthFragment();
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

        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting; the reply handlers undo this step if the page is not
                // delivered.
                page++;
                initData();
            }
        });

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Restarting at 1 makes the reply replace the adapter's rows instead of appending,
                // and clears the no-more-data flag.
                page = 1;
                initData();

            }
        });
    }

    private OrderFormAdapter orderFormAdapter;
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeOrderApi().setPage(page + ""))
                .request(new HttpCallback<HttpData<LiftLifeOrderBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiftLifeOrderBean> data) {
                        // Only state 0 touches the list. Any other state shows the server
                        // message, steps a load-more page back and ends the spinners.
                        if (data.getState() == 0) {
                            // Page 1 replaces the rows and later pages append. Example: with
                            // per_page "10", page 1 returns 10 rows and page 2 returns 4, so the
                            // list holds 14 rows and load-more stops.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                orderFormAdapter.setList(data.getData().getData());
                            } else {
                                orderFormAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty-state message and disables
                            // load-more. An empty later page falls to the else branch, where 0
                            // differs from per_page and also ends loading.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢");
                            } else {
                                // a page shorter than per_page is the last one
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            toast(data.getMessage());
                            // The counter is never taken below 1, so a rejected refresh keeps it
                            // at 1.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback runs first; then the same rollback and spinner stop as
                        // for a non-zero state, leaving the current rows untouched.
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
     * Binds one order per row into adapter_order_form_new; tap, refund and label behaviour are all
     * set up in convert.
     */
    class OrderFormAdapter extends BaseQuickAdapter<LiftLifeOrderBean.DataBean, BaseViewHolder> {

        public OrderFormAdapter() {
            super(R.layout.adapter_order_form_new);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftLifeOrderBean.DataBean data) {


            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.iv_study_item_img), data.getImage().getUrl());

            // The platform-fee row is hidden only when the fee string is exactly "0". The price
            // slot shows a fixed label for trade types "6" and "7", and the yuan-prefixed price
            // for any other type.
            baseViewHolder.setText(R.id.tv_number, String.format("订单编号：%s", data.getSn()))
                    .setText(R.id.tv_title, data.getPoint_name())
                    .setText(R.id.tv_week, data.getStars_count())
                    .setText(R.id.tv_address, data.getName())
                    .setGone(R.id.layout_free_layout, data.getPlat_fee_price().equals("0") ? true : false)
                    .setText(R.id.tv_picy_free, "￥" + data.getPlat_fee_price())
                    .setText(R.id.tv_task_num, String.format("实践%s   ", data.getTasks_count()))
                    .setText(R.id.tv_picy, data.getOut_trade_type().equals("6") ? "学习卡" : data.getOut_trade_type().equals("7") ? "星值" : "￥" + data.getPrice())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives the order's id under the "id" extra.
                    startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("id", data.getId()));
                }
            });


            // The refund button is hidden only when can_refund is "2"; its listener is attached
            // either way.
            baseViewHolder.setGone(R.id.bt_refund, data.getCan_refund().equals("2"));
            baseViewHolder.getView(R.id.bt_refund).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests this order's refund details. A state-0 reply fills the dialog with
                    // info text, price and note; any other state shows the server message. The
                    // callback is bound to the host activity cast to OnHttpListener.
                    EasyHttp.post(getAttachActivity())
                            .api(new lifeorderRefundInfoApi().setId(data.getId()))
                            .request(new HttpCallback<HttpData<lifeorderRefundInfoApi.Bean>>((OnHttpListener) getAttachActivity()) {
                                @Override
                                public void onSucceed(HttpData<lifeorderRefundInfoApi.Bean> result) {
                                    if (result.getState() == 0) {
                                        new LiftRefoundDialog.Builder(getActivity())
                                                .setText(R.id.tv_refound, result.getData().getInfo())
                                                .setTv_refound_price("¥" + result.getData().getPrice())
                                                .setTv_refound_info(result.getData().getNote())
                                                .setOrderId(data.getId())
                                                .setOkListener(new LiftRefoundDialog.Builder.okListener() {
                                                    @Override
                                                    public void ok() {
                                                        // autoRefresh drives the refresh listener above, so
                                                        // page resets to 1 and the whole list is fetched
                                                        // again.
                                                        srlPage.autoRefresh();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        toast(result.getMessage());
                                    }
                                }
                            });
                }
            });

            // Exactly one of the two online markers is visible: is_online when only_online is "1",
            // and is_onlines for any other value.
            if (data.getOnly_online().equals("1")) {
                baseViewHolder.setVisible(R.id.is_online, true);
                baseViewHolder.setGone(R.id.is_onlines, true);
            } else {
                baseViewHolder.setVisible(R.id.is_onlines, true);
                baseViewHolder.setGone(R.id.is_online, true);
            }


            // Each bind gives the row's nested label list a new horizontal layout manager and
            // adapter, filled with at most two labels.
            RecyclerView rcy_label = baseViewHolder.getView(R.id.rcy_label);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcy_label.setLayoutManager(linearLayoutManager);
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            List<String> list1 = new ArrayList();

            // An id of "0" drops that label. A set category gives one dash-joined label, e.g.
            // names A, B, C become "A-B-C"; the age-group label follows it.
            if (!data.getType_one_id().equals("0")) {
                list1.add(data.getType_one_name() + "-" + data.getType_two_name() + "-" + data.getType_three_name());
            }
            if (!data.getAge_group_id().equals("0")) {
                list1.add(data.getAge_group_name());
            }

            studiesListLabelAdapter.setList(list1);

        }
    }


    /**
     * Renders each label string into tv_lable; used by the nested list in every order row.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String data) {
            baseViewHolder.setText(R.id.tv_lable, data);
        }
    }

}
