/*
 * Shows a learner's growth archive. The header holds grade counts, an evaluation, a peer-ranking
 * line and a finished-lessons count, and below it a two-tab pager holds completed and in-progress
 * lesson fragments. initView builds the tabs, the pager and the pull-to-refresh wiring, and
 * initData fetches a LifeArchivesBean over HTTP to fill the header. Refresh and load-more gestures
 * on the shared SmartRefreshLayout go to the fragment the pager is showing. As the page scrolls,
 * the tab strip moves between its slot in the page and the pinned title bar, with the switch point
 * held in mHeight.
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
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeArchivesApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeArchivesBean;
import com.zaltetra.kmusicstudies.ui.fragment.quality.CompletedFragment;
import com.zaltetra.kmusicstudies.ui.fragment.quality.HangInTheAirFragment;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;

import java.util.ArrayList;

public final class GrowthArchivesActivity extends MyActivity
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
    /**
     * titleList and fragmentList are parallel: index 0 is the completed tab and index 1 the
     * in-progress tab. getCount reads titleList, so both lists must keep the same length or
     * getItem goes out of range.
     */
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

    /**
     * These are held directly, not only through fragmentList, so the refresh and load-more
     * listeners can call into them.
     */
    private CompletedFragment completedFragment;
    private HangInTheAirFragment hangInTheAirFragment;
    /**
     * Assigned only when the archive request succeeds with state 0, so it stays null before the
     * response or after a failure.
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
        initSro();
        ivHint.setVisibility(View.VISIBLE);
        titleList.add("已完成");
        titleList.add("进行中");
        completedFragment = CompletedFragment.newInstance();
        hangInTheAirFragment = HangInTheAirFragment.newInstance();
        fragmentList.add(completedFragment);
        fragmentList.add(hangInTheAirFragment);
        // The adapter serves the prebuilt fragments by index. getItemId returns the position, so
        // each fragment is tied to its tab index.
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
                scrollView.smoothScrollBy(0, 0);
                viewPagerLesson.setCurrentItem(position);
                // Clears the refresh layout's no-more-data state, so load-more works again on the
                // newly selected tab even after the other tab ran out of pages.
                srlPage.resetNoMoreData();
                viewPagerLesson.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerLesson.resetHeight(0);
        // This is a first value for the pinning threshold. onWindowFocusChanged replaces it once
        // the window has focus and the layout has real positions.
        mHeight = llSlideTab.getTop();
        viewPagerLesson.setAdapter(mPageAdapter);
        slidingTabsLesson.setViewPager(viewPagerLesson);
        viewPagerLesson.setCurrentItem(viewPagerLesson.getCurrentItem());
        slidingTabsLesson.setCurrentTab(viewPagerLesson.getCurrentItem());
        // Picks the selected-tab text style, dark at 16 when the strip and pager agree on the
        // current index, and grey at 14 otherwise.
        if (slidingTabsLesson.getCurrentTab() == viewPagerLesson.getCurrentItem()) {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_404046));
            slidingTabsLesson.setTextsize(16);
        } else {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_666666));
            slidingTabsLesson.setTextsize(14);
        }
        viewPagerLesson.resetHeight(0);
        // The limit equals the page count (2), so both fragments stay alive and keep their lists
        // when the user switches tabs.
        viewPagerLesson.setOffscreenPageLimit(titleList.size());
        scrollView.smoothScrollBy(0, 0);
        viewPagerLesson.setCurrentItem(0);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Index 1 is the in-progress fragment. Any other index, including 0, goes to the
                // completed fragment, which receives srlPage so it can drive that layout.
                if (viewPagerLesson.getCurrentItem() == 1) {
                    hangInTheAirFragment.setonRefresh(srlPage);
                } else {
                    completedFragment.setonRefresh(srlPage);
                }
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (viewPagerLesson.getCurrentItem() == 1) {
                    hangInTheAirFragment.setonLoadMore(srlPage);
                } else {
                    completedFragment.setonLoadMore(srlPage);
                }
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeArchivesApi())
                .request(new HttpCallback<HttpData<LifeArchivesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeArchivesBean> data) {
                        // State 0 is the success case and fills every header field from the bean.
                        // Any other state shows the server message and leaves lifeArchivesBean
                        // null.
                        if (data.getState() == 0) {
                            lifeArchivesBean = data.getData();
                            tvACount.setText(data.getData().getLife_lesson_evaluation().getA_count());
                            tvBCount.setText(data.getData().getLife_lesson_evaluation().getB_count());
                            tvCCount.setText(data.getData().getLife_lesson_evaluation().getC_count());
                            tvEvaluation.setText(data.getData().getLife_lesson_evaluation().getEvaluation());//评估
                            setTexts(tvEvaluation, lifeArchivesBean.getLife_lesson_evaluation().getEvaluation());
                            // The percent sign is appended to the argument, not written into the
                            // format string, where a bare % would have to be escaped as %%. With a
                            // surmount of 85 the line reads 超越85%的同龄人.
                            tvSurmount.setText(String.format("超越%s的同龄人", data.getData().getLife_lesson_evaluation().getSurmount() + "%"));
                            tvFinishLessonsCount.setText(data.getData().getLife_lesson_evaluation().getFinish_lessons_count());//完成课程
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * An empty evaluation shows the placeholder 未评价 in the accent color at size 14. A non-empty
     * one shows the evaluation itself large, at size 40, in the dark text color.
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
        // Registers this activity for scroll callbacks and scrolls to the top. The posted
        // zero-delay Runnable repeats the scroll after the work already queued on the view, so
        // content laid out later does not leave the page scrolled down.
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
        // Binds the @BindView fields and the @OnClick handler to this activity's views after the
        // superclass has set up the activity.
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
        // Whatever the focus value, mHeight ends as the tab slot's top plus
        // DensityUtil.dip2px(this, 155f). This is the scroll offset at which the strip gets
        // pinned.
        mHeight = llSlideTab.getTop() + DensityUtil.dip2px(this, 155f);
    }

    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent checks make each move happen once per crossing, not on every scroll event.
        // Removing the strip before adding it matters, because Android's addView throws if the
        // child still has a parent.
        if (t >= mHeight) {//吸顶
            if (slidingTabsLesson.getParent() != llTitles) {
                EasyLog.print(t + "edddddd" + (t >= mHeight));
                llSlideTab.removeView(slidingTabsLesson);
                llTitles.addView(slidingTabsLesson);
            }
        } else if (t < mHeight) {//不吸顶
            if (slidingTabsLesson.getParent() != llSlideTab) {
                EasyLog.print(t + "fffff" + (t >= mHeight));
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
        // Does nothing until the archive has loaded, because the dialog's body text is the
        // evaluation note from that bean.
        if (lifeArchivesBean == null) {
            return;
        }
        // Builds an info dialog whose body is the evaluation note. The close button dismisses it,
        // and the key listener returns false for every key event.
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
