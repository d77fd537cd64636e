/*
 * Shows a paged, filterable list of lessons of one type, fetched with LessonsListApi into a
 * RecyclerView inside a SmartRefreshLayout. newInstance puts the type id in the argument bundle,
 * and initView reads it back. initView also wires pull-to-refresh and load-more to change the
 * shared page counter and call initData. initData sends the type, the stored filters and the
 * current page, then replaces the list for page 1 or appends later pages. selData stores new
 * filters and fetches page 1 by itself, and tapping a row opens FragmentCopyActivity for that
 * lesson.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LessonsListApi;
import com.zaltetra.kmusicstudies.http.response.discover.LessonsListBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表界面
 */


public final class StudiesListFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    //下拉刷新
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    //自定义适配器
    private StudiesListAdapter studiesListAdapter;
    //当前页数
    private int page = 1;
    /**
     * Lesson type sent as the type parameter of every request; it starts empty and is replaced in
     * initView when arguments exist.
     */
    private String typeid = "";
    //当前筛选条件
    private String selBase = "";
    private String selDays = "";
    private String selTheme = "";
    private String selGrade = "";

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Stores the type under "typeid" so initView can read it once the fragment is created;
     * String.valueOf turns a null type into the text "null".
     */
    public static StudiesListFragment newInstance(String type) {

        Bundle bundle = new Bundle();
        bundle.putString("typeid", String.valueOf(type));

        StudiesListFragment fragment = new StudiesListFragment();

        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_studies;
    }

    @Override
    protected void initView() {
        // Without arguments, typeid keeps its empty default and requests go out with an empty
        // type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeid = bundle.getString("typeid");
        }
        rcy_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        studiesListAdapter = new StudiesListAdapter();
        rcy_list.setAdapter(studiesListAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so initData replaces the list instead of appending,
                // and resetNoMoreData re-enables load-more after an earlier end of data.
                page = 1;
                //刷新数据
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting; initData steps it back if the
                // request fails, so the next attempt asks for the same page again, e.g. a failed
                // page 3 leaves page at 2.
                page++;
                //刷新数据
                initData();
            }
        });

        studiesListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //埋点
                ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("lesson_list_page_lesson", "",
                        String.format("{\"lesson_id\" : \"%s\"}", studiesListAdapter.getData().get(position).getId()));
                // The lesson id is passed as a string extra together with the fixed type "travel".
                startActivity(new Intent(getActivity(), FragmentCopyActivity.class).
                        putExtra("id", "" + studiesListAdapter.getData().get(position).getId()).putExtra("type", "travel"));
            }
        });
    }

    public void selData(String base, String days, String theme, String grade) {
        // The filtered search always asks for page 1 and replaces the whole list; it keeps the
        // filters and resets the page counter so later pages use the same filters.
        selBase = base;
        selDays = days;
        selTheme = theme;
        selGrade = grade;
        page = 1;
        if (srlPage != null) {
            srlPage.resetNoMoreData();
        }
        // The page is sent as the literal "1", and the response replaces the adapter contents
        // without the state check that initData makes.
        EasyHttp.post(this).api(new LessonsListApi().setType(typeid).setBase(base).setDays(days).setPage("1").setTheme(theme).setGrade(grade)).request(new HttpCallback<HttpData<LessonsListBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonsListBean> result) {
                studiesListAdapter.setList(result.getData().getData());
                // An empty result shows the empty view with the not-found message in place of the
                // rows.
                if (result.getData().getData().size() == 0) {
                    EmptyViewHelper.setErrEmpty(rcy_list, "很抱歉，没有找到该课程");
                }
            }
        });
    }

    /**
     * Binds each lesson to adapter_studies_list, giving every row its own horizontal list of
     * labels.
     */
    class StudiesListAdapter extends BaseQuickAdapter<LessonsListBean.DataBean, BaseViewHolder> {
        StudiesListAdapter() {
            super(R.layout.adapter_studies_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LessonsListBean.DataBean item) {

            RecyclerView rcy_label = helper.getView(R.id.rcy_label);
            // A new layout manager and label adapter are created on every bind, so a recycled row
            // never keeps the labels of the lesson it showed before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcy_label.setLayoutManager(linearLayoutManager);
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            // The price view is hidden only when the price is exactly "0.00"; otherwise it shows
            // the raw price, e.g. "12.50".
            helper.setGone(R.id.tv_pay, item.getPrice().equals("0.00")).setText(R.id.tv_pay, item.getPrice());

            List<String> img = new ArrayList<>();
            img.clear();
            // The labels are copied element by element into a new list before being handed to the
            // label adapter.
            for (int i = 0; i < item.getLabel().size(); i++) {
                img.add(item.getLabel().get(i));
            }
            // Only an authenticated value of "1" shows the renzheng view; any other value removes
            // it from the layout.
            if (item.getAuthenticated().equals("1")){
                helper.setVisible(R.id.renzheng,true);
            }else{
                helper.setGone(R.id.renzheng,true);
            }
            studiesListLabelAdapter.setList(img);
            RCImageView image = helper.getView(R.id.img);
            ImageLoaderUtil.loadImg(image, item.getPic().getUrl());
            helper.setText(R.id.tv_study_nmae, item.getName())
                    .setText(R.id.tv_address, item.getArea());

        }

    }

    /**
     * Shows one label string per item, bound to adapter_studies_list_label.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {
            helper.setText(R.id.tv_lable, s);
        }
    }

    @Override
    protected void initData() {
        // The request is built from the shared page and filter fields, so calling this after a
        // change to either fetches that page with those filters.
        EasyHttp.post(this).api(new LessonsListApi().setType(typeid).setBase(selBase).setDays(selDays).setPage("" + page).setTheme(selTheme).setGrade(selGrade)).request(new HttpCallback<HttpData<LessonsListBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonsListBean> result) {
                // State 0 is success; any other state shows the server message, keeps the list,
                // steps a load-more page back and ends the refresh layout's spinners.
                if (result.getState() == 0) {
                    // Page 1 resets the no-more-data flag, closes the refresh spinner and replaces
                    // the data; later pages append to what is shown.
                    if (page == 1) {
                        srlPage.resetNoMoreData();
                        srlPage.finishRefresh();
                        studiesListAdapter.setNewData(result.getData().getData());
                    } else {
                        studiesListAdapter.addData(result.getData().getData());
                    }
                    // An empty first page means no lessons at all: load-more is switched off and
                    // the empty view is shown.
                    if (page == 1 && result.getData().getData().size() == 0) {
                        srlPage.finishLoadMoreWithNoMoreData();
                        EmptyViewHelper.setErrEmpty(rcy_list, "很抱歉，没有找到该课程");
                    } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                        srlPage.finishLoadMoreWithNoMoreData();
                    } else {
                        srlPage.finishLoadMore();
                    }

                } else {
                    toast(result.getMessage());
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
                // After the base callback handles the failure, the load-more step is undone and
                // both spinners are stopped so the layout does not stay busy.
                if (page > 1) {
                    page--;
                }
                srlPage.finishRefresh();
                srlPage.finishLoadMore();
            }
        });
    }
}
