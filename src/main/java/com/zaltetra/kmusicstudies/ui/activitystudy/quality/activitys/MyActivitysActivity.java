/*
 * Lists the activities the user has joined as a paged list with pull-to-refresh and load-more. The
 * page field is shared by both listeners, initData and rollBackLoadMore. Refresh sets it to 1 and
 * load-more increments it before requesting. When a later page fails, it is stepped back so the
 * next load-more asks for the same page again. Page 1 replaces the adapter's list and later pages
 * are appended. A page shorter or longer than the server's per_page ends paging. Tapping a row
 * opens ActivitysDetailActivity with that item's id.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.zaltetra.kmusicstudies.http.request.activitys.ActivityMyApi;
import com.zaltetra.kmusicstudies.http.response.activitys.ActivityMyBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class MyActivitysActivity extends MyActivity {

    @BindView(R.id.recy_list)
    RecyclerView recyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Created in initView before it is attached to recyList, and read by initData's callback when
     * results arrive.
     */
    private ActivitysAdapte activitysAdapte;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }

    @Override
    protected void initView() {
        setTitle("我的活动");
        recyList.setLayoutManager(new LinearLayoutManager(this));
        activitysAdapte = new ActivitysAdapte();
        recyList.setAdapter(activitysAdapte);
        // Load-more advances page first, so initData requests the next page. rollBackLoadMore
        // undoes this if the request fails.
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
                // Refresh restarts at page 1, and the page-1 branch in initData then replaces the
                // whole list.
                page = 1;
                initData();
            }
        });
    }

    /**
     * 1-based page number sent with each request. It is only changed by the two listeners and
     * rollBackLoadMore.
     */
    int page = 1;

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ActivityMyApi().setPage(page + ""))
                .request(new HttpCallback<HttpData<ActivityMyBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityMyBean> data) {
                        if (data.getState() == 0) {
                            //刷新
                            if (page == 1) {
                                // No-more-data is cleared on every page-1 result so that a list
                                // which hit its end can load more again after a refresh.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                activitysAdapte.setList(data.getData().getData());
                            } else {
                                activitysAdapte.addData(data.getData().getData());
                            }
                            // An empty first page shuts off load-more and puts the empty view with
                            // its message into recyList.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyList, "一条记录也没有呢");
                            } else if (data.getData().getData().size() !=
                                    Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                // A page whose row count differs from per_page counts as the last
                                // one. For example, with per_page "10", 7 rows stop paging while
                                // exactly 10 keep load-more on. per_page must parse as a decimal
                                // integer.
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            // A non-zero state steps a load-more page back before the toast. On
                            // page 1, page is left at 1.
                            rollBackLoadMore();
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network or parse failures get the same rollback after the default
                        // failure handling in super.onFail.
                        rollBackLoadMore();
                    }
                });
    }

    private void rollBackLoadMore() {
        // Only load-more requests (page above 1) are rolled back and their footer finished. For
        // example, a failed page 3 sets page to 2, so the next load-more asks for 3 again.
        if (page > 1) {
            page--;
            srlPage.finishLoadMore();
        }
    }

    /**
     * Row adapter for ActivityMyBean.DataBean items, inflating adapter_activitys for each row.
     */
    class ActivitysAdapte extends BaseQuickAdapter<ActivityMyBean.DataBean, BaseViewHolder> {

        public ActivitysAdapte() {
            super(R.layout.adapter_activitys);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ActivityMyBean.DataBean item) {
            // Hides the condition, goto, clock-detail and condition-hint views and keeps tv_hint
            // visible, which is where the status text goes.
            baseViewHolder.setGone(R.id.tv_condition, true)
                    .setGone(R.id.tv_hint, false)
                    .setGone(R.id.tv_goto, true)
                    .setGone(R.id.tv_condition, true)
                    .setGone(R.id.tv_clock_detail, true)
                    .setGone(R.id.tv_condition_hint, true);
            setDrawables((TextView) baseViewHolder.getView(R.id.tv_site), R.drawable.dangan_content_icon_more,
                    2);
            // Each row loads its cover from item.getImage().getUrl(), so every item is expected to
            // have an image object.
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_header), item.getImage().getUrl());
            // Same star icon either way; condition "2" passes 0 as the last setDrawables argument
            // and every other value passes 6.
            if (item.getCondition().equals("2")) {
                setDrawables((TextView) baseViewHolder.getView(R.id.tv_condition),
                        R.drawable.lifehome_content_icon_star, 0);
            } else {
                setDrawables((TextView) baseViewHolder.getView(R.id.tv_condition),
                        R.drawable.lifehome_content_icon_star, 6);

            }
            baseViewHolder
                    .setGone(R.id.tv_clock_detail, true)
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_hint, item.getActivity_status_str())
                    .setText(R.id.tv_time, item.getStarted_at())
                    .setText(R.id.tv_site, item.getAddress())
                    .setBackgroundResource(R.id.tv_hint, item.getActivity_status().equals("3") ?
                            R.drawable.bg_lift_botton_856 :
                            item.getActivity_status().equals("4") ? R.drawable.bg_lift_botton_893 : R.drawable.bg_lift_botton_000)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ActivitysDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    }
}
