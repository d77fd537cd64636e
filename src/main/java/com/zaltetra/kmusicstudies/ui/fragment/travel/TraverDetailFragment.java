/*
 * Shows the detail page for one lesson, identified by the typeid argument, and lets the user pick
 * a term and go on to sign up. initData sends three requests at once: the lesson detail, the type
 * 1 terms and the type 2 terms. Whichever of the first two arrives second calls initListTab, which
 * fills the header, the task tree, the term list and a four-page HTML pager. The type 2 terms feed
 * only the pay button and the signup dialog. Fields such as mHeight, itemPosPage, termid and
 * classTitle are shared across callbacks, dialogs and the inner adapters. mHeight sets where the
 * tab strip pins while scrolling, and the other three carry the chosen term into
 * FillInInformationActivity.
 */
package com.zaltetra.kmusicstudies.ui.fragment.travel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.GetServicesApi;
import com.zaltetra.kmusicstudies.http.request.discover.InformationApi;
import com.zaltetra.kmusicstudies.http.request.discover.LessonTermsApi;
import com.zaltetra.kmusicstudies.http.request.mine.ShopLessonApi;
import com.zaltetra.kmusicstudies.http.response.ShopDowBean;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.http.response.discover.InformationDIsBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonTermsBean;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.base.BaseMainActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.FillInInformationActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.AreaSpreaderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.HomeWorkDetailsJobActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.JobListActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.ui.fragment.travel.provider.tree.FirstNode;
import com.zaltetra.kmusicstudies.ui.fragment.travel.provider.tree.SecondNode;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the scroll listener so that onObservableScrollViewScrollChanged can move the tab
 * strip between ll_slide_tab and ll_title as the page scrolls.
 */
public final class TraverDetailFragment extends MyFragment<CopyActivity> implements ObservableScrollView.OnObservableScrollViewScrollChanged {

    @BindView(R.id.bt_promotion)
    ImageView bt_promotion;

    @BindView(R.id.iv_book_hint)
    ImageView ivBookHint;

