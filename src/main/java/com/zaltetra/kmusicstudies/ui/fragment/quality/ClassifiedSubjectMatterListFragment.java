/*
 * Shows a paged list of items for one top-level category. The user narrows it through a vertical
 * list of second-level categories, a wrapping row of third-level chips and a status filter popup.
 * The two category adapters and the popup share the fields listTwo, listThere, id, status and
 * page. Each rewrites them and then calls initData, which posts them to LifePointsApi and fills
 * the bottom list. initView must run first, since it reads the arguments and wires every view that
 * initData and the adapters use.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LifePointsApi;
import com.zaltetra.kmusicstudies.http.response.discover.LiftTypesBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifePointsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.popup.StatusFilterPopup;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class ClassifiedSubjectMatterListFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.rcy_list_two)
    RecyclerView rcyListTwo;
    @BindView(R.id.rcy_list_there)
    RecyclerView rcyListThere;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_nums_list)
    TextView tv_nums_list;

    /**
     * Adapter for the result list. It is non-null only once initView has run, which is what
     * initDatas checks.
     */
    private ClassifiedSubjectMatterListAdapter classifiedSubjectMatterAdapter;
    private ClassifiedSubjectMatterThereAdapter classifiedSubjectMatterThereAdapter;
    /**
     * One-based page of the latest request. Load-more raises it before the request, any change of
     * selection sets it back to 1, and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * Value sent as the request id: the selected chip's id, or "0" or "" when the selected
     * second-level entry has no chips.
     */
    private String id = "";

    /**
     * Index of the highlighted second-level row, compared with each row's layout position when it
     * is bound.
     */
    private int listTwo = 0;
    /**
     * Index preselected when the status popup opens; it is kept in step with status.
     */
    private int listFilter = 0;
    /**
     * Status sent to the server: the popup position last picked, or 0 after any category change.
     */
    private int status = 0;

    /**
     * Index of the highlighted chip within the current second-level entry's children; it resets to
     * 0 whenever that entry changes.
     */
    private int listThere = 0;
    String thereName = "";

    /**
     * The selection and data travel in the arguments Bundle, so a recreated fragment gets them
     * back in initView. pos indexes liftTypesBean.getTypes().
     */
    public static ClassifiedSubjectMatterListFragment newInstance(int pos, LiftTypesBean liftTypesBean) {
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        args.putSerializable("liftTypesBean", liftTypesBean);
        ClassifiedSubjectMatterListFragment fragment = new ClassifiedSubjectMatterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classified_subject_matter_list;
    }


    @Override
    protected void initView() {
        // Without arguments liftTypesBean stays null and the next lines dereference it, so
        // instances are expected to come from newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pos = bundle.getInt("pos");
            liftTypesBean = (LiftTypesBean) bundle.getSerializable("liftTypesBean");
        }

        tvFilter.setText("全部课程");
        // The default selection is the first child's first chip, so the first request targets that
        // chip. This needs the category to have at least one child with at least one chip.
        id = liftTypesBean.getTypes().get(pos).getChildren().get(0).getChildren().get(0).getId();
        rcyListTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        ClassifiedSubjectMatterTwoAdapter classifiedSubjectMatterTwoAdapter = new ClassifiedSubjectMatterTwoAdapter();
        rcyListTwo.setAdapter(classifiedSubjectMatterTwoAdapter);
        // With listTwo at 0 the first row is drawn highlighted.
        classifiedSubjectMatterTwoAdapter.setList(liftTypesBean.getTypes().get(pos).getChildren());

        // Wrapping tag layout that never scrolls on its own
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcyListThere.setLayoutManager(flexboxLayoutManager);
        classifiedSubjectMatterThereAdapter = new ClassifiedSubjectMatterThereAdapter();
        rcyListThere.setAdapter(classifiedSubjectMatterThereAdapter);
        // The chips shown are the first child's, matching listThere at 0.
        classifiedSubjectMatterThereAdapter.setList(liftTypesBean.getTypes().get(pos).getChildren().get(0).getChildren());


        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifiedSubjectMatterAdapter = new ClassifiedSubjectMatterListAdapter();
        rcyList.setAdapter(classifiedSubjectMatterAdapter);


        // Pull-to-refresh restarts at page 1. resetNoMoreData re-enables load-more after an
        // earlier last page had closed it.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        // The page is raised before the request; both failure paths lower it again so the next
        // load-more asks for the same page.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
    }

    /**
     * Reloads with the current selection and page without checking that initView ran, unlike
     * initDatas.
     */
    public void setDatas() {
        initData();
    }

    private LiftTypesBean liftTypesBean;
    private int pos;

    /**
     * Page 1 replaces the list and later pages append to it. The refresh layout's indicators are
     * closed in every branch that is not dropped as stale.
     */
    @Override
    protected void initData() {
        // A reply sent for an older page, chip or filter is dropped so it cannot replace the list.
        final int requestPage = page;
        final String requestId = id;
        final int requestStatus = status;
        // Status and page are sent as strings; the age group comes from the bean passed in the
        // arguments.
        EasyHttp.post(this)
                .api(new LifePointsApi()
                        .setId(id)
                        .setAge_group_id(liftTypesBean.getAge_group_id())
                        .setStatus(status + "")
                        .setPage(page + ""))
                .request(new HttpCallback<HttpData<LifePointsBean>>(this) {

                    // Compares the values captured when this request was sent with the live
                    // fields. For example, page 2 is requested for chip A, then chip B is tapped
                    // before the reply: id is now B and page is 1, so the page-2 reply for A is
                    // dropped.
                    private boolean isStale() {
                        return requestPage != page || !requestId.equals(id) || requestStatus != status;
                    }

                    @Override
                    public void onSucceed(HttpData<LifePointsBean> data) {
                        if (isStale()) {
                            return;
                        }
                        // State 0 is success; any other state shows the server message.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                classifiedSubjectMatterAdapter.setList(data.getData().getData());
                            } else {
                                classifiedSubjectMatterAdapter.addData(data.getData().getData());
                            }
                            // The count label uses the server's total, not the number of rows
                            // loaded so far.
                            tv_nums_list.setText(String.format("共%s个内容", data.getData().getMeta().getTotal()));
                            // An empty first page closes load-more and shows the empty-state view
                            // instead of rows.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "还没有相关课程哦");
                            } else {
                                // A page shorter than per_page is the last one
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    // With per_page "10", a reply of 7 rows ends paging and 10
                                    // rows keeps it open. After a final full page, one more
                                    // request returns 0 rows; that differs from 10, so paging ends
                                    // then.
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            }
                        } else {
                            // Rolling the page back keeps the next load-more on the page that
                            // failed; both indicators are stopped because either one may be
                            // running.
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
                        // Same page rollback and indicator handling as a non-zero state.
                        super.onFail(e);
                        if (isStale()) {
                            return;
                        }
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }

    /**
     * Reloads only after initView has created the adapter; a call made before the view exists does
     * nothing.
     */
    public void initDatas() {
        if (classifiedSubjectMatterAdapter != null) {
            initData();
        }
    }

    /**
     * Second-level category rows; the selected row gets accent text, a visible underline bar and a
     * white background.
     */
    class ClassifiedSubjectMatterTwoAdapter extends BaseQuickAdapter<LiftTypesBean.TypesBean.ChildrenBeanX, BaseViewHolder> {

        ClassifiedSubjectMatterTwoAdapter() {
            super(R.layout.adapter_classified_subject_matter_two);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftTypesBean.TypesBean.ChildrenBeanX item) {
            if (listTwo == baseViewHolder.getLayoutPosition()) {
                baseViewHolder.setTextColorRes(R.id.tv, R.color.text_6CD893);
                baseViewHolder.setVisible(R.id.ll_line, true);
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.color.white);
            } else {
                baseViewHolder.setTextColorRes(R.id.tv, R.color.text_404046);
                baseViewHolder.setVisible(R.id.ll_line, false);
                baseViewHolder.setBackgroundResource(R.id.ll_bg, R.color.text_F6F7FA);
            }
            baseViewHolder.setText(R.id.tv, item.getName());

            // The listener is reset on every bind and reads the layout position at click time, so
            // it acts on the row's current position.
            baseViewHolder.getView(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing.
                    if (listTwo != baseViewHolder.getLayoutPosition()) {
                        listTwo = baseViewHolder.getLayoutPosition();
                        // Switching rows resets the chip index and replaces the chip list. It then
                        // picks the first chip's id, or "0" when there are no chips, and resets
                        // page and status before reloading.
                        listThere = 0;
                        classifiedSubjectMatterThereAdapter.setList(liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren());
                        if (liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().size() == 0) {
                            id = "0";
                        } else {
                            id = liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().get(0).getId();
                        }
                        page = 1;
                        tvFilter.setText("全部状态");
                        listFilter = 0;
                        status = 0;
                        initData();
                        // Rebinds every row so the old highlight is cleared; the chip list is
                        // already redrawn by setList.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Third-level chips; the selected chip gets accent text and a tinted background.
     */
    class ClassifiedSubjectMatterThereAdapter extends BaseQuickAdapter<LiftTypesBean.TypesBean.ChildrenBeanX.ChildrenBean, BaseViewHolder> {

        ClassifiedSubjectMatterThereAdapter() {
            super(R.layout.adapter_classified_subject_matter_therer);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftTypesBean.TypesBean.ChildrenBeanX.ChildrenBean item) {
            if (listThere == baseViewHolder.getLayoutPosition()) {
                baseViewHolder.setTextColorRes(R.id.tv, R.color.text_6CD893);
                baseViewHolder.setBackgroundResource(R.id.tv, R.drawable.bg_4_e9fbf0);
            } else {
                baseViewHolder.setTextColorRes(R.id.tv, R.color.text_404046);
                baseViewHolder.setBackgroundResource(R.id.tv, R.drawable.bg_4_f6f7fa);
            }
            baseViewHolder.setText(R.id.tv, item.getName());

            baseViewHolder.getView(R.id.tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a different chip acts. It keeps listTwo, takes the id from the current
                    // second-level entry's children at the tapped position, and resets page and
                    // status like a row change does.
                    if (listThere != baseViewHolder.getLayoutPosition()) {
                        listThere = baseViewHolder.getLayoutPosition();
                        id = liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().get(listThere).getId();
                        page = 1;
                        status = 0;
                        tvFilter.setText("全部状态");
                        listFilter = 0;
                        initData();
                        // Rebinds all chips so only the new one is highlighted.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Opens the status popup below the filter label with listFilter preselected.
     */
    @OnClick(R.id.tv_filter)
    public void onViewClicked() {
        new StatusFilterPopup.Builder(getActivity(), listFilter)
                .setList(new String[]{"全部课程", "未购买", "学习中", "已完成"})
                .setListener((StatusFilterPopup.OnListener<String>) (popupWindow, position, t) -> {
                    // The picked position becomes both the preselection and the status sent, so
                    // entries 0 to 3 map to status 0 to 3.
                    listFilter = position;
                    // Recomputes id from the current row and chip, using "" when the row has no
                    // chips, then reloads from page 1.
                    if (liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().size() == 0) {
                        id = "";
                    } else {
                        id = liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().get(listThere).getId();
                    }
                    page = 1;
                    status = position;

                    tvFilter.setText(t);
                    initData();
                })
                .showAsDropDown(tvFilter);
    }

    /**
     * Binds plain strings into the tag row inside each result item.
     */
    class CourseStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        CourseStatusAdapter() {
            super(R.layout.adapter_course_status);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv, s);
        }
    }

    /**
     * Result rows; each tap opens a detail screen with an id from the row's item.
     */
    class ClassifiedSubjectMatterListAdapter extends BaseQuickAdapter<LifePointsBean.DataBean, BaseViewHolder> {

        ClassifiedSubjectMatterListAdapter() {
            super(R.layout.adapter_classified_subject_matter_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LifePointsBean.DataBean item) {
            // Status "1" or "2" hides ll_bought and shows ll_money, and any other status does the
            // reverse. Below 3 the star text is the total alone; from 3 up it is gained/total, so
            // status "4" with 2 of 5 stars shows "2/5". A null or "0" rank hides the rank and
            // switches the hint text.
            helper.setText(R.id.tv, item.getName())
                    .setText(R.id.tv_star, Integer.parseInt(item.getStatus()) < 3 ? String.format("%s", item.getStars()) : String.format("%s/%s", item.getGain_stars(), item.getStars()))
                    .setText(R.id.tv_task_num, String.format("实践任务%s", item.getTasks_count()))
                    .setText(R.id.tv_curriculum, item.getLesson_name())
                    .setText(R.id.tv_rank, item.getRank())
                    .setGone(R.id.tv_rank, item.getRank() == null || item.getRank().equals("0"))
                    .setText(R.id.tv_hint, (item.getRank() != null && !item.getRank().equals("0")) ? "排名" : "无排名")
                    .setText(R.id.tv_number_of_students, item.getLearn_count())
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_status, item.getStatus().equals("3") ? "待挑战" : (item.getStatus().equals("4") ? "学习中" : "已完成"))
                    .setTextColorRes(R.id.tv_status, item.getStatus().equals("4") ? R.color.bg_897 : R.color.text_404046)
                    .setGone(R.id.ll_bought, item.getStatus().equals("2") || item.getStatus().equals("1"))
                    .setGone(R.id.ll_money, item.getStatus().equals("2") || item.getStatus().equals("1") ? false : true);
            ((TextView) helper.getView(R.id.tv_curriculum)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The underlined lesson name opens the course screen with the lesson id; the row
            // itself opens the detail screen with the item id.
            helper.getView(R.id.tv_curriculum).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", item.getLesson_id()));
                }
            });
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", item.getId()));
                }
            });
            // Both badges show only when authenticated is "1"; otherwise both are removed from
            // layout rather than hidden.
            if (item.getAuthenticated().equals("1")) {
                helper.setVisible(R.id.renzheng, true);
                helper.setVisible(R.id.renzheng2, true);
            } else {
                helper.setGone(R.id.renzheng, true);
                helper.setGone(R.id.renzheng2, true);
            }
            ImageLoaderUtil.loadImg(helper.getView(R.id.iv), item.getImage().getUrl());

            // The tag row gets a new horizontal layout manager and adapter on every bind.
            RecyclerView rv_list = helper.getView(R.id.rv_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_list.setLayoutManager(linearLayoutManager);
            CourseStatusAdapter courseStatusAdapter = new CourseStatusAdapter();
            rv_list.setAdapter(courseStatusAdapter);
            List<String> data = new ArrayList<>();
            data.add(item.getAge_group_name());
            // Tags are the item's age group, plus the selected chip's name when the selected row
            // has chips. The chip name comes from the current selection, not the item, so every
            // row shows the same one.
            if (liftTypesBean.getTypes().get(pos).getChildren().size() != 0 && liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().size() != 0) {
                data.add(liftTypesBean.getTypes().get(pos).getChildren().get(listTwo).getChildren().get(listThere).getName());
            }
            courseStatusAdapter.setList(data);

        }
    }
}
