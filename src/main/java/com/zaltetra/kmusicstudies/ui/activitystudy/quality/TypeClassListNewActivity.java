/*
 * Shows a paged list of lessons for one type passed in through the "data" extra, with
 * pull-to-refresh and load-more. initView reads that type, fills the header and wires the refresh
 * callbacks. Each callback adjusts page and then calls initData, which posts LifeLessonLessonsApi
 * with the current page and the type's id. The response replaces the adapter's list on page 1 and
 * is appended on later pages, and its size compared with per_page decides whether more pages may
 * be loaded. The page field is the only paging state, so a failed load-more rolls it back.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonLessonsApi;
import com.zaltetra.kmusicstudies.http.response.discover.LifeTypeTherelBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonLessonsBean;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

public class TypeClassListNewActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.ll_bg_col)
    LinearLayout llBgCol;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_names)
    TextView tvNames;
    private TypeClassListAdapter typeClassListAdapter;
    int image[] = {R.drawable.list_content_label_1, R.drawable.list_content_label, R.drawable.list_content_label_orange};
    int col[] = {R.color.text_6CD893, R.color.text_5EA1FC, R.color.text_FD7659};
    /**
     * Page number sent with the next request: it starts at 1, refresh resets it to 1, load-more
     * increments it and a failed load-more decrements it again.
     */
    int page = 1;
    /**
     * Type received from the launching Intent; initData reads its id, so initView must set it
     * before any request is made.
     */
    private LifeTypeTherelBean.DataBean listBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_class_list_news;
    }

    @Override
    protected void initView() {
        // The "data" extra is cast to the type bean, and its image URL and name fill the header;
        // tv_name is hidden so that only tv_names shows the title.
        listBean = (LifeTypeTherelBean.DataBean) getSerializable("data");

        ImageLoaderUtil.loadImg(rivHeader, listBean.getImage().getUrl());
        tvNames.setText(listBean.getName());
        tvName.setVisibility(View.GONE);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeClassListAdapter = new TypeClassListAdapter();
        rcyList.setAdapter(typeClassListAdapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, so the success handler replaces the list
                // rather than appending to it.
                page = 1;
                initData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; initData appends the result, or undoes this
                // increment if the request fails.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The page goes out as a string, so page 3 is sent as "3", together with the type id taken
        // from listBean.
        EasyHttp.post(this).api(new LifeLessonLessonsApi()
                        .setPage(page + "")
                        .setType_id(listBean.getId())).
                request(new HttpCallback<HttpData<LifeLessonLessonsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonLessonsBean> data) {
                        if (data.getState() == 0) {
                            // On page 1 the no-more-data flag left by an earlier last page is
                            // cleared and the refresh animation stops before the list is replaced;
                            // later pages are appended.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                typeClassListAdapter.setList(data.getData().getData());
                            } else {
                                typeClassListAdapter.addData(data.getData().getData());
                            }


                            // An empty first page shows the empty view and stops load-more.
                            // Otherwise a page shorter than per_page counts as the last one: with
                            // per_page "10", 7 items stop load-more, while exactly 10 items keep
                            // it enabled. per_page is read with Integer.parseInt, so a non-numeric
                            // value throws NumberFormatException.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "很抱歉，还没有内容哦");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {

                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {

                                srlPage.finishLoadMore();
                            }

                        } else {
                            toast(data.getMessage());
                            // A failed first page only stops the refresh animation; a failed later
                            // page steps the counter back, so the next load-more asks for the same
                            // page again.
                            if (page == 1) {
                                srlPage.finishRefresh();
                            } else {
                                page--;
                                srlPage.finishLoadMore();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);

    }

    /**
     * Row adapter for lesson items; each row shows the lesson's counts, price, rank and status,
     * and opens the lesson detail on tap.
     */
    class TypeClassListAdapter extends BaseQuickAdapter<LifeLessonLessonsBean.DataBean, BaseViewHolder> {

        TypeClassListAdapter() {
            super(R.layout.adapter_type_class_list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, LifeLessonLessonsBean.DataBean item) {

            RCImageView rcImageView = baseViewHolder.getView(R.id.rivHeader);
            ImageLoaderUtil.loadImg(rcImageView, item.getImage().getUrl());
            // When is_joined is "2" the star field shows only stars_count; otherwise it shows
            // gained stars over the total, so gain 3 and stars 5 give "3/5". tv_picy receives the
            // price and tv_price the learning-status text.
            BaseViewHolder holder = baseViewHolder.setText(R.id.tv_name, item.getName()).
                    setText(R.id.tv_city, String.format("研学基地：%s", item.getBase_name())).
                    setText(R.id.tv_and_study, String.format("研学单元%s", item.getPoints_count())).
                    setText(R.id.tv_task, String.format("实践%s", item.getTasks_count())).
                    setText(R.id.tv_star, item.getIs_joined().equals("2") ? item.getStars_count() : String.format("%s/%s", item.getGain_stars_count(), item.getStars_count())).
                    setText(R.id.tv_picy, item.getPrice()).
                    setText(R.id.tv_price, item.getLearn_status_str()).
                    setText(R.id.tv_ranking, item.getRank()).
                    setText(R.id.tv_studys, item.getSold_count());
            Resources resources = getResources();
            // tv_price is coloured text_8E8E94 when learn_status is "3" and text_6CD893 otherwise.
            // is_joined "1" hides ll_botton1, "2" hides ll_botton2, and any other value leaves
            // both visible.
            holder.setTextColor(R.id.tv_price, item.getLearn_status().equals("3") ? resources.getColor(R.color.text_8E8E94) : resources.getColor(R.color.text_6CD893)).
                    setGone(R.id.ll_botton1, item.getIs_joined().equals("1")).
                    setGone(R.id.ll_botton2, item.getIs_joined().equals("2")).
                    getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the lesson id under the "id" key to the detail screen.
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", item.getId()));
                }
            });

        }
    }
}
