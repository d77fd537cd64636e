/*
 * Shows the lessons of one lesson type as a paged vertical list, under a header whose name, colour
 * and label image depend on the type and tab position in the arguments. initView reads those
 * arguments, styles the header and wires refresh and load-more to a shared page counter. initData
 * posts the page and type id. Its callback replaces the list for page 1, appends later pages and
 * decides whether more pages exist. A failed request or a non-zero state steps a later page back,
 * and tapping a lesson opens its detail screen with the lesson id.
 */
package com.zaltetra.kmusicstudies.ui.fragment.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonLessonsApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonLessonsBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonTypesBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

public class TypeClassListFragment extends MyFragment<CopyActivity> {
    @BindView(R.id.ll_bg_col)
    LinearLayout llBgCol;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Lesson type read from the "data" argument; its name fills the header and its id is sent with
     * every request, so initView needs the arguments to carry it.
     */
    private LifeLessonTypesBean.ListBean listBean;
    /**
     * Label images and colours are paired by index and both are picked with pos % 3, so the two
     * arrays must keep three entries each, in matching order.
     */
    int[] image = {R.drawable.list_content_label_1, R.drawable.list_content_label, R.drawable.list_content_label_orange};
    int[] col = {R.color.text_6CD893, R.color.text_5EA1FC, R.color.text_FD7659};


    /**
     * Stores the type as a Serializable and the tab position under the "data" and "pos" keys that
     * initView reads back.
     */
    public static TypeClassListFragment newInstance(int position, LifeLessonTypesBean.ListBean listBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", listBean);
        bundle.putInt("pos", position);
        TypeClassListFragment fragment = new TypeClassListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_class_list;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            listBean = (LifeLessonTypesBean.ListBean) arguments.getSerializable("data");
            int pos = arguments.getInt("pos");
            // background colour and label image cycle with the tab position
            llBgCol.setBackgroundResource(col[pos % 3]);
            // For pos 4, 4 % 3 is 1, so the second colour and the second label image are used; pos
            // 0, 3 and 6 all take the first pair.
            ivBg.setBackgroundResource(image[pos % 3]);
        }

        tvName.setText(listBean.getName());
        // Single-column vertical list; what it shows is driven only by setList and addData on the
        // adapter.
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        typeClassListAdapter = new TypeClassListAdapter();
        rcyList.setAdapter(typeClassListAdapter);

        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before initData so the callback treats the answer as the first page and
                // replaces the list; no-more-data is cleared only when that first page succeeds.
                page = 1;
                initData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moved forward before the request; the callback moves it back if the request
                // fails or the server answers with a non-zero state.
                page++;
                initData();
            }
        });
    }

    /**
     * The 1-based page for the next request, shared by both listeners and the request callback.
     */
    int page = 1;

    @Override
    protected void initData() {
        // The page goes out as a decimal string, e.g. "3", and the type id is taken from listBean.
        EasyHttp.post(this).api(new LifeLessonLessonsApi().setPage("" + page).setType_id(listBean.getId())).request(new HttpCallback<HttpData<LifeLessonLessonsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LifeLessonLessonsBean> data) {
                // Any state other than 0 leaves the list as it is and shows no message; a
                // load-more page steps back and the spinners end.
                if (data.getState() == 0) {
                    if (page == 1) {
                        srlPage.resetNoMoreData();
                        srlPage.finishRefresh();
                        // Page 1 replaces the list and drops any earlier pages; every later page
                        // is appended after what is shown.
                        typeClassListAdapter.setList(data.getData().getData());
                    } else {
                        typeClassListAdapter.addData(data.getData().getData());
                    }
                    // per_page must parse as an integer, or parseInt throws. With per_page "10",
                    // an empty first page shows the empty view and blocks load-more, 10 items
                    // leave load-more open, and 7 items end it.
                    if (page == 1 && data.getData().getData().size() == 0) {
                        srlPage.finishLoadMoreWithNoMoreData();
                        EmptyViewHelper.setErrEmpty(rcyList, "很抱歉，还没有内容哦");
                    } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                        // a page shorter than per_page is the last one
                        srlPage.finishLoadMoreWithNoMoreData();
                    } else {
                        srlPage.finishLoadMore();
                    }
                } else {
                    if (page > 1) {
                        page--;
                    }
                    srlPage.finishRefresh();
                    srlPage.finishLoadMore();
                }

            }

            @Override
            public void onFail(Exception e) {
                // After the base handling, a later page is stepped back (page 5 becomes 4, page 1
                // stays 1). Both spinners stop, since either a refresh or a load-more may have
                // started this request.
                super.onFail(e);
                if (page > 1) {
                    page--;
                }
                srlPage.finishRefresh();
                srlPage.finishLoadMore();
            }
        });
    }

    private TypeClassListAdapter typeClassListAdapter;

    /**
     * Binds each lesson to adapter_type_class_list; counts, price, rank and status text are shown
     * as the server sends them.
     */
    class TypeClassListAdapter extends BaseQuickAdapter<LifeLessonLessonsBean.DataBean, BaseViewHolder> {
        TypeClassListAdapter() {
            super(R.layout.adapter_type_class_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonLessonsBean.DataBean s) {
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.iv_pic), s.getImage().getUrl());
            // A learn_status of "3" gets the text_8E8E94 colour and any other value gets
            // text_6CD893. ll_botton1 is hidden when is_joined is "1" and ll_botton2 when it is
            // "2", so any other value shows both.
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_city, String.format("研学基地：%s", s.getBase_name()))
                    .setText(R.id.tv_and_study, String.format("研学单元%s", s.getPoints_count()))
                    .setText(R.id.tv_task, String.format("实践%s", s.getTasks_count()))
                    .setText(R.id.tv_num, s.getGain_stars_count()).setText(R.id.tv_picy, s.getPrice())
                    .setText(R.id.tv_status, s.getLearn_status_str()).setText(R.id.tv_ranking, s.getRank())
                    .setText(R.id.tv_studys, s.getSold_count())
                    .setTextColor(R.id.tv_status, s.getLearn_status().equals("3") ? getResources().getColor(R.color.text_8E8E94) : getResources().getColor(R.color.text_6CD893))
                    .setGone(R.id.ll_botton1, s.getIs_joined().equals("1")).setGone(R.id.ll_botton2, s.getIs_joined().equals("2"))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the lesson detail with the lesson id under the "id" extra; binding a
                    // row again replaces its earlier click listener.
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", s.getId()));

                }
            });

        }
    }


}
