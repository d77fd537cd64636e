/*
 * Shows a paged two-column grid of items requested 14 at a time from CounselinfoApi, and opens
 * each item in BrowserActivity. Pull-to-refresh is disabled, so page 1 is reloaded through the
 * "REFRESH_HOME_INFO" event, while load-more raises page and calls initData. initData keeps a copy
 * of the page it asked for and uses that copy to choose between replacing and appending the data.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.CounselinfoApi;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.adapter.CounselInfoAdapter;
import com.zaltetra.kmusicstudies.utils.CommWebLinkUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.GridSpacingItemDecoration;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CounselInfoFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;

    /**
     * The next page to request; initData copies it into requestPage when it builds the request.
     */
    private int page = 1;
    /**
     * Sent as page_size; the end of paging is decided by comparing the reply with the server's
     * per_page, not with this value.
     */
    private int page_size = 14;//个数

    private CounselInfoAdapter adapter;

    public static CounselInfoFragment newInstance() {
        return new CounselInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_counselinfo;
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroy, so the refresh event is handled only while the fragment is
        // alive.
        EventBus.getDefault().register(this);
        rcyList.setLayoutManager(new GridLayoutManager(getAttachActivity(), 2));
        rcyList.addItemDecoration(new GridSpacingItemDecoration(2, 15, false));

        adapter = new CounselInfoAdapter();
        rcyList.setAdapter(adapter);
        // With refresh disabled the user cannot pull down, so a reload of page 1 comes from the
        // REFRESH_HOME_INFO event.
        srlPage.setEnableRefresh(false);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
                srlPage.resetNoMoreData();

            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // An item with an empty link opens the server host plus the CommWebLinkUtils
                // yanxue path, with the item's id as the id query parameter; otherwise the item's
                // own link opens. The fragment's list is read through CounselInfoFragment.this
                // because the parameter named adapter hides the field.
                if (CounselInfoFragment.this.adapter.getData().get(position).getLink().isEmpty()) {
                    BrowserActivity.start(getAttachActivity(), EasyConfig.getInstance().getServer().getHost() + CommWebLinkUtils.INSTANCE.getYanxue() + "?id=" + CounselInfoFragment.this.adapter.getData().get(position).getId());
                } else {
                    BrowserActivity.start(getAttachActivity(), CounselInfoFragment.this.adapter.getData().get(position).getLink());
                }
            }
        });
    }

    /**
     * 消息广播
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "REFRESH_HOME_INFO" is handled; it resets to page 1 and reloads, replacing the
        // grid.
        switch (event.getMessage()) {
            case "REFRESH_HOME_INFO":
                page = 1;
                initData();
                break;
        }

    }

    @    Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Taken when the call is made, so the callback branches on the page this request asked for
        // even if page changes before the reply arrives.
        final int requestPage = page;
        EasyHttp.post(this)
                .api(new CounselinfoApi()
                        .setPage(requestPage)
                        .setPage_size(page_size)
                )
                .request(new HttpCallback<HttpData<CounselinfoApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<CounselinfoApi.Bean> result) {
                        if (result.getState() == 0) {
                            if (requestPage == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                adapter.setNewData(result.getData().getData());
                            } else {
                                adapter.addData(result.getData().getData());
                            }
                            // An empty first page shows the empty view and stops load-more. A
                            // reply whose length equals per_page allows another load-more, and a
                            // shorter reply ends paging.
                            if (requestPage == 1 && result.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有哦");
                            } else if (result.getData().getData().size() == (Integer.parseInt(result.getData().getMeta().getPer_page()))) {

                                srlPage.finishLoadMore();
                            } else {
                                srlPage.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            toast(result.getMessage());
                            // Stepping back after a failed load-more makes the next load-more ask
                            // for the same page; page never drops below 1.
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
}
