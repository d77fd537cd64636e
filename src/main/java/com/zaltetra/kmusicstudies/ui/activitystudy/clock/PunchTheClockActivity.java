/*
 * Drives a clock-in screen: a header filled from the ClockIndexApi response, a scrolling body
 * holding two tabbed fragment pages, and dialogs for the rules and for a service check. initView
 * wires the refresh layout so that pull-to-refresh reloads the header through initData and
 * forwards refresh or load-more to whichever fragment the pager is showing, picked by position.
 * initData stores the response in dataBean, which the rule dialog reads, and recomputes mHeight,
 * the scroll offset at which the tab strip moves from the body into the title bar. Each scroll
 * callback fades the title bar in, slides the clock name toward the title hint and reparents the
 * tab strip.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
import com.zaltetra.kmusicstudies.http.request.StudentServiceInfoApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockIndexApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockIndexBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity;
import com.zaltetra.kmusicstudies.ui.fragment.clack.OpenDynamicFragment;
import com.zaltetra.kmusicstudies.ui.fragment.clack.OpenListFragment;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.SlidingTabLayout;

import java.util.ArrayList;

public final class PunchTheClockActivity extends MyActivity implements ObservableScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.view_pager_lesson)
    CustomViewPager viewPagerLesson;
    /**
     * Not annotated, so it is looked up in initView instead; during scrolling it is detached and
     * reattached between llSlideTab and llTitle.
     */
    SlidingTabLayout slidingTabsLesson;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.ll_live_item)
    LinearLayout llLiveItem;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_slide_tab)
    LinearLayout llSlideTab;
    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.card_rule)
    ImageView card_rule;

    @BindView(R.id.ll_titles)
    LinearLayout ll_titles;


    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.scr_card)
    CardView scrCard;

    @BindView(R.id.ll_punch_the_clock)
    LinearLayout llPunchTheClock;
    @BindView(R.id.tv_clocked_in)
    TextView tvClockedIn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_all_day)
    TextView tvAllDay;
    @BindView(R.id.tv_clock_name)
    TextView tvClockName;

    @BindView(R.id.tv_connect)
    TextView tvConnect;

    @BindView(R.id.tv_coloc_name)
    TextView tvColocName;
    @BindView(R.id.tv_no_punch)
    TextView tvNoPunch;


    private WindowManager windowManager;
    /**
     * Null until the first index response with state 0; the rule dialog does nothing while it is
     * null.
     */
    private ClockIndexBean dataBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_the_clock;
    }

    /**
     * Parallel to fragmentList: index 0 must stay OpenDynamicFragment and index 1
     * OpenListFragment, because the refresh, load-more and activity-result code cast the entries
     * by position.
     */
    private final ArrayList<String> titleList = new ArrayList<>();
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Scroll threshold in pixels for pinning the tab strip; written by initView, by a successful
     * initData and by onWindowFocusChanged, and whichever runs last wins.
     */
    private int mHeight;
    /**
     * Starting position of tvClockName at scroll 0; the scroll callback interpolates from here
     * toward tvTitleHint's position.
     */
    private float hintX, hintY;
    private int screenWidth;
    float cloX = 0;

    @Override
    protected void initView() {
        slidingTabsLesson = findViewById(R.id.sliding_tabs);
        // Registers this activity as the scroll listener and resets the scroll position to the
        // top.
        initSro();
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        hintX = DensityUtil.dip2px(this, 46);//46
        hintY = DensityUtil.dip2px(this, 80);//80
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header is reloaded on every pull, and then only the visible page is
                // refreshed; the fragment receives srlPage itself rather than the callback's
                // argument.
                initData();
                EasyLog.print(viewPagerLesson.getCurrentItem() + "wwwwwwwww");
                if (viewPagerLesson.getCurrentItem() == 0) {
                    ((OpenDynamicFragment) fragmentList.get(0)).onRefresh(srlPage);
                } else {
                    ((OpenListFragment) fragmentList.get(1)).onRefresh(srlPage);
                }

            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more goes only to the fragments, because the header from initData has no
                // further pages.
                if (viewPagerLesson.getCurrentItem() == 0) {
                    ((OpenDynamicFragment) fragmentList.get(0)).onLoadMore(srlPage);
                } else {
                    ((OpenListFragment) fragmentList.get(1)).onLoadMore(srlPage);
                }

            }
        });

        titleList.add("打卡动态");
        titleList.add("打卡任务");
        fragmentList.add(OpenDynamicFragment.newInstance());
        fragmentList.add(OpenListFragment.newInstance());
        // getItemId returns the position, so each page's id equals its index in the two lists.
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public Fragment getItem(int paramInt) {
                return fragmentList.get(paramInt);
            }

            @Override
            public CharSequence getPageTitle(int paramInt) {
                return titleList.get(paramInt);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };

        viewPagerLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A zero-distance scroll, followed by resizing the pager to the newly selected
                // page so the scroll view's content height follows the page's height.
                scrollView.smoothScrollBy(0, 0);
                viewPagerLesson.setCurrentItem(position);
                viewPagerLesson.resetHeight(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerLesson.resetHeight(0);
        // Provisional value; it is replaced once initData succeeds or the window gains focus, when
        // llSlideTab has its laid-out position.
        mHeight = llSlideTab.getTop() ;
        viewPagerLesson.setAdapter(mPageAdapter);
        slidingTabsLesson.setViewPager(viewPagerLesson);
        viewPagerLesson.setCurrentItem(viewPagerLesson.getCurrentItem());
        slidingTabsLesson.setCurrentTab(viewPagerLesson.getCurrentItem());
        if (slidingTabsLesson.getCurrentTab() == viewPagerLesson.getCurrentItem()) {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_404046));
        } else {
            slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.white));
        }
        slidingTabsLesson.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 gets one tab-strip background and any other position the second one.
                if (position == 0) {
                    slidingTabsLesson.setBackgroundResource(R.drawable.bg_dakadongtai);
                } else {
                    slidingTabsLesson.setBackgroundResource(R.drawable.bg_dakarenwu);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPagerLesson.resetHeight(0);
        // The limit equals the number of titles (2), so ViewPager keeps both fragments alive
        // instead of destroying the off-screen one.
        viewPagerLesson.setOffscreenPageLimit(titleList.size());
        scrollView.smoothScrollBy(0, 0);
        viewPagerLesson.setCurrentItem(0);
        // The title bar starts fully transparent; the scroll callback raises its alpha from 0
        // toward 1.
        ll_titles.setAlpha(0);
        llBack.setOnClickListener(v -> {
            finish();

        });
        card_rule.setOnClickListener(v -> {
            showRuleDilaog();
        });

    }

    private void showRuleDilaog() {
        // The rules come from the index request; nothing to show until it has succeeded
        if (dataBean == null) {
            return;
        }
        // One line per award card as name, colon, description and newline; for example, two cards
        // give "A:x\nB:y\n" in tv_hint, with award_rules shown separately in tv_hint2.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < dataBean.getAward_cards().size(); i++) {
            builder.append(dataBean.getAward_cards().get(i).getName() + ":" + dataBean.getAward_cards().get(i).getDesc() + "\n");
        }
        // Cancelable is false, so the iv_cancel and img_close listeners below are the only ways to
        // close the dialog.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_persionspice)
                .setCancelable(false)
                .setText(R.id.tv_title, "打卡规则")
                .setVisibility(R.id.onclik_layout, View.GONE)
                .setVisibility(R.id.img_close, View.VISIBLE)
                .setVisibility(R.id.tv_hint2, View.VISIBLE)
                .setText(R.id.tv_hint, builder.toString())
                .setTextColor(R.id.tv_hint2, getResources().getColor(R.color.text_FF7856))

                .setText(R.id.tv_hint2, dataBean.getAward_rules())
                .setOnClickListener(R.id.iv_cancel,(dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.img_close,(dialog, view) -> {
                    dialog.dismiss();
                }).show();
    }


    @Override
    protected void initData() {
        // Also called from pull-to-refresh, so every pull repeats this request and overwrites
        // dataBean and the header views.
        EasyHttp.post(this)
                .api(new ClockIndexApi())
                .request(new HttpCallback<HttpData<ClockIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockIndexBean> data) {
                        // Only state 0 fills the screen; any other state just shows the server
                        // message as a toast and keeps the previous dataBean.
                        if (data.getState() == 0) {
                            dataBean = data.getData();
                            tvClockName.setText(data.getData().getInfo().getTitle());
                            title.setText(data.getData().getInfo().getTitle());
                            tvTitleHint.setText("打卡");
                            Glide.with(PunchTheClockActivity.this)
                                    .load(data.getData().getInfo().getImage().getUrl())
                                    .placeholder(R.drawable.defaults)
                                    .error(R.drawable.defaults).into(ivBg);
                            tvConnect.setText(data.getData().getInfo().getDesc());
                            EasyLog.print(data.getData().getInfo().getDesc() + "pppppppp");
                            tvAllDay.setText(data.getData().getClock_last());
                            // The task card appears only when today's list is non-empty, and only
                            // its first entry is displayed and linked.
                            if (data.getData().getToday().size() != 0) {
                                scrCard.setVisibility(View.VISIBLE);
                                tvColocName.setText(data.getData().getToday().get(0).getTitle());
                                tvClockedIn.setText(String.format("%s人已打卡", data.getData().getToday().get(0).getClocked_count()));
                                // A clocked value of exactly "1" means already clocked in; any
                                // other value shows as not clocked in.
                                tvNoPunch.setText((data.getData().getToday().get(0).getClocked()).equals("1") ? "已打卡" : "未打卡");
                                scrCard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Passes the first task's task_id under the "id" extra;
                                        // the returned result is ignored.
                                        startActivityForResult(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", data.getData().getToday().get(0).getTask_id()), new OnActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                            }
                                        });
                                    }
                                });
                            } else {
                                scrCard.setVisibility(View.GONE);
                            }

                            // The pin threshold becomes the strip's top plus a 103-dp offset; if
                            // the top is 600 px, the tabs pin once scrollY reaches 600 plus that
                            // offset in pixels.
                            mHeight=llSlideTab.getTop()+DensityUtil.dip2px(PunchTheClockActivity.this, 103);

                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    /**
     * Gives other classes access to this activity's pager.
     */
    public CustomViewPager getPager() {
        return viewPagerLesson;
    }


    @Override
    public void onObservableScrollViewScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        // The fade spans the first 180 px of scroll: scrollY 0 gives alpha 0, 90 gives 0.5 and 180
        // gives 1; past 180 alpha exceeds 1.
        float alpha = (float) Math.abs(scrollY) / Math.abs(180);

        float falpha = 1 - alpha;
        ll_titles.setAlpha(alpha);
        // falpha drops below 0 once scrollY passes 180, so the clock name then stays where it was
        // last placed instead of overshooting the title hint.
        if (falpha <= 1 && falpha >= 0f) {
            // Linear interpolation: at alpha 0.5 the name sits halfway between (hintX, hintY) and
            // tvTitleHint's current position.
            tvClockName.setX(hintX + (tvTitleHint.getX() - hintX) * alpha);
            tvClockName.setY(hintY + (tvTitleHint.getY() - hintY) * alpha);
        }

        // Above 0.9 (scrollY over 162) the bar is nearly opaque, so the hint text and back icon
        // switch to their dark variants; otherwise they are white.
        if (alpha > 0.9) {
            tvTitleHint.setTextColor(getResources().getColor(R.color.text_404046));
            tvTitleHint.setVisibility(View.VISIBLE);
            ivBack.setBackgroundResource(R.drawable.news_nav_icon_back);
        } else {
            tvTitleHint.setVisibility(View.VISIBLE);
            tvTitleHint.setTextColor(getResources().getColor(R.color.white));
            ivBack.setBackgroundResource(R.drawable.task_nav_icon_back);
        }

        if (scrollY >= mHeight) {
            // The parent check means the strip is moved only when it crosses the threshold, not on
            // every scroll event; adding a view that still has a parent would throw
            // IllegalStateException.
            if (slidingTabsLesson.getParent() != llTitle) {
                llSlideTab.removeView(slidingTabsLesson);
                llTitle.addView(slidingTabsLesson);
                llTitle.setBackgroundResource(R.color.white);
            }
        } else if (scrollY < mHeight) {
            // Scrolling back above the threshold returns the strip to the body and makes the title
            // bar transparent again.
            if (slidingTabsLesson.getParent() != llSlideTab) {
                llTitle.removeView(slidingTabsLesson);
                llSlideTab.addView(slidingTabsLesson);
                llTitle.setBackgroundResource(R.color.transparent);
            }
        }
    }

    private void initSro() {
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0,0);
        // A second scroll-to-top is posted to run after the current pass of the main message
        // queue, so it lands after pending layout work.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0,0);
            }
        } , 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Whatever the focus or the card's visibility, the value left at the end is llSlideTab's
        // top plus 100 dp, read once the window has laid out the views.
        if (hasFocus) {
            mHeight = llSlideTab.getTop();
        }
        if (scrCard.getVisibility() == View.VISIBLE) {
            mHeight = llSlideTab.getTop() ;
        }
        mHeight = llSlideTab.getTop() + DensityUtil.dip2px(this, 100);
    }

    @SuppressWarnings("NullableProblems")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_punch_the_clock)
    public void onViewClicked() {
        // Adding a clock-in is gated on the student's service status, fetched fresh on each click.
        getIsleRecordVip();
    }

    private void showVipDidlog() {

        // Both buttons dismiss the dialog; btn_lerecord also opens Le_RecordActivity.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_lerecord_vip)

                .setOnClickListener(R.id.btn_lerecord, (dialog, view) -> {
                    ActivityUtils.startActivity(Le_RecordActivity.class);
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.calose, (dialog, view) -> dialog.dismiss())
                .show();
    }

    private void getIsleRecordVip() {
        EasyHttp.post(this)
                .api(new StudentServiceInfoApi())
                .request(new HttpCallback<HttpData<StudentServiceInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudentServiceInfoApi.Bean> result) {
                        // An empty service_end_at is treated as having no service, so the VIP
                        // dialog is shown instead of the add screen.
                        if (result.getData().getService_end_at().isEmpty()) {
                            showVipDidlog();
                            return;
                        }
                        // Result code 101 from AddPunchTheClockActivity means a new clock-in
                        // exists: its "id" and its "video" and "audio" flags (false when missing)
                        // go to the feed fragment at index 0.
                        startActivityForResult(new Intent(PunchTheClockActivity.this, AddPunchTheClockActivity.class),
                                new OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == 101) {
                                            ((OpenDynamicFragment) fragmentList.get(0)).initDatas(data.getStringExtra("id"), data.getBooleanExtra("video", false), data.getBooleanExtra("audio", false));
                                        }
                                    }
                                });
                    }
                });
    }

}
