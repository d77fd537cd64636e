/*
 * Builds the scrolling discover page inside HomeActivity from a single FrontApi response, a list
 * of sections whose id selects a builder. Most builders inflate a section layout and insert it as
 * a header of RecycleAdapter at the section's index in the response, so headers follow the
 * server's order. The top banner and city courses instead fill views that already sit in the
 * fragment layout. Pull-to-refresh and setCityHome re-run initData, which replaces the adapter
 * before rebuilding. The collapsing toolbar's scrim state, stored in StateChange, and the unread
 * flag isShowMeassage together decide the bell icon, its animation and the status bar font, and
 * onScrimsStateChange and setMeassage both apply them.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.XXPermissions;
import com.meetsl.scardview.SCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DiscoverInformationDetailApi;
import com.zaltetra.kmusicstudies.http.request.V2GrowthRecommendsApi;
import com.zaltetra.kmusicstudies.http.request.discover.FrontApi;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.request.discover.ServiceClickApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveAppointApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveHistoriesApi;
import com.zaltetra.kmusicstudies.http.response.activitys.AlbumPersonBean;
import com.zaltetra.kmusicstudies.http.response.discover.DiscoverFrontBean;
import com.zaltetra.kmusicstudies.http.response.discover.DiscoverIndexBean;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthAuthActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.ImprintListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.AllCoursesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.CoursesDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.base.BaseMainActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.CourseGuideDetaileActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.CourseGuideListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LaunchPlanActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveCameraDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification.MessageNotificationActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SearchStudyActivity;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_ArthAdapter;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.GridSpacingItemDecoration;
import com.zaltetra.kmusicstudies.widget.XCollapsingToolbarLayout;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class DiscoverFragment extends MyFragment<HomeActivity>
        implements XCollapsingToolbarLayout.OnScrimsListener {
    @BindView(R.id.iv_live_broadcast_start)
    ImageView iv_live_broadcast_start;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.appbarlayout)
    CoordinatorLayout appbarlayout;
    @BindView(R.id.tv_research_live)
    TextView tvResearchLive;
    /**
     * Not bound by ButterKnife; addHeaderLive assigns it to the booking label of the live header
     * it builds. The click handler and getMakeAnAppointment both read and write this label, so it
     * must refer to the current header.
     */
    TextView tvIsMake;
    /**
     * Set only by addHeaderLive; tapping it opens the first live of the first live group.
     */
    LinearLayout ll_live_item;
    @BindView(R.id.ll_live)
    LinearLayout llLive;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.iv_test_search)
    ImageView mSearchView;
    @BindView(R.id.t_test_title)
    Toolbar mToolbar;
    @BindView(R.id.ctl_test_bar)
    XCollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Obtained in initView only so that screenWidth can be read from the default display.
     */
    private WindowManager windowManager;
    private TextView tv_name_cooperation;
    /**
     * Assigned by initText when an announcement section arrives. onResume and onStop start or stop
     * the text and image carousels only when this is non-null, so before the first response
     * nothing animates.
     */
    TextBannerView tvBanner;
    @BindView(R.id.sdv_item_fresco_content)
    ImageView sdvItemFrescoContent;
    @BindView(R.id.tv_test_hint)
    LinearLayout mHintView;
    @BindView(R.id.tv_test_address)
    TextView mAddressView;
    /**
     * Looked up in each live header but never written to afterwards.
     */
    private TextView tvLiveName;
    @BindView(R.id.rey_story)
    RecyclerView rey_story;
    @BindView(R.id.tv_all_story)
    TextView tvAllStory;
    @BindView(R.id.tv_story)
    TextView tvStory;
    @BindView(R.id.tv_research_activities)
    TextView tvResearchActivities;
    @BindView(R.id.ll_news)
    LinearLayout llNews;
    @BindView(R.id.tv_yxlx)
    TextView tv_yxlx;
    @BindView(R.id.tv_jdyd)
    TextView tvJdyd;
    @BindView(R.id.tv_bases)
    TextView tvBases;
    @BindView(R.id.rey_base)
    RecyclerView rey_base;
    @BindView(R.id.tv_imprint)
    TextView tvImprint;
    @BindView(R.id.tv_export)
    TextView tvExport;
    @BindView(R.id.tv_yxzs)
    TextView tvYxzs;
    @BindView(R.id.rey_imprinting)
    RecyclerView rey_imprinting;
    @BindView(R.id.rey_group)
    RecyclerView rey_group;
    @BindView(R.id.tv_hzxx)
    TextView tv_hzxx;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.abl_test_bar)
    AppBarLayout ablTestBar;
    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srl_page;
    @BindView(R.id.tv_address)
    TextView tvSite;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Holds an empty string list, so the rows it shows are only the section headers the builders
     * add. initData swaps in a new instance on each successful response.
     */
    private RecycleAdapter recycleAdapter;

    @BindView(R.id.tv_hzxx_num)
    TextView tvHzxxNum;
    @BindView(R.id.tv_yxjd_num)
    TextView tvYxjdNum;
    @BindView(R.id.tv_yxjf_num)
    TextView tvYxjfNum;

    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.ll_notice_hint)
    LinearLayout llNoticeHint;

    /**
     * Title label of the school-base header; initStutyBase reassigns it on each rebuild.
     */
    private TextView tvBaseName;
    //学校组织
    TextView tv_group_name;
    private TextView tvActivityName;
    //学科引导
    TextView tv_name_story;
    TextView tv_imprint_name;
    @BindView(R.id.guide_banner)
    BGABanner guideBanner;
    /**
     * Top carousel found in the fragment layout by initBanner. onResume and onStop drive its
     * autoplay together with banner_yxhd, and only when both are set.
     */
    BGABanner guide_banner;
    /**
     * Only initStutyBottonBanner assigns this middle carousel.
     */
    BGABanner botton_banner;
    /**
     * Carousel inside the study-activity header, set by initStudyBanner. It starts with autoplay
     * off, but onResume starts its autoplay once guide_banner and tvBanner are also set.
     */
    BGABanner banner_yxhd;
    @BindView(R.id.banner_yxhd)
    BGABanner bannerYxhd;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.ll_base)
    LinearLayout llBase;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_imprint)
    LinearLayout llImprint;
    @BindView(R.id.ll_story)
    LinearLayout llStory;
    @BindView(R.id.botton_banner)
    BGABanner bottonBanner;
    /**
     * True when there are unread messages. setMeassage updates it, and it decides whether the bell
     * animation runs in both scrim states.
     */
    private boolean isShowMeassage;

    /**
     * Background tints for the city-course cards, chosen by item position modulo the array length.
     * With five entries, position 7 gives 7 % 5 = 2, the third colour.
     */
    int[] colok = {
            R.color.text_156CD893,
            R.color.text_15569FFF,
            R.color.text_15FF569A,
            R.color.text_15FF7856,
            R.color.text_15FFBD23,
    };


    /**
     * Returns the inverse of the base class answer, so this fragment flips whatever the parent
     * decides about enabling its own status bar handling.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Dark status-bar text is wanted only while the scrim is shown, because the collapsed toolbar
     * then has a light background.
     */
    @Override
    public boolean statusBarDarkFont() {
        // 返回真表示黑色字体
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    /**
     * Scrim state as last reported: 0 when the scrim is shown (dark icons, grey search bar), 1
     * otherwise. Its initial value of 1 matches the expanded, transparent toolbar. setMeassage
     * reads it to redraw the bell consistently.
     */
    private int StateChange = 1;
    @BindView(R.id.ll_banner_botton)
    LinearLayout ll_banner_botton;


    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_a;
    }

    /**
     * Builds the live section header at position i. It shows the first live of the first live
     * group, sets the booking label, and decides whether the start-broadcast button in the
     * fragment layout is visible.
     */
    private void addHeaderLive(int i, DiscoverFrontBean data) {
        // Inflated against rcy_list with attachToRoot false, so it gets the list's layout params
        // but is attached only by addHeaderView.
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_live, (ViewGroup) rcy_list, false);
        tvResearchLive = mrey_header.findViewById(R.id.tv_research_live);
        sdvItemFrescoContent = mrey_header.findViewById(R.id.sdv_item_fresco_content);
        tvResearchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LiveOnlineActivity.class);
            }
        });
        tvIsMake = mrey_header.findViewById(R.id.tv_is_make);
        ll_live_item = mrey_header.findViewById(R.id.ll_live_item);
        tvTime = mrey_header.findViewById(R.id.tv_time);
        // Both size checks guard the nested get(0) calls. If either list is empty the label keeps
        // its layout text.
        if (data.getLive().size() > 0) {
            if (data.getLive().get(0).getLive().size() > 0) {
                if (data.getLive().get(0).getLive().get(0).getIs_appoint().equals("1")) {
                    tvIsMake.setText("已预约");

                } else {
                    tvIsMake.setText("预约");

                }
            }
        }

        // A missing or empty api_token sends the user to login. Otherwise the label text decides
        // what happens: "已预约" (booked) shows a toast, and anything else sends an appointment
        // request.
        tvIsMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    if (tvIsMake.getText().toString().equals("已预约")) {
                        toast("您已经预约过了");
                    } else {
                        getMakeAnAppointment(data);
                    }
                }
            }
        });
        // Records a "discovery_page_live" tracking event with a JSON body such as {"live_id" :
        // "42"} through the current activity, then opens the live detail with its title and id.
        // This assumes the current activity is a MyActivity and that a first live exists.
        ll_live_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("discovery_page_live", "",
                        String.format("{\"live_id\" : \"%s\"}", data.getLive().get(0).getLive().get(0).getId()));
                startActivity(new Intent(getActivity(), LiveCameraDetailActivity.class).putExtra("title", data.getLive().get(0).getLive().get(0).getTitle())
                        .putExtra("id", data.getLive().get(0).getLive().get(0).getId()));
            }
        });
        tvLiveName = mrey_header.findViewById(R.id.tv_live_name);
        tvName = mrey_header.findViewById(R.id.tv_name);
        llLive = mrey_header.findViewById(R.id.ll_live);
        // Added before the visibility checks below. An empty live section still occupies its
        // header slot and is only hidden through llLive.
        recycleAdapter.addHeaderView(mrey_header, i);
        // A has_live value of "2" hides the start-broadcast button. Any other value shows it. This
        // is read from the first live group, and an empty group list also hides it.
        if (data.getLive().size() == 0 || data.getLive().get(0).getHas_live().equals("2")) {
            iv_live_broadcast_start.setVisibility(View.GONE);

        } else {
            iv_live_broadcast_start.setVisibility(View.VISIBLE);

        }
        // llLive hides the live card when there is no group or the first group has no lives;
        // otherwise the card is filled and shown.
        if (data.getLive().size() == 0 || data.getLive().get(0).getLive().size() == 0) {
            llLive.setVisibility(View.GONE);

        } else {
            if (data.getLive().get(0).getLive().get(0).getIs_appoint().equals("1")) {
                tvIsMake.setText("已预约");

            } else {
                tvIsMake.setText("预约");

            }
            ImageLoaderUtil.loadImg(sdvItemFrescoContent, data.getLive().get(0).getLive().get(0).getCover().getUrl());
            tvName.setText(data.getLive().get(0).getLive().get(0).getTitle());
            // Drops the first five characters of the date and appends the start and end times,
            // joined as "date  start-end".
            tvTime.setText(String.format("%s  %s-%s",
                    data.getLive().get(0).getLive().get(0).getDate().substring(5),
                    data.getLive().get(0).getLive().get(0).getStarted_at(),
                    data.getLive().get(0).getLive().get(0).getEnded_at()
            ));
            llLive.setVisibility(View.VISIBLE);

        }


    }

    @Override
    protected void initView() {
        // The raw display width is cached so that ServicesAdapter can size its items without
        // measuring.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // rcy_list gets its own manager, and nested scrolling is turned off so the list scrolls
        // with the app bar instead of on its own.
        rcy_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_list.setNestedScrollingEnabled(false);
        recycleAdapter = new RecycleAdapter();
        rcy_list.setAdapter(recycleAdapter);
        List<String> list = new ArrayList<>();
        // An empty data list means the adapter produces no item rows; everything visible later
        // comes from headers.
        recycleAdapter.setList(list);
        // Pads the toolbar by the status bar height, which the immersive status bar needs.
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);

        String[] LOCATIONS = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // Asks HomeActivity to request location only when neither location permission is granted
        // and the "fistLocationPermission" preference is still empty. Once that preference is
        // written, the prompt is not repeated from here.
        if (!XXPermissions.isGranted(getActivity(), LOCATIONS) && SpUtils.getString(getActivity(), "fistLocationPermission").isEmpty()) {
            ((HomeActivity) getActivity()).getLocationPermission();
        }
        mCollapsingToolbarLayout.setOnScrimsListener(this);
        // Routes these ids to onClick below. Some of the same ids are also wired by builders or
        // @OnClick, depending on which copy of the view is tapped.
        setOnClickListener(R.id.tv_yxlx, R.id.tv_test_hint, R.id.tv_all_story, R.id.tv_research_activities);
        //  监听appbarlayout滑动距离
        ablTestBar.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, i) -> {
            if (i >= 0) {
                srl_page.setEnabled(true);

            } else {
                srl_page.setEnabled(false);
            }
        });
        srl_page.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads the whole page; finishRefresh is called only in the FrontApi
                // success callback.
                initData();
            }
        });
        // Starts with the white bell, which matches StateChange's initial value of 1 (scrim
        // hidden).
        mSearchView.setImageResource(R.drawable.small_bell_w);

    }

    /**
     * Handles the ids registered in initView. The story list needs a non-empty api_token and
     * otherwise shows login; the other three open their screens directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yxlx:
                startActivity(TravelActivity.class);
                break;
            case R.id.tv_test_hint:
                startActivity(SearchStudyActivity.class);
                break;
            case R.id.tv_all_story:
                if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    BrowserActivity.start(getActivity(), "story", "");
                }
                break;
            case R.id.tv_research_activities:
                startActivity(TravelActivity.class);
                break;
        }
    }

    /**
     * Public entry so that the host activity can trigger a reload.
     */
    public void getDatas() {
        initData();
    }

    /**
     * Returns true while the start-broadcast button reference is still null, meaning the bound
     * views are not yet available.
     */
    public boolean getViews() {
        return iv_live_broadcast_start == null;
    }


    /**
     * Loads the page. It recreates badgeView, which setMeassage needs before it does anything,
     * hides the broadcast button for a logged-out user, and requests the section list. The list
     * request is skipped when srl_page is null.
     */
    @Override
    protected void initData() {
        badgeView = BadgeFactory.createCircle(getActivity(), 6);
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            if (iv_live_broadcast_start != null) {
                iv_live_broadcast_start.setVisibility(View.GONE);
            }

        }
        // Posts a history request for page "1" and only logs the raw response.
        EasyHttp.post(this)
                .api(new LiveHistoriesApi()
                        .setPage("1"))
                .request(new HttpCallback<String>(this) {
                    @Override
                    public void onSucceed(String data) {
                        EasyLog.print("1111111111133111" + data);
                    }
                });
        if (srl_page != null) {
            EasyHttp.post(this)
                    .api(new FrontApi())
                    .request(new HttpCallback<HttpData<List<DiscoverFrontBean>>>(this) {
                        @Override
                        public void onSucceed(HttpData<List<DiscoverFrontBean>> data) {
                            // Stops the refresh spinner before rebuilding, so it also stops when
                            // the state is not 0.
                            srl_page.finishRefresh();
                            // A fresh adapter drops the headers from the previous response, so a
                            // refresh does not stack duplicate sections.
                            recycleAdapter = new RecycleAdapter();
                            rcy_list.setAdapter(recycleAdapter);
                            // State 0 means success. Any other state shows the server message, and
                            // the new empty adapter stays in place, so the list is left blank.
                            if (data.getState() == 0) {
                                for (int j = 0; j < data.getData().size(); j++) {
                                    // Each section's string id picks its builder and j is passed
                                    // along as the header position. Ids not listed fall through to
                                    // setImgage, so an unrecognised section is rendered as a
                                    // clickable image.
                                    switch (data.getData().get(j).getId()) {
                                        case "1"://头banner
                                            initBanner(data.getData().get(j));
                                            break;
                                        case "2"://常用服务
                                            setServices(j, data.getData().get(j));
                                            break;
                                        case "3"://学院公告
                                            initText(j, data.getData().get(j).getInformation());
                                            break;
                                        case "4"://播出
                                            addHeaderLive(j, data.getData().get(j));
                                            break;
                                        case "5"://游学活动
                                            initStudyBanner(j, data.getData().get(j));
                                            break;
                                        case "6"://全国学校
                                            initStutyBase(j, data.getData().get(j));
                                            break;
                                        case "7"://学校组织
                                            initStutyroup(j, data.getData().get(j));
                                            break;
                                        case "8"://品牌影响力
                                            initSrudyImprinting(j, data.getData().get(j));
                                            break;
                                        case "9"://学科引导
                                            initSrudyStory(j, data.getData().get(j));
                                            break;
                                        case "10"://合作信息
                                            setCooperation(j, data.getData().get(j));
                                            break;
                                        case "11"://城市课程
                                            setCityCourses(data.getData().get(j));
                                            break;
                                        case "12"://成长档案
                                            initGrow_Atch(j, data.getData().get(j));
                                            break;
                                        case "13"://课程指导
                                            initCourseGuide(j, data.getData().get(j));
                                            break;
                                        default:
                                            setImgage(j, data.getData().get(j));
                                            break;
                                    }
                                }
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
        }
    }

    private void setOnlineSchool() {

    }

    /**
     * Fills the city-course block that is part of the fragment layout rather than a header, so it
     * takes no position. The block is hidden when the list is empty but still gets a fresh
     * adapter.
     */
    private void setCityCourses(DiscoverFrontBean data) {
        LinearLayout ll_activity_couress = findViewById(R.id.ll_activity_couress);
        if (data.getCity_classes().size() == 0) {
            ll_activity_couress.setVisibility(View.GONE);

        } else {
            ll_activity_couress.setVisibility(View.VISIBLE);

        }
        RecyclerView rc_city_coures = findViewById(R.id.rc_city_coures);
        findViewById(R.id.tv_research_citys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AllCoursesActivity.class);
            }
        });
        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_city_coures.setLayoutManager(ms);
        CityCoursesAdapter cityCoursesAdapter = new CityCoursesAdapter();
        rc_city_coures.setAdapter(cityCoursesAdapter);
        cityCoursesAdapter.setList(data.getCity_classes());
    }

    /**
     * Fallback header for unknown section ids: a single image whose tap is dispatched by
     * setWebView using the section's url_type and url_value.
     */
    private void setImgage(int i, DiscoverFrontBean data) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_image, (ViewGroup) rcy_list, false);
        ImageView iv_image = mrey_header.findViewById(R.id.iv_image);
        recycleAdapter.addHeaderView(mrey_header, i);
        ImageLoaderUtil.loadImg(iv_image, data.getImage().getUrl());
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWebView(data.getUrl_type(), data.getUrl_value());
            }
        });
    }

    /**
     * Cooperation header: shows the title and the three counts from the first cooperation entry,
     * so the list must be non-empty.
     */
    private void setCooperation(int i, DiscoverFrontBean data) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_cooperation, (ViewGroup) rcy_list, false);
        tv_name_cooperation = mrey_header.findViewById(R.id.tv_name_cooperation);
        tvHzxxNum = mrey_header.findViewById(R.id.tv_hzxx_num);
        tvYxjdNum = mrey_header.findViewById(R.id.tv_yxjd_num);
        tvYxjfNum = mrey_header.findViewById(R.id.tv_yxjf_num);
        recycleAdapter.addHeaderView(mrey_header, i);
        tv_name_cooperation.setText(data.getTitle());
        tvHzxxNum.setText(data.getCooperation().get(0).getSchools_count());
        tvYxjdNum.setText(data.getCooperation().get(0).getBases_count());
        tvYxjfNum.setText(data.getCooperation().get(0).getTerms_count());
    }

    /**
     * Horizontal row of service shortcuts. ServicesAdapter gives each item a quarter of the screen
     * width.
     */
    private void setServices(int i, DiscoverFrontBean data) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_services, (ViewGroup) rcy_list, false);
        RecyclerView recy_list_services = mrey_header.findViewById(R.id.recy_list_services);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_list_services.setLayoutManager(layoutManager);
        recycleAdapter.addHeaderView(mrey_header, i);
        ServicesAdapter servicesAdapter = new ServicesAdapter();
        recy_list_services.setAdapter(servicesAdapter);
        servicesAdapter.setList(data.getServices());
    }

    /**
     * Width in pixels read once in initView. For a 1080-pixel-wide display, each service item is
     * 1080 / 4 = 270 pixels.
     */
    private int screenWidth;


    /**
     * Announcement header: the titles scroll in a TextBannerView, and tapping the header row opens
     * the announcement list. Titles are copied in list order, so a banner position indexes the
     * same entry in list.
     */
    public void initText(int i, List<DiscoverFrontBean.InformationBean> list) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_new, (ViewGroup) rcy_list, false);
        llNews = mrey_header.findViewById(R.id.ll_news);
        tvBanner = (TextBannerView) mrey_header.findViewById(R.id.tv_banner);
        llNew = mrey_header.findViewById(R.id.ll_new);
        llNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(getActivity(), "new", true);
            }
        });
        recycleAdapter.addHeaderView(mrey_header, i);
        List<String> data = new ArrayList<String>();
        for (int j = 0; j < list.size(); j++) {
            data.add(list.get(j).getTitle());

        }
        tvBanner.setDatas(data);
        getResources().getDrawable(R.mipmap.ic_launcher);
        tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                Log.i("点击了：", String.valueOf(position) + ">>" + data);
                // An empty link opens the announcement detail page by id. Otherwise a detail
                // request for the id is sent first, and only on success is the link opened as a
                // web page (type "1").
                if (list.get(position).getLink().equals("")) {
                    BrowserActivity.start(getActivity(), "new_detail", "", "" + list.get(position).getId(), true);
                } else {
                    EasyHttp.post(getAttachActivity())
                            .api(new DiscoverInformationDetailApi()
                                    .setId(list.get(position).getId()))
                            .request(new HttpCallback<HttpData<AlbumPersonBean>>(getAttachActivity()) {
                                @Override
                                public void onSucceed(HttpData<AlbumPersonBean> data) {
                                    setWebView("1", list.get(position).getLink());

                                }
                            });
                }
            }
        });
    }


    /**
     * Middle carousel in the fragment layout. Its container is hidden when there are no middle
     * banners. A tap on a banner whose type is not "0" first reports the banner id through
     * setBannerClic, and every tap is then dispatched by setWebView.
     */
    public void initStutyBottonBanner(DiscoverIndexBean discoverIndexBean) {
        botton_banner = getView().findViewById(R.id.botton_banner);
        botton_banner.setAutoPlayAble(true);
        //设置适配器
        botton_banner.setAdapter((BGABanner.Adapter<CardView, DiscoverIndexBean.MiddleBannersBean>)
                (banner, itemView, model, position) -> {
                    ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                    ImageLoaderUtil.loadImg(simpleDraweeView,
                            model.getImage().getUrl());
                });
        if (discoverIndexBean.getMiddle_banners().size() == 0) {
            ll_banner_botton.setVisibility(View.GONE);

        } else {
            ll_banner_botton.setVisibility(View.VISIBLE);

        }
        botton_banner.setData(R.layout
                .item_fresco, discoverIndexBean.getMiddle_banners(), null);
        botton_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (!discoverIndexBean.getMiddle_banners().get(position).getType().equals("0")) {
                    setBannerClic(discoverIndexBean.getMiddle_banners().get(position).getId());
                }
                setWebView(discoverIndexBean.getMiddle_banners().get(position).getType(), discoverIndexBean.getMiddle_banners().get(position).getUrl());
            }
        });
    }

    /**
     * Top carousel, found in the fragment view rather than inflated as a header, which is why it
     * takes no position. Taps follow the same rule as the middle carousel: non-"0" types are
     * reported, then all types are dispatched.
     */
    public void initBanner(DiscoverFrontBean discoverIndexBean) {
        guide_banner = getView().findViewById(R.id.guide_banner);
        //设置自动轮播
        guide_banner.setAutoPlayAble(true);
        //设置适配器
        guide_banner.setAdapter((BGABanner.Adapter<CardView, DiscoverFrontBean.BannersBean>)
                (banner, itemView, model, position) -> {
                    ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                    Glide.with(getActivity())
                            .load(model.getImage().getUrl())
                            .skipMemoryCache(true)//禁用掉Glide的内存缓存功能
                            .diskCacheStrategy(DiskCacheStrategy.NONE)//不使用磁盘缓存
                            .into(simpleDraweeView);
                });
        // Binds the banner list with the item_fresco_not layout. The adapter above fills each
        // item's sdv_item_fresco_content from the model's image URL.
        guide_banner.setData(R.layout.item_fresco_not, discoverIndexBean.getBanners(), null);
        guide_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (!discoverIndexBean.getBanners().get(position).getType().equals("0")) {
                    setBannerClic(discoverIndexBean.getBanners().get(position).getId());
                }
                setWebView(discoverIndexBean.getBanners().get(position).getType(), discoverIndexBean.getBanners().get(position).getUrl());
            }
        });
    }


    /**
     * Study-activity header: a manual, non-autoplay carousel of lessons. A tap records a
     * "discovery_page_recommend_lesson" event with the lesson id and opens FragmentCopyActivity
     * with that id and type "travel".
     */
    public void initStudyBanner(int i, DiscoverFrontBean discoverIndexBean) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_activity, (ViewGroup) rcy_list, false);

        llActivity = mrey_header.findViewById(R.id.ll_activity);
        tvActivityName = mrey_header.findViewById(R.id.tv_activity_name);
        tvResearchActivities = mrey_header.findViewById(R.id.tv_research_activities);
        tvResearchActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TravelActivity.class);

            }
        });
        banner_yxhd = mrey_header.findViewById(R.id.banner_yxhd);
        recycleAdapter.addHeaderView(mrey_header, i);
        tvActivityName.setText(discoverIndexBean.getTitle());
        banner_yxhd.setAutoPlayAble(false);
        banner_yxhd.setAdapter(new BGABanner.Adapter<SCardView, DiscoverFrontBean.LessonsBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, SCardView itemView, DiscoverFrontBean.LessonsBean model, int position) {
                SimpleDraweeView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                Log.i("fillBannerItem", "fillBannerItem: " + model.getPic().getUrl());
                // The log prints the pic URL, but the image shown is the cover URL.
                simpleDraweeView.setImageURI(Uri.parse(model.getCover().getUrl()));
                TextView tvTitle = itemView.findViewById(R.id.tv_name);
                tvTitle.setText(model.getName());
                TextView tvPrice = itemView.findViewById(R.id.tv_pay);
                tvPrice.setText(model.getPrice());
                tvPrice = itemView.findViewById(R.id.tv_pay);
                tvPrice.setVisibility(model.getPrice().equals("0") ? View.GONE : View.GONE);
                TextView tvAddress = itemView.findViewById(R.id.tv_grade);
                tvAddress.setText(model.getTerm_count());
                TextView tv_day = itemView.findViewById(R.id.tv_address);
                tv_day.setText("活动地点：" + model.getArea());
                TextView tv_day_count = itemView.findViewById(R.id.tv_day);
                tv_day_count.setText("营期天数：" + model.getDays() + "天");
                // The certification badge shows only when authenticated is "1"; any other value
                // hides it.
                if (model.getAuthenticated().equals("1")) {
                    ImageView mShowView = itemView.findViewById(R.id.renzheng);
                    mShowView.setVisibility(View.VISIBLE);

                } else {
                    ImageView mShowView = itemView.findViewById(R.id.renzheng);
                    mShowView.setVisibility(View.GONE);
                }
            }
        });
        banner_yxhd.setData(R.layout.banner_stuty_fresco, discoverIndexBean.getLessons(), null);
        banner_yxhd.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("discovery_page_recommend_lesson", "", String.format("{\"lesson_id\" : \"%s\"}", discoverIndexBean.getLessons().get(position).getIdX()));
                startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", "" +
                        discoverIndexBean.getLessons().get(position).getIdX()).putExtra("type", "travel"));
            }
        });

    }

    /**
     * When the fragment is hidden, the current unread flag is re-applied so that the badge and
     * bell stay in step with isShowMeassage.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setMeassage(isShowMeassage);
        }


    }

    /**
     * School-base header: a horizontal list of bases whose container is hidden when the list is
     * empty. The "see all" label opens the institutions list.
     */
    public void initStutyBase(int i, DiscoverFrontBean data) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_base, (ViewGroup) rcy_list, false);

        tvBaseName = mrey_header.findViewById(R.id.tv_base_name);
        llBase = mrey_header.findViewById(R.id.ll_base);
        tvBases = mrey_header.findViewById(R.id.tv_bases);
        tvBases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(InstitutionsListActivity.class);
            }
        });
        rey_base = mrey_header.findViewById(R.id.rey_base);
        recycleAdapter.addHeaderView(mrey_header, i);
        tvBaseName.setText(data.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rey_base.setLayoutManager(layoutManager);
        StudyBaseAdapter studyBaseAdapter = new StudyBaseAdapter();
        rey_base.setAdapter(studyBaseAdapter);
        studyBaseAdapter.setList(data.getBases());
        if (data.getBases().size() == 0) {
            llBase.setVisibility(View.GONE);
        }
    }

    /**
     * Expert group header: a vertical list of experts, hidden when empty. The header's export
     * label opens the "export" browser page.
     */
    public void initStutyroup(int i, DiscoverFrontBean discoverIndexBean) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_group, (ViewGroup) rcy_list, false);
        llGroup = mrey_header.findViewById(R.id.ll_group);
        tv_group_name = mrey_header.findViewById(R.id.tv_group_name);
        tvExport = mrey_header.findViewById(R.id.tv_export);
        tvExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(getActivity(), "export", "");

            }
        });
        rey_group = mrey_header.findViewById(R.id.rey_group);
        recycleAdapter.addHeaderView(mrey_header, i);
        tv_group_name.setText(discoverIndexBean.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
//设置布局管理器
        rey_group.setLayoutManager(layoutManager);
        StudyGroupAdapter studyGroupAdapter = new StudyGroupAdapter();
        rey_group.setAdapter(studyGroupAdapter);
        studyGroupAdapter.setList(discoverIndexBean.getExperts());
        if (discoverIndexBean.getExperts().size() == 0) {
            llGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Brand-influence header with a horizontal video list. Unlike the other sections, an empty
     * list hides the whole header view, not an inner container.
     */
    public void initSrudyImprinting(int i, DiscoverFrontBean discoverIndexBean) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_imprint, (ViewGroup) rcy_list, false);

        rey_imprinting = mrey_header.findViewById(R.id.rey_imprinting);
        tv_imprint_name = mrey_header.findViewById(R.id.tv_imprint_name);
        tvImprint = mrey_header.findViewById(R.id.tv_imprint);
        tvImprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ImprintListActivity.class);
            }
        });
        recycleAdapter.addHeaderView(mrey_header, i);
        tv_imprint_name.setText(discoverIndexBean.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rey_imprinting.setLayoutManager(layoutManager);
        StudyImprintingAdapter studyImprintingAdapter = new StudyImprintingAdapter();
        rey_imprinting.setAdapter(studyImprintingAdapter);
        studyImprintingAdapter.setList(discoverIndexBean.getImprints());
        if (discoverIndexBean.getImprints().size() == 0) {
            mrey_header.setVisibility(View.GONE);
        }
    }

    /**
     * Subject-guidance header: both the "all" and the title labels open the "story" browser page
     * without a login check, unlike onViewClicked and onClick.
     */
    public void initSrudyStory(int i, DiscoverFrontBean discoverIndexBean) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_stories, (ViewGroup) rcy_list, false);

        llStory = mrey_header.findViewById(R.id.ll_story);
        tvAllStory = mrey_header.findViewById(R.id.tv_all_story);
        tvStory = mrey_header.findViewById(R.id.tv_story);
        tvAllStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(getActivity(), "story", "");

            }
        });
        tvStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(getActivity(), "story", "");
            }
        });
        // tvStory is looked up again after its listener is set; both lookups return the same view
        // from this header.
        tv_name_story = mrey_header.findViewById(R.id.tv_name_story);
        tvStory = mrey_header.findViewById(R.id.tv_story);
        rey_story = mrey_header.findViewById(R.id.rey_story);
        recycleAdapter.addHeaderView(mrey_header, i);
        tv_name_story.setText(discoverIndexBean.getTitle());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
