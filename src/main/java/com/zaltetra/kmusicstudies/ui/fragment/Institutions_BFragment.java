/*
 * Shows a paged list of lessons for the institution held by the hosting InstitutionsActivity,
 * fetched from one of two endpoints chosen by the activity's type. initView attaches the adapter
 * and wires pull-to-refresh and load-more to the shared page counter, and both listeners call
 * initData, which posts a request for the current page. The callback replaces the list on page 1
 * or appends otherwise, then uses the page size to decide whether more pages remain. On a failed
 * state or a network error it undoes a load-more increment, so the next attempt asks for the same
 * page again. Each row holds a nested horizontal list of tags built in the row adapter.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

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
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.request.v2BaseLifeLessonsApi;
import com.zaltetra.kmusicstudies.http.request.v2CompanyLifeLessonsApi;
import com.zaltetra.kmusicstudies.http.response.LifeLessonsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品课程
 */
public final class Institutions_BFragment extends MyFragment<InstitutionsActivity> {
    @BindView(R.id.srlPage)
    SmartRefreshLayout srlPage;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    /**
     * Created once in initView and reused; a refresh replaces its items and a load-more appends to
     * them.
     */
    private ClassifiedSubjectMatterListAdapter coursesDetailAdapter;
    /**
     * Cached in initView; initData reads its type and base_id, so initData must not run before
     * initView and type must be non-null.
     */
    private InstitutionsActivity activity;

    /**
     * One-based page number sent with each request; refresh sets it to 1, load-more raises it
     * before requesting, and failures lower it only when it is above 1, so this code never takes
     * it below 1.
     */
    private int page = 1;

    public static Institutions_BFragment newInstance() {
        return new Institutions_BFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_studies;
    }

