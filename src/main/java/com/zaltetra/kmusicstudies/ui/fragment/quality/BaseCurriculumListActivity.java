/*
 * Lists, page by page, the points that belong to one base, whose id comes from getString("id").
 * Refresh and load-more update the shared page field and call initData, which posts
 * LifeBasePointsApi for that base and page. The callback replaces the list on page 1, appends
 * after that, and sets the no-more-data state from the page size.
 * ClassifiedSubjectMatterListAdapter binds each point with status-driven text and blocks, two
 * separate click targets and a nested tag list drawn by CourseStatusAdapter.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LifeBasePointsApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifePointsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

public final class BaseCurriculumListActivity extends MyActivity {

    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    private ClassifiedSubjectMatterListAdapter classifiedSubjectMatterAdapter;
    /**
     * Current page, starting at 1. Refresh sets it to 1, load-more raises it before requesting,
     * and a failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_guide_list;
    }

    @Override
    protected void initView() {
        setTitle("课程");
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        classifiedSubjectMatterAdapter = new ClassifiedSubjectMatterListAdapter();
        rcyList.setAdapter(classifiedSubjectMatterAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the list rather than append to it.
                page = 1;
                initData();
            }
        });
        srlPage.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page = page + 1;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The base id and the page number are both sent as strings; the base id is read again on
        // every request.
        EasyHttp.post(this)
                .api(new LifeBasePointsApi().setBase_id(getString("id")).setPage(page+""))
                .request(new HttpCallback<HttpData<LifePointsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifePointsBean> data) {
                        if (data.getState() == 0) {
                            // The first page resets the no-more-data flag and replaces all rows;
                            // later pages append.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                classifiedSubjectMatterAdapter.setList(data.getData().getData());
                            } else {
                                classifiedSubjectMatterAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the no-course message. Otherwise the row
                            // count is compared with per_page: with per_page "15", 15 rows leave
                            // load-more on and 9 rows turn it off.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "还没有相关课程哦");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                // A page shorter than per_page is the last one
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }

                        } else {
                            // A non-zero state shows the server message and, on a load-more, steps
                            // page back. A failed request for page 4 leaves page at 3, so the next
                            // pull asks for 4 again.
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
                        // Exceptions get the same rollback as above, after the base callback
                        // handles the error.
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
     * Binds one point row. The status is compared as the strings "1" to "4" and also parsed as an
     * integer for the star text.
     */
    class ClassifiedSubjectMatterListAdapter extends BaseQuickAdapter<LifePointsBean.DataBean, BaseViewHolder> {

        ClassifiedSubjectMatterListAdapter() {
            super(R.layout.adapter_classified_subject_matter_list);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, LifePointsBean.DataBean s) {
            // tv_address shows the lesson name underlined, and below it gets its own click, which
            // opens the lesson rather than the point.
            TextView tv_address = baseViewHolder.getView(R.id.tv_address);
            tv_address.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // A status below 3 shows only the total stars, while 3 or above shows earned over
            // total, so 2 earned of 5 gives "2/5". Rank is hidden when it is null or "0", and the
            // hint then reads 无排名 instead of 排名. Statuses "3" and "4" get their own labels, "4"
            // also gets its own colour, and any other value reads 已完成. Statuses "1" and "2" hide
            // ll_bought and leave ll_money; every other status hides ll_money instead, so exactly
            // one of the two blocks is visible.
            baseViewHolder
                    .setText(R.id.tv_title, s.getName())
                    .setText(R.id.tv_star, Integer.parseInt(s.getStatus()) < 3 ? String.format("%s", s.getStars()) : String.format("%s/%s", s.getGain_stars(), s.getStars()))
                    .setText(R.id.tv_task_num, String.format("实践任务%s", s.getTasks_count()))
                    .setText(R.id.tv_address, s.getLesson_name())
                    .setText(R.id.tv_rank, s.getRank())
                    .setGone(R.id.tv_rank, s.getRank() == null || s.getRank().equals("0"))
                    .setText(R.id.tv_hint, s.getRank() != null && !s.getRank().equals("0") ? "排名" : "无排名")
                    .setText(R.id.tv_number_of_students, s.getLearn_count())
                    .setText(R.id.tv_price, s.getPrice())
                    .setText(R.id.tv_status, s.getStatus().equals("3") ? "待挑战" : s.getStatus().equals("4") ? "学习中" : "已完成")
                    .setTextColorRes(R.id.tv_status, s.getStatus().equals("4") ? R.color.bg_897 : R.color.text_404046)
                    .setGone(R.id.ll_bought, s.getStatus().equals("2") || s.getStatus().equals("1"))
                    .setGone(R.id.ll_money, !s.getStatus().equals("2") && !s.getStatus().equals("1"))
                    .getView(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The lesson detail gets lesson_id under "id", while the row click below sends
                    // the point's own id to the site detail.
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class)
                            .putExtra("id", s.getLesson_id()));
                }
            });
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                            .putExtra("id", s.getId()));
                }
            });
            ImageLoaderUtil.loadImg(((RCImageView) baseViewHolder.getView(R.id.iv_cover)), s.getImage().getUrl());
            // A new horizontal layout manager and adapter are set on every bind, so recycled rows
            // start with no stale tags.
            RecyclerView rv_list = baseViewHolder.getView(R.id.rv_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_list.setLayoutManager(linearLayoutManager);
            CourseStatusAdapter courseStatusAdapter = new CourseStatusAdapter();
            rv_list.setAdapter(courseStatusAdapter);
            List<String> list = new ArrayList<>();
            // The age group name is always the first tag. The second tag is the last entry of
            // type_path, and it is left out when the path is empty.
            list.add(s.getAge_group_name());
            if (s.getType_path().size() != 0) {
                list.add(s.getType_path().get(s.getType_path().size() - 1));
            }
            courseStatusAdapter.setList(list);

        }
    }

    /**
     * Binds each tag string into tv_title of the nested horizontal list.
     */
    class CourseStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        CourseStatusAdapter() {
            super(R.layout.adapter_course_status);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_title, s);
        }
    }
}
