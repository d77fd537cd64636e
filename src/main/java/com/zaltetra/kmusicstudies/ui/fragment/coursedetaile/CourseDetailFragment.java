/*
 * Shows one lesson's detail screen for a student. initView puts skeleton placeholders over the
 * header and a ten-row dummy list, wires the click, refresh and touch listeners, and starts scroll
 * tracking. initData sends two requests, and a good lesson-detail reply drives initListTab.
 * initListTab fills the header, builds the three-page pager, its tab strip and the task-group tree
 * on the first load, and hands data to each page. Expanding or collapsing a tree group resizes the
 * list through setRecycleHeight, which also moves mHeight, the scroll offset at which the tab
 * strip is moved into the title bar. A sticky EventBus message from the homework page triggers a
 * reload, and isOperationFragment limits that reload to the page data.
 */
package com.zaltetra.kmusicstudies.ui.fragment.coursedetaile;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.archive.LifeArchivesApi;
import com.zaltetra.kmusicstudies.http.request.student.LessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.archive.LifeArchivesBean;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensiveEvaluationDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensiveEvaluationDetailsRegionActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensiveEvaluationDetailsThereActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListTextActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListVideoActivity;
import com.zaltetra.kmusicstudies.ui.fragment.lead.provider.tree.FirstNode;
import com.zaltetra.kmusicstudies.ui.fragment.lead.provider.tree.SecondNode;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.ShareImageView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted by CopyActivity through MyFragment. It implements the scroll callback so that it can move
 * the tab strip between its in-content slot and the title bar.
 */
