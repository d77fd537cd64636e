/*
 * Shows a paged list of bases fetched from the server, with pull-to-refresh and load-more, and
 * opens a detail screen for the tapped row. initView wires the adapter and both refresh listeners;
 * each listener adjusts the shared page counter and then calls initData. initData posts the
 * request for that page, and its callback either replaces the rows (page 1) or appends them, then
 * tells the refresh layout whether more pages remain. A failed load-more rolls the counter back so
 * the next attempt asks for the same page again.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.request.DiscoverBasesApi;
import com.zaltetra.kmusicstudies.http.response.DiscoverBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.base.BaseMainActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public class InstitutionsListActivity extends MyActivity {
    

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
   
    /**
     * Shared by the click listener and the request callback; holds every row loaded so far across
     * pages.
     */
    private StudiesListLabelAdapter studiesListAdapter;
    /**
     * One-based page sent with the next request: refresh resets it to 1, load-more raises it
     * before requesting, and a failed load-more lowers it again.
     */
    private int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }

    @Override
    protected void initView() {
        setTitle("基地");
        studiesListAdapter = new StudiesListLabelAdapter();
        rcy_list.setAdapter(studiesListAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before initData so the callback sees page 1 and replaces the list instead
                // of appending to it.
                page = 1;
                initData();
               // Clears an earlier no-more-data state so load-more works again after a refresh.
               srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; onFail undoes this if the request fails.
                page = page + 1;
                initData();
            }
        });

        studiesListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes the adapter's data list, so the id comes from the tapped row
                // and reaches BaseMainActivity under the key "base_id".
                bundle.putString("base_id", studiesListAdapter.getData().get(position).getId());
                ActivityUtils.startActivity(bundle, BaseMainActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        // page is read when the request is built, so each call asks for whatever page the
        // listeners last set.
        EasyHttp.post(this)
                .api(new DiscoverBasesApi().setPage(page+""))
                .request(new HttpCallback<DiscoverBean>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // page > 1 means a load-more was in flight; stepping back, e.g. from 3 to
                        // 2, makes the next load-more request page 3 again.
                        if (page > 1) {
                            page = page - 1;
                            srlPage.finishLoadMore();
                        } else {
                            srlPage.finishRefresh();
                        }
                    }


                    @Override
                    public void onSucceed(DiscoverBean data) {

                        // state is compared as a string; only "0" is treated as success, and any
                        // other value shows the message and just stops the spinner.
                        if(data.getState().equals("0")){
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                studiesListAdapter.setNewInstance(data.getData().getData());
                            } else {
                                studiesListAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty view and turns off load-more.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();//显示没有更多
                                EmptyViewHelper.setErrEmpty(rcy_list,"很抱歉，没有数据啦");
                            } else {
                                // A page shorter than per_page is taken as the last one: with
                                // per_page "10", 7 rows end paging while exactly 10 leave
                                // load-more on. per_page arrives as a string and is parsed here.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();//显示没有更多
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }

                        }else{
                            toast(data.getMsg());
                            if (page == 1) {
                                srlPage.finishRefresh();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        }
                       
                    }
                });
    }


    /**
     * Binds one base per row: name, area, image, an authenticated badge and a nested horizontal
     * list of its group labels.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<DiscoverBean.DataX.Data, BaseViewHolder> {

        StudiesListLabelAdapter() {
            super(R.layout.item_instituionslist);
        }


        /**
         * Reassigned on every convert call, so it only ever refers to the adapter of the row bound
         * most recently.
         */
        private ChildAdapter childAdapter;

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, DiscoverBean.DataX.Data s) {
            baseViewHolder.setText(R.id.tv_album_name, s.getName())
                    .setText(R.id.tv_album_count, s.getArea());

            AppCompatImageView view = baseViewHolder.getView(R.id.iv_album_icon);


            ImageLoaderUtil.loadImg(view,s.getImage().getUrl());
            // Only "1" shows the badge; any other value removes it from layout, so a recycled row
            // never keeps a badge from a previous item.
            if(s.getAuthenticated().equals("1")){
                baseViewHolder.setVisible(R.id.renzheng, true);
            }else{
                baseViewHolder.setGone(R.id.renzheng, true);
            }


            RecyclerView recyclerView = baseViewHolder.getView(R.id.list);
            // A fresh child adapter and layout manager are made on every bind, so a recycled row's
            // nested list always shows this item's groups.
            childAdapter = new ChildAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            //设置布局管理器
            recyclerView.setLayoutManager(linearLayoutManager);
            //设置adapter
            recyclerView.setAdapter(childAdapter);
            childAdapter.setNewInstance(s.getGroups());
        }

        /**
         * Shows each group string as a single text label.
         */
        class ChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

            ChildAdapter() {
                super(R.layout.item_child_institutions);
            }

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
             baseViewHolder.setText(R.id.tv_type,s);
             
            }
        }
    }
}