//设置布局管理器
        rey_story.setLayoutManager(layoutManager);
        StudyStoryAdapter studyStoryAdapter = new StudyStoryAdapter();
        rey_story.setAdapter(studyStoryAdapter);
        studyStoryAdapter.setList(discoverIndexBean.getStories());
        if (discoverIndexBean.getStories().size() == 0) {
            llStory.setVisibility(View.GONE);
        }
    }

    /**
     * Course-guide header in a two-column grid. The locals shadow the fields of the same names, so
     * this builder leaves the story fields pointing at the subject-guidance header.
     */
    public void initCourseGuide(int i, DiscoverFrontBean discoverIndexBean) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_course_guidance, (ViewGroup) rcy_list, false);
        TextView tv_name_story = mrey_header.findViewById(R.id.tv_name_story);
        tv_name_story.setText(discoverIndexBean.getTitle());
        View llStory = mrey_header.findViewById(R.id.ll_story);
        TextView tv_story = mrey_header.findViewById(R.id.tv_story);
        tv_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CourseGuideListActivity.class);
            }
        });
        RecyclerView rey_story = mrey_header.findViewById(R.id.rey_story);
        recycleAdapter.addHeaderView(mrey_header, i);
        rey_story.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        CourseGuideAdapter courseGuideAdapter = new CourseGuideAdapter();
        rey_story.setAdapter(courseGuideAdapter);
        courseGuideAdapter.setList(discoverIndexBean.getLesson_guides());
        if (discoverIndexBean.getLesson_guides().size() == 0) {
            llStory.setVisibility(View.GONE);
        }
    }

    /**
     * Growth-record header. Each growth entry is copied field by field into the
     * V2GrowthRecommendsApi data shape that Growth_ArthAdapter renders, so the adapter can be
     * shared with the screen using that API. The container is hidden when the list is empty.
     */
    public void initGrow_Atch(int i, DiscoverFrontBean discoverIndexBean) {
        View mrey_header = LayoutInflater.from(getActivity()).inflate(R.layout.discover_grow_ath, (ViewGroup) rcy_list, false);
        View ll_grow_story = mrey_header.findViewById(R.id.ll_grow_story);
        TextView tv_story = mrey_header.findViewById(R.id.tv_story);
        tv_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GrowthAuthActivity.class);
            }
        });
        RecyclerView rey_story = mrey_header.findViewById(R.id.rey_story);
        // The spacing decoration is added before the two-column grid manager; it is added again
        // each time this header is rebuilt.
        rey_story.addItemDecoration(new GridSpacingItemDecoration(2, 25, false));
        recycleAdapter.addHeaderView(mrey_header, i);
        rey_story.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        Growth_ArthAdapter courseGuideAdapter = new Growth_ArthAdapter();
        rey_story.setAdapter(courseGuideAdapter);
        List<V2GrowthRecommendsApi.Bean.DataDataX.DataData> list = new ArrayList<>();
        list.clear();
        for (int i1 = 0; i1 < discoverIndexBean.getGrowth().size(); i1++) {
            V2GrowthRecommendsApi.Bean.DataDataX.DataData bean = new V2GrowthRecommendsApi.Bean.DataDataX.DataData();
            bean.setId(discoverIndexBean.getGrowth().get(i1).getIdX());
            V2GrowthRecommendsApi.Bean.DataDataX.DataData.ImageData imgbean = new V2GrowthRecommendsApi.Bean.DataDataX.DataData.ImageData();
            imgbean.setThumbnail_url(discoverIndexBean.getGrowth().get(i1).getImageX().getThumbnail_url());
            imgbean.setUrl(discoverIndexBean.getGrowth().get(i1).getImageX().getUrl());
            imgbean.setId(discoverIndexBean.getGrowth().get(i1).getImageX().getIdX());
            imgbean.setThumbnail_height(discoverIndexBean.getGrowth().get(i1).getImageX().getThumbnail_height());
            imgbean.setThumbnail_width(discoverIndexBean.getGrowth().get(i1).getImageX().getThumbnail_width());
            imgbean.setSize(discoverIndexBean.getGrowth().get(i1).getImageX().getSize());
            bean.setImage(imgbean);
            bean.setLearn_count(discoverIndexBean.getGrowth().get(i1).getLearn_count());
            bean.setSubject_name(discoverIndexBean.getGrowth().get(i1).getSubject_name());
            bean.setName(discoverIndexBean.getGrowth().get(i1).getName());
            list.add(bean);
        }
        courseGuideAdapter.setList(list);
        if (discoverIndexBean.getGrowth().size() == 0) {
            ll_grow_story.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts the carousels that onStop halted, then refreshes the city label and message state
     * and hides the broadcast button for a logged-out user.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tvBanner != null) {//开始轮播
            tvBanner.startViewAnimator();
            if (guide_banner != null && banner_yxhd != null) {
                guide_banner.startAutoPlay();
                banner_yxhd.startAutoPlay();

            }
        }
        // City choice: with an AdCode stored, the saved "citys" value wins; otherwise the located
        // city is used if present, else "citys". If that is empty too, setCity shows "未定位" (not
        // located).
        if (!SpUtils.getString(getActivity(), "AdCode").isEmpty()) {
            setCity(SpUtils.getString(getActivity(), "citys"));
        } else if (!SpUtils.getString(getActivity(), "citysLocation").isEmpty()) {
            setCity(SpUtils.getString(getActivity(), "citysLocation"));
        } else {
            setCity(SpUtils.getString(getActivity(), "citys"));
        }
        ((HomeActivity) getActivity()).getMeassage();
        setMeassage(isShowMeassage);
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            if (iv_live_broadcast_start != null) {
                iv_live_broadcast_start.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Mirrors onResume: stops the text carousel and, only when both are set, the two image
     * carousels.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (tvBanner != null) {//停止轮播
            tvBanner.stopViewAnimator();
            if (guide_banner != null && banner_yxhd != null) {
                guide_banner.stopAutoPlay();
                banner_yxhd.stopAutoPlay();

            }
        }
    }

    /**
     * Story rows: each shows an image, title and content. Tapping needs a non-empty api_token, and
     * otherwise shows login, before opening the story detail by id.
     */
    class StudyStoryAdapter extends BaseQuickAdapter<DiscoverFrontBean.StoriesBean, BaseViewHolder> {

        StudyStoryAdapter() {
            super(R.layout.adapter_study_story);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.StoriesBean s) {
            RCImageView simpleDraweeView = helper.getView(R.id.sdv_item_fresco_content);
            ImageLoaderUtil.loadImg(simpleDraweeView, s.getUrl().getUrl());
            helper.setText(R.id.tv_name_title, s.getTitleX())
                    .setText(R.id.tv_connect, s.getContent());
            helper.getView(R.id.ll_stydy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                        AppManager.getAppManager().setInstanceLogin();
                    } else {
                        BrowserActivity.start(getActivity(), "story_detail", "", s.getIdX());
                    }

                }
            });


        }
    }

    /**
     * Video rows for the brand-influence section. A tap loads the imprint detail and, on state 0,
     * opens VideoDetailActivity with this row's video and image URLs and the title from the
     * response.
     */
    class StudyImprintingAdapter extends BaseQuickAdapter<DiscoverFrontBean.ImprintsBean, BaseViewHolder> {

        StudyImprintingAdapter() {
            super(R.layout.adapter_study_imprinting);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.ImprintsBean s) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_item_fresco_content);
            simpleDraweeView.setImageURI(Uri.parse(s.getImage().getUrl()));
            helper.setText(R.id.tv_name, s.getTitleX().equals("") ? "" : s.getTitleX())
                    .setText(R.id.tv_time, DateUtils.timeParse(Long.parseLong(s.getVideo().getDuration()) * 1000))
                    .setText(R.id.tv_grade, s.getPlayed_count() + "次播放");
            helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EasyHttp.post(getActivity())
                            .api(new ImprintsDetailApi()
                                    .setId(s.getIdX()))
                            .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>(((HomeActivity) getActivity())) {
                                @Override
                                public void onSucceed(HttpData<ImprintListBean.DataBean> data) {

                                    if (data.getState() == 0) {
                                        startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", s.getVideo().getUrl())
                                                .putExtra("imgurl", s.getImage().getUrl()).putExtra("title", data.getData().getVideo().getName()));
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });


                }
            });
        }
    }

    /**
     * Expert rows: avatar, name, type, and the expert's titles joined on separate lines.
     */
    class StudyGroupAdapter extends BaseQuickAdapter<DiscoverFrontBean.ExpertsBean, BaseViewHolder> {

        StudyGroupAdapter() {
            super(R.layout.adapter_study_group);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.ExpertsBean s) {
            RCImageView simpleDraweeView = helper.getView(R.id.iv_header);
            ImageLoaderUtil.loadImg(simpleDraweeView, s.getAvatar().getUrl());
            String connert = "";
            // Each title gets a trailing newline and the final one is cut off below. ["A", "B"]
            // builds "A\nB\n" and shows "A\nB"; an empty list stays "".
            for (int i = 0; i < s.getTitleX().size(); i++) {
                connert += s.getTitleX().get(i) + "\n";
            }
            helper.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_name_type, s.getTypeX())
                    .setText(R.id.tv_connect, connert.equals("") ? "" : connert.substring(0, connert.length() - 1));


        }
    }

    /**
     * Base rows: image, name and certification badge. A tap opens BaseMainActivity with type "1"
     * and the base id, the same bundle setWebView builds for type "4".
     */
    class StudyBaseAdapter extends BaseQuickAdapter<DiscoverFrontBean.BasesBean, BaseViewHolder> {

        StudyBaseAdapter() {
            super(R.layout.adapter_study_base);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.BasesBean s) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.sdv_item_fresco_content);
            simpleDraweeView.setImageURI(Uri.parse(s.getImageX().getUrl()));
            // setGone removes the badge from layout when authenticated is not "1", while
            // setVisible only shows it, so reused rows reset correctly.
            if (s.getAuthenticated().equals("1")) {
                helper.setVisible(R.id.renzheng, true);
            } else {
                helper.setGone(R.id.renzheng, true);

            }
            helper.setText(R.id.tv_name, s.getName());
            helper.getView(R.id.ll_base).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("base_id", s.getIdX());
                    ActivityUtils.startActivity(bundle, BaseMainActivity.class);

                }
            });


        }
    }

    /**
     * Host adapter for the page. Its items are empty strings and convert does nothing, because all
     * content arrives through header views.
     */
    class RecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RecycleAdapter() {
            super(R.layout.discover_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }

    /**
     * Course-guide cards: image, view count, name, and duration in minutes. A tap opens the guide
     * detail with its id and the current screen brightness.
     */
    class CourseGuideAdapter extends BaseQuickAdapter<DiscoverFrontBean.LessonGuidesBean, BaseViewHolder> {
        CourseGuideAdapter() {
            super(R.layout.adapter_course_guide);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.LessonGuidesBean s) {
            RCImageView mImage = helper.getView(R.id.ric_img);
            // A null image URL is replaced with "" before loading.
            ImageLoaderUtil.loadImg(mImage, s.getImage().getUrl() == null ? "" : s.getImage().getUrl());
            helper.setText(R.id.tv_play_number, s.getViews_count())
                    .setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_tiem, DateUtils.timeParse(Long.parseLong(s.getVideo().getDuration()) * 1000) + "分钟");
            helper.getView(R.id.ll_item).setOnClickListener(view -> {
                startActivity(new Intent(getActivity(), CourseGuideDetaileActivity.class).putExtra("id", s.getId()).putExtra("bright", MyFragment.getActivityBrightness(getActivity())));
            });
        }
    }

    /**
     * Service shortcuts. Each item is forced to a quarter of the screen width and centred
     * vertically, so four fit across the horizontal row.
     */
    class ServicesAdapter extends BaseQuickAdapter<DiscoverFrontBean.ServicesBean, BaseViewHolder> {
        ServicesAdapter() {
            super(R.layout.adapter_services);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.ServicesBean s) {
            LinearLayout mImage = helper.getView(R.id.ll_item);
            // The parameters are copied from the current ones so that other fields are kept while
            // width and gravity are overridden.
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(mImage.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            paramss.width = screenWidth / 4;
            mImage.setLayoutParams(paramss);
            ImageView iv_image = helper.getView(R.id.iv_image);
            ImageLoaderUtil.loadImg(iv_image, s.getImage().getUrl());
            helper.setText(R.id.tv_name, s.getName());
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation happens first and does not wait for the click report below.
                    setWebView(s.getUrl_type(), s.getUrl_value());
                    EasyHttp.post(getActivity())
                            .api(new ServiceClickApi()
                                    .setId(s.getId()))
                            .request(new HttpCallback<HttpData<Void>>(getAttachActivity()) {
                                // These overrides are empty, so the click report shows nothing
                                // when it starts, ends or fails; only a non-zero state on success
                                // shows a toast.
                                @Override
                                public void onStart(Call call) {

                                }

                                @Override
                                public void onEnd(Call call) {

                                }

                                @Override
                                public void onFail(Exception e) {

                                }

                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() != 0) {
                                        toast(data.getMessage());
                                    }
                                }
                            });

                }
            });
        }
    }

    class OnlineSchoolAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        OnlineSchoolAdapter() {
            super(R.layout.adapter_online_school);
        }

        @Override
        protected void convert(BaseViewHolder helper, String s) {

        }
    }

    /**
     * City-course cards with a position-cycled mask colour from colok. Only the add button opens
     * the course detail.
     */
    class CityCoursesAdapter extends BaseQuickAdapter<DiscoverFrontBean.CityClassesBean, BaseViewHolder> {
        CityCoursesAdapter() {
            super(R.layout.adapter_city_courses);
        }

        @Override
        protected void convert(BaseViewHolder helper, DiscoverFrontBean.CityClassesBean s) {
            RCImageView rCImageView = helper.getView(R.id.riv_city_img);
            ImageLoaderUtil.loadImg(rCImageView, s.getImage().getUrl());
            helper.setText(R.id.tv_connect, s.getDesc())
                    .setBackgroundColor(R.id.ll_mask, getResources().getColor(colok[helper.getLayoutPosition() % colok.length]))
                    .setText(R.id.tv_name, s.getName())
                    .getView(R.id.tv_add_leass).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), CoursesDetailActivity.class).putExtra("id", s.getIdX()));
                        }
                    });
        }
    }

    /**
     * Called by the collapsing toolbar when its scrim appears or disappears. It records
     * StateChange and swaps the search bar background, the status-bar font and the bell drawable.
     * The bell's animation then runs only while isShowMeassage is true.
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        if (shown) {
            StateChange = 0;
            mHintView.setBackgroundResource(R.drawable.bg_home_search_bar_gray);
            mSearchView.setImageResource(R.drawable.nav_icon_notice_black);
            getStatusBarConfig().statusBarDarkFont(true).init();
            // This second image call is the one that stays. The cast below needs the small_bell
            // drawables to be animation lists, or it throws ClassCastException.
            mSearchView.setImageResource(R.drawable.small_bell_b);
            AnimationDrawable animationDrawable = (AnimationDrawable) mSearchView.getDrawable();
            if (isShowMeassage) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        } else {
            // Scrim hidden means the toolbar is over the banner, so light icons and a transparent
            // search bar are used.
            StateChange = 1;
            mHintView.setBackgroundResource(R.drawable.bg_home_search_bar_transparent_witch);
            mSearchView.setImageResource(R.drawable.nav_icon_notice_white);
            getStatusBarConfig().statusBarDarkFont(false).init();
            mSearchView.setImageResource(R.drawable.small_bell_w);
            AnimationDrawable animationDrawable = (AnimationDrawable) mSearchView.getDrawable();
            if (isShowMeassage) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Central dispatcher for the type/value pairs that banners, services and images carry. Each
     * type opens a browser page or a screen, using the value as an id or URL. Types 3, 12 and 13
     * need a login first, and any type not listed does nothing.
     */
    private void setWebView(String type, String url) {
        switch (type) {
            case "0": //暂无
                break;
            case "1": //打开网页
                BrowserActivity.start(getActivity(), url);
                break;
            case "2": //打开指定公告
                // An empty id opens the announcement list; a non-empty one opens that
                // announcement's detail.
                if (url.isEmpty()) {
                    BrowserActivity.start(getActivity(), "new", "", url, true);
                } else {
                    BrowserActivity.start(getActivity(), "new_detail", "", "" + url, true);
                }
                break;
            case "3": //打开指定故事
                if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    BrowserActivity.start(getActivity(), "story_detail", "", "" + url);
                }
                break;
            case "4": //打开学校
                // An empty id opens the full institutions list; otherwise the given base opens
                // with type "1".
                if (url.equals("")) {
                    ActivityUtils.startActivity(InstitutionsListActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("base_id", "" + url);
                    ActivityUtils.startActivity(bundle, BaseMainActivity.class);
                }
                break;
            case "5": //打开品牌际方
                // Loads the imprint detail for this id and, on state 0, opens the video using the
                // response's video URL, image and title.
                EasyHttp.post(getActivity())
                        .api(new ImprintsDetailApi()
                                .setId(url))
                        .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>(getAttachActivity()) {
                            @Override
                            public void onSucceed(HttpData<ImprintListBean.DataBean> data) {

                                if (data.getState() == 0) {
                                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", data.getData().getVideo().getUrl())
                                            .putExtra("imgurl", data.getData().getImage().getUrl()).putExtra("title", data.getData().getTitle()));
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                break;
            case "6": //打开游学活动
                startActivity(TravelActivity.class);
                break;
            case "7": //打开学校组织
                BrowserActivity.start(getActivity(), "school", "");
                break;
            case "8": //打开学院证书
                BrowserActivity.start(getActivity(), "certificate_list", "");
                break;
            case "9": //打开我的签到页
                startActivity(PunchTheClockActivity.class);
                break;
            case "10": //打开今日直播
                startActivity(LiveOnlineActivity.class);
                break;
            case "11":
                BrowserActivity.start(getActivity(), "export", "");
                break;
            case "12":
                if (SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).
                            putExtra("id", url));
                }
                break;
            case "13":
                if (SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).
                            putExtra("id", url));
                }
                break;
        }
    }

    /**
     * Books the first live of the first live group. On state 0 the label becomes "已预约" (booked),
     * which the label's click handler then treats as already booked. Other states show the server
     * message.
     */
    private void getMakeAnAppointment(DiscoverFrontBean data) {
        EasyHttp.post(getActivity())
                .api(new LiveAppointApi()
                        .setId(data.getLive().get(0).getLive().get(0).getId()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> datas) {
                        if (datas.getState() == 0) {
                            tvIsMake.setText("已预约");

                        } else {
                            toast(datas.getMessage());
                        }
                    }
                });
    }

    /**
     * A null or empty city shows "未定位" (not located); any other value is shown as is.
     */
    public void setCity(String city) {
        if (city != null && !city.equals("")) {
            mAddressView.setText(city);
        } else {
            mAddressView.setText("未定位");
        }
    }

    /**
     * Called when the city changes: it updates the label if views exist and then reloads the whole
     * page for the new city.
     */
    public void setCityHome(String city) {
        if (mAddressView != null) {
            mAddressView.setText(city);
        }
        initData();
    }

    /**
     * ButterKnife attaches these to views found in the fragment layout when it is bound. Headers
     * inflated later, which reuse some of these ids, are wired by their own builders instead.
     */
    @OnClick({R.id.iv_live_broadcast_start, R.id.ll_city, R.id.tv_hzxx, R.id.tv_yxzs, R.id.tv_story,
            R.id.tv_bases, R.id.tv_jdyd, R.id.tv_export, R.id.tv_imprint, R.id.tv_research_live, R.id.ll_new, R.id.ll_school})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_broadcast_start:
                startActivity(LaunchPlanActivity.class);
                break;
            case R.id.ll_city://定位
                ((HomeActivity) getActivity()).getCity();
                break;
            case R.id.ll_new:
                BrowserActivity.start(getActivity(), "new", true);
                break;
            case R.id.tv_story://学科引导
                if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    BrowserActivity.start(getActivity(), "story", "");
                }
                break;
            case R.id.tv_yxzs:
                BrowserActivity.start(getActivity(), "certificate_list", "");
                break;
            case R.id.tv_hzxx://合作信息
                BrowserActivity.start(getActivity(), "school", "");
                break;
            case R.id.tv_bases:
            // Both ids fall through to the same institutions list.
            case R.id.tv_jdyd://全国学校
                ActivityUtils.startActivity(InstitutionsListActivity.class);
                break;
            case R.id.tv_export:
                BrowserActivity.start(getActivity(), "export", "");
                break;
            case R.id.tv_imprint://品牌影响力
                startActivity(ImprintListActivity.class);
                break;
            case R.id.tv_research_live://今日直播(查看全部)
                startActivity(LiveOnlineActivity.class);
                break;

        }
    }

    /**
     * Bell tap: opens notifications when logged in, otherwise shows login.
     */
    @OnClick(R.id.iv_test_search)
    public void onViewClicked() {
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            AppManager.getAppManager().setInstanceLogin();
        } else {
            startActivity(MessageNotificationActivity.class);
        }
    }

    /**
     * Created by initData. Until then setMeassage ignores calls, including the one from onResume,
     * and the flag is not stored.
     */
    private BadgeView badgeView;

    //设置小红点
    public void setMeassage(boolean isShow) {
        if (badgeView != null) {
            isShowMeassage = isShow;
            if (isShow) {
                // Empty text makes the badge a plain dot rather than a count.
                badgeView.setBadgeText("");
                badgeView.setBindView(mSearchView);

            } else {
                badgeView.removebindView();
            }
            // Repeats the scrim-shown styling from onScrimsStateChange, without the status-bar
            // change, so that replacing the bell image keeps the right colour.
            if (StateChange == 0) {
                mHintView.setBackgroundResource(R.drawable.bg_home_search_bar_gray);
                mSearchView.setImageResource(R.drawable.nav_icon_notice_black);
                mSearchView.setImageResource(R.drawable.small_bell_b);
                AnimationDrawable animationDrawable = (AnimationDrawable) mSearchView.getDrawable();
                if (isShowMeassage) {
                    animationDrawable.start();
                } else {
                    animationDrawable.stop();
                }
            } else {
                // Only the scrim-hidden branch checks mHintView, which can be null when this runs
                // before views are bound.
                if (mHintView != null) {

                    mHintView.setBackgroundResource(R.drawable.bg_home_search_bar_transparent_witch);
                    mSearchView.setImageResource(R.drawable.nav_icon_notice_white);
                    mSearchView.setImageResource(R.drawable.small_bell_w);
                    AnimationDrawable animationDrawable = (AnimationDrawable) mSearchView.getDrawable();
                    if (isShowMeassage) {
                        animationDrawable.start();
                    } else {
                        animationDrawable.stop();
                    }
                }
            }
        }
    }
}
