/*
 * Shows one evaluation record fetched with the "id" extra. initData posts LifeLessonPointDetailApi
 * and, on state 0, fills the header text, a star progress bar and a row of star cells, then builds
 * one pager page for each task of a handled type. A horizontal number strip and the
 * CustomViewPager share pageTap as the selected index; tab clicks and page swipes both update it
 * and redraw the strip. The scroll view reports each offset back to this activity, which moves the
 * strip between llSlideTab and the pinned llTitles row once the offset passes mHeight, and passes
 * that pinned state to a ScanAnswerFragment on the current page through setSor.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeLessonPointDetailApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.quali.ComprehensivEvaluationDetailBean;
import com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail.ScanAnswerFragment;
import com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail.ScanCodeFragment;
import com.zaltetra.kmusicstudies.ui.fragment.evaluateDetail.ScanVideoFragment;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableNoScrollView;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives scroll callbacks from scrollView once initSro has registered this activity as its
 * listener.
 */
public final class ComprehensivEvaluationDetailActivity extends MyActivity implements ObservableNoScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(com.hjq.shape.R.id.scrollView)
    ObservableNoScrollView scrollView;
    @BindView(R.id.ll_title)
    LinearLayout llTitles;
    @BindView(R.id.ll_slide_tab)
    LinearLayout llSlideTab;
    @BindView(R.id.rcy_list_tap)
    RecyclerView rcyListTap;
    @BindView(R.id.view_pagerss)
    CustomViewPager viewPager;
    @BindView(R.id.tv_practice)
    TextView tvPractice;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rcy_list_start)
    RecyclerView rcyListStart;
    /**
     * Tab labels and pager pages are parallel lists, filled together in the request callback and
     * never cleared afterwards.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    /**
     * Built in initView and filled with titleList after the request succeeds; its convert reads
     * pageTap to pick the highlighted cell.
     */
    private RcyListTapAdapter rcyListTapAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comprehensive_evaluation_detail;
    }

    @Override
    protected void initView() {
        setTitle("综合评价详情");
        // Horizontal orientation lays the numbered tabs out in a single scrolling row.
        LinearLayoutManager mstap = new LinearLayoutManager(this);
        mstap.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyListTap.setLayoutManager(mstap);
        rcyListTapAdapter = new RcyListTapAdapter();
        rcyListTap.setAdapter(rcyListTapAdapter);
    }

    /**
     * Returns the bound pager; it is null until ButterKnife.bind in onCreate has run.
     */
    public CustomViewPager getPager() {
        return viewPager;
    }

    /**
     * Index of the selected page, starting at 0 to match the first page. Page swipes and tab
     * clicks write it; the tab adapter and the scroll callback read it.
     */
    int pageTap = 0;

    @Override
    protected void initData() {
        // Registers the scroll listener and resets to the top before the request, so offsets are
        // tracked before any data arrives.
        initSro();
        EasyHttp.post(this)
                .api(new LifeLessonPointDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonPointDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonPointDetailBean> data) {
                        // Only state 0 fills the views; any other state shows the server message
                        // as a toast and leaves the page empty.
                        if (data.getState() == 0) {
                            tvEvaluation.setText(data.getData().getData().getEvaluation());
                            tvName.setText(data.getData().getData().getName());
                            tvTime.setText(data.getData().getData().getCreated_at());
                            tvPractice.setText("实践 " + data.getData().getData().getTasks_count());
                            tvStart.setText("x" + data.getData().getData().getGain_stars());
                            // stars and gain_stars must be decimal integer strings because each
                            // goes through Integer.parseInt. For example, stars "5" and gain_stars
                            // "3" give a bar at 3 of 5.
                            progressBar.setMax(Integer.parseInt(data.getData().getData().getStars()));
                            progressBar.setProgress(Integer.parseInt(data.getData().getData().getGain_stars()));
                            // The span count equals stars, so every star cell fits on one row;
                            // stars must be at least 1 because GridLayoutManager rejects a smaller
                            // span count.
                            rcyListStart.setLayoutManager(new GridLayoutManager(getActivity(), Integer.parseInt(data.getData().getData().getStars()), GridLayoutManager.VERTICAL, false));
                            ComprehensivEvaluationDetailActivity.RcyListStartAdapter rcyListStartAdapter = new ComprehensivEvaluationDetailActivity.RcyListStartAdapter();
                            rcyListStart.setAdapter(rcyListStartAdapter);
                            List<String> list = new ArrayList<>();
                            // Holds one entry per star, each the gain_stars string, so every cell
                            // can compare its own position with the gained count. stars 5 and
                            // gain_stars 3 give ["3","3","3","3","3"].
                            for (int i = 0; i < Integer.parseInt(data.getData().getData().getStars()); i++) {
                                list.add(data.getData().getData().getGain_stars());
                            }
                            rcyListStartAdapter.setList(list);
                            // Adds a fragment only for types "1" to "5", and a title only when a
                            // fragment was added. getCount reads titleList while getItem indexes
                            // fragmentList, so the two lists must keep the same length.
                            for (int i = 0; i < data.getData().getData().getTasks().size(); i++) {
                                switch (data.getData().getData().getTasks().get(i).getType()) {
                                    case "1":
                                        fragmentList.add(ScanCodeFragment.newInstance(i, data.getData().getData().getTasks().get(i)));
                                        break;
                                    case "2":
                                    case "3":
                                    case "4":
                                        fragmentList.add(ScanVideoFragment.newInstance(i, data.getData().getData().getTasks().get(i)));
                                        break;
                                    case "5":
                                        fragmentList.add(ScanAnswerFragment.newInstance(i, data.getData().getData().getTasks().get(i)));
                                        break;
                                }
                                // A title is added only when this task added a fragment, and its
                                // label is the task index, not the page index. Task types "1",
                                // "9", "5" give two pages titled "0" and "2".
                                if (fragmentList.size() > titleList.size()) {
                                    titleList.add(i + "");
                                }
                            }
                            rcyListTapAdapter.setList(titleList);
                            // getCount follows titleList while getItem reads fragmentList, which
                            // works only because the loop above keeps both lists the same length.
                            mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int i) {
                                    return fragmentList.get(i);
                                }

                                @Override
                                public CharSequence getPageTitle(int position) {
                                    return titleList.get(position);
                                }

                                @Override
                                public long getItemId(int position) {
                                    // Using the position as the item id makes the fragment manager
                                    // tag each page by its index.
                                    return position;
                                }

                                @Override
                                public int getCount() {
                                    return titleList.size();
                                }
                            };
                            // Keeps the tab strip in step with swipes by copying the new page into
                            // pageTap and redrawing every tab.
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    scrollView.smoothScrollBy(0, 0);
                                    viewPager.setCurrentItem(position);
                                    viewPager.resetHeight(position);
                                    pageTap = position;
                                    rcyListTapAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            // Gives a first threshold from llSlideTab's current top;
                            // onWindowFocusChanged replaces it once the window has focus.
                            mHeight = llSlideTab.getTop();
                            viewPager.setAdapter(mPageAdapter);
                            viewPager.setCurrentItem(viewPager.getCurrentItem());
                            // Setting the limit to the page count keeps every page's fragment
                            // loaded, not only the neighbours of the current page.
                            viewPager.setOffscreenPageLimit(titleList.size());
                            scrollView.smoothScrollBy(0, 0);
                            // Returns the pager to the first page, which matches pageTap's
                            // starting value of 0.
                            viewPager.setCurrentItem(0);

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mHeight = llSlideTab.getTop();
        }
        mHeight = llSlideTab.getTop() + DensityUtil.dip2px(this, 170);
    }

    /**
     * Scrolls to the top at once and again on a posted zero-delay runnable, which runs after the
     * messages already queued, so the reset still holds after pending layout passes.
     */
    private void initSro() {
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    /**
     * Scroll offset in pixels at which the tab strip moves into the pinned title row.
     */
    private int mHeight;

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {

        // The parent checks stop the strip from being re-added on every scroll event; addView
        // throws if the child already has a parent, so it must be removed from the other container
        // first.
        if (t >= mHeight) {
            // The isEmpty guard covers scrolling before the request fills fragmentList, since
            // pageTap indexes that list. setSor(true) is sent on every event at or past the
            // threshold.
            if (!fragmentList.isEmpty() && fragmentList.get(pageTap) instanceof ScanAnswerFragment) {
                ((ScanAnswerFragment) fragmentList.get(pageTap)).setSor(true);
            }
            if (rcyListTap.getParent() != llTitles) {
                llSlideTab.removeView(rcyListTap);
                llTitles.addView(rcyListTap);
                llTitles.setVisibility(View.VISIBLE);
            }
        } else if (t < mHeight) {
            if (rcyListTap.getParent() != llSlideTab) {
                if (!fragmentList.isEmpty() && fragmentList.get(pageTap) instanceof ScanAnswerFragment) {
                    ((ScanAnswerFragment) fragmentList.get(pageTap)).setSor(false);
                }
                llTitles.removeView(rcyListTap);
                llSlideTab.addView(rcyListTap);
                llTitles.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the click handler after the superclass has created the
        // activity.
        ButterKnife.bind(this);
    }


    /**
     * Maps item types 0, 1 and 2 to three row layouts, but convert fills only type 0. That row
     * gets a nested answer list with three rows and a read-only rating bar showing 1 of 3 stars.
     */
    class ComprehensivEvaluationDetailAdapter extends BaseMultiItemQuickAdapter<ComprehensivEvaluationDetailBean, BaseViewHolder> {
        public ComprehensivEvaluationDetailAdapter() {
            super();
            addItemType(0, R.layout.adapter_comprehensiv_evaluation_detail_answer);
            addItemType(1, R.layout.adapter_comprehensiv_evaluation_detail_video);
            addItemType(2, R.layout.adapter_comprehensiv_evaluation_detail_code);
        }

        @Override
        protected void convert(BaseViewHolder helper, ComprehensivEvaluationDetailBean item) {
            switch (helper.getItemViewType()) {
                case 0:
                    RecyclerView rcy_answer = helper.getView(R.id.rcy_answer);
                    rcy_answer.setLayoutManager(new LinearLayoutManager(ComprehensivEvaluationDetailActivity.this));
                    ComprehensivEvaluationDetailAnswerAdapter comprehensivEvaluationDetailAnswerAdapter = new ComprehensivEvaluationDetailAnswerAdapter();
                    rcy_answer.setAdapter(comprehensivEvaluationDetailAnswerAdapter);
                    // Only the size of the sublist matters here, because the nested row's convert
                    // never reads its string.
                    comprehensivEvaluationDetailAnswerAdapter.setList(llist.subList(0, 3));
                    RatingBar rb_normal = helper.getView(R.id.rb_normal);
                    rb_normal.setIsIndicator(true); // 设置显示模式
                    rb_normal.setNumStars(3); // 设置总数量
                    rb_normal.setRating(1); // 设置默认值
                    break;
            }
        }
    }


    /**
     * Each answer row holds its own nested list of four detail rows. A new adapter and layout
     * manager are created on every bind.
     */
    class ComprehensivEvaluationDetailAnswerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ComprehensivEvaluationDetailAnswerAdapter() {
            super(R.layout.adapter_comprehensiv_evaluation_detail_answer_detail);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, String o) {

            RecyclerView rcy_list = baseViewHolder.getView(R.id.rcy_list);
            rcy_list.setLayoutManager(new LinearLayoutManager(ComprehensivEvaluationDetailActivity.this));
            ComprehensivEvaluationDetailAnswerDetailAdapter comprehensivEvaluationDetailAnswerDetailAdapter = new ComprehensivEvaluationDetailAnswerDetailAdapter();
            rcy_list.setAdapter(comprehensivEvaluationDetailAnswerDetailAdapter);
            comprehensivEvaluationDetailAnswerDetailAdapter.setList(llist.subList(0, 4));
        }
    }


    /**
     * Six fixed entries shared by the nested adapters. Their contents are never read; the size
     * only has to cover subList(0, 3) and subList(0, 4).
     */
    List<String> llist = Arrays.asList("", "", "", "", "", "");


    /**
     * convert is empty, so each row shows its layout exactly as inflated.
     */
    class ComprehensivEvaluationDetailAnswerDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ComprehensivEvaluationDetailAnswerDetailAdapter() {
            super(R.layout.adapter_comprehensiv_evaluation_detail_answer_detail_text);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, String o) {

        }
    }


    /**
     * Tapping the name opens DetailsOfResearchSitesActivity and passes on this screen's own "id"
     * extra.
     */
    @OnClick({R.id.tv_name})
    public void onViewClicked() {
        startActivity(new Intent(this, DetailsOfResearchSitesActivity.class).putExtra("id",getString("id")));
    }

    /**
     * A cell is highlighted when its layout position equals pageTap. The label is the position
     * plus one, so tabs read 1 to n whatever strings titleList holds.
     */
    class RcyListTapAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        RcyListTapAdapter() {
            super(R.layout.adapter_rcy_list_tap);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, String o) {
            baseViewHolder
                    .setBackgroundResource(R.id.tap, pageTap == baseViewHolder.getLayoutPosition() ? R.color.text_6CD893 : R.color.white)
                    .setTextColor(R.id.tap, pageTap == baseViewHolder.getLayoutPosition() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_404046))
                    .setText(R.id.tap, (baseViewHolder.getLayoutPosition() + 1) + "")
                    .getView(R.id.cardview_complete)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the page also fires onPageSelected when the page actually
                            // changes, which writes the same pageTap again and redraws the strip.
                            pageTap = baseViewHolder.getLayoutPosition();
                            scrollView.smoothScrollBy(0, 0);
                            viewPager.setCurrentItem(pageTap);
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Star cells show their 1-based number only on the last cell and on the cell whose number
     * equals gain_stars. With 5 stars and 3 gained, only cells 3 and 5 show text.
     */
    class RcyListStartAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        RcyListStartAdapter() {
            super(R.layout.adapter_rcy_list_start);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String o) {
            baseViewHolder.setVisible(R.id.tap, baseViewHolder.getLayoutPosition() == getData().size() - 1 || (baseViewHolder.getLayoutPosition() + 1 + "").equals(o))
                    .setText(R.id.tap, baseViewHolder.getLayoutPosition() + 1 + "");
        }
    }
}
