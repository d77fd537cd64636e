/*
 * Lists courses for one base or company in pages, taking base_id and type from the attached
 * InstitutionsActivity. initData uses V2BaseAreaLessonsApi when type is "1" and
 * v2CompanyAreaLessonsApi otherwise, sending base_id and the shared page counter with either one.
 * The refresh and load-more listeners set or advance page. The callback replaces rows on page 1,
 * appends them on later pages, uses per_page to decide whether more data exists, and steps page
 * back after a failure. Each row binds the course details, a nested horizontal list of labels, and
 * a click that records a tracking event and opens FragmentCopyActivity.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.request.V2BaseAreaLessonsApi;
import com.zaltetra.kmusicstudies.http.request.v2CompanyAreaLessonsApi;
import com.zaltetra.kmusicstudies.http.response.Institutions_AListBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.jetbrains.annotations.NotNull;

public final class Institutions_AFragment extends MyFragment<InstitutionsActivity> {
    /**
     * One-based page index shared by the listeners and the request callback. It is only
     * decremented above 1.
     */
    private int page = 1;

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;


    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;

    private CoursesDetailAdapter coursesDetailAdapter;
    private InstitutionsActivity activity;

    public static Institutions_AFragment newInstance() {
        return new Institutions_AFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_studies;
    }


    @Override
    protected void initView() {
        // The activity is cached here because initData reads type and base_id from it, so initData
        // depends on initView having run first.
        activity = getAttachActivity();

        coursesDetailAdapter = new CoursesDetailAdapter();
        rcy_list.setAdapter(coursesDetailAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
                // Clearing the no-more-data flag lets load-more work again after a previous end of
                // list.
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and the failure paths below step it
                // back.
                page += 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        IRequestApi detailsApi;
        // Only the exact string "1" selects the base endpoint. Any other type, including an empty
        // one, goes to the company endpoint with the same base_id and page.
        if (activity.type.equals("1")) {
            detailsApi = new V2BaseAreaLessonsApi().setBase_id(activity.base_id).setPage(page);
        } else {
            detailsApi = new v2CompanyAreaLessonsApi().setBase_id(activity.base_id).setPage(page);
        }
        EasyHttp.post(this)
                .api(detailsApi)
                .request(new HttpCallback<Institutions_AListBean>(this) {

                    @Override
                    public void onSucceed(Institutions_AListBean data) {
                        // This response type carries its own state string, and "0" is success. Its
                        // message is read with getMsg.
                        if (data.getState().equals("0")) {
                            // The first page closes the refresh header and replaces all rows.
                            // Later pages append and leave the header alone.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.setNewInstance(data.getData().getData());
                                }
                                // An empty first page shows the "no courses of this type"
                                // placeholder. The check below also marks the footer as finished.
                                if (data.getData().getData().size() == 0) {
                                    EmptyViewHelper.setErrEmptys(rcy_list, "没有该类型课程哦");
                                }
                            } else {
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.addData(data.getData().getData());
                                }

                            }
                            //是否有更多数据
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                // A full page, such as 10 rows with per_page "10", keeps load-more
                                // open. Any shorter page, such as 4 rows, ends it.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }

                        } else {
                            toast(data.getMsg());
                            // Rolls back the advance made by load-more so the next pull asks for
                            // the same page. Both header and footer are closed because either
                            // gesture may have started the request.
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
                        // Transport failures apply the same rollback and closing of the header and
                        // footer after the base callback's handling.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }

                });
    }


    /**
     * Inner class so that the row click can start activities and build layout managers from the
     * fragment's activity.
     */
    class CoursesDetailAdapter extends BaseQuickAdapter<Institutions_AListBean.DataX.Data, BaseViewHolder> {
        CoursesDetailAdapter() {
            super(R.layout.adapter_courses_detail);
        }

        @Override
        protected void convert(@NonNull @NotNull BaseViewHolder holder, Institutions_AListBean.DataX.Data item) {
            ImageLoaderUtil.loadImg(holder.getView(R.id.iv_img), item.getCover().getUrl());
            // The price is prefixed with the yuan sign, so 99 shows as "￥99". The studied count is
            // passed to setText as it arrives.
            holder.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_pice, "￥" + item.getPrice())
                    .setText(R.id.tv_num, item.getStudied_count());
            RecyclerView rcy_label = holder.getView(R.id.rcy_label);
            // Each bind builds a fresh horizontal layout manager and label adapter for the nested
            // list, and setList fills it with this item's labels only, so a recycled row never
            // keeps the previous item's labels.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcy_label.setLayoutManager(linearLayoutManager);

            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            studiesListLabelAdapter.setList(item.getLabel());

            // A click first sends the "lesson_list_page_lesson" tracking event through the current
            // activity with a JSON payload, so id 42 gives {"lesson_id" : "42"}. It then opens
            // FragmentCopyActivity with the id as a string and type "travel".
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //埋点
                    ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("lesson_list_page_lesson", "", String.format("{\"lesson_id\" : \"%s\"}", item.getId()));
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", item.getId() + "").putExtra("type", "travel"));
                }
            });
        }

        class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
            StudiesListLabelAdapter() {
                super(R.layout.adapter_studies_list_label);
            }

            @Override
            protected void convert(@NonNull @NotNull BaseViewHolder holder, String item) {
                // Each label string fills one chip in the horizontal list.
                holder.setText(R.id.tv_lable, item);

            }
        }
    }
}
