/*
 * Shows the detail screen of one lesson for a lead role, such as guest teacher, assistant, teacher
 * or tutoring course. The role string from the arguments picks which detail request initData
 * sends, so initView must read the arguments first. A successful response goes to initListTab,
 * which fills the header, counts paid and unpaid students, builds three pager tabs and a two-level
 * task tree, and then removes the shimmer placeholders shown since initView. While the page
 * scrolls, the tab strip moves between ll_slide_tab and ll_title once the offset reaches mHeight.
 * setRecycleHeight shifts mHeight and resizes the task list whenever a task group expands or
 * collapses.
 */
package com.zaltetra.kmusicstudies.ui.fragment.lead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.assistant.LessonAssistantDetailApi;
import com.zaltetra.kmusicstudies.http.request.guest.LessonGustDetailApi;
import com.zaltetra.kmusicstudies.http.request.teacher.LessonTeacherDetailApi;
import com.zaltetra.kmusicstudies.http.request.tutor.LessonDetailApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonDetailBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.teacher.AssessmentTeacherListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.AssessmentListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.EndOfCourseActivity;
import com.zaltetra.kmusicstudies.ui.fragment.lead.provider.tree.FirstNode;
import com.zaltetra.kmusicstudies.ui.fragment.lead.provider.tree.SecondNode;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

/**
 * Hosted by CopyActivity and registered with its own ObservableScrollView, so the scroll callback
 * below drives the tab strip that sticks to the title.
 */
public final class LeadATeamDetailFragment extends MyFragment<CopyActivity> implements ObservableScrollView.OnObservableScrollViewScrollChanged {

