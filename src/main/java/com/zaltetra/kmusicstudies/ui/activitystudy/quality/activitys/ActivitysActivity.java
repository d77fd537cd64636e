/*
 * Shows a paged list of activities with pull-to-refresh and load-more, and a right title action
 * that opens MyActivitysActivity. The refresh callbacks set page and call initData, which posts
 * ActivityIndexApi for that page. The result replaces the adapter's list on page 1 and is appended
 * on later pages, and its size compared with per_page decides whether load-more stays enabled. A
 * failed later page rolls page back so the same page is requested next time. Each row maps status
 * and condition codes to texts, backgrounds and icons, and opens ActivitysDetailActivity on tap.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.zaltetra.kmusicstudies.http.request.activitys.ActivityIndexApi;
import com.zaltetra.kmusicstudies.http.response.activitys.ActivityIndexBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public final class ActivitysActivity extends MyActivity {

    @BindView(R.id.recyList)
    RecyclerView recyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private ActivitysAdapte activitysAdapte;
    /**
     * Current page: refresh resets it to 1, load-more increments it and a failed load-more
     * decrements it.
     */
    int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }

    @Override
    protected void initView() {
        setTitle("活动");
        setRightTitle("我的活动");
        // Recolours the right title text to text_404046.
        getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_404046));
        recyList.setLayoutManager(new LinearLayoutManager(this));
        activitysAdapte = new ActivitysAdapte();
        recyList.setAdapter(activitysAdapte);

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
    public void onRightClick(View view) {
        startActivity(MyActivitysActivity.class);
    }

    @Override
    protected void initData() {

        // The page is sent as a string, so page 2 is sent as "2"; no other filter goes with the
        // request.
        EasyHttp.post(this).api(new ActivityIndexApi().setPage(page + "")).
                request(new HttpCallback<HttpData<ActivityIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ActivityIndexBean> data) {
                        if (data.getState() == 0) {
                            // On page 1 a previous no-more-data state is cleared and the refresh
                            // animation stops before the list is replaced; later pages are
                            // appended.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                activitysAdapte.setList(data.getData().getData());
                            } else {
                                activitysAdapte.addData(data.getData().getData());
                            }


                            // An empty first page shows the empty view and ends load-more.
                            // Otherwise a short page marks the end: with per_page "20", 12 items
                            // stop load-more and 20 keep it. A non-numeric per_page makes parseInt
                            // throw NumberFormatException.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recyList, "一条记录也没有呢");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {

                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {

                                srlPage.finishLoadMore();
                            }

                        } else {
                            toast(data.getMessage());
                            if (page == 1) {
                                srlPage.finishRefresh();
                            } else {
                                // Steps back the increment made by load-more, so the next attempt
                                // asks for the same page.
                                page--;
                                srlPage.finishLoadMore();
                            }
                        }
                    }
                });
    }

    class ActivitysAdapte extends BaseQuickAdapter<ActivityIndexBean.DataBean, BaseViewHolder> {

        public ActivitysAdapte() {
            super(R.layout.adapter_activitys);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, ActivityIndexBean.DataBean item) {
            RCImageView rcImageView = baseViewHolder.getView(R.id.rivHeader);
            ImageLoaderUtil.loadImg(rcImageView, item.getImage().getUrl());
            // Condition "2" passes 0 to setDrawables with the star icon, and any other condition
            // passes 6. In the chain below, condition "3" picks one label for tv_condition_hint
            // and every other value picks the other. tv_condition shows a fixed text for "1" and
            // the stars value for "2"; for any other value it shows limit_count parsed as an int,
            // which throws NumberFormatException when the value is not numeric.
            if (item.getCondition().equals("2")) {
                setDrawables((TextView) baseViewHolder.getView(R.id.tv_condition), R.drawable.lifehome_content_icon_star, 0);
            } else {
                setDrawables((TextView) baseViewHolder.getView(R.id.tv_condition), R.drawable.lifehome_content_icon_star, 6);
            }

            // is_signed "2" hides tv_clock_detail. A started_at of "0" is shown unchanged; any
            // other value is cut to its first 10 characters, so a shorter one throws. tv_hint's
            // background is bg_lift_botton_856 for status "3", bg_lift_botton_893 for "4" and
            // bg_lift_botton_000 otherwise.
            baseViewHolder.setGone(R.id.tv_clock_detail, item.getIs_signed().equals("2")).
                    setText(R.id.tv_name, item.getName()).
                    setText(R.id.tv_hint, item.getActivity_status_str()).
                    setText(R.id.tv_time, item.getStarted_at().equals("0") ? item.getStarted_at() : item.getStarted_at().substring(0, 10)).
                    setText(R.id.tv_address, item.getAddress()).
                    setBackgroundResource(R.id.tv_hint, item.getActivity_status().equals("3") ? R.drawable.bg_lift_botton_856 : item.getActivity_status().equals("4") ? R.drawable.bg_lift_botton_893 : R.drawable.bg_lift_botton_000).
                    setText(R.id.tv_condition_hint, item.getCondition().equals("3") ? "剩余名额：" : "报名条件：").
                    setText(R.id.tv_condition, String.format("%s", item.getCondition().equals("1") ? "免费" : item.getCondition().equals("2") ? item.getStars() : Integer.parseInt(item.getLimit_count()))).
                    getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the activity id under the "id" key to the detail screen.
                    startActivity(new Intent(getActivity(), ActivitysDetailActivity.class).putExtra("id", item.getId()));
                }
            });
        }
    }
}
