/*
 * Shows a paged list of study-card lessons in a fragment hosted by CopyActivity. Load-more raises
 * the shared page counter and calls initData, which posts StudyCardLessonsApi for that page. The
 * callback replaces the adapter's list on page 1, appends on later pages, and tells the refresh
 * layout whether more pages remain. OrderFormAdapter binds each lesson row, with a nested
 * horizontal label list drawn by StudiesListLabelAdapter, and tapping a row opens the lesson
 * detail. The submit button posts a "journey" event and returns to HomeActivity.
 */
package com.zaltetra.kmusicstudies.ui.fragment.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardLessonsApi;
import com.zaltetra.kmusicstudies.http.response.study.StudyCardLessonsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class StudyCarLessonsFragment extends MyFragment<CopyActivity> {

    public static StudyCarLessonsFragment newInstance() {
        return new StudyCarLessonsFragment();
    }

    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Created in initView; initData's callback writes to it, so initView has to run before any
     * response arrives or the adapter would be null.
     */
    private OrderFormAdapter orderFormAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Number of the page last requested, starting at 1; the listeners change it before calling
     * initData, and the callback steps it back by one when a load-more fails.
     */
    int page = 1;

    @Override
    protected void initView() {
        tvSubmit.setVisibility(View.VISIBLE);
        // Pull-to-refresh is switched off, so further pages come only from load-more; the refresh
        // listener below still resets to page 1 if a refresh is started.
        srlPage.setEnableRefresh(false);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderFormAdapter = new OrderFormAdapter();
        rcyList.setAdapter(orderFormAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        srlPage.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so initData reads the new value; the callbacks undo
                // the step if that page fails.
                page = page + 1;
                initData();
            }
        });
        // The inflated layout is attached below the rows as the adapter's footer, with its view2
        // hidden.
        @SuppressLint("InflateParams")
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.hader_curriculum_detail, rcyList, false);
        View view2 = header.findViewById(R.id.view2);
        view2.setVisibility(View.GONE);
        orderFormAdapter.addFooterView(header);
    }


    /**
     * One method serves both the first load and every load-more: it sends the current page as a
     * string, and the callback reads page to decide whether to replace or append.
     */
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StudyCardLessonsApi().setPage(page +""))
                .request(new HttpCallback<HttpData<StudyCardLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyCardLessonsBean> data) {
                        if (data.getState() == 0) {
                            // Page 1 clears any earlier no-more-data flag and swaps in the whole
                            // list, so a reload starts clean; later pages only append.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                orderFormAdapter.setList(data.getData().getData());
                            } else {
                                orderFormAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty-state message and stops loading.
                            // Otherwise the row count is compared with per_page: with per_page
                            // "10", a page of 10 rows keeps load-more on, and a page of 7 marks no
                            // more data.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢 ~");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                // A page shorter than per_page is the last one
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }

                        } else {
                            // A non-zero state counts as failure. The server message is shown and,
                            // on a load-more, page is stepped back so the next pull asks for the
                            // same page again: if page 3 fails, page returns to 2 and the next
                            // load-more requests 3. Both finish calls stop whichever indicator is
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
                        // Exceptions get the same rollback as a non-zero state, after the base
                        // callback's own handling.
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
     * Binds one lesson row: cover image, nested label list, title, base name, stars, sold count,
     * price prefixed with ¥, a unit and practice count line, and a click that opens the lesson
     * detail.
     */
    class OrderFormAdapter extends BaseQuickAdapter<StudyCardLessonsBean.DataBean, BaseViewHolder> {

        public OrderFormAdapter() {
            super(R.layout.adapter_order_form);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, StudyCardLessonsBean.DataBean s) {
            ImageLoaderUtil.loadImg(((RCImageView) baseViewHolder.getView(R.id.iv_cover)), s.getImage().getUrl());
            // Each bind gives the nested list a fresh horizontal layout manager and adapter, so
            // labels from a recycled row never carry over.
            RecyclerView rcy_label = baseViewHolder.getView(R.id.rcy_labe2);
            rcy_label.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcy_label.setLayoutManager(linearLayoutManager);
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            List<String> list = new ArrayList<>();
            // An id of "0" means the field has no value, so its label is left out. The type label
            // joins type_one and type_two with a dash, so A and B give "A-B".
            if (!s.getAge_group_id().equals("0")) {
                list.add(s.getAge_group_name());
            }
            if (!s.getType_one_id().equals("0")) {
                list.add(s.getType_one() + "-" + s.getType_two());
            }
            studiesListLabelAdapter.setList(list);
            // The shared row layout is adjusted here: rcy_label and tv_number are hidden, while
            // the sold count goes into tv_number_of_people and its hint is shown.
            baseViewHolder.
                    setGone(R.id.rcy_label, true).
                    setGone(R.id.tv_number, true).
                    setVisible(R.id.tv_number_of_people, true)
                    .setVisible(R.id.tv_number_of_people_hint, true)
                    .setText(R.id.tv_title, s.getName())
                    .setText(R.id.tv_type, s.getBase_name())
                    .setText(R.id.tv_score, s.getStars_count())
                    .setText(R.id.tv_number_of_people, s.getSold_count())
                    .setText(R.id.tv_picy, "￥" + s.getPrice())
                    .setText(R.id.tv_task_num, String.format("研学单元%s   实践%s", s.getPoints_count(), s.getTasks_count()))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the lesson id under the "id" extra.
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id",s.getId()));
                }
            });
        }
    }
    /**
     * Binds each label string into tv_lable in the nested horizontal list.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_lable, s);
        }
    }
    /**
     * Posts a MessageEvent carrying "journey", then asks AppManager to return to HomeActivity, and
     * then calls finish; the event goes out first, so it is on the bus before the navigation
     * starts.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        EventBus.getDefault().post(new MessageEvent("journey"));
        AppManager.getAppManager().returnToActivity(HomeActivity.class);
        finish();
    }
}