    @BindView(R.id.guide_banner)
    BGABanner guideBanner;

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.tv_jidi)
    TextView tv_jidi;

    @BindView(R.id.tv_day)
    TextView tvDay;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_rw_num1)
    TextView tvRwNum1;

    @BindView(R.id.rcy_prepare)
    RecyclerView rcyPrepare;

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.ll_hints)
    LinearLayout llHints;

    @BindView(R.id.ll_goods_student)
    LinearLayout llGoodsStudent;

    @BindView(R.id.riv_study_header)
    RCImageView rivStudyHeader;

    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;

    @BindView(R.id.tv_study_name)
    TextView tvStudyName;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.tv_shop_pay)
    TextView tv_shop_pay;

    @BindView(R.id.ll_institutions)
    LinearLayout ll_institutions;

    @BindView(R.id.renzheng)
    ImageView renzheng;

    @BindView(R.id.tv_study_site)
    TextView tvStudySite;

    @BindView(R.id.tv_study_comment)
    TextView tvStudyComment;

    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;

    @BindView(R.id.tv_all_job)
    TextView tvAllJob;

    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;

    @BindView(R.id.tv_task_hit)
    TextView tvTaskHit;

    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recycler_tab_layout;

    @BindView(R.id.view_pager_lesson)
    CustomViewPager view_pager_lesson;


    @BindView(R.id.ll_study_task)
    LinearLayout ll_study_task;

    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;

    @BindView(R.id.rcy_label)
    RecyclerView rcyLabel;

    @BindView(R.id.ll_rcy_label)
    LinearLayout llRcyLabel;

    @BindView(R.id.tv_rw_num)
    TextView tvRwNum;

    @BindView(R.id.webview)
    BrowserView webview;
    /**
     * Bound to R.id.tv_phone. onClick routes that id to getServices, the same as ll_phones.
     */
    @BindView(R.id.tv_phone)
    TextView tvShare;

    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.ll_recy_item_plan)
    LinearLayout llRecyItemPlan;

    @BindView(R.id.ll_recy_item)
    LinearLayout ll_recy_item;
    @BindView(R.id.ll_stsk)
    LinearLayout ll_stsk;


    @BindView(R.id.ll_stsk_plan)
    LinearLayout llStskPlan;

    @BindView(R.id.rcy_prepare_plan)
    RecyclerView rcyPreparePlan;

    @BindView(R.id.tv_all_job_plan)
    TextView tvAllJobPlan;

    @BindView(R.id.tv_task_hit_plan)
    TextView tvTaskHitPlan;

    @BindView(R.id.ll_start_list)
    LinearLayout llStartList;

    @BindView(R.id.ll_slide_tab)
    LinearLayout ll_slide_tab;


    @BindView(R.id.tv_site)
    TextView tvSite;


    @BindView(R.id.ll_share)
    LinearLayout llShare;

    @BindView(R.id.ll_phones)
    LinearLayout llPhones;

    @BindView(R.id.ll_line)
    LinearLayout ll_line;

    /**
     * Tab titles, kept parallel to fragmentList. The pager takes its count from this list and its
     * pages from fragmentList, so both lists must grow together and stay in the same order.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Draws placeholders over the views listed in initPlaceholders until initListTab clears them.
     */
    private Broccoli mBroccoli;
    private WindowManager windowManager;
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Read from the arguments in initView. It is sent as the id in all three requests, the share
     * request, the promotion screen and several tracking events.
     */
    private String typeid;
    /**
     * Null until the detail request succeeds. The dialog, the pay button and several click
     * branches read it.
     */
    private InformationDIsBean informationDIsBean;
    /**
     * Display width in pixels, read once in initView. Each tab is sized from it as (screenWidth -
     * 100) / 4.
     */
    private int screenWidth;
    private CourseplanDetailAdapter courseplanDetailAdapter;
    /**
     * lessonTermsBean holds the type 1 terms listed on the page. lessonTermsBean2 holds the type 2
     * terms offered by the pay button and the signup dialog. Each stays null until its own request
     * succeeds.
     */
    private LessonTermsBean lessonTermsBean, lessonTermsBean2;
    private CourseplanDetailDialogSeplanSelAdapter courseplanDetailDialogSeplanSelAdapter;
    /**
     * Adapter position of the most recently chosen row, written by the page list and by the dialog
     * list.
     */
    int itemPos = -1;
    /**
     * Id of the term the dialog should highlight, or "" for none. The dialog adapter copies the
     * matching term into termid and classTitle on its first bind, then resets this field to "".
     */
    String itemPosPage = "";
    /**
     * Name and id of the term chosen in the dialog. Both are passed to FillInInformationActivity
     * and are reset to "" when the selected row is tapped again.
     */
    String classTitle = "";
    String termid = "";
    private int tpeys = 0;
    private String courseplanId = "";

    /**
     * Price text view inside the open signup dialog. It is reassigned each time the dialog is
     * shown.
     */
    private TextView digTvMoey;

    /**
     * Puts the id into the arguments through String.valueOf, so a null id is stored as the text
     * "null".
     */
    public static TraverDetailFragment newInstance(String typeid) {
        Bundle args = new Bundle();
        args.putString("typeid", String.valueOf(typeid));
        TraverDetailFragment fragment = new TraverDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the opposite of whatever the base fragment reports.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_traver_detail;
    }

    /**
     * Shows placeholders before anything else, so the empty layout never appears bare. It then
     * reads typeid, sets up the title bar icons and prepares the term list. Its rows stay empty
     * until initListTab fills them.
     */
    @Override
    protected void initView() {
        initPlaceholders();
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeid = bundle.getString("typeid");
        }
        tvStartTime.setVisibility(View.GONE);
        // The right icon opens the share flow through onRightClick. The left icon closes the
        // activity through onLeftClick.
        setRightIcon(R.drawable.learn_share_icon);
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getWidth() gives the width in pixels. The tab adapter later divides
        // it among four tabs.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setLeftIcon(R.drawable.bar_icon_back_black);


        // If the layout has not yet been measured, getTop returns 0 here. Later callbacks and the
        // delayed resizes read it again.
        mHeight = ll_slide_tab.getTop();
        initSro();
        // Clicks on these ids go to onClick, which @SingleClick wraps.
        setOnClickListener(R.id.bt_promotion,R.id.renzheng, R.id.ll_institutions, R.id.tv_jidi, R.id.tv_phone, R.id.ll_phones, R.id.ll_share, R.id.tv_pay, R.id.tv_all_job_plan);

        // This subclass only passes onMeasure up to the superclass, so it measures like a plain
        // LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onMeasure(@NonNull @NotNull RecyclerView.Recycler recycler, @NonNull @NotNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        rcyPreparePlan.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the outer ObservableScrollView does all the scrolling.
        // The list's height is set explicitly by setRecyclePlanHeight.
        rcyPreparePlan.setNestedScrollingEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcyPreparePlan.setHasFixedSize(true);
        courseplanDetailAdapter = new CourseplanDetailAdapter();
        rcyPreparePlan.setAdapter(courseplanDetailAdapter);
        // The term section stays hidden until initListTab finds at least one type 1 term.
        llStartList.setVisibility(View.GONE);


    }

    /**
     * Each id listed here gets a Broccoli placeholder, and show() draws them all at once.
     * initListTab calls clearAllPlaceholders once both requests have returned data.
     */
    private void initPlaceholders() {
        EasyLog.print(("initPlaceholders"));
        mBroccoli = new Broccoli();
        mBroccoli.addPlaceholders(getActivity(), R.id.tv_title_name, R.id.tv_site, R.id.tv_day, R.id.tv_start_time, R.id.tv_rw_num1, R.id.rcy_prepare, R.id.ll_rcy_label, R.id.tv_rw_num, R.id.tv_study_name, R.id.tv_study_site, R.id.tv_study_comment, R.id.tv_people_num, R.id.tv_all_job, R.id.tv_phone, R.id.tv_study_num, R.id.tv_task_hit, R.id.ll_recy_item, R.id.ll_hints, R.id.tv_shop_pay);
        mBroccoli.show();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_promotion:
                Bundle bundles = new Bundle();
                bundles.putString("id", typeid);
                ActivityUtils.startActivity(bundles, AreaSpreaderActivity.class);

                break;
            // ll_institutions is visible only when company_id is not "0", as set in initData. The
            // organisation screen receives that id as base_id with type "2".
            case R.id.ll_institutions:
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("base_id", informationDIsBean.getLesson().getCompany_id());
                ActivityUtils.startActivity(bundle, InstitutionsActivity.class);

                break;
            case R.id.ll_phones:
            case R.id.tv_phone:
                getServices();
                break;
            case R.id.ll_share:
                share();
                break;
            // Opens a hint dialog titled with authenticated_str. Both buttons only dismiss it.
            // renzheng is visible only when authenticated is "1".
            case R.id.renzheng:
                new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.dialog_ui_hint)
                        .setText(R.id.tv_ui_message, "我知道了")
                        .setText(R.id.tv_ui_title, informationDIsBean.getAuthenticated_str())
                        .setOnClickListener(R.id.tv_ui_cancel, (dialog, views) -> {
                            dialog.dismiss();
                        })
                        .setOnClickListener(R.id.tv_ui_message, (dialog, views) -> {
                            dialog.dismiss();
                        })
                        .show();
                break;
            // Opens the main screen for base_id. tv_jidi is visible only when base_id is not "0".
            case R.id.tv_jidi:
                Bundle bundle2 = new Bundle();
                bundle2.putString("base_id", informationDIsBean.getLesson().getBase_id());
                ActivityUtils.startActivity(bundle2, BaseMainActivity.class);
                break;
            // The button's label records the list's state, and tvAllJobPlan is visible only when
            // there are more than four type 1 terms. That keeps subList(0, 4) in range. When
            // expanding, all rows are loaded at once and resized 500 ms later. When collapsing,
            // both the four-row list and the resize wait for the delay.
            case R.id.tv_all_job_plan:
                if (tvAllJobPlan.getText().equals("更多")) {
                    courseplanDetailAdapter.setList(lessonTermsBean.getData());
                }
                // The delayed block reads the label again, and it still holds its pre-tap text, so
                // it picks the same direction as above. For example, with 7 terms, expanding sets
                // both containers to 7 × 81 = 567 dp. Collapsing sets them to 4 × 81 = 324 dp.
                // Each branch re-reads mHeight after the resize and then flips the label and its
                // arrow icon.
                postDelayed(() -> {
                    if (tvAllJobPlan.getText().equals("更多")) {
                        setRecyclePlanHeight(lessonTermsBean.getData().size(), lessonTermsBean.getData().size());
                        mHeight = ll_slide_tab.getTop();
                        tvAllJobPlan.setText("收起");
                        setDrawables(tvAllJobPlan, R.drawable.add_content_icon_open, 2);

                    } else {
                        courseplanDetailAdapter.setList(lessonTermsBean.getData().subList(0, 4));
                        setRecyclePlanHeight(4, 4);
                        mHeight = ll_slide_tab.getTop();
                        tvAllJobPlan.setText("更多");
                        setDrawables(tvAllJobPlan, R.drawable.lesson_content_dropdown, 2);

                    }
                }, 500);
                break;
            case R.id.tv_pay:

                // This reads lessonTermsBean2 and the dialog the lesson detail, so nothing happens
                // until both requests have succeeded. The first term is preselected by id. With an
                // empty list nothing is selected, and getSelLsess only shows a toast.
                if (lessonTermsBean2 == null || informationDIsBean == null) {
                    break;
                }
                if (lessonTermsBean2.getData().size() > 0) {
                    itemPosPage = lessonTermsBean2.getData().get(0).getId();
                } else {
                    itemPosPage = "";
                }
                getSelLsess();

                break;
        }
    }

    /**
     * Linear search of the type 2 terms by id. It returns null when no term matches, for example
     * when termid is "" after a deselect.
     */
    private LessonTermsBean.DataBean getTerm2(String id) {
        for (LessonTermsBean.DataBean bean : lessonTermsBean2.getData()) {
            if (bean.getId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * With no type 2 terms it only shows a toast. Otherwise it builds a bottom sheet titled with
     * the lesson name and price. The key listener returns false, so key presses such as back are
     * not consumed and keep their default handling. The close button logs a tracking event with
     * typeid and dismisses the sheet. The confirm button opens the signup form with classTitle and
     * termid and leaves the dialog open.
     */
    private void getSelLsess() {
        if (lessonTermsBean2.getData().size() == 0) {
            toast("暂无可报名开课计划");
        } else {
            new BaseDialog.Builder<>(getActivity())
                    .setContentView(R.layout.dialog_couseplan)
                    .setAnimStyle(AnimAction.BOTTOM)
                    .setText(R.id.tv_title, informationDIsBean.getLesson().getName())
                    .setText(R.id.tv_money, informationDIsBean.getLesson().getPrice())
                    .setOnClickListener(R.id.ll_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, views) -> {
                        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_term_page_close", "", String.format("{\"term_id\" : \"%s\"}", typeid));
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_index, (dialog, views) -> {
                        // The check looks up the chosen term by termid in lessonTermsBean2. It
                        // blocks only terms whose can_buy is "1" and whose nonzero sign_limit has
                        // been reached.
                        LessonTermsBean.DataBean term = getTerm2(termid);
                        if (term != null && term.getCan_buy().equals("1") && term.getSign_limit() != 0 && term.getSign_count() >= term.getSign_limit()) {
                            toast("该开课计划报名已满");
                            return;
                        }
                        ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("sign_term_page_select", "", String.format("{\"term_id\" : \"%s\"}", termid));
                        startActivity(new Intent(getActivity(), FillInInformationActivity.class)
                                .putExtra("title", classTitle)
                                .putExtra("termid", termid)

                        );
                    })
                    .addOnShowListener((dialog -> {
                        // The show listener stores the dialog's views in fields. The dialog
                        // adapter's bind code writes to digTvMoey, tv_course_hint, rcy_tab_list
                        // and the chip adapter, so they must be assigned before the lists bind.
                        ImageLoaderUtil.loadImg(dialog.findViewById(R.id.course_image), informationDIsBean.getLesson().getPic().getUrl());
                        tv_course_hint = dialog.findViewById(R.id.tv_course_hint);
                        digTvMoey = dialog.findViewById(R.id.tv_money);
                        tv_index = (TextView) dialog.findViewById(R.id.tv_index);
                        // Confirm is enabled only when a term was preselected. From the pay button
                        // that is the first type 2 term, and from a page row it is that row's id.
                        tv_index.setEnabled(!itemPosPage.equals(""));
                        RecyclerView recy_course_list = (RecyclerView) dialog.findViewById(R.id.recy_course_list);
                        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        manager.setSmoothScrollbarEnabled(true);
                        manager.setAutoMeasureEnabled(true);
                        recy_course_list.setLayoutManager(manager);
                        recy_course_list.setHasFixedSize(true);
                        recy_course_list.setNestedScrollingEnabled(false);
                        CourseplanDetailDialogSeplanAdapter courseplanDetailDialogSeplanAdapter = new CourseplanDetailDialogSeplanAdapter();
                        recy_course_list.setAdapter(courseplanDetailDialogSeplanAdapter);
                        // setList only schedules the rows. They bind on a later layout pass, by
                        // which point the chip adapter below has already been created.
                        courseplanDetailDialogSeplanAdapter.setList(lessonTermsBean2.getData());


                        // A horizontal list of schedule chips for the chosen term. It is filled by
                        // CourseplanDetailDialogSeplanAdapter when a term is selected.
                        rcy_tab_list = (RecyclerView) dialog.findViewById(R.id.rcy_tab_list);
                        LinearLayoutManager managers = new LinearLayoutManager(getActivity());
                        managers.setOrientation(LinearLayoutManager.HORIZONTAL);
                        managers.setSmoothScrollbarEnabled(true);
                        managers.setAutoMeasureEnabled(true);
                        rcy_tab_list.setLayoutManager(managers);
                        rcy_tab_list.setHasFixedSize(true);
                        rcy_tab_list.setNestedScrollingEnabled(false);
                        courseplanDetailDialogSeplanSelAdapter = new CourseplanDetailDialogSeplanSelAdapter();
                        rcy_tab_list.setAdapter(courseplanDetailDialogSeplanSelAdapter);


                    }))
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }
    }

    private void share() {
        // Asks the server for share data for this lesson. Only a response with state 0 opens the
        // share dialog, and any other state does nothing.
        EasyHttp.post(this).api(new ShopLessonApi()
                .setId(typeid))
        .request(new HttpCallback<HttpData<ShopDowBean>>(this) {
            @Override
            public void onSucceed(HttpData<ShopDowBean> datas) {
                if (datas.getState() == 0) {
                    new ShareDialog.Builder(getActivity())
                            .setShareTitle("Github")
                            .setShareDescription("AndroidProject")
                            .setShareLogo("https://images.example/logo.png")
                            .setShareUrl("https://code.example/AndroidProject")
                            .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                @Override
                                public void onSucceed(int platform) {
                                    // After a platform is picked, it records the share and a
                                    // tracking event. It then shares the url, title, description
                                    // and cover from the response, passing the platform code the
                                    // dialog chose.
                                    setSareData("lesson_share", typeid);
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("lesson_detail_page_share", "", String.format("{\"lesson_id\" : \"%s\"}", typeid));
                                    WxShareUtils.shareWeb(getActivity()
                                            , datas.getData().getUrl()
                                            , datas.getData().getTitle()
                                            , datas.getData().getDesc()
                                            , datas.getData().getCover(), platform);

                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right icon, set in initView, triggers the same share flow as ll_share.
        share();
    }

    @Override
    public void onLeftClick(View view) {
        // Finishes the host activity rather than popping the fragment.
        getActivity().finish();
    }

    /**
     * Looked up again by R.id.guide_banner each time initBanner runs, which is the same view id
     * the bound guideBanner uses.
     */
    private BGABanner guide_banner;

    /**
     * Turns on autoplay and loads each picture's url into the item image through ImageLoaderUtil,
     * with item_fresco_not as the item layout. No tip texts are passed. The delegate's click
     * handler is empty, so tapping a slide does nothing.
     */
    public void initBanner(List<InformationDIsBean.LessonBean.PicsBean> discoverIndexBean) {
        guide_banner = getView().findViewById(R.id.guide_banner);
        guide_banner.setAutoPlayAble(true);
        guide_banner.setAdapter((banner, itemView, model, position) -> {
            ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            ImageLoaderUtil.loadImg(simpleDraweeView, ((InformationDIsBean.LessonBean.PicsBean) model).getUrl());
        });
        guide_banner.setData(R.layout.item_fresco_not, discoverIndexBean, null);
        guide_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
            }

        });

    }

    // 类型
    private RecyclerView rcy_tab_list;
    /**
     * tv_index, tv_course_hint and rcy_tab_list belong to the signup dialog. They are null until
     * its show listener first runs.
     */
    private TextView tv_index;

    private TextView tv_course_hint;

    /**
     * Fills the whole page once both the lesson detail and the type 1 terms are present. In order
     * it clears placeholders, then fills the header, task tree, term list and tab pager. Every
     * list-height change waits 500 ms and then re-reads mHeight, so the pin point follows the new
     * layout.
     */
    private void initListTab(InformationDIsBean lessonDetailBean, LessonTermsBean lessonTermsBean) {
        findViewById(R.id.ll_hints).setVisibility(View.GONE);
        mBroccoli.clearAllPlaceholders();

        // One banner slide per picture in the lesson.
        initBanner(lessonDetailBean.getLesson().getPics());
        tvTitleName.setText(lessonDetailBean.getLesson().getName());
        tvDay.setText(lessonDetailBean.getLesson().getDays() + " 天");
        tvSite.setText(lessonDetailBean.getLesson().getArea());
        tvStudyNum.setText(lessonDetailBean.getLesson().getStudied_count());
        if (lessonDetailBean.getLesson().getPrice().equals("0.00")) {
            tv_shop_pay.setVisibility(View.GONE);
        } else {
            tv_shop_pay.setVisibility(View.GONE);
            tv_shop_pay.setText(lessonDetailBean.getLesson().getPrice());
        }
        // Counts tasks across all groups. For example, groups of 3 and 2 tasks give "5" before the
        // suffix. With 0, the task section and its header are hidden, and the delayed resize below
        // then skips the tree.
        int nums = 0;
        for (int j = 0; j < lessonDetailBean.getTask_groups().size(); j++) {
            for (int i = 0; i < lessonDetailBean.getTask_groups().get(j).getTasks().size(); i++) {
                nums += 1;
            }
        }
        tvRwNum1.setText(nums + " 任务");

        if (nums == 0) {
            ll_recy_item.setVisibility(View.GONE);
            ll_stsk.setVisibility(View.GONE);
        }


        // Only the first excellent practice is shown.
        if (lessonDetailBean.getExcellent_practices().size() > 0) {
            llGoodsStudent.setVisibility(View.VISIBLE);
            tvStudyName.setText(lessonDetailBean.getExcellent_practices().get(0).getStudent_name());
            // Sex "2" hides tvMan and "1" hides tvWoman, so any other value leaves both visible.
            // The header image loader receives the same sex value.
            tvMan.setVisibility(lessonDetailBean.getExcellent_practices().get(0).getStudent_sex().equals("2") ? View.GONE : View.VISIBLE);
            tvWoman.setVisibility(lessonDetailBean.getExcellent_practices().get(0).getStudent_sex().equals("1") ? View.GONE : View.VISIBLE);
            // Html.fromHtml removes the markup, and the plain text is trimmed before display.
            Spanned s = Html.fromHtml(lessonDetailBean.getExcellent_practices().get(0).getContent());
            tvStudyComment.setText(s.toString().trim());
            ImageLoaderUtil.loadHeaderImg(lessonDetailBean.getExcellent_practices().get(0).getStudent_sex(), rivStudyHeader, lessonDetailBean.getExcellent_practices().get(0).getStudent_avatar().getUrl());
            // Both listeners capture this lessonDetailBean. "All" opens the job list for the
            // lesson, and the practice card opens that practice's detail.
            tvAllJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), JobListActivity.class)
                            .putExtra("type", "no")
                            .putExtra("id", lessonDetailBean.getLesson().getId())
                    );
                }
            });

            ll_study_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), HomeWorkDetailsJobActivity.class)
                            .putExtra("type", "no")
                            .putExtra("id", lessonDetailBean.getExcellent_practices().get(0).getId())
                    );
                }
            });
        } else {
            llGoodsStudent.setVisibility(View.GONE);
        }
        // Lesson labels are laid out in a horizontal row.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getActivity());
        linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);

        rcyLabel.setLayoutManager(linearLayoutManagers);

        StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
        rcyLabel.setAdapter(studiesListLabelAdapter);
        studiesListLabelAdapter.setList(lessonDetailBean.getLesson().getLabel());
        // Pass-through manager, the same as the one in initView. With nested scrolling off, the
        // tree's height comes from setRecycleHeight.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAttachActivity()) {
            @Override
            public void onMeasure(@NonNull @NotNull RecyclerView.Recycler recycler, @NonNull @NotNull RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        };
        rcyPrepare.setLayoutManager(linearLayoutManager);
        rcyPrepare.setNestedScrollingEnabled(false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rcyPrepare.setHasFixedSize(true);
        mHeight = ll_slide_tab.getTop();

        List<String> img = new ArrayList<>();
        NodeTreeAdapter adapter = new NodeTreeAdapter();
        rcyPrepare.setAdapter(adapter);
        // getEntity turns each task group into a FirstNode with one SecondNode per task.
        adapter.setNewData(this.getEntity(lessonDetailBean.getTask_groups()));
        // After 500 ms, and only if the task section is still visible, the tree is sized from zero
        // to 50 dp per group. For example, 3 groups give 150 dp. mHeight is then re-read.
        postDelayed(() -> {
            if (ll_recy_item.getVisibility() == View.VISIBLE) {
                setRecycleHeight(lessonDetailBean.getTask_groups().size(), 0, true);
            }
            mHeight = ll_slide_tab.getTop();

        }, 500);


        // If the type 1 terms are null, the whole term section is skipped. That leaves it hidden
        // and the pay button untouched.
        if (lessonTermsBean != null) {
            // More than four terms shows the first four, 324 dp tall, plus the toggle. For
            // example, 6 terms show 4 rows and the toggle.
            if (lessonTermsBean.getData().size() > 4) {
                tvAllJobPlan.setVisibility(View.VISIBLE);
                llStartList.setVisibility(View.VISIBLE);
                courseplanDetailAdapter.setList(lessonTermsBean.getData().subList(0, 4));
                postDelayed(() -> {
                    setRecyclePlanHeight(4, 4);
                    mHeight = ll_slide_tab.getTop();
                }, 500);
            } else if (lessonTermsBean.getData().size() == 0) {
                // With no type 1 terms, the hint shows and pay is disabled. The list section stays
                // hidden as set in initView.
                tv_hint.setVisibility(View.VISIBLE);
                tvPay.setEnabled(false);
            } else {
                // One to four terms are all shown, with no toggle, sized at 81 dp each.
                llStartList.setVisibility(View.VISIBLE);
                tvAllJobPlan.setVisibility(View.GONE);
                courseplanDetailAdapter.setList(lessonTermsBean.getData());
                postDelayed(() -> {
                    setRecyclePlanHeight(lessonTermsBean.getData().size(), lessonTermsBean.getData().size());
                    mHeight = ll_slide_tab.getTop();
                }, 500);
            }
            // Counts terms for which DateUtils.isDate2Bigger returns true when given the current
            // time and final_paid_at. That is the same test that makes a page row refuse clicks.
            // Only when every term passes is the hint shown and pay disabled, so a single term
            // that fails keeps pay enabled. An empty list passes as 0 == 0.
            int numsTime = 0;
            for (int i = 0; i < lessonTermsBean.getData().size(); i++) {
                // The current time is formatted as "yyyy-MM-dd HH:mm:ss" in the device time zone
                // before it is compared.
                if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), lessonTermsBean.getData().get(i).getFinal_paid_at())) {
                    numsTime += 1;
                }
            }
            if (numsTime == lessonTermsBean.getData().size()) {
                tv_hint.setVisibility(View.VISIBLE);
                tvPay.setEnabled(false);
            }

        }

        // These four titles and the four HtmlFragments below must stay in the same order, because
        // tab i shows title i and page i.
        img.add("课程介绍");
        img.add("课程特色");
        img.add("课程内容");
        img.add("服务保障");

        // The first argument is the page index as text, "0" through "3", matching the tab order.
        fragmentList.add(HtmlFragment.newInstance("0", lessonDetailBean.getLesson().getIntroduction()));
        fragmentList.add(HtmlFragment.newInstance("1", lessonDetailBean.getLesson().getCharacteristic()));
        fragmentList.add(HtmlFragment.newInstance("2", lessonDetailBean.getLesson().getContent()));
        fragmentList.add(HtmlFragment.newInstance("3", lessonDetailBean.getLesson().getGuarantee()));


        for (int i = 0; i < img.size(); i++) {
            titleList.add("" + img.get(i));
        }
        // getItemId returns the position, so FragmentPagerAdapter keys each page by its index.
        mPageAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        };
        view_pager_lesson.setAdapter(mPageAdapter);
        view_pager_lesson.setCurrentItem(view_pager_lesson.getCurrentItem());
        // The tab strip is driven by the pager. With a 0.5 threshold, the highlighted tab switches
        // once a swipe passes halfway.
        CustomRecyclerViewAdapter customRecyclerViewAdapter = new CustomRecyclerViewAdapter(view_pager_lesson);
        recycler_tab_layout.setUpWithAdapter(customRecyclerViewAdapter);
        recycler_tab_layout.setPositionThreshold(0.5f);
        // The pager's own resize call, given a page index. The tab click handler makes the same
        // call with the index of the tapped tab.
        view_pager_lesson.resetHeight(0);
        // The limit equals the page count, so all four HtmlFragments stay created while the user
        // switches tabs.
        view_pager_lesson.setOffscreenPageLimit(titleList.size());
        customRecyclerViewAdapter.notifyDataSetChanged();
        scrollView.smoothScrollBy(0, 0);
        // Opens the first tab, "课程介绍".
        view_pager_lesson.setCurrentItem(0);
    }

    /**
     * Compared with the scroll offset in onObservableScrollViewScrollChanged. The dp added by the
     * two resize methods lasts only until the next ll_slide_tab.getTop() read replaces it.
     */
    private int mHeight;//tablayout距离顶部的距离

    /**
     * Resizes ll_recy_item and rcyPrepare by num × 50 dp. The change is added when idAdd is true
     * and subtracted otherwise. init 0 starts from a height of 0, and any other init adds to the
     * current height. For example, at 150 dp, expanding a group of 4 with init 1 gives 150 + 200 =
     * 350 dp. Collapsing it returns to 150 dp.
     */
    private void setRecycleHeight(int num, int init, boolean idAdd) {
        mHeight = mHeight + DensityUtil.dip2px(getActivity(), num * 50) * (idAdd ? 1 : -1);
        Log.i("setRecycleHeight", "setRecycleHeight: " + num + "===" + init + "===" + idAdd + "==" + mHeight);
        EasyLog.print((init == 0 ? 0 : ll_recy_item.getHeight()) + (DensityUtil.dip2px(getActivity(), num * 50) * (idAdd ? 1 : -1)) + "wwwwwwwww");
        ViewGroup.LayoutParams layoutParams = ll_recy_item.getLayoutParams();
        layoutParams.height = (init == 0 ? 0 : ll_recy_item.getHeight()) + (DensityUtil.dip2px(getActivity(), num * 50) * (idAdd ? 1 : -1));
        ll_recy_item.setLayoutParams(layoutParams);
        // The list gets new LinearLayout params copied from its current ones, with centre-vertical
        // gravity and the computed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rcyPrepare.getLayoutParams());
        params.gravity = Gravity.CENTER_VERTICAL;
        params.height = (init == 0 ? 0 : rcyPrepare.getHeight()) + (DensityUtil.dip2px(getActivity(), num * 50) * (idAdd ? 1 : -1));
        rcyPrepare.setLayoutParams(params);
    }

    /**
     * Sets the term list and its container to exactly num × 81 dp, for example 4 rows give 324 dp.
     * init is only logged and does not affect the size.
     */
    private void setRecyclePlanHeight(int num, int init) {
        // The same amount is added to mHeight. Every caller then re-reads ll_slide_tab.getTop()
        // right away.
        mHeight = mHeight + DensityUtil.dip2px(getActivity(), num * 81);
        Log.i("setRecycleHeight", "setRecycleHeight: " + num + "===" + init + "=====" + mHeight);
        ViewGroup.LayoutParams layoutParams = llRecyItemPlan.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(getActivity(), num * 81);
        llRecyItemPlan.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rcyPreparePlan.getLayoutParams());
        params.gravity = Gravity.CENTER_VERTICAL;
        params.height = DensityUtil.dip2px(getActivity(), num * 81);
        rcyPreparePlan.setLayoutParams(params);
    }

    /**
     * webview内容重载
     *
     * @param view
     */
    private void imgReset(WebView view) {
        // Runs a script in the loaded page that caps every image at 100% of the page width with
        // automatic height, so wide images fit the WebView. MyWebViewClient calls it 100 ms after
        // a page finishes.
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    /**
     * Builds the two-level tree for NodeTreeAdapter. Each SecondNode gets an empty child list and
     * its index n within the group, which SecondProvider shows as n + 1. For example, a group of 3
     * tasks shows 1, 2 and 3.
     */
    private List<BaseNode> getEntity(List<InformationDIsBean.TaskGroupsBean> termTasksBean) {
        List<BaseNode> list = new ArrayList<>();
        for (int i = 0; i < termTasksBean.size(); i++) {
            List<BaseNode> secondNodeList = new ArrayList<>();
            for (int n = 0; n < termTasksBean.get(i).getTasks().size(); n++) {
                List<BaseNode> thirdNodeList = new ArrayList<>();
                SecondNode seNode = new SecondNode(thirdNodeList, n, termTasksBean.get(i).getTasks().get(n));
                secondNodeList.add(seNode);
            }
            // The group node carries the group's name and sort value, and its child count is what
            // FirstProvider shows.
            FirstNode entity = new FirstNode(secondNodeList, termTasksBean.get(i).getName(), termTasksBean.get(i).getSort());
            list.add(entity);
        }
        EasyLog.print(list.size() + "qqqqqqqqqqqqqqqqqqqqqqqqq");
        return list;
    }

    public CustomViewPager getPager() {
        return view_pager_lesson;
    }

    /**
     * Registers the scroll listener and scrolls to the top. It scrolls to the top again on the
     * next pass of the message queue, after any pending layout has run.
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
     * Sends all three requests in parallel; their responses can arrive in any order. State 0 means
     * success, and any other state shows the server message as a toast.
     */
    @Override
    protected void initData() {
        EasyLog.print(("sadsdasdasdasdasd1111"));
        EasyHttp.post(this).api(new InformationApi()
                .setId(typeid))
        .request(new HttpCallback<HttpData<InformationDIsBean>>(this) {
            @Override
            public void onSucceed(HttpData<InformationDIsBean> data) {
                if (data.getState() == 0) {
                    informationDIsBean = data.getData();
                    // Each visibility below follows a flag in the response: authenticated "1",
                    // company_id and base_id other than "0", and can_spreader "1".
                    if (informationDIsBean.getAuthenticated().equals("1")) {
                        renzheng.setVisibility(View.VISIBLE);
                    } else {
                        renzheng.setVisibility(View.GONE);
                    }
                    if (informationDIsBean.getLesson().getCompany_id().equals("0")) {
                        ll_institutions.setVisibility(View.GONE);
                    } else {
                        ll_institutions.setVisibility(View.VISIBLE);
                    }
                    if (informationDIsBean.getLesson().getBase_id().equals("0")) {
                        tv_jidi.setVisibility(View.GONE);
                    } else {
                        tv_jidi.setVisibility(View.VISIBLE);
                    }
                    if (data.getData().getCan_spreader().equals("1")){
                        bt_promotion.setVisibility(View.VISIBLE);
                    }else {
                        bt_promotion.setVisibility(View.GONE);
                    }

                    if (lessonTermsBean != null) {
                        initListTab(data.getData(), lessonTermsBean);
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
        EasyHttp.post(this).api(new LessonTermsApi()
                .setId(typeid).setType("1"))
        .request(new HttpCallback<HttpData<LessonTermsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonTermsBean> data) {
                if (data.getState() == 0) {
                    lessonTermsBean = data.getData();
                    if (informationDIsBean != null) {
                        initListTab(informationDIsBean, lessonTermsBean);
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
        // The type 2 terms do not trigger initListTab. When the list is empty, loading shows a
        // toast, disables pay and shows the hint.
        EasyHttp.post(this).api(new LessonTermsApi()
                .setId(typeid).setType("2"))
        .request(new HttpCallback<HttpData<LessonTermsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LessonTermsBean> data) {
                if (data.getState() == 0) {
                    lessonTermsBean2 = data.getData();
                    if (lessonTermsBean2.getData().size() == 0) {
                        toast("暂无可报名开课计划");
                        tvPay.setEnabled(false);
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });

    }

    /**
     * t is the new vertical scroll offset. While the practice card is visible, mHeight is re-read
     * on every scroll event. At or past mHeight the tab strip moves into ll_title, and below it
     * the strip returns to ll_slide_tab. For example, with mHeight 900 px, scrolling to 950 pins
     * the strip and scrolling back to 899 restores it.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (llGoodsStudent.getVisibility() == View.VISIBLE) {
            mHeight = ll_slide_tab.getTop();
        }
        /** 显示那个利用这个l,t和oldl,oldt之间的大小信息*/
        if (t >= mHeight) {
            // A view can have only one parent, so each move removes the strip before adding it.
            // The parent check stops the move from repeating on every scroll event.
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
     * Fragment has no such callback, so this runs only when a caller forwards the window focus
     * change to it. On focus, or while the practice card is visible, it refreshes mHeight.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mHeight = ll_slide_tab.getTop();
        }
        if (llGoodsStudent.getVisibility() == View.VISIBLE) {
            mHeight = ll_slide_tab.getTop();
        }
    }

    /**
     * Fetches the service phone number and shows it in a one-item menu. Choosing the item logs a
     * tracking event and opens the dialer, and cancelling does nothing.
     */
    private void getServices() {
        EasyHttp.post(this)
                .api(new GetServicesApi())
        .request(new HttpCallback<HttpData<SmsBean>>(this) {
            @Override
            public void onSucceed(HttpData<SmsBean> datas) {
                if (datas.getState() == 0) {
                    List<String> data = new ArrayList<>();
                    //点击电话弹窗
                    data.add(String.format("呼叫 %s", datas.getData().getPhone()));
                    new MenuDialog.Builder(getActivity(), true)
                            .setList(data)
                            .setListener(new MenuDialog.OnListener<String>() {
                                @Override
                                public void onSelected(BaseDialog dialog, int position, String string) {
                                    ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("lesson_detail_page_consult", "", String.format("{\"lesson_id\" : \"%s\"}", typeid));
                                    callPhone(datas.getData().getPhone());
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            })
                            .show();
                } else {
                    toast(datas.getMessage());
                }
            }
        });
    }


    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * One label string per row, shown in tv_lable.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_lable, s);
            EasyLog.print(s);
        }
    }


    /**
     * Tab strip items for the four pager pages. It draws the current tab larger and bold with its
     * tv_bg visible, and the others smaller and normal.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_detail_recyclerview87, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            params.gravity = Gravity.CENTER_VERTICAL;
            // Each tab takes a quarter of the screen width minus 100 px. For example, 1080 px
            // gives 245 px per tab.
            params.width = (screenWidth - 100) / 4;
            holder.ll_goods_student.setLayoutParams(params);
            holder.tv_name.setText(titleList.get(position));
            // getCurrentIndicatorPosition comes from RecyclerTabLayout and follows the pager's
            // current page.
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
                    // Only a tab that is not current, meaning its tv_bg is hidden, reacts. It
                    // resizes the pager for that index and switches to it.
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
         * Here ll_goods_student is the tab item's own container, not the fragment field of the
         * same name.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_goods_student;
            TextView tv_name;
            TextView tv_bg;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = (LinearLayout) itemView.findViewById(R.id.ll_goods_student);
                tv_name = (TextView) itemView.findViewById(R.id.tv_title);
                tv_bg = (TextView) itemView.findViewById(R.id.tv_bg);

            }
        }
    }

    /**
     * Adapter2 and Adapter1 bind nothing in convert, so their rows stay as inflated.
     */
    class Adapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

        Adapter2() {
            super(R.layout.item_node_second);
        }

        @Override
        protected void convert(BaseViewHolder baseQuickAdapter, String s) {
        }
    }

    class Adapter1 extends BaseQuickAdapter<String, BaseViewHolder> {

        Adapter1() {
            super(R.layout.item_node_first);
        }

        @Override
        protected void convert(BaseViewHolder baseQuickAdapter, String s) {
        }
    }

    /**
     * Demo多级列表
     */
    class NodeTreeAdapter extends BaseNodeAdapter {
        /**
         * Passed as the payload on expand and collapse, so FirstProvider's payload convert runs
         * and does a partial refresh instead of a full rebind.
         */
        public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

        public NodeTreeAdapter() {
            addNodeProvider(new FirstProvider());
            addNodeProvider(new SecondProvider());
        }

        /**
         * The returned types must match the providers' getItemViewType values: 1 for a group and 2
         * for a task. Any other node type gets -1.
         */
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
     * 自定义头部分组样式
     */
    class FirstProvider extends BaseNodeProvider {
        /**
         * Must equal the type NodeTreeAdapter.getItemType returns for FirstNode.
         */
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_first;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode data) {
            FirstNode entity = (FirstNode) data;
            helper.setText(R.id.title, entity.getTitle());
            EasyLog.print(entity.getTitle() + "qqqqqqqqqqqqqqq");
            // The count shown is the number of tasks in the group.
            helper.setText(R.id.item_count, "" + entity.getChildNode().size());
            helper.setImageResource(R.id.iv, R.drawable.learn_little_down_icon);
            setArrowSpin(helper, data, false);

        }

        /**
         * Runs for the toggle payload. It grows or shrinks the tree container by the group's child
         * count × 50 dp, adding when the group is now expanded. For example, expanding 4 tasks
         * adds 200 dp.
         */
        @Override
        public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode data, @NotNull List<?> payloads) {
            for (Object payload : payloads) {
                if (payload instanceof Integer && (int) payload == NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD) {
                    // 增量刷新箭头
                    setRecycleHeight(((FirstNode) data).getChildNode().size(), 1, ((FirstNode) data).isExpanded());
                    setArrowSpin(helper, data, false);
                }
            }
        }


        /**
         * This runs on every bind of a group row; only a toggle (the payload form of convert)
         * resizes the tree container, by 50dp per child. The arrow is set to 180 degrees when
         * expanded and 360 when collapsed, which looks the same as 0. Both callers pass isAnimate
         * false, so the animated branches are not reached from here.
         */
        private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
            FirstNode entity = (FirstNode) data;
            Log.i("setArrowSpin", "setArrowSpin: " + entity.isExpanded() + isAnimate);

            ImageView imageView = helper.getView(R.id.iv);
            if (entity.isExpanded()) {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200)
                            .setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
                } else {
                    imageView.setRotation(180f);
                }
            } else {
                if (isAnimate) {
                    ViewCompat.animate(imageView).setDuration(200)
                            .setInterpolator(new DecelerateInterpolator()).rotation(90f).start();

                } else {
                    imageView.setRotation(360f);
                }
            }
        }

        @Override
        public void onClick(BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            Log.i("onClick111333", "onClick: " + position);

            // Toggles the tapped group with animation and notification, sending
            // EXPAND_COLLAPSE_PAYLOAD so only the payload convert runs.
            getAdapter().expandOrCollapse(position, true, true, NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD);
        }
    }

    /**
     * 自定义每条子项分组样式
     */
    class SecondProvider extends BaseNodeProvider {
        /**
         * Must equal the type NodeTreeAdapter.getItemType returns for SecondNode.
         */
        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_second;
        }

        @Override
        public void convert(BaseViewHolder helper, BaseNode data) {
            SecondNode entity = (SecondNode) data;
            helper.setText(R.id.tv_name, entity.getTasksBean().getName());
            // tv_state is hidden on every task row.
            helper.setGone(R.id.tv_state,true);
            // getTitle holds the zero-based index from getEntity, so the first task shows "1".
            helper.setText(R.id.tv_title_num, "" + (entity.getTitle() + 1));
            // Tapping a task row only shows a toast.
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toast("参加课程后即可开始完成任务");
                }
            });
        }

        /**
         * Numbered drawables for positions 1 to 10, at indices 0 to 9.
         */
        int[] img = {R.drawable.learn_list_number_01, R.drawable.learn_list_number_02, R.drawable.learn_list_number_03, R.drawable.learn_list_number_04, R.drawable.learn_list_number_05, R.drawable.learn_list_number_06, R.drawable.learn_list_number_07, R.drawable.learn_list_number_08, R.drawable.learn_list_number_09, R.drawable.learn_list_number_10};

        /**
         * Collapses an expanded task, otherwise expands it and collapses the others. The child
         * lists built by getEntity are empty, so no rows appear.
         */
        @Override
        public void onClick(BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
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
     * One row per type 1 term on the page. Tapping a row opens the signup dialog with that term
     * preselected once the checks in the listener pass.
     */
    class CourseplanDetailAdapter extends BaseQuickAdapter<LessonTermsBean.DataBean, BaseViewHolder> {

        CourseplanDetailAdapter() {
            super(R.layout.adapter_courseplan_detail);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonTermsBean.DataBean s) {
            EasyLog.print(("sadasdasdasd"), baseViewHolder.getLayoutPosition() + "===");
            baseViewHolder.setText(R.id.tv_title, s.getName())
                    .setGone(R.id.tv_course_hint, DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getFinal_paid_at()))

                    .setText(R.id.tv_money, String.format("￥%s", s.getPrice()))

                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks run in this order. First, with no type 2 terms the pay button is
                    // disabled. Next, a term whose date check is true only shows a toast. Then a
                    // nonzero sign_limit that has been reached also shows a toast; a limit of 0 is
                    // treated as no limit. Only after all three does the row become the
                    // preselection and open the dialog. Nothing happens until the type 2 request
                    // has succeeded.
                    if (lessonTermsBean2 == null) {
                        return;
                    }
                    if (lessonTermsBean2.getData().size() == 0) {
                        toast("暂无可报名开课计划");
                        TraverDetailFragment.this.tv_hint.setVisibility(View.VISIBLE);
                        TraverDetailFragment.this.tvPay.setEnabled(false);
                    } else {
                        if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getFinal_paid_at())) {
                            toast("该开课计划报名已截止");
                        } else {
                            if (s.getSign_limit() != 0 && s.getSign_count() >= s.getSign_limit()) {
                                toast("该开课计划已报满");
                                return;
                            }
                            // These mark the row as the dialog's preselection before getSelLsess
                            // builds the dialog.
                            itemPos = baseViewHolder.getPosition();
                            itemPosPage = s.getId();
                            getSelLsess();
                        }
                    }
                }
            });


            // When the date test is true, the price uses text_404046, tv_course_hint is shown and
            // tv_course_hint2 is hidden. Otherwise the price uses text_FF7856 and tv_course_hint
            // is hidden. tv_course_hint2 then shows only when a nonzero sign_limit has been
            // reached, for example a limit of 20 with 20 signed. A limit of 0 never shows it.
            if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), s.getFinal_paid_at())) {
                EasyLog.print(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                EasyLog.print(s.getFinal_paid_at());
                baseViewHolder.setTextColor(R.id.tv_money, getResources().getColor(R.color.text_404046))
                        .setGone(R.id.tv_course_hint, false);
                baseViewHolder.setGone(R.id.tv_course_hint2, true);
            } else {
                baseViewHolder.setTextColor(R.id.tv_money, getResources().getColor(R.color.text_FF7856))
                        .setGone(R.id.tv_course_hint, true);
                if (s.getSign_limit() != 0 && s.getSign_count() >= s.getSign_limit()) {
                    baseViewHolder.setGone(R.id.tv_course_hint2, false);
                    baseViewHolder.setGone(R.id.tv_course_hint2, false);
                } else {
                    baseViewHolder.setGone(R.id.tv_course_hint2, true);
                    baseViewHolder.setGone(R.id.tv_course_hint2, true);
                }
            }
            // The time text depends on type. Type "1" shows the first 10 characters of started_at
            // and ended_at, or the undecided text if either is empty. Type "2" shows period_time
            // and times. Type "3" shows times. Other type values set no time text.
            if (s.getType().equals("1")) {
                if (s.getStarted_at().length() == 0 || s.getEnded_at().length() == 0) {
                    baseViewHolder.setText(R.id.tv_time, "开课时间待定");
                } else {
                    baseViewHolder.setText(R.id.tv_time, String.format("%s至%s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));

                }
            } else if (s.getType().equals("2")) {
                baseViewHolder.setText(R.id.tv_time, String.format("%s   %s", s.getPeriod_time(), s.getTimes()));
            } else if (s.getType().equals("3")) {
                baseViewHolder.setText(R.id.tv_time, String.format("%s", s.getTimes()));
            }
        }


    }

    /**
     * Rows in the signup dialog, one per type 2 term. It tracks the single selected term through
     * itemPosPage and termid, and it rebinds all rows on each tap to move the highlight.
     */
    class CourseplanDetailDialogSeplanAdapter extends BaseQuickAdapter<LessonTermsBean.DataBean, BaseViewHolder> {

        CourseplanDetailDialogSeplanAdapter() {
            super(R.layout.adapter_courseplan_detail_dialog_seplan);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonTermsBean.DataBean s) {
            // "(报名已满)" is added only when can_buy is "1", sign_limit is nonzero and sign_count has
            // reached it. For example, a limit of 10 with 10 signed adds it.
            if (s.getCan_buy().equals("1")) {
                if (s.getSign_limit() != 0) {
                    if (s.getSign_count() >= s.getSign_limit()) {
                        baseViewHolder.setText(R.id.tv_title, s.getName() + "(报名已满)");
                    } else {
                        baseViewHolder.setText(R.id.tv_title, s.getName());
                    }
                } else {
                    baseViewHolder.setText(R.id.tv_title, s.getName());
                }
            } else {
                baseViewHolder.setText(R.id.tv_title, s.getName());
            }
            // The row whose id equals itemPosPage gets the check icon and the
            // bg_home_add_course_856 background. Every other row gets bg_home_add_course_f9.
            baseViewHolder.setGone(R.id.iv_hint, !itemPosPage.equals(s.getId()));
            baseViewHolder.setBackgroundResource(R.id.rcr_bg, itemPosPage.equals(s.getId()) ? R.drawable.bg_home_add_course_856 : R.drawable.bg_home_add_course_f9);
            // Preselection is taken up on the first matching bind. The row's price, name and id
            // move into the dialog state, and its schedule chips appear. itemPosPage is then reset
            // to "", so the selection is kept only in termid.
            if (!itemPosPage.equals("") && itemPosPage.equals(s.getId())) {
                itemPosPage = "";
                List<String> lists = new ArrayList<>();
                digTvMoey.setText(s.getPrice());
                classTitle = s.getName();
                termid = s.getId();
                // Type "1" gives one date-range chip, type "2" gives two chips (period_time and
                // times), and type "3" gives one chip.
                if (s.getType().equals("1")) {
                    if (s.getStarted_at().length() == 0 || s.getEnded_at().length() == 0) {
                        lists.add("开课时间待定");
                    } else {
                        lists.add(String.format("%s至%s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));

                    }

                } else if (s.getType().equals("2")) {
                    lists.add(s.getPeriod_time());
                    lists.add(s.getTimes());
                } else if (s.getType().equals("3")) {
                    lists.add(String.format("%s", s.getTimes()));
                }

                rcy_tab_list.setVisibility(View.VISIBLE);
                tv_course_hint.setVisibility(View.GONE);
                courseplanDetailDialogSeplanSelAdapter.setList(lists);
            }
            // Tapping the highlighted row deselects it. The lesson price comes back, the hint
            // shows, the chips hide and termid and classTitle become "". Tapping any other row
            // makes it the selection.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemPosPage.equals(s.getId())) {
                        itemPosPage = "";
                        digTvMoey.setText(informationDIsBean.getLesson().getPrice());
                        tv_course_hint.setVisibility(View.VISIBLE);
                        rcy_tab_list.setVisibility(View.GONE);
                        classTitle = "";
                        termid = "";
                    } else {
                        List<String> lists = new ArrayList<>();
                        digTvMoey.setText(s.getPrice());
                        classTitle = s.getName();
                        termid = s.getId();
                        if (s.getType().equals("1")) {
                            if (s.getStarted_at().length() == 0 || s.getEnded_at().length() == 0) {
                                lists.add("开课时间待定");
                            } else {
                                lists.add(String.format("%s至%s", s.getStarted_at().substring(0, 10), s.getEnded_at().substring(0, 10)));

                            }
                        } else if (s.getType().equals("2")) {

                            lists.add(s.getPeriod_time());
                            lists.add(s.getTimes());
                        } else if (s.getType().equals("3")) {
                            lists.add(String.format("%s", s.getTimes()));
                        }
                        rcy_tab_list.setVisibility(View.VISIBLE);
                        tv_course_hint.setVisibility(View.GONE);
                        courseplanDetailDialogSeplanSelAdapter.setList(lists);
                        itemPos = baseViewHolder.getPosition();
                        itemPosPage = s.getId();
                    }
                    // Confirm is enabled only while a row is highlighted.
                    tv_index.setEnabled(!itemPosPage.equals(""));

                    // Rebinds every row so the highlight and icon move to the new selection.
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * One schedule chip per string, shown in tv_title.
     */
    class CourseplanDetailDialogSeplanSelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        CourseplanDetailDialogSeplanSelAdapter() {
            super(R.layout.adapter_courseplan_detail_dialog_seplan_sel);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_title, s);
        }

    }

    /**
     * Loads every link inside the same WebView. After each page finishes, it waits 100 ms and then
     * runs imgReset on it.
     */
    public class MyWebViewClient extends WebViewClient {//重载

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgReset(view);
                }
            }, 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl means the WebView handles the link itself and no other
            // app is asked to open it.
            view.loadUrl(url);
            return true;
        }
    }
}