    @BindView(R.id.rcy_prepare)
    RecyclerView rcyPrepare;
    @BindView(R.id.tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_dynamic_condition)
    RelativeLayout rlDynamicCondition;
    @BindView(R.id.tv_study_site)
    TextView tvStudySite;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_day_end)
    TextView tvDayEnd;
    @BindView(R.id.tv_site)
    TextView tvSite;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_rw_num1)
    TextView tvRwNum1;
    @BindView(R.id.tv_rw_num)
    TextView tvRwNum;
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recycler_tab_layout;
    @BindView(R.id.view_pager_lesson)
    CustomViewPager view_pager_lesson;
    @BindView(R.id.ll_goods_student)
    LinearLayout ll_goods_student;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_line)
    LinearLayout ll_line;
    @BindView(R.id.ll_slide_tab)
    LinearLayout ll_slide_tab;
    @BindView(R.id.ll_recy_item)
    LinearLayout ll_recy_item;
    @BindView(R.id.ric_top_img)
    RCImageView ricTopImg;
    @BindView(R.id.riv_one)
    RCImageView rivOne;
    @BindView(R.id.riv_two)
    RCImageView rivTwo;
    @BindView(R.id.riv_there)
    RCImageView rivThere;
    /**
     * Vertical scroll offset in pixels at which the tab strip docks into ll_title. It is read
     * again from ll_slide_tab's top in several places and shifted by setRecycleHeight.
     */
    private int mHeight;//记录recyclerview_top变量
    private int screenWidth;//记录屏幕宽度
    private WindowManager windowManager;
    /**
     * Lesson id taken from the detail response in initListTab and sent as the chat target when
     * rl_dynamic_condition is tapped.
     */
    String id;
    /**
     * Request id sent to whichever detail API initData picks, and passed on to EndOfCourseActivity
     * and the homework fragment.
     */
    private String typeid;
    /**
     * Compared against "guests", "assistants", "teacher" and "course". The default empty string
     * matches none of them, so initData then sends no request and the placeholders stay.
     */
    private String type = "";//课程leader   助教lead  老师讲师lead
    /**
     * titleList and fragmentList are parallel: index i holds the tab title and the page for that
     * tab. The pager adapter and the tab adapter both take their count from titleList.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;//适配器

    /**
     * Returns the opposite of the base class setting, so this screen reverses whatever MyFragment
     * decides for the status bar.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }


    /**
     * This overload stores no "type", so the fragment falls back to the empty role and loads
     * nothing. String.valueOf turns a null typeid into the text "null".
     */
    public static LeadATeamDetailFragment newInstance(String typeid) {
        Bundle args = new Bundle();
        args.putString("typeid", String.valueOf(typeid));
        LeadATeamDetailFragment fragment = new LeadATeamDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The normal entry point: type selects both the detail API and the chat and assessment routes
     * used later.
     */
    public static LeadATeamDetailFragment newInstance(String typeid, String type) {
        Bundle args = new Bundle();
        args.putString("typeid", String.valueOf(typeid));
        args.putString("type", type);
        LeadATeamDetailFragment fragment = new LeadATeamDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Placeholder set for the header views. initPlaceholders creates it and initListTab clears it
     * once data has arrived.
     */
    private Broccoli mBroccoli;

    /**
     * Shimmer blocks cover the header fields, which are looked up by id through getActivity().
     * They stay visible until initListTab calls removeAllPlaceholders.
     */
    private void initPlaceholders() {
        EasyLog.print("initPlaceholders");
        mBroccoli = new Broccoli();
        mBroccoli
                .addPlaceholders(getActivity(), R.id.tv_title_name, R.id.tv_study_site,
                        R.id.tv_pay_num,
                        R.id.tv_site, R.id.tv_day, R.id.tv_day_end, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_rw_num1,
                        R.id.tv_rw_num, R.id.tv_hint1, R.id.tv_hint2, R.id.tv_rw_num1, R.id.rl_dynamic_condition, R.id.tv_dynamic_condition
                );
        mBroccoli.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lead_a_team;
    }


    @Override
    protected void initView() {
        // Placeholders and ten blank HintAdapter rows fill the screen before any data exists.
        // initListTab later replaces both the layout manager and the adapter of rcyPrepare.
        initPlaceholders();
        rcyPrepare.setLayoutManager(new LinearLayoutManager(getActivity()));
        HintAdapter hintAdapter = new HintAdapter();
        rcyPrepare.setAdapter(hintAdapter);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            list.add("");
        }
        hintAdapter.setList(list);
        //获取传入的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeid = bundle.getString("typeid");
            type = bundle.getString("type", "");
        }

        // screenWidth is only used to size the tabs, each getting a third of (screenWidth - 100)
        // pixels.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();       // 设备宽度
        setLeftIcon(R.drawable.bar_icon_back_black);
        // Layout may not have run yet, so this top can be stale. The delayed task in initListTab,
        // the scroll callback and onWindowFocusChanged read it again.
        mHeight = ll_slide_tab.getTop();
        initSro();

        setOnClickListener(R.id.rl_dynamic_condition);
    }

    /**
     * The right title only appears when initListTab's end-course condition holds. Tapping it
     * passes the role and typeid to EndOfCourseActivity.
     */
    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(getActivity(), EndOfCourseActivity.class).putExtra("type", type).putExtra("id", typeid));
    }

    /**
     * Maps the role to the chat role string passed to BrowserActivity. Each role matches exactly
     * one branch, and an empty role opens nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_dynamic_condition) {
            if (type.equals("guests")) {//嘉宾老师
                BrowserActivity.starts(getActivity(), "im_chat", id + "", "guest");
            }
            if (type.equals("assistants")) {//助教
                BrowserActivity.starts(getActivity(), "im_chat", id + "", "assistant");
            }
            if (type.equals("teacher")) {//老师
                BrowserActivity.starts(getActivity(), "im_chat", id + "", "teacher");
            } else if (type.equals("course")) {//辅导课程
                BrowserActivity.starts(getActivity(), "im_chat", id + "", "tutor");
            }
        }
    }

    @Override
    public void onLeftClick(View view) {
        getActivity().finish();
    }


    /**
     * initListTab sorts students into these two lists and does not clear them first, so every call
     * appends to the earlier contents.
     */
    List<LessonDetailBean.StudentsBean> listNot = new ArrayList<>();
    List<LessonDetailBean.StudentsBean> listPay = new ArrayList<>();

    /**
     * Runs only on a successful detail response. It fills every view from the bean, sets up the
     * tabs and the task tree, and hands the bean to the three child pages.
     */
    private void initListTab(LessonDetailBean lessonDetailBean) {
        id = lessonDetailBean.getLesson().getId();
        studyNum = lessonDetailBean.getLesson().getStudent_count();
        // A student counts as unpaid only when the lesson type is not "2" and join_term is "0";
        // every student of a type "2" lesson counts as paid. Example: type "1" with join_term
        // values "0", "1" and "0" gives 1 paid and 2 unpaid.
        for (int i = 0; i < lessonDetailBean.getStudents().size(); i++) {
            if (!lessonDetailBean.getLesson().getLesson_type().equals("2") && lessonDetailBean.getStudents().get(i).getJoin_term().equals("0")) {
                listNot.add(lessonDetailBean.getStudents().get(i));
            } else {
                listPay.add(lessonDetailBean.getStudents().get(i));
            }
        }
        // Type "2" lessons have no fees to show, so the pay summary is hidden but keeps its space.
        if (lessonDetailBean.getLesson().getLesson_type().equals("2")) {
            tvPayNum.setVisibility(View.INVISIBLE);
        }
        // The end-course action appears only for type "2" lessons viewed as "course" or
        // "assistants", with a non-empty start time, when DateUtils.isDate2Bigger(start, now)
        // returns false.
        if (!lessonDetailBean.getLesson().getStarted_at().equals("") && !DateUtils.isDate2Bigger(lessonDetailBean.getLesson().getStarted_at(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))
                && lessonDetailBean.getLesson().getLesson_type().equals("2") && (type.equals("course") || type.equals("assistants"))
        ) {
            setRightTitle("结束课程");
            getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_6CD893));
            tvPayNum.setVisibility(View.INVISIBLE);
        }
        // With the example above the text reads 已缴费（1）   未缴费（2）.
        tvPayNum.setText(String.format("已缴费（%s）   未缴费（%s）", listPay.size(), listNot.size()));
        ImageLoaderUtil.loadImg(ricTopImg, lessonDetailBean.getLesson().getPic().getUrl());
        tvTitleName.setText(lessonDetailBean.getLesson().getName());
        tvDay.setText(lessonDetailBean.getLesson().getDays() + " 天");
        tvSite.setText(lessonDetailBean.getLesson().getArea());
        tvRwNum1.setText(lessonDetailBean.getLesson().getTasks_count() + " 任务");
        tvStudySite.setText(lessonDetailBean.getLesson().getClasses());

        tvDayEnd.setVisibility(View.GONE);
        tvStartTime.setVisibility(View.GONE);
        // substring(0, 10) keeps the "yyyy-MM-dd" part of a "yyyy-MM-dd HH:mm:ss" value. ended_at
        // may be null, which shows the start date alone; otherwise it must be at least 10 characters
        // long, or this throws.
        if (lessonDetailBean.getLesson().getStarted_at() != null && !lessonDetailBean.getLesson().getStarted_at().equals("")) {
            tvEndTime.setText(lessonDetailBean.getLesson().getStarted_at().substring(0, 10) + (lessonDetailBean.getLesson().getEnded_at() != null ? "  至  " + lessonDetailBean.getLesson().getEnded_at().substring(0, 10) : ""));
        }
        if (!lessonDetailBean.getLesson().getStarted_at().equals("") && (lessonDetailBean.getLesson().getEnded_at() == null
                || !DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), lessonDetailBean.getLesson().getEnded_at()))) {
            DateUtils.isDate2Bigger(lessonDetailBean.getLesson().getStarted_at(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        }
        // The chat entry is shown only when is_open_live is "1"; any other value removes it from
        // the layout.
        if (lessonDetailBean.getLesson().getIs_open_live().equals("1")) {
            rlDynamicCondition.setVisibility(View.VISIBLE);
        } else {
            rlDynamicCondition.setVisibility(View.GONE);
        }

        tvRwNum.setVisibility(View.GONE);//隐藏任务数


        // Nested scrolling is turned off so that the outer ObservableScrollView alone scrolls. The
        // list's height is set explicitly by setRecycleHeight rather than by scrolling inside it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachActivity()) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        rcyPrepare.setLayoutManager(linearLayoutManager);
        rcyPrepare.setNestedScrollingEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcyPrepare.setHasFixedSize(true);

        // The header content has just changed, so the tab strip's top is read again for the
        // docking threshold.
        mHeight = ll_slide_tab.getTop();


        // Tab titles in the same order as fragmentList. The first tab reads 时间 for type "2"
        // lessons and 行程 otherwise.
        List<String> img = new ArrayList<>();
        img.add(lessonDetailBean.getLesson().getLesson_type().equals("2") ? "时间" : "行程");
        img.add("同学");
        img.add("作业");

        JourneyLeadFragment journeyLeadFragment = JourneyLeadFragment.newInstance();//行程
        SchoolmateLeadFragment schoolmateLeadFragment = SchoolmateLeadFragment.newInstance();//同学
        OperationLeadFragment operationLeadFragment = OperationLeadFragment.newInstance();//作业

        fragmentList.add(journeyLeadFragment);
        fragmentList.add(schoolmateLeadFragment);
        fragmentList.add(operationLeadFragment);
        for (int i = 0; i < img.size(); i++) {
            titleList.add("" + img.get(i));
        }
        // getItemId returns the position, so each tab keeps the child fragment it was created
        // with.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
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
                return (long) position;
            }

            @Override
            public int getCount() {
                return titleList.size();
            }
        };
        view_pager_lesson.setAdapter(mPageAdapter);
        view_pager_lesson.setCurrentItem(view_pager_lesson.getCurrentItem());
        CustomRecyclerViewAdapter customRecyclerViewAdapter = new CustomRecyclerViewAdapter(view_pager_lesson);
        recycler_tab_layout.setUpWithAdapter(customRecyclerViewAdapter);
        // The tab indicator moves to the next tab once the pager has scrolled half a page.
        recycler_tab_layout.setPositionThreshold(0.5f);
        view_pager_lesson.resetHeight(0);
        // The offscreen limit equals the tab count, so the pager keeps all three pages in memory
        // and none is destroyed when the user switches tabs.
        view_pager_lesson.setOffscreenPageLimit(titleList.size());
        customRecyclerViewAdapter.notifyDataSetChanged();
        scrollView.smoothScrollBy(0, 0);
        view_pager_lesson.setCurrentItem(0);


        // The real tree adapter replaces the shimmer HintAdapter, and the header placeholders are
        // removed at the same point.
        NodeTreeAdapter adapter = new NodeTreeAdapter();
        rcyPrepare.setAdapter(adapter);
        mBroccoli.removeAllPlaceholders();
        // After 500 ms, by which time layout has had time to run, the list is sized for collapsed
        // group headers only and the docking threshold is read again. Example: 3 groups as
        // "teacher" gives 3×70 dp minus 3×20 dp, about 150 dp; as "course" it gives 3×50 dp with
        // nothing subtracted, also about 150 dp.
        postDelayed(() -> {
            setRecycleHeight(lessonDetailBean.getTask_groups().size(),0,true);
            mHeight = ll_slide_tab.getTop();
        }, 500);
        adapter.setNewData(getEntity(lessonDetailBean.getTask_groups()));

        // The pages receive the bean only after the adapter exists. The homework page also needs
        // the role and typeid to build its requests.
        journeyLeadFragment.setData(lessonDetailBean, type);
        schoolmateLeadFragment.setData(lessonDetailBean);
        operationLeadFragment.setData(lessonDetailBean, type, typeid);
    }

    /**
     * oneNumHeight is nonzero only inside a setRecycleHeight call with i == 0 for teacher or guest
     * roles, and is reset to 0 before that call returns.
     */
    private int oneNumHeight = 0, tpeys = 0;

    /**
     * i == 0 sets an absolute height for the initial collapsed list; any other i adds to or
     * subtracts from the current height. Rows count as 50 dp, or 70 dp for teacher and guests.
     * Example: expanding a group of 4 tasks as "course" adds dip2px(200) to the list, its
     * container and mHeight, and collapsing it subtracts the same amount.
     */
    private void setRecycleHeight(int size, int i, boolean isAdd) {
        int heights = 50;
        if (type.equals("teacher") || type.equals("guests")) {
            heights = 70;//老师或者嘉宾
        }
        // mHeight moves by the same amount as the list, so the tab strip still docks at the right
        // offset once rows appear or disappear.
        mHeight += DensityUtil.dip2px(getActivity(), heights * size) * (isAdd ? 1 : -1);
        if ((type.equals("teacher") || type.equals("guests")) && i == 0) {
            oneNumHeight = DensityUtil.dip2px(getActivity(), size * 20);
        }
        Log.i("setRecycleHeight", "setRecycleHeight: "+size +"==="+i+"==="+isAdd);
        ViewGroup.LayoutParams params = ll_recy_item.getLayoutParams();
        // The container and the RecyclerView get the same new height, so the two stay the same
        // size.
        params.height = (i == 0 ? 0 : ll_recy_item.getHeight()) + DensityUtil.dip2px(getActivity(), heights * size) * (isAdd ? 1 : -1) - oneNumHeight;
        ll_recy_item.setLayoutParams(params);
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(rcyPrepare.getLayoutParams());
        paramss.gravity = Gravity.CENTER_VERTICAL;
        paramss.height = (i == 0 ? 0 : rcyPrepare.getHeight()) + DensityUtil.dip2px(getActivity(), heights * size) * (isAdd ? 1 : -1) - oneNumHeight;
        // Cleared here so that the 20 dp per group is subtracted only during the initial sizing,
        // never on later toggles.
        oneNumHeight = 0;
        rcyPrepare.setLayoutParams(paramss);
    }

    /**
     * Builds one FirstNode per task group and one SecondNode per task, each with its index inside
     * the group. The third-level lists are empty, so tasks have no children to expand into.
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
     * Lets the child pages reach the shared CustomViewPager.
     */
    public CustomViewPager getPager() {
        return view_pager_lesson;
    }

    /**
     * Scrolls to the top now and again from a posted runnable. The posted call runs after work
     * already queued on the view, such as a pending layout that might move the scroll position.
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
     * The lesson's student count as text, set in initListTab. Teacher and guest task rows show it
     * as "/count" after the check count.
     */
    private String studyNum = "";

    /**
     * All four branches share one callback: state 0 goes to initListTab, and any other state shows
     * the server message as a toast. A role outside the four sends nothing, which leaves the
     * screen in its placeholder state.
     */
    @Override
    protected void initData() {
        if (type.equals("guests")) {//嘉宾老师
            EasyHttp.post(this)
                    .api(new LessonGustDetailApi().setId(typeid))
                    .request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LessonDetailBean> bean) {
                            if (bean.getState() == 0) {
                                initListTab(bean.getData());
                            } else {
                                toast(bean.getMessage());
                            }
                        }
                    });
        } else if (type.equals("assistants")) {//助教
            EasyHttp.post(this).api(new LessonAssistantDetailApi().setId(typeid))
                    .request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LessonDetailBean> bean) {
                            if (bean.getState() == 0) {
                                initListTab(bean.getData());
                            } else {
                                toast(bean.getMessage());
                            }
                        }
                    });
        } else if (type.equals("teacher")) {//老师
            EasyHttp.post(this).api(new LessonTeacherDetailApi().setId(typeid))
                    .request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LessonDetailBean> bean) {
                            if (bean.getState() == 0) {
                                initListTab(bean.getData());
                            } else {
                                toast(bean.getMessage());
                            }
                        }
                    });
        } else if (type.equals("course")) {//辅导课程
            EasyHttp.post(this)
                    .api(new LessonDetailApi().setId(typeid))
                    .request(new HttpCallback<HttpData<LessonDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LessonDetailBean> bean) {
                            if (bean.getState() == 0) {
                                initListTab(bean.getData());
                            } else {
                                toast(bean.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * Draws the tabs for the RecyclerTabLayout bound to view_pager_lesson. It reads titleList for
     * the labels and the current indicator position for the highlight.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity())
                    .inflate(R.layout.adapter_course_detail_recyclerview, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Each tab is (screenWidth - 100) / 3 pixels wide; on a 1080 px screen that is 326 px. The
         * selected tab shows tv_bg and bold 18 sp dark text, while the others hide tv_bg and use
         * normal 15 sp grey text.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            paramss.width = (screenWidth - 100) / 3;
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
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

            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_bg is visible only on the selected tab, so tapping the current tab does
                    // nothing. Any other tab resets the pager height for the target page and then
                    // switches to it.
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

        /**
         * Matches the pager's count, since both read titleList.
         */
        @Override
        public int getItemCount() {
            return titleList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Views are found once here, so onBindViewHolder does no lookups.
             */
            LinearLayout ll_goods_student;
            TextView tv_bg;
            TextView tv_name;

            public ViewHolder(final View itemView) {
                super(itemView);
                ll_goods_student = itemView.findViewById(R.id.ll_goods_student);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_bg = itemView.findViewById(R.id.tv_bg);
            }
        }

    }

    /**
     * Moves the tab strip into ll_title once the scroll offset t reaches mHeight, and back into
     * ll_slide_tab below it. The parent checks avoid re-adding on every scroll event; adding a
     * view that already has a parent throws IllegalStateException.
     */
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (ll_goods_student.getVisibility() == View.VISIBLE) {
            mHeight = ll_slide_tab.getTop();
        }
        if (t >= mHeight) {
            if (recycler_tab_layout.getParent() != ll_title) {
                ll_slide_tab.removeView(recycler_tab_layout);
                ll_title.addView(recycler_tab_layout);
            }
        } else if (t < mHeight) {
            if (recycler_tab_layout.getParent() != ll_slide_tab) {
                ll_title.removeView(recycler_tab_layout);
                ll_slide_tab.addView(recycler_tab_layout);
            }
        }
    }


    /**
     * Reads the docking threshold again when focus arrives, when layout has normally finished and
     * getTop reflects the real position.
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
     * Maps nodes to view types: 1 for group headers and 2 for tasks, matching the getItemViewType
     * values of the two providers. Any other node type gets -1, and no provider is registered for
     * it.
     */
    class NodeTreeAdapter extends BaseNodeAdapter {

        /**
         * Passed to expandOrCollapse so that the toggled header is rebound through the payload
         * convert overload rather than a full bind.
         */
        public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

        public NodeTreeAdapter() {
            super();
            this.addNodeProvider(new FirstProvider());
            this.addNodeProvider(new SecondProvider());
        }

        @Override
        protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
            BaseNode node = data.get(position);
            if (node instanceof FirstNode) {
                return 1;
            } else if (node instanceof SecondNode) {
                return 2;
            }
            return -1;
        }

    }


    /**
     * Group header row: group title, number of tasks and an arrow whose rotation follows the
     * expanded state.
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

        /**
         * Full bind, used on first display. The arrow is set without animation to match whether
         * the group is expanded.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            FirstNode entity = (FirstNode) data;
            helper.setText(R.id.title, entity.getTitle());
            helper.setText(R.id.tv_number, "" + entity.getChildNode().size());
            helper.setImageResource(R.id.iv, R.drawable.learn_little_down_icon);
            setArrowSpin(helper, data, false);
        }

        /**
         * Payload rebind after a toggle. Only the known payload triggers the resize and the arrow
         * update, and other payloads are ignored.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data, @NotNull List<?> payloads) {
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                    // A toggle grows the list height when the group expands and shrinks it when it
                    // collapses, one row per child task.
                    setRecycleHeight(((FirstNode) data).getChildNode().size(), 1, ((FirstNode) data).isExpanded());
                    setArrowSpin(helper, data, false);
                }
            }
        }

        /**
         * Without animation, the arrow sits at 180° when expanded and at 360°,
         * the same as 0°, when collapsed.
         */
        private void setArrowSpin(@NotNull BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            FirstNode entity = (FirstNode) data;
            Log.i("setArrowSpin", "setArrowSpin: " + entity.isExpanded() + isAnimate);
            ImageView imageView = helper.getView(R.id.iv);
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
         * Expands or collapses the group with animation and change notification. The payload sends
         * the rebind to the payload convert above.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, View view, BaseNode data, int position) {
            Log.i("onClick1114444", "onClick: " + position);
            getAdapter().expandOrCollapse(position, true, true, NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD);
        }
    }

    /**
     * Task row: task name, an assessment button and, for teacher and guest roles, a check count
     * out of the student count.
     */
    class SecondProvider extends BaseNodeProvider {
        int[] img = new int[]{R.drawable.learn_list_number_01, R.drawable.learn_list_number_02, R.drawable.learn_list_number_03, R.drawable.learn_list_number_04,
                R.drawable.learn_list_number_05, R.drawable.learn_list_number_06, R.drawable.learn_list_number_07, R.drawable.learn_list_number_08,
                R.drawable.learn_list_number_09, R.drawable.learn_list_number_10};

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_second_lead;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            SecondNode entity = (SecondNode) data;
            helper.setText(R.id.tv_title, entity.getTasksBean().getName());
            // Tasks of type "1" cannot be assessed, so their button is disabled.
            helper.setEnabled(R.id.tv_assess, !((SecondNode) data).getTasksBean().getType().equals("1"));
            if (type.equals("teacher") || type.equals("guests")) {
                helper.setText(R.id.tv_assess, "详情");
            }

            if (type.equals("teacher") || type.equals("guests")) {
                // Teacher and guest rows are 70 dp tall, matching the 70 dp per row that
                // setRecycleHeight uses for these roles. The counts area is made visible with
                // check_count and "/" + studyNum, for example "12" and "/30".
                LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(helper.getView(R.id.ll_height).getLayoutParams());
                paramss.gravity = Gravity.CENTER_VERTICAL;
                if (type.equals("teacher") || type.equals("guests")) {
                    paramss.height = DensityUtil.dip2px(getActivity(), 70);
                } else {
                    paramss.height = DensityUtil.dip2px(getActivity(), 50);
                }
                helper.getView(R.id.ll_height).setLayoutParams(paramss);
                helper.setGone(R.id.ll_nums, false).setText(R.id.tv_num1, entity.getTasksBean().getCheck_count()).setText(R.id.tv_num2, "/" + studyNum);
            }

            // Guest and teacher roles open AssessmentTeacherListActivity, while course and
            // assistant roles open AssessmentListActivity. Each passes the role and the task id,
            // and each role starts at most one activity.
            helper.getView(R.id.tv_assess).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("guests")) {//嘉宾老师
                        startActivity(new Intent(getActivity(), AssessmentTeacherListActivity.class).putExtra("type", type).putExtra("id", entity.getTasksBean().getId()));
                    }
                    if (type.equals("teacher")) {
                        startActivity(new Intent(getActivity(), AssessmentTeacherListActivity.class).putExtra("type", type).putExtra("id", entity.getTasksBean().getId()));
                    } else if (type.equals("course")) {
                        startActivity(new Intent(getActivity(), AssessmentListActivity.class).putExtra("type", type).putExtra("id", entity.getTasksBean().getId()));
                    } else if (type.equals("assistants")) {
                        startActivity(new Intent(getActivity(), AssessmentListActivity.class).putExtra("type", type).putExtra("id", entity.getTasksBean().getId()));
                    }
                }
            });
            // A click listener that does nothing marks ll_height as clickable, so taps on it are
            // handled by that view.
            helper.getView(R.id.ll_height).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }

        /**
         * Collapses an expanded task, or expands it while collapsing the others. With empty child
         * lists this adds no rows.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, View view, BaseNode data, int position) {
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
     * Inflates the group header layout and binds nothing, so each row shows the layout unchanged.
     */
    class Adapter1 extends BaseQuickAdapter<String, BaseViewHolder> {


        Adapter1() {
            super(R.layout.item_node_first);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseQuickAdapter, String s) {

        }
    }

    /**
     * Inflates the plain second-level layout and binds nothing.
     */
    class Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {


        Adapter2() {
            super(R.layout.item_node_second);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseQuickAdapter, String s) {

        }
    }


    /**
     * One Broccoli per item view, so a recycled row reuses its own placeholder set. Entries stay
     * for the life of the fragment.
     */
    private Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();

    /**
     * Skeleton rows shown before data arrives. They use the group header layout, so the blank list
     * has the same shape as the real one.
     */
    class HintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HintAdapter() {
            super(R.layout.item_node_first);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, String s) {
            // A view seen for the first time gets a new placeholder set. A recycled view finds the
            // set it used before.
            Broccoli broccoli = mViewPlaceholderManager.get(baseViewHolder.itemView);
            if (broccoli == null) {
                broccoli = new Broccoli();
                mViewPlaceholderManager.put(baseViewHolder.itemView, broccoli);
            }

            // Clears what an earlier bind added to this reused view before adding again, so
            // placeholders do not pile up.
            broccoli.removeAllPlaceholders();
            // Each of the three views, title, count and tv_hint5, gets its own shimmer between two
            // colors that cycles every 1000 ms with a linear interpolator.
            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.title))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0.0f,
                                    1000,
                                    new LinearInterpolator()))
                            .build());
            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.tv_number))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0.0f,
                                    1000,
                                    new LinearInterpolator()))
                            .build());
            broccoli.addPlaceholder(
                    new PlaceholderParameter.Builder()
                            .setView(baseViewHolder.getView(R.id.tv_hint5))
                            .setDrawable(new BroccoliGradientDrawable(
                                    Color.parseColor("#DDDDDD"),
                                    Color.parseColor("#CCCCCC"),
                                    0.0f,
                                    1000,
                                    new LinearInterpolator()))
                            .build());
            // Starts the shimmer. It runs until initListTab replaces this adapter.
            broccoli.show();
        }


    }
}