public final class CourseDetailFragment extends MyFragment<CopyActivity>
        implements ObservableScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_rw_num)
    TextView tvRwNum;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_phone_detail)
    TextView tvPhoneDetail;
    @BindView(R.id.tv_day_end)
    TextView tvDayEnd;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.tv_evaluate_detail)
    TextView tvEvaluateDetail;
    @BindView(R.id.tv_certificate_state)
    TextView tvCertificateState;
    @BindView(R.id.tv_certificate_details)
    TextView tvCertificateDetails;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_rw_num1)
    TextView tvRwNum1;
    @BindView(R.id.ll_certificate_state)
    LinearLayout llCertificateState;
    @BindView(R.id.riv_phone_img)
    RCImageView rivPhoneImg;
    @BindView(R.id.ll_phones)
    LinearLayout llPhones;
    @BindView(R.id.rl_dynamic_condition)
    RelativeLayout rlDynamicCondition;
    @BindView(R.id.tv_dynamic_condition)
    TextView tvDynamicCondition;
    @BindView(R.id.ll_evaluation)
    LinearLayout llEvaluation;
    @BindView(R.id.rcy_prepare)
    RecyclerView rcyPrepare;
    @BindView(R.id.ll_one)
    LinearLayout ll_one;
    @BindView(R.id.ll_two)
    LinearLayout ll_two;
    @BindView(R.id.ll_there)
    LinearLayout ll_there;
    @BindView(R.id.ll_recy_item)
    LinearLayout ll_recy_item;
    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.riv_two)
    RCImageView rivTwo;
    @BindView(R.id.riv_there)
    RCImageView rivThere;
    @BindView(R.id.riv_one)
    RCImageView rivOne;
    @BindView(R.id.ll_goods_student)
    LinearLayout ll_goods_student;
    @BindView(R.id.ll_slide_tab)
    LinearLayout ll_slide_tab;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.persent)
    RelativeLayout persent;
    @BindView(R.id.share_image)
    ShareImageView share_image;
    @BindView(R.id.ric_top_img)
    RCImageView ricTopImg;
    @BindView(R.id.view_pager_lesson)
    CustomViewPager view_pager_lesson;
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recycler_tab_layout;
    @BindView(R.id.ll_tests)
    LinearLayout llTests;
    @BindView(R.id.ll_evaluation_detail)
    LinearLayout llEvaluationDetail;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Set to false when a hide animation starts and to true only when it finishes. showShareImage
     * reads it to decide whether to wait before sliding the button back.
     */
    private boolean isAnimatorEnd;

    private WindowManager windowManager;
    /**
     * Lesson id taken from the last detail reply. The dynamic-condition click passes it to the
     * browser screen.
     */
    private String id;
    /**
     * Tab titles. The pager's page count and the tab strip's item count both read this list's
     * size, so it must match fragmentList position for position.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Pages in tab order: journey, schoolmates, homework. getItem indexes into this list.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private JourneyFragment journeyFragment;//行程
    private SchoolmateFragment schoolmateFragment;//同学
    OperationFragment operationFragment;//作业
    private FragmentPagerAdapter mPageAdapter;
    private Broccoli mBroccoli;
    /**
     * Holds one Broccoli per recycled row view, so rebinding a row reuses that row's placeholder
     * set instead of creating another.
     */
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();
    /**
     * Scroll offset in pixels at which the tab strip is pinned. It is re-read from ll_slide_tab's
     * top, and setRecycleHeight shifts it by the same amount it adds to or removes from the task
     * list.
     */
    private int mHeight;
    /**
     * Screen width in pixels. Each tab's width is derived from it.
     */
    private int screenWidth;
    /**
     * True while a reload requested by the homework page is in flight. It makes initListTab skip
     * the header and tab setup, and it keeps duplicate homework messages from starting a second
     * reload.
     */
    private boolean isOperationFragment = false;//进入作业就不在刷新
    /**
     * Tree adapter for task groups. It is created in the first initListTab and replaces the
     * skeleton HintAdapter.
     */
    NodeTreeAdapter adapter;
    private int tpeys = 0;
    LifeArchivesBean lifeArchivesBean;
    LessonDetailBean lessonDetailBean;
    /**
     * typeid is the lesson id read from the arguments and sent with LessonDetailApi. clock_task_id
     * comes from the detail reply and is passed to the punch-in screen.
     */
    private String typeid, clock_task_id;

    /**
     * Inverts whatever the base class answers, so this fragment takes the opposite status-bar
     * setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }

    /**
     * Creates the fragment and stores the lesson id under the key "typeid", which initView reads
     * back into the field of the same name.
     */
    public static CourseDetailFragment newInstance(String typeid) {
        Bundle args = new Bundle();
        args.putString("typeid", String.valueOf(typeid));
        CourseDetailFragment fragment = new CourseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Covers the listed header views with animated placeholders until data arrives. initListTab
     * removes them all at the end of every successful render.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), //将所有的需要添加占位图的控件id全部写在这
                R.id.tv_title_name,
                R.id.tv_name,
                R.id.tv_site,
                R.id.tv_day,
                R.id.tv_start_time,
                R.id.tv_end_time,
                R.id.tv_hint1,
                R.id.tv_hint2,
                R.id.tv_rw_num1,
                R.id.rl_dynamic_condition,
                R.id.tv_dynamic_condition);
        mBroccoli.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    /**
     * Order matters here. The placeholders and the skeleton list are set up before anything loads,
     * and initSro registers the scroll observer before the first data can arrive.
     */
    @Override
    protected void initView() {
        initPlaceholders();
        rcyPrepare.setLayoutManager(new LinearLayoutManager(getActivity()));
        HintAdapter hintAdapter = new HintAdapter();
        rcyPrepare.setAdapter(hintAdapter);
        List<String> list = new ArrayList<>();
        // Ten empty strings give HintAdapter ten rows. Each row is covered with placeholders in
        // convert, so the list appears as a loading skeleton.
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        hintAdapter.setList(list);
        // Because onMessageEvent is sticky, a MessageEvent already posted is delivered to it
        // during this register call.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            typeid = arguments.getString("typeid");
        }
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setLeftIcon(R.drawable.bar_icon_back_black);
        // This first value may be taken before layout has run. It is read again after data loads,
        // on focus changes and on tab clicks.
        mHeight = ll_slide_tab.getTop();
        initSro();
        setOnClickListener(R.id.share_image, R.id.rl_dynamic_condition, R.id.tv_certificate_details, R.id.tv_phone_detail, R.id.tv_evaluate_detail);
        // Pull-to-refresh simply reruns both requests. finishRefresh is called only when the
        // lesson-detail reply succeeds.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Slides the share button out while a finger is down or moving and brings it back on lift.
        // Returning false leaves the scroll view free to handle the same gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideShareImage();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hideShareImage();
                        break;
                    case MotionEvent.ACTION_UP:
                        showShareImage();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Animates translationX back to 0 over 600 ms. If the hide animation has not finished, the
     * return waits 1200 ms so that it does not fight the hide.
     */
    private void showShareImage() {
        share_image.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(share_image, "translationX", 0f);
        animator.setDuration(600);
        if (!isAnimatorEnd) {
            animator.setStartDelay(1200);
        }
        animator.start();
    }

    /**
     * Slides the button 70 dp to the left (a negative translation) over 600 ms. The flag is
     * cleared first and set again only in onAnimationEnd.
     */
    private void hideShareImage() {
        isAnimatorEnd = false;
        share_image.getTranslationX();
        ObjectAnimator animator = ObjectAnimator.ofFloat(share_image, "translationX", ShareImageView.dp2px(getActivity(), -70));
        animator.setDuration(600);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatorEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Handles the five views registered in initView. Every branch except the album one reads data
     * from the last successful detail load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dynamic_condition://动态详情
                // Uses the id saved by the last initListTab. Until a load succeeds it holds no
                // lesson id.
                BrowserActivity.starts(getActivity(), "im_chat", id + "", "parent");
                break;
            case R.id.share_image://任务签到
                // Opens the punch-in task screen with the clock task id from the last reply. The
                // result callback does nothing.
                startActivityForResult(new Intent(getActivity(), PunchInTaskDetailsActivity.class)
                                .putExtra("id", clock_task_id),
                        new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                            }
                        });
                break;
            case R.id.tv_certificate_details://证书详情
                // A diploma id of "0" means no certificate has been issued, so a toast is shown.
                // Any other id is passed to the browser screen to display the certificate image.
                if (lessonDetailBean.getStudent_diploma_id().equals("0")) {
                    toast("证书未发放");
                } else {
                    BrowserActivity.start(AppManager.getAppManager().currentActivity(), "certificate_image", "", lessonDetailBean.getStudent_diploma_id());
                }
                break;
            case R.id.tv_evaluate_detail://点评详情
                // lesson_type selects the evaluation screen. Type 1 opens the region variant, type
                // 3 opens the third variant, and type 2 and every other value open the generic
                // screen with the same type extra.
                if (lessonDetailBean.getLesson_type().equals("1")) {
                    startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsRegionActivity.class)
                            .putExtra("id", lessonDetailBean.getLesson().getId()));
                } else if (lessonDetailBean.getLesson_type().equals("2")) {
                    startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsActivity.class)
                            .putExtra("id", lessonDetailBean.getLesson().getId())
                            .putExtra("type", "智慧区域研学"));
                } else if (lessonDetailBean.getLesson_type().equals("3")) {
                    startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsThereActivity.class)
                            .putExtra("id", lessonDetailBean.getLesson().getId()));
                } else {
                    startActivity(new Intent(getActivity(), ComprehensiveEvaluationDetailsActivity.class)
                            .putExtra("id", lessonDetailBean.getLesson().getId())
                            .putExtra("type", "智慧区域研学"));
                }
                break;
            case R.id.tv_phone_detail://专辑详情
                // Guarded against a detail that has not loaded yet. The album screen receives the
                // album id.
                if (lessonDetailBean != null) {
                    startActivity(new Intent(getActivity(), CourseAlbumActivity.class)
                            .putExtra("id", lessonDetailBean.getAlbum_id()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        getActivity().finish();
    }

    /**
     * An empty value shows the unrated text at 14 sp in the text_FF7856 color. Any other value is
     * shown as given at 40 sp in text_404046.
     */
    private void setTexts(TextView textView, String s) {
        textView.setText(s.equals("") ? "未评价" : s);
        if (s.equals("")) {
            textView.setTextColor(getResources().getColor(R.color.text_FF7856));
            textView.setTextSize(14);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_404046));
            textView.setTextSize(40);
        }
    }

    /**
     * Renders one lesson-detail reply. The certificate row and album image are always refreshed.
     * The header fields, date text, avatars and the pager, tab and tree setup run only when the
     * call is not a homework reload. The page data, tree contents, delayed height pass and
     * placeholder removal run on every call.
     */
    private void initListTab(LessonDetailBean data) {
        lessonDetailBean = data;
        //证书状态
        if (data.getStudent_diploma_id().equals("0") || data.getLesson_type().equals("2")) {
            llCertificateState.setVisibility(View.GONE);
        } else {
            llCertificateState.setVisibility(View.VISIBLE);
            tvCertificateState.setTextColor(getResources().getColor(R.color.text_6CD893));
            tvCertificateState.setText("已发放");
        }
        //专辑
        if (data.getAlbums().size() != 0) {
            rivPhoneImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImg(rivPhoneImg, data.getAlbums().get(0).getImage().getUrl());
        } else {
            rivPhoneImg.setVisibility(View.GONE);
        }
        // When this is a homework-triggered reload and the homework page already exists, the whole
        // header and setup block is skipped. Only the page data and the tree below are refreshed.
        if (isOperationFragment && operationFragment != null) {
        } else {
            setTexts(tvEvaluation, data.getEvaluation());
            // An empty evaluation hides the evaluation-detail link, since there is nothing to
            // open.
            if (data.getEvaluation().equals("")) {//点评
                llEvaluationDetail.setVisibility(View.GONE);
            } else {
                llEvaluationDetail.setVisibility(View.VISIBLE);
            }
            id = data.getLesson().getId();
            //同学
            if (data.getExcellent_students().size() != 0) {
                ll_goods_student.setVisibility(View.VISIBLE);
                if (data.getExcellent_students().size() > 1) {
                    ll_two.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadHeaderImg(data.getExcellent_students().get(1).getSex(), rivTwo,
                            data.getExcellent_students().get(1).getAvatar().getUrl());
                } else {
                    ll_two.setVisibility(View.GONE);
                }
                ImageLoaderUtil.loadHeaderImg(data.getExcellent_students().get(0).getSex(), rivOne,
                        data.getExcellent_students().get(0).getAvatar().getUrl());
                if (data.getExcellent_students().size() > 2) {
                    ll_there.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadHeaderImg(data.getExcellent_students().get(2).getSex(), rivThere,
                            data.getExcellent_students().get(2).getAvatar().getUrl());
                } else {
                    ll_there.setVisibility(View.GONE);
                }
            } else {
                ll_goods_student.setVisibility(View.GONE);
            }
            //头图
            ImageLoaderUtil.loadImg(ricTopImg, data.getLesson().getPic().getUrl());
            tvTitleName.setText(data.getLesson().getName());//标题
            tvDay.setText(data.getLesson().getDays() + " 天");
            tvSite.setText(data.getLesson().getArea());//学习地点
            tvName.setText(data.getStudent().getName());//学生姓名
            tvRwNum1.setText(data.getLesson().getTasks_count() + " 任务");//任务数量

            // Lesson type 1 has fixed dates. An empty start is checked first, so the later
            // branches never call substring on an empty start. The next branch, which the code
            // marks as ended, compares now with ended_at. The third compares started_at with now
            // and shows a countdown in days. The last branch shows the date range.
            if (data.getLesson().getType().equals("1")) {
                if (data.getLesson().getStarted_at().equals("")) {//开课时间为空
                    tvDayEnd.setText("开课时间待定");
                    tvDayEnd.setVisibility(View.VISIBLE);
                    tvStartTime.setVisibility(View.INVISIBLE);
                    tvEndTime.setVisibility(View.INVISIBLE);
                } else if (data.getLesson().getEnded_at() != null &&
                        DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()),
                                data.getLesson().getEnded_at())) {//已结束
                    tvDayEnd.setText("已结束");
                    tvDayEnd.setVisibility(View.VISIBLE);
                    tvStartTime.setVisibility(View.GONE);
                    if (data.getExcellent_students().size() != 0) {
                        ll_goods_student.setVisibility(View.VISIBLE);
                    }
                    // substring(0, 10) keeps only the yyyy-MM-dd part of each yyyy-MM-dd HH:mm:ss
                    // stamp. Both parts are joined with a spaced separator.
                    tvEndTime.setText(data.getLesson().getStarted_at().substring(0, 10) + "  至  "
                            + data.getLesson().getEnded_at().substring(0, 10));
                } else if (DateUtils.isDate2Bigger(data.getLesson().getStarted_at(),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                    tvDayEnd.setVisibility(View.GONE);
                    tvStartTime.setText(String.format("距离开课还有%s天", DateUtils.getRestTime(data.getLesson().getStarted_at(),
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))));
                    tvEndTime.setVisibility(View.GONE);
                } else {
                    tvDayEnd.setVisibility(View.GONE);
                    // This guard keeps substring from running on an empty start or a null end.
                    if (!data.getLesson().getStarted_at().equals("") && data.getLesson().getEnded_at() != null) {
                        tvEndTime.setText(data.getLesson().getStarted_at().substring(0, 10) + "  至  "
                                + data.getLesson().getEnded_at().substring(0, 10));
                    }
                    tvStartTime.setVisibility(View.GONE);
                }
            } else if (data.getLesson().getType().equals("2")) {
                // Lesson types 2 and 3 have no date range. They show the period and times text and
                // hide the day and start-time views.
                tvDayEnd.setVisibility(View.GONE);
                tvStartTime.setVisibility(View.GONE);
                tvEndTime.setText(String.format("开课时间：%s   %s", data.getLesson().getPeriod_time(), data.getLesson().getTimes()));
            } else if (data.getLesson().getType().equals("3")) {
                tvEndTime.setText(String.format("%s", data.getLesson().getTimes()));
                tvDayEnd.setVisibility(View.GONE);
                tvStartTime.setVisibility(View.GONE);
            }
            //动态
            if (data.getLesson().getIs_open_live().equals("1")) {
                rlDynamicCondition.setVisibility(View.VISIBLE);
            } else {
                rlDynamicCondition.setVisibility(View.GONE);
            }
            //备课
            tvRwNum.setText(data.getTask_info());

            // A new layout manager is set on every full render. Nested scrolling is turned off so
            // the list moves with the outer ObservableScrollView, and its height is set explicitly
            // by setRecycleHeight rather than by scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachActivity()) {
                @Override
                public void onMeasure(final RecyclerView.Recycler recycler, final RecyclerView.State state, final int widthSpec, final int heightSpec) {
                    super.onMeasure(recycler, state, widthSpec, heightSpec);
                }
            };
            rcyPrepare.setLayoutManager(linearLayoutManager);
            rcyPrepare.setNestedScrollingEnabled(false);
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
            rcyPrepare.setHasFixedSize(true);
            mHeight = ll_slide_tab.getTop();
            List<String> sLists = new ArrayList<>();
            // The first tab is titled differently for lesson type 2. The other two titles are
            // fixed.
            sLists.add(data.getLesson_type().equals("2") ? "时间" : "行程");
            sLists.add("同学");
            sLists.add("作业");
            // Built only once, guarded by journeyFragment being null. Later full renders reuse the
            // same pages, pager and tree adapter and only push new data into them.
            if (journeyFragment == null) {
                journeyFragment = JourneyFragment.newInstance();
                schoolmateFragment = SchoolmateFragment.newInstance();
                operationFragment = OperationFragment.newInstance();
                fragmentList.add(journeyFragment);
                fragmentList.add(schoolmateFragment);
                fragmentList.add(operationFragment);
                if (fragmentList.size() > 3) {
                    this.fragmentList = (ArrayList<Fragment>) this.fragmentList.subList(0, 3);
                }
                // Titles are appended only while fewer than three exist, so a repeat render does
                // not duplicate the tabs.
                if (titleList.size() < 3) {
                    for (int i = 0; i < sLists.size(); i++) {
                        this.titleList.add("" + sLists.get(i));
                    }
                }
                // getItemId returns the position, so each page keeps a stable identity in the
                // child fragment manager. The count comes from titleList.
                mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                view_pager_lesson.setAdapter(mPageAdapter);
                view_pager_lesson.setCurrentItem(view_pager_lesson.getCurrentItem());
                CustomRecyclerViewAdapter customRecyclerViewAdapter = new CustomRecyclerViewAdapter(view_pager_lesson);
                // Binds the tab strip to the pager so that tab taps and swipes stay in step.
                recycler_tab_layout.setUpWithAdapter(customRecyclerViewAdapter);
                recycler_tab_layout.setPositionThreshold(0.5f);
                view_pager_lesson.resetHeight(0);
                // The offscreen limit equals the page count, so all three pages are kept alive and
                // each can take setData even when it is not showing.
                view_pager_lesson.setOffscreenPageLimit(titleList.size());
                customRecyclerViewAdapter.notifyDataSetChanged();
                scrollView.smoothScrollBy(0, 0);
                adapter = new NodeTreeAdapter();
                // Replaces the skeleton HintAdapter with the real task tree.
                rcyPrepare.setAdapter(adapter);
            }
        }
        //行程
        journeyFragment.setData(data.getTrips());
        //同学
        schoolmateFragment.setData(data.getStudents(), true);
        view_pager_lesson.setCurrentItem(0);
        //作业
        operationFragment.setData(data, typeid);
        // Rebuilds the whole tree from the reply's task groups through getEntity.
        adapter.setNewData(getEntity(data.getTask_groups()));
        // After 500 ms, once the tree has been laid out, the list area is set to 50 dp per group
        // from zero. For example, four groups give 200 dp. The pin threshold is then re-read.
        postDelayed(() -> {
            setRecycleHeight(data.getTask_groups().size(), 0, true);
            mHeight = ll_slide_tab.getTop();
        }, 500);
        // Pull-to-refresh and tab pinning are enabled only after the height pass above has run, so
        // pinning never uses a stale threshold.
        postDelayed(() -> {
            srlPage.setEnableRefresh(true);
            isPos = true;
        }, 600);
        mBroccoli.removeAllPlaceholders();
        // Clearing the flag here lets the next homework message trigger another reload.
        isOperationFragment = false;
    }

    /**
     * The event is sticky and delivered on the poster's thread. Only the "OperationFragment"
     * message reloads, and only if no homework reload is already pending.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("OperationFragment")) {
            if (!isOperationFragment) {
                isOperationFragment = true;
                initData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes the sticky MessageEvent so that the next fragment to register does not start a
     * reload at once. The fragment then unregisters from the bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEvent event = EventBus.getDefault().removeStickyEvent(MessageEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * The change is num × 50 dp, converted to pixels and signed by idAdd. With init 0 the heights
     * are set from zero; otherwise the change is applied to the current height. mHeight moves by
     * the same amount. For example, expanding a group of 3 tasks adds 150 dp, and collapsing it
     * removes 150 dp.
     */
    private void setRecycleHeight(int num, int init, boolean idAdd) {
        mHeight += DensityUtil.dip2px(getActivity(), num * 50) * (idAdd ? 1 : -1);
        ViewGroup.LayoutParams layoutParams = ll_recy_item.getLayoutParams();
        layoutParams.height = (init == 0 ? 0 : ll_recy_item.getHeight())
                + DensityUtil.dip2px(getActivity(), num * 50) * (idAdd ? 1 : -1);
        ll_recy_item.setLayoutParams(layoutParams);
        // The list's parameters are copied from its current ones and centred vertically, and only
        // the height is replaced.
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(rcyPrepare.getLayoutParams());
        paramss.gravity = Gravity.CENTER_VERTICAL;
        paramss.height = (init != 0 ? rcyPrepare.getHeight() : 0)
                + DensityUtil.dip2px(getActivity(), num * 50) * (!idAdd ? -1 : 1);
        rcyPrepare.setLayoutParams(paramss);
        Log.i("setRecycleHeight", "setRecycleHeight: " + num + "===" + init + "===" + idAdd + "===3=" + rcyPrepare.getHeight());
    }

    /**
     * Builds a two-level tree. Each task group becomes a FirstNode holding its name and sort
     * value. Each task in the group becomes a SecondNode holding its index within the group and an
     * empty third-level list. An empty group list gives an empty tree.
     */
    private List<BaseNode> getEntity(List<LessonDetailBean.TaskGroupsBean> termTasksBean) {
        List<BaseNode> list = new ArrayList<>();
        for (int i = 0; i < termTasksBean.size(); i++) {
            List<BaseNode> secondNodeList = new ArrayList<>();
            for (int n = 0; n < termTasksBean.get(i).getTasks().size(); n++) {
                List<BaseNode> thirdNodeList = new ArrayList<>();
                SecondNode seNode = new SecondNode(thirdNodeList, n, termTasksBean.get(i).getTasks().get(n));
                secondNodeList.add(seNode);
            }
            FirstNode entity = new FirstNode(secondNodeList, termTasksBean.get(i).getName(), termTasksBean.get(i).getSort());
            list.add(entity);
        }
        return list;
    }

    /**
     * Exposes the pager that hosts the three lesson pages.
     */
    public CustomViewPager getPager() {
        return view_pager_lesson;
    }

    /**
     * Registers this fragment as the scroll observer. It scrolls to the top once now and again in
     * a posted runnable, which runs after the pending layout work.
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
     * Sends two independent POST requests in no guaranteed order. The archive reply is only stored
     * in lifeArchivesBean, while the lesson-detail reply drives the whole screen.
     */
    @Override
    protected void initData() {
        //查看终身档案
        EasyHttp.post(this).api(new LifeArchivesApi())
                .request(new HttpCallback<HttpData<LifeArchivesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeArchivesBean> data) {
                        if (data.getState() == 0) {
                            lifeArchivesBean = data.getData();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
        EasyHttp.post(this).api(new LessonDetailApi().setId(typeid))
                .request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonDetailBean> data) {
                        if (data.getState() == 0) {
                            clock_task_id = data.getData().getClock_task_id();
                            // A clock task id of "0" hides the share button. Any other id shows
                            // it, and the share click sends that id to the punch-in screen.
                            if (data.getData().getClock_task_id().equals("0")) {
                                share_image.setVisibility(View.GONE);
                            } else {
                                share_image.setVisibility(View.VISIBLE);
                            }
                            // Ends the refresh animation before rendering, so a render error does
                            // not leave the spinner running.
                            srlPage.finishRefresh();
                            initListTab(data.getData());
                        } else {
                            // On an error state or a failed request the homework flag is cleared,
                            // so a later homework message can retry the reload.
                            isOperationFragment = false;
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        isOperationFragment = false;
                    }
                });
    }

    /**
     * t is the new vertical scroll offset. Until isPos is set, nothing happens. When t reaches
     * mHeight the tab strip is moved into ll_title, and it moves back when t drops below. For
     * example, with mHeight at 800 px, t = 820 pins the strip and t = 790 returns it.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (!isPos)
            return;
        // While the student row is visible, the threshold is re-read from the current layout,
        // since that row changes where ll_slide_tab sits.
        if (ll_goods_student.getVisibility() == View.VISIBLE) {
            mHeight = ll_slide_tab.getTop();
        }
        if (t >= mHeight) {
            // The parent checks make each move happen once per crossing. addView on a view that
            // still has a parent throws IllegalStateException.
            if (recycler_tab_layout.getParent() != ll_title) {
                ll_slide_tab.removeView(recycler_tab_layout);
                ll_title.addView(recycler_tab_layout);
            }
        } else {
            if (t < mHeight && recycler_tab_layout.getParent() != ll_slide_tab) {
                ll_title.removeView(recycler_tab_layout);
                ll_slide_tab.addView(recycler_tab_layout);
            }
        }
    }

    /**
     * Stays false until 600 ms after the first successful render. It blocks tab pinning before the
     * list height and threshold are set.
     */
    boolean isPos = false;

    /**
     * Fragment has no focus callback of its own, so this runs only when called from outside. It
     * re-reads the threshold once the window has focus and layout is settled.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mHeight = ll_slide_tab.getTop();
        }
        if (ll_goods_student.getVisibility() == View.VISIBLE) {
            mHeight = ll_slide_tab.getTop();
        }
    }


    /**
     * Adapter for the tab strip. It draws one tab per title and switches the pager when an
     * unselected tab is tapped.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {
        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_detail_recyclerview, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each tab is (screenWidth − 100) / 3 pixels wide. For example, a 1080 px screen gives
            // 980 / 3 = 326 px with integer division.
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            paramss.width = (screenWidth - 100) / 3;
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            // The tab at the indicator position shows tv_bg and a bold 18 sp dark title. The
            // others hide tv_bg and use a normal 15 sp grey title.
            if (position == getCurrentIndicatorPosition()) {
                holder.tv_bg.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
                holder.tv_name.setTextSize(18);
                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_bg.setVisibility(View.GONE);
                holder.tv_name.setTextSize(15);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_8E8E94));
            }
            // Acts only when the tapped tab is not the selected one, which the code detects by
            // tv_bg being gone. It re-reads the threshold and then selects the page and resizes
            // the pager for that position.
            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHeight = ll_slide_tab.getTop();
                    if (holder.tv_bg.getVisibility() == View.GONE) {
                        scrollView.smoothScrollBy(0, 0);
                        view_pager_lesson.setCurrentItem(holder.getPosition());
                        scrollView.smoothScrollBy(0, 0);
                        view_pager_lesson.resetHeight(position);
                        view_pager_lesson.setCurrentItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titleList.size();
        }

        /**
         * Holds the tab container, its title text and the selected-state background view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_goods_student;
            TextView tv_bg, tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = (LinearLayout) itemView.findViewById(R.id.ll_goods_student);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_bg = (TextView) itemView.findViewById(R.id.tv_bg);
            }
        }
    }

    class Adapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

        Adapter1() {
            super(R.layout.item_node_first);
        }

        @Override
        protected void convert(BaseViewHolder holder, final String item) {
        }
    }

    class Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

        Adapter2() {
            super(R.layout.item_node_second);
        }

        @Override
        protected void convert(BaseViewHolder holder, final String item) {

        }
    }

    /**
     * Draws a task-group row. View type 1 matches what NodeTreeAdapter.getItemType returns for
     * FirstNode. The row shows the group name and its number of tasks.
     */
    class FirstProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_first;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode data) {
            FirstNode entity = (FirstNode) data;
            holder.setText(R.id.title, entity.getTitle());
            holder.setText(R.id.tv_num, "" + entity.getChildNode().size());

            holder.setImageResource(R.id.iv, R.drawable.learn_little_down_icon);
            // Sets the arrow without animation, so a full rebind always matches the current
            // expanded state.
            setArrowSpin(holder, data, false);
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode data, List<?> payloads) {
            // Runs on partial rebinds. Only the expand/collapse payload is handled; any other
            // payload leaves the row as it is.
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                    // 增量刷新，更新箭头
                    // An expanded group adds its child count times 50 dp to the list area, and a
                    // collapsed one removes it.
                    setRecycleHeight(((FirstNode) data).getChildNode().size(), 1, ((FirstNode) data).isExpanded());
                    setArrowSpin(helper, data, false);
                }
            }
        }

        /**
         * Without animation, an expanded group's arrow is turned to 180° and a collapsed one to
         * 360°, which draws the same as 0°.
         */
        private void setArrowSpin(BaseViewHolder holder, BaseNode data, boolean isAnimate) {
            FirstNode entity = (FirstNode) data;
            Log.i("setArrowSpin", "setArrowSpin: " + entity.isExpanded() + isAnimate);
            ImageView imageView = holder.getView(R.id.iv);
            if (entity.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200)
                            .setInterpolator(new DecelerateInterpolator()).rotation(0f)
                            .start();
                } else {
                    imageView.setRotation(180f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200)
                            .setInterpolator(new DecelerateInterpolator()).rotation(90f)
                            .start();
                } else {
                    imageView.setRotation(360f);
                }
            }
        }

        /**
         * Toggles the group with animation, sending EXPAND_COLLAPSE_PAYLOAD so that the payload
         * convert above resizes the list and resets the arrow.
         */
        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            Log.i("onClick1112222", "onClick: 333" + position);
            getAdapter().expandOrCollapse(position, true, true, NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD);
        }
    }

    /**
     * Draws one task row. View type 2 matches what NodeTreeAdapter.getItemType returns for
     * SecondNode.
     */
    class SecondProvider extends BaseNodeProvider {
        int[] img = {
                R.drawable.learn_list_number_01,
                R.drawable.learn_list_number_02,
                R.drawable.learn_list_number_03,
                R.drawable.learn_list_number_04,
                R.drawable.learn_list_number_05,
                R.drawable.learn_list_number_06,
                R.drawable.learn_list_number_07,
                R.drawable.learn_list_number_08,
                R.drawable.learn_list_number_09,
                R.drawable.learn_list_number_10,
        };

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_second;
        }

        @Override
        public void convert(BaseViewHolder holder, BaseNode data) {
            SecondNode entity = (SecondNode) data;
            holder.setText(R.id.tv_title, entity.getTasksBean().getName());
            EasyLog.print(entity.getTasksBean().getStatus().trim().equals("已开启") + "3333333333" + entity.getTasksBean().getStatus().trim());
            holder.setText(R.id.tv_state, entity.getTasksBean().getStatus());
            // Colors the status by its trimmed text. Open is shown in green, unfinished in the
            // text_FF7856 color, and finished or not yet open in light grey.
            if (entity.getTasksBean().getStatus().trim().equals("已开启")) {
                holder.setTextColor(R.id.tv_state, getResources().getColor(R.color.text_6CD893));
            } else if (entity.getTasksBean().getStatus().trim().equals("未完成")) {
                holder.setTextColor(R.id.tv_state, getResources().getColor(R.color.text_FF7856));
            } else if (entity.getTasksBean().getStatus().trim().equals("已完成") || entity.getTasksBean().getStatus().trim().equals("未开启")) {
                holder.setTextColor(R.id.tv_state, getResources().getColor(R.color.text_D1D1D7));
            }
            // The row number is the task's index within its group plus one, so the first task
            // shows 1.
            holder.setText(R.id.tv_title_num, "" + (entity.getTitle() + 1));
            // Tapping the row opens the video task screen for type "1" and the text task screen
            // for any other type, passing the task id.
            holder.getView(R.id.ll_item).setOnClickListener(view -> {
                if (entity.getTasksBean().getType().equals("1")) {//视频
                    startActivity(new Intent(getActivity(), TaskListVideoActivity.class)
                            .putExtra("id", entity.getTasksBean().getId()));
                } else {
                    startActivity(new Intent(getActivity(), TaskListTextActivity.class)
                            .putExtra("id", entity.getTasksBean().getId()));
                }
            });
        }

        /**
         * Collapses the node if it is expanded; otherwise expands it and collapses the others.
         * Task nodes are built with empty child lists, so neither changes the visible rows.
         */
        @Override
        public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
            Log.i("onClick:2", "onClick: " + position);
            SecondNode entity = (SecondNode) data;
            if (entity.isExpanded()) {
                getAdapter().collapse(position);
            } else {
                getAdapter().expandAndCollapseOther(position);
            }
        }
    }

    /**
     * Maps node classes to provider view types. FirstNode gives 1, SecondNode gives 2, and any
     * other node gives −1, which matches no registered provider.
     */
    class NodeTreeAdapter extends BaseNodeAdapter {

        /**
         * Passed through expandOrCollapse and matched in FirstProvider's payload convert to tell
         * an expand/collapse rebind apart from other partial updates.
         */
        public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

        public NodeTreeAdapter() {
            addNodeProvider(new FirstProvider());
            addNodeProvider(new SecondProvider());
        }

        @Override
        protected int getItemType(List<? extends BaseNode> list, int i) {
            BaseNode node = list.get(i);
            if (node instanceof FirstNode) {
                return 1;
            } else if (node instanceof SecondNode) {
                return 2;
            }
            return -1;
        }
    }

    /**
     * Skeleton adapter shown before data arrives. It reuses the group-row layout and covers its
     * title, count and hint views with gradient placeholders.
     */
    class HintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HintAdapter() {
            super(R.layout.item_node_first);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Row views are recycled, so the placeholder set is looked up by the row view and
            // created only on first use.
            Broccoli broccoli = mViewPlaceholderManager.get(helper.itemView);
            if (broccoli == null) {
                broccoli = new Broccoli();
                mViewPlaceholderManager.put(helper.itemView, broccoli);
            }
            // Clearing first stops repeated binds of the same row from stacking placeholders on
            // top of each other.
            broccoli.removeAllPlaceholders();
            broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(helper.getView(R.id.title))
                    .setDrawable(new BroccoliGradientDrawable(
                            Color.parseColor("#DDDDDD"),
                            Color.parseColor("#CCCCCC"),
                            0F,
                            1000,
                            new LinearInterpolator()))
                    .build());
            broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(helper.getView(R.id.tv_num))
                    .setDrawable(new BroccoliGradientDrawable(
                            Color.parseColor("#DDDDDD"),
                            Color.parseColor("#CCCCCC"),
                            0F,
                            1000,
                            new LinearInterpolator()))
                    .build());
            broccoli.addPlaceholder(new PlaceholderParameter.Builder()
                    .setView(helper.getView(R.id.tv_hint5))
                    .setDrawable(new BroccoliGradientDrawable(
                            Color.parseColor("#DDDDDD"),
                            Color.parseColor("#CCCCCC"),
                            0F,
                            1000,
                            new LinearInterpolator()))
                    .build());

            // Starts the gradient animation for this row's three placeholders.
            broccoli.show();
        }
    }
}