    @Override
    protected void initView() {
        activity = getAttachActivity();

        coursesDetailAdapter = new ClassifiedSubjectMatterListAdapter();
        rcy_list.setAdapter(coursesDetailAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback take the replace branch; the no-more-data flag
                // is cleared so load-more works again after paging had ended.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so initData sends the next page; if that request
                // fails, the callback steps it back.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        IRequestApi iRequestApi;
        // Type "1" selects v2BaseLifeLessonsApi and every other value falls to
        // v2CompanyLifeLessonsApi; both get the same base_id and page.
        if (activity.type.equals("1")){
            iRequestApi=new v2BaseLifeLessonsApi().setBase_id(activity.base_id).setPage(page);
        }else {
            iRequestApi=new v2CompanyLifeLessonsApi().setBase_id(activity.base_id).setPage(page);
        }
        EasyHttp.post(this)
                .api(iRequestApi)
                .request(new HttpCallback<LifeLessonsBean>(this) {
                    @Override
                    public void onSucceed(LifeLessonsBean lifeLessonsBean) {
                        // State "0" means success. Any other state shows the server's message,
                        // steps a load-more page back and ends the spinners.
                        if (lifeLessonsBean.getState().equals("0")){
                            // A first page replaces the whole list, so a refresh drops rows from
                            // earlier pages; an empty first page also puts the empty-list message
                            // into the RecyclerView.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.setNewInstance(lifeLessonsBean.getData().getData());
                                }
                                if (lifeLessonsBean.getData().getData().size() == 0) {
                                    EmptyViewHelper.setErrEmptys(rcy_list, "没有该类型课程哦");
                                }
                            } else {
                                // Later pages are appended after the rows already shown.
                                if (coursesDetailAdapter != null) {
                                    coursesDetailAdapter.addData(lifeLessonsBean.getData().getData());
                                }
                            }
                            // An empty first page ends paging; otherwise any page whose size
                            // differs from per_page is taken as the last. Example: with per_page
                            // "10", a page of 10 rows calls finishLoadMore and allows another
                            // load, while a page of 7 ends paging. per_page goes through
                            // Integer.parseInt, so a non-numeric value throws here.
                            if (page == 1 && lifeLessonsBean.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else if (lifeLessonsBean.getData().getData().size() != Integer.parseInt(lifeLessonsBean.getData().getMeta().getPer_page())){
                                srlPage.finishLoadMoreWithNoMoreData();
                            }else {
                                srlPage.finishLoadMore();
                            }

                        }else {
                            toast(lifeLessonsBean.getMsg());
                            // Only a load-more is undone; on page 1 the counter stays at 1.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // After the base callback's handling, this applies the same rollback and
                        // spinner stop as a failed state, so a retry requests the same page.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }


    //精品课程
    class ClassifiedSubjectMatterListAdapter extends BaseQuickAdapter<LifeLessonsBean.DataX.Data, BaseViewHolder> {

        ClassifiedSubjectMatterListAdapter() {
            super(R.layout.adapter_classified_subject_matter_list);
        }

        /**
         * Fills one lesson row from its item; status is parsed as an integer for the star text, so
         * it must be numeric.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonsBean.DataX.Data item) {
            TextView text_classes=baseViewHolder.getView(R.id.text_classes);
            // Sets the paint flags of the lesson-name text to underline only; its click handler is
            // attached at the end of the chain below.
            text_classes.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Stars below status 3 show the total alone, otherwise gained/total, e.g. status "4"
            // with gain 2 and stars 5 gives "2/5". A rank of "0" hides the number and swaps the
            // hint label. Status "3" and "4" get their own labels and every other status gets the
            // third; status "4" also gets its own text colour. Status "1" or "2" hides ll_bought
            // and shows ll_money, and any other status does the reverse.
            baseViewHolder.setText(R.id.text_name, item.getName())
                    .setText(R.id.tv_star, Integer.parseInt(item.getStatus())<3 ? String.format("%s",item.getStars()) : String.format("%s/%s",item.getGain_stars(),item.getStars()))
                    .setText(R.id.tv_task_num, String.format("实践任务%s",item.getTasks_count()))
                    .setText(R.id.text_classes, item.getLesson_name())
                    .setText(R.id.tv_rank, item.getRank())
                    .setGone(R.id.tv_rank,item.getRank().equals("0"))
                    .setText(R.id.tv_hint,item.getRank().equals("0") ? "无排名" : "排名")
                    .setText(R.id.tv_number_of_students, item.getLearn_count())
                    .setText(R.id.tv_price, item.getPrice())
                    .setText(R.id.tv_status, item.getStatus().equals("3") ? "待挑战" : item.getStatus().equals("4") ? "学习中" : "已完成")
                    .setTextColorRes(R.id.tv_status, item.getStatus().equals("4") ? R.color.bg_897 :R.color.text_404046)
                    .setGone(R.id.ll_bought,item.getStatus().equals("2")|| item.getStatus().equals("1"))
                    .setGone(R.id.ll_money,!item.getStatus().equals("2")&& !item.getStatus().equals("1"))

                    .getView(R.id.text_classes)
                    .setOnClickListener(new View.OnClickListener() {
                        // Tapping the underlined name opens CurriculumDetailComNewActivity with
                        // the lesson id.
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id",item.getLesson_id()));
                        }
                    });

            // Tapping the row container opens DetailsOfResearchSitesActivity with the row's own
            // id, whereas the name link uses the lesson id.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id",item.getId()));
                }
            });

            RCImageView icon=baseViewHolder.getView(R.id.icon);
            ImageLoaderUtil.loadImg(icon,item.getImage().getUrl());


            RecyclerView rv_list = baseViewHolder.getView(R.id.rv_list);
            // Each bind builds a fresh horizontal layout manager and tag adapter, so a recycled
            // row never keeps the previous item's tags.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rv_list.setLayoutManager(layoutManager);
            CourseStatusAdapter courseStatusAdapter = new CourseStatusAdapter();
            rv_list.setAdapter(courseStatusAdapter);

            // Tags are the age group name followed by the last entry of type_path, if there is
            // one; e.g. type_path [a, b, c] yields [age group, c], and an empty type_path leaves a
            // single tag.
            List<String> statusList = new ArrayList<>();
            statusList.add(item.getAge_group_name());
            if (item.getType_path().size() !=0){
                statusList.add(item.getType_path().get(item.getType_path().size() - 1));
            }

            courseStatusAdapter.setList(statusList);

        }
    }

    /**
     * Binds each tag string to text_name; in this code it is used only for the nested list that
     * convert creates.
     */
    class CourseStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        CourseStatusAdapter() {
            super(R.layout.adapter_course_status);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String item) {
            baseViewHolder.setText(R.id.text_name, item);
        }
    }
}
