/*
 * Shows the same growth-archive screen as the network-backed variant, but fills the header from a
 * LifeArchivesBean handed to the activity under the key "data" and makes no request. initView
 * reads that bean and then builds the two-tab pager, the tab strip and the refresh wiring.
 * initData fills the grade counts, evaluation, ranking and finished-lessons count from it. Refresh
 * gestures go to the fragment selected in the tab strip, and a scroll listener pins or unpins the
 * strip once the offset passes mHeight.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.response.archive.LifeArchivesBean;
import com.zaltetra.kmusicstudies.ui.fragment.quality.CompletedFragment;
import com.zaltetra.kmusicstudies.ui.fragment.quality.HangInTheAirFragment;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;

import java.util.ArrayList;

public final class GrowthArchivesRegionActivity extends MyActivity
        implements ObservableScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.view_pager_lesson)
    CustomViewPager viewPagerLesson;
    @BindView(R.id.ll_slide_tab)
    LinearLayout llSlideTab;//TabLayout
    @BindView(R.id.ll_titles)
    LinearLayout llTitles;
    @BindView(R.id.sliding_tabs_lesson)
    SlidingTabLayout slidingTabsLesson;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_a_count)
    TextView tvACount;
    @BindView(R.id.tv_b_count)
    TextView tvBCount;
    @BindView(R.id.tv_c_count)
    TextView tvCCount;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;//评估
    @BindView(R.id.tv_finish_lessons_count)
    TextView tvFinishLessonsCount;//完成课程

    private CompletedFragment completedFragment;
    private HangInTheAirFragment hangInTheAirFragment;
    /**
     * Read from the "data" extra at the start of initView. initData and the hint dialog both
     * dereference it.
     */
    LifeArchivesBean lifeArchivesBean;

    @BindView(R.id.tv_surmount)
    TextView tvSurmount;

    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_practice_course_grow;
    }

    @Override
    protected void initView() {
        setTitle("成长档案");
        // This bean must be read before initData runs, because initData and addStudyPerfect use it
        // directly.
        lifeArchivesBean = (LifeArchivesBean) getSerializable("data");
        initSro();
        ivHint.setVisibility(View.VISIBLE);
        titleList.add("已完成");
        titleList.add("进行中");
        completedFragment = CompletedFragment.newInstance();
        hangInTheAirFragment = HangInTheAirFragment.newInstance();
        fragmentList.add(completedFragment);
        fragmentList.add(hangInTheAirFragment);
        // Fragments are served by index from fragmentList, and the item id is the position, so
        // each fragment stays tied to its tab.
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return titleList.size();
            }
        };
        viewPagerLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // resetHeight sizes the pager to the newly selected page. The refresh layout's
                // no-more-data flag is reset here on a tab switch.
                srlPage.resetNoMoreData();
                scrollView.smoothScrollBy(0, 0);
                viewPagerLesson.setCurrentItem(position);
                viewPagerLesson.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerLesson.resetHeight(0);
        // A starting threshold only. onWindowFocusChanged recomputes it from the real layout plus
        // a fixed 155f dip offset.
        mHeight = llSlideTab.getTop();
        viewPagerLesson.setAdapter(mPageAdapter);
        slidingTabsLesson.setViewPager(viewPagerLesson);
        viewPagerLesson.setCurrentItem(viewPagerLesson.getCurrentItem());
        slidingTabsLesson.setCurrentTab(viewPagerLesson.getCurrentItem());
        // Chooses the selected-tab style: dark at size 16 when strip and pager report the same
        // index, grey at 14 otherwise.
        if (slidingTabsLesson.getCurrentTab() == viewPagerLesson.getCurrentItem()) {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_404046));
            slidingTabsLesson.setTextsize(16);
        } else {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_666666));
            slidingTabsLesson.setTextsize(14);
        }
        viewPagerLesson.resetHeight(0);
        // With two titles the limit is 2, which keeps both fragments loaded across tab switches.
        viewPagerLesson.setOffscreenPageLimit(titleList.size());
        scrollView.smoothScrollBy(0, 0);
        viewPagerLesson.setCurrentItem(0);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Routes by the tab strip's current index, not the pager's. Tab 1 goes to the
                // in-progress fragment and every other index to the completed one, each handed
                // srlPage.
                if (slidingTabsLesson.getCurrentTab() == 1) {
                    hangInTheAirFragment.setonRefresh(srlPage);
                } else {
                    completedFragment.setonRefresh(srlPage);
                }
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (slidingTabsLesson.getCurrentTab() == 1) {
                    hangInTheAirFragment.setonLoadMore(srlPage);
                } else {
                    completedFragment.setonLoadMore(srlPage);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Fills the header straight from the passed-in bean, with no request or state check.
        tvACount.setText(lifeArchivesBean.getLife_lesson_evaluation().getA_count());
        tvBCount.setText(lifeArchivesBean.getLife_lesson_evaluation().getB_count());
        tvCCount.setText(lifeArchivesBean.getLife_lesson_evaluation().getC_count());
        tvEvaluation.setText(lifeArchivesBean.getLife_lesson_evaluation().getEvaluation());//评估
        setTexts(tvEvaluation, lifeArchivesBean.getLife_lesson_evaluation().getEvaluation());
        // The percent sign goes into the argument so the format string needs no escaped %%. A
        // surmount of 40 gives 超越40%的同龄人.
        tvSurmount.setText(String.format("超越%s的同龄人", lifeArchivesBean.getLife_lesson_evaluation().getSurmount() + "%"));
        tvFinishLessonsCount.setText(lifeArchivesBean.getLife_lesson_evaluation().getFinish_lessons_count());//完成课程
    }

    /**
     * An empty evaluation becomes the placeholder 未评价 in the accent color at 14. Otherwise the
     * evaluation text is shown at 40 in the dark color.
     */
    private void setTexts(TextView text, String is_achieve) {
        text.setText(!is_achieve.equals("") ? is_achieve : "未评价");
        if (is_achieve.equals("")) {
            text.setTextColor(getResources().getColor(R.color.text_FF7856));
            text.setTextSize(14);
        } else {
            text.setTextColor(getResources().getColor(R.color.text_404046));
            text.setTextSize(40);
        }
    }


    /**
     * 初始化ScrollView
     */
    private void initSro() {
        // Hooks this activity to scroll callbacks and scrolls to the top now, then once more after
        // the view's pending queued work via a zero-delay post.
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the hint click handler to this activity.
        ButterKnife.bind(this);
    }

    public CustomViewPager getPager() {
        return viewPagerLesson;
    }

    private int mHeight;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mHeight = llSlideTab.getTop();
        }
        // On every focus change the threshold ends as the tab slot's top plus
        // DensityUtil.dip2px(this, 155f).
        mHeight = llSlideTab.getTop() + DensityUtil.dip2px(this, 155f);
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // At or past mHeight the strip moves into llTitles; below it, the strip moves back into
        // llSlideTab. Checking the parent first avoids repeating the move on each scroll event,
        // and the strip is removed from its old parent before being added, since Android rejects
        // adding a view that still has a parent.
        if (t >= mHeight) {//吸顶
            if (slidingTabsLesson.getParent() != llTitles) {
                llSlideTab.removeView(slidingTabsLesson);
                llTitles.addView(slidingTabsLesson);
            }
        } else {//不吸顶
            if (slidingTabsLesson.getParent() != llSlideTab) {
                llTitles.removeView(slidingTabsLesson);
                llSlideTab.addView(slidingTabsLesson);
            }
        }
    }

    @OnClick({R.id.iv_hint})
    public void onViewClicked() {
        addStudyPerfect();
    }

    private void addStudyPerfect() {
        // Shows the evaluation note from the passed-in bean in an info dialog. The close button
        // dismisses it, and the key listener returns false for every event.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "说明")
                .setText(R.id.tv_ui_close, "我知道了")
                .setText(R.id.tv_comment_name, lifeArchivesBean.getLife_lesson_evaluation().getNote())
                .setOnClickListener(R.id.tv_ui_close, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> dialog.dismiss())
                .addOnShowListener(dialog -> {

                })
                .setOnKeyListener((dialog1, event) -> false)
                .show();
    }
}
