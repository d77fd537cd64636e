/*
 * Lists the records returned for one study card id in a paged, pull-to-refresh list, each row
 * linking to a course detail. The id comes from the "id" argument set by newInstance, or later
 * from setDataId, and is kept in typeFrag. initData posts it together with the shared page counter
 * to StudyCardCardRecordApi. The reply handler replaces the list on page 1, appends on later
 * pages, and rolls the counter back when a page is not delivered. It reuses the fragment_order
 * layout of OrderRigthFragment, hiding the submit button.
 */
package com.zaltetra.kmusicstudies.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardCardRecordApi;
import com.zaltetra.kmusicstudies.http.response.StudyCardCardRecordBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter must exist before initData's reply lands, since the handler writes straight
 * into orderFormAdapter.
 */
public final class StudyCarFragment extends MyFragment<CopyActivity> {

    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * 1-based page counter, raised by load-more and lowered again when that page fails; never goes
     * below 1.
     */
    int page = 1;
    private String typeFrag;

    /**
     * Puts the card id into the fragment arguments, where initView reads it back under the same
     * "id" key.
     */
    public static StudyCarFragment newInstance(String id) {
        StudyCarFragment fragment = new StudyCarFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        // fragment_order carries a submit button that this screen does not use.
        tvSubmit.setVisibility(View.GONE);
        Bundle args = getArguments();
        // Without arguments typeFrag stays null until setDataId supplies an id.
        if (args != null) {
            typeFrag = args.getString("id");
        }

        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderFormAdapter = new OrderFormAdapter();
        rcyList.setAdapter(orderFormAdapter);


        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at 1 makes the reply replace the rows and clear the no-more-data
                // flag.
                page = 1;
                initData();
            }
        });

        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before requesting; the reply handlers step it back if the page is not
                // delivered.
                page++;
                initData();
            }
        });
    }


    private OrderFormAdapter orderFormAdapter;

    /**
     * This swaps the card and reloads from page 1, so the reply replaces the list.
     */
    public void setDataId(String id) {
        // If this reload fails, page is already 1 so nothing is rolled back, and the previous
        // card's rows stay shown until a later success.
        typeFrag = id;
        page = 1;
        initData();
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StudyCardCardRecordApi().setId(typeFrag).setPage(page + ""))
                .request(new HttpCallback<HttpData<StudyCardCardRecordBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyCardCardRecordBean> data) {
                        // Only state 0 touches the list. Any other state shows the server
                        // message, steps a load-more page back and ends the spinners.
                        if (data.getState() == 0) {
                            // Example: with per_page "10", a first page of 10 rows allows
                            // load-more; a second page of 3 rows is appended, giving 13, and ends
                            // loading.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                orderFormAdapter.setList(data.getData().getData());
                            } else {
                                orderFormAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty-state message and disables
                            // load-more; an empty later page also ends loading, since 0 differs
                            // from per_page.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢 ~");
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
                            // A rejected load-more returns the counter to the last page actually
                            // shown.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base callback runs first; the rows already shown are left as they
                        // are.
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
     * Binds each record into adapter_order_form, with the price view hidden and a tap opening the
     * record's course.
     */
    class OrderFormAdapter extends BaseQuickAdapter<StudyCardCardRecordBean.DataBean, BaseViewHolder> {

        public OrderFormAdapter() {
            super(R.layout.adapter_order_form);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardCardRecordBean.DataBean data) {
            RecyclerView rcy_label = baseViewHolder.getView(R.id.rcy_label);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcy_label.setLayoutManager(linearLayoutManager);
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            List<String> list = new ArrayList();

            // Age-group label comes first, then a dash-joined category label, e.g. "A-B"; an id of
            // "0" drops either label.
            if (!data.getLesson_age_group_id().equals("0")) {
                list.add(data.getLesson_age_group_name());
            }
            if (!data.getLesson_type_one_id().equals("0")) {
                list.add(data.getLesson_type_one()+"-"+data.getLesson_type_two());
            }
            studiesListLabelAdapter.setList(list);

            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.iv_study_item_img), data.getLesson_image().getUrl());
            // The task line shows the unit count and the practice count, and the number slot shows
            // the creation time.
            baseViewHolder.setText(R.id.tv_title, data.getLesson_name())
                    .setText(R.id.tv_address, data.getBase_name())
                    .setText(R.id.tv_week, data.getStars_count())
                    .setGone(R.id.tv_picy, true)
                    .setText(R.id.tv_task_num, String.format("研学单元%s   实践%s", data.getPoints_count(), data.getTasks_count()))
                    .setText(R.id.tv_number, String.format("时间：%s", data.getCreated_at()))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the record's lesson id, not the record's own id, as the "id" extra.
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", data.getLesson_id()));
                }
            });
        }
    }

    /**
     * Renders each label string into tv_lable for the nested list in every record row.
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
