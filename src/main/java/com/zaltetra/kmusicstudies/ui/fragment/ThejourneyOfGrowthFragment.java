/*
 * Drives a growth-journey home screen inside CopyActivity: it loads one index record from
 * LifeIndexApi and spreads it over a student header, an auto-playing banner, three fixed
 * course-type cards and a two-column grid for any further types. initData is the single reload
 * path: pull-to-refresh, student switching, adding a student, age-group changes and the public
 * hooks all call it. The loaded record is kept in liftIndexBean, and every click handler reads
 * from it. Several dialogs share mutable fields with their adapters: studyPos and typeUpdate drive
 * the student list, while switchAgePos, Age_group_id and brWebview drive the age-group picker.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.discover.ImprintsDetailApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeAgeGroupsApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeIndexApi;
import com.zaltetra.kmusicstudies.http.request.growup.LifeSetAgeGroupsApi;
import com.zaltetra.kmusicstudies.http.request.student.SetDefaultApi;
import com.zaltetra.kmusicstudies.http.response.CompanyAreasBean;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.discover.ImprintListBean;
import com.zaltetra.kmusicstudies.http.response.growup.LiftAgeGroupsBean;
import com.zaltetra.kmusicstudies.http.response.growup.LiftIndexBean;
import com.zaltetra.kmusicstudies.http.response.study.InfoBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.CopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.CourseGuideDetaileActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.MyCoursesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.RecentStudyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LiveOnlineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ClassifiedSubjectListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.StarValueMallActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.ActivitysActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.StarValueRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableNoScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.widget.layout.RatioFrameLayout;

/**
 * Implements the scroll-change callback so the top bar can fade in as the page scrolls. Views are
 * injected by ButterKnife from getLayoutId's layout, so they are null until the view is bound. The
 * public hooks below check a bound view for that reason.
 */
public final class ThejourneyOfGrowthFragment extends MyFragment<CopyActivity> implements ObservableNoScrollView.OnObservableScrollViewScrollChanged {

    @BindView(R.id.scrollView)
    ObservableNoScrollView scrollView;
    @BindView(R.id.tv_role_switching)
    TextView tvRoleSwitching;
    @BindView(R.id.cardview_complete)
    CardView cardviewComplete;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.rl_learning_guide)
    RelativeLayout rlLearningGuide;
    @BindView(R.id.ll_class_detail)
    LinearLayout llClassDetail;
    @BindView(R.id.iv_city)
    TextView ivCity;
    @BindView(R.id.tv_city_name)
    TextView tvCityName;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    @BindView(R.id.tv_top_num)
    TextView tvTopNum;
    @BindView(R.id.tv_class_names)
    TextView tv_class_names;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_learning_guide)
    LinearLayout tvLearningGuide;
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;
    @BindView(R.id.banner_yxhd)
    BGABanner bannerYxhd;
    @BindView(R.id.raf_bg1)
    RatioFrameLayout rafBg1;
    @BindView(R.id.raf_bg2)
    RatioFrameLayout rafBg2;
    @BindView(R.id.raf_bg3)
    RatioFrameLayout rafBg3;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.iv_bg_1)
    ImageView ivBg1;
    @BindView(R.id.iv_bg_2)
    ImageView ivBg2;
    @BindView(R.id.iv_bg_3)
    ImageView ivBg3;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_collent_num1)
    TextView tvCollentNum1;
    @BindView(R.id.tv_collent_num2)
    TextView tvCollentNum2;
    @BindView(R.id.tv_collent_num3)
    TextView tvCollentNum3;
    @BindView(R.id.tv_bar_name)
    TextView tvBarName;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    /**
     * Web view inside the age-group dialog; it is assigned only when that dialog is shown, and
     * both SwitchAgeAdapter and MyWebViewClient write into it.
     */
    private BrowserView brWebview;
    /**
     * Latest successful index response, replaced by initData and addStu; click handlers and
     * adapters read students, types and age-group data from it.
     */
    LiftIndexBean liftIndexBean;
    /**
     * Student-picker dialog, kept so that a successful reload in initData can dismiss it after a
     * switch.
     */
    BaseDialog baseDialogStu;
    private ThejourneyOfGrowthAdapter thejourneyOfGrowthAdapter;
    /**
     * Palette of eight colour resources: the three fixed cards use indices 3, 4 and 5, and the
     * grid adapter cycles through all eight by position modulo 8.
     */
    int[] bgColoc = {R.color.bg_b837, R.color.bg_659, R.color.bg_1fc, R.color.bg_897, R.color.bg_652, R.color.bg_a5f, R.color.bg_2fc, R.color.bg_56a};
    /**
     * Age group picked in the switch dialog and not yet saved; it is seeded with the current group
     * when the dialog opens and sent by the confirm button.
     */
    String Age_group_id;
    /**
     * Index of the highlighted row in the age-group list, or -1 when the current group is not in
     * the list.
     */
    int switchAgePos = -1;
    /**
     * Adapter position chosen in this session of the student dialog; -1 means nothing has been
     * chosen yet, so the row whose id matches the current student is highlighted instead.
     */
    private int studyPos = -1;
    /**
     * Status label of the row being switched or shown as selected; a click handler sets it and a
     * later rebind restyles it.
     */
    private TextView typeUpdate = null;

    public static ThejourneyOfGrowthFragment newInstance() {
        return new ThejourneyOfGrowthFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_the_journey_of_growth_new;
    }

    @Override
    protected void initView() {
        // The grid only shows course types from the fourth onward; the first three go to the fixed
        // cards.
        rcyList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        thejourneyOfGrowthAdapter = new ThejourneyOfGrowthAdapter();
        rcyList.setAdapter(thejourneyOfGrowthAdapter);
        // Registers this fragment so onObservableScrollViewScrollChanged receives every scroll
        // offset.
        scrollView.setOnObservableScrollViewScrollChanged(this);
        // Keeps the first card hidden until the index data says at least one type exists.
        rafBg1.setVisibility(View.GONE);
        // A pull-to-refresh simply reruns the full load; the request callback ends the refresh
        // animation.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    public void setOnLgin() {
        // Reloads only once the views are bound, so calling this before the layout exists does
        // nothing.
        if (rlLearningGuide != null) {
            initData();
        }
    }

    private void setPrivacy(String type) {
        // Fetches a document by code and, when the state is 0, opens DocumtActivity with its name
        // as "title" and its value as "comment"; any other state shows the server message.
        EasyHttp.post(this)
                .api(new DocumentApi().setCode(type))
                .request(new HttpCallback<HttpData<DocumentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        if (data.getState() == 0) {
                            startActivity(new Intent(getActivity(), DocumtActivity.class).putExtra("title", data.getData().getName()).putExtra("comment", data.getData().getValue()));
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Shows the learning-guide overlay only once: the flag is stored as true right away, so
        // later reloads skip it, and tapping the overlay hides it.
        if (!SpUtils.getBoolean(getActivity(), "fistLearningGuide", false)) {
            rlLearningGuide.setVisibility(View.VISIBLE);
            SpUtils.putBoolean(getActivity(), "fistLearningGuide", true);
            rlLearningGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlLearningGuide.setVisibility(View.GONE);
                }
            });
        }

        // These listeners are set on every reload, and each new one replaces the previous one. The
        // handlers read liftIndexBean at click time, so they always use the latest data.
        llClassDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A lesson-guide id of "0" means no guide exists, so a toast is shown instead of
                // opening the detail screen. Any other id is passed on together with the current
                // activity brightness.
                if (!liftIndexBean.getLesson_guide().getId().equals("0")) {
                    startActivity(new Intent(getActivity(), CourseGuideDetaileActivity.class).putExtra("id", liftIndexBean.getLesson_guide().getId()).putExtra("bright", getActivityBrightness(getActivity())));
                } else {
                    toast("内容制作中");
                }
            }
        });
        // Opens the document registered under the code "life_lesson_learning_guide".
        tvLearningGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrivacy("life_lesson_learning_guide");
            }
        });
        // Main load. A state of 0 fills every section; any other state only ends the refresh and
        // shows the message.
        EasyHttp.post(this)
                .api(new LifeIndexApi())
                .request(new HttpCallback<HttpData<LiftIndexBean>>(this) {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSucceed(HttpData<LiftIndexBean> datas) {
                        if (datas.getState() == 0) {
                            // A successful reload after a student switch closes the picker dialog
                            // that started it.
                            if (baseDialogStu != null && baseDialogStu.isShowing()) {
                                baseDialogStu.dismiss();
                            }
                            // The banner is rebuilt from the new record before the header, so it
                            // reflects the same response.
                            initStutyBottonBanner(datas.getData());

                            /*没有学员*/
                            if (datas.getData().getStudents().size() == 0) {
                                tvClassName.setVisibility(View.GONE);
                            } else {
                                // With at least one student, the header shows the current
                                // student's avatar, name and stars. The age-group label, which
                                // doubles as the switch-age button, becomes visible and the role
                                // button text changes to the switch label. With no students the
                                // label is hidden and the role button keeps its existing text.
                                ImageLoaderUtil.loadImg(rivHeader, datas.getData().getStudent().getAvatar().getUrl());
                                tvStudyName.setText(datas.getData().getStudent().getName());
                                tvTopNum.setText(datas.getData().getStudent().getStars());
                                tvClassName.setText(datas.getData().getAge_group_name());//切换年龄段组
                                tvClassName.setVisibility(View.VISIBLE);
                                tvRoleSwitching.setText("切换学员");
                            }

                            // The refresh is finished on both the success and failure branches, so
                            // the spinner never stays open after a response.
                            srlPage.finishRefresh();
                            // Stored only after the header is filled; from here on, click handlers
                            // see this record.
                            liftIndexBean = datas.getData();

                            // The first three types map one-to-one onto the three fixed cards,
                            // each shown only if its index exists. For example, two types show
                            // cards 1 and 2, hide card 3 and hide the grid.
                            if (datas.getData().getTypes().size() > 0) {
                                ivBg1.setBackgroundResource(bgColoc[3]);
                                rafBg1.setVisibility(View.VISIBLE);
                                tvName1.setText(datas.getData().getTypes().get(0).getName());
                                // Progress reads finished/total lessons; 4 finished of 10 renders
                                // as "4/10".
                                tvNum1.setText(String.format("%s/%s", datas.getData().getTypes().get(0).getFinished_lessons_count(), datas.getData().getTypes().get(0).getLessons_count()));
                                tvCollentNum1.setText(datas.getData().getTypes().get(0).getGain_stars());
                            } else {
                                rafBg1.setVisibility(View.GONE);
                            }

                            if (datas.getData().getTypes().size() > 1) {
                                ivBg2.setBackgroundResource(bgColoc[4]);
                                rafBg2.setVisibility(View.VISIBLE);
                                tvName2.setText(datas.getData().getTypes().get(1).getName());
                                tvNum2.setText(String.format("%s/%s", datas.getData().getTypes().get(1).getFinished_lessons_count(), datas.getData().getTypes().get(1).getLessons_count()));
                                tvCollentNum2.setText(datas.getData().getTypes().get(1).getGain_stars());
                            } else {
                                rafBg2.setVisibility(View.GONE);
                            }
                            if (datas.getData().getTypes().size() > 2) {
                                ivBg3.setBackgroundResource(bgColoc[5]);
                                rafBg3.setVisibility(View.VISIBLE);
                                tvName3.setText(datas.getData().getTypes().get(2).getName());
                                tvNum3.setText(String.format("%s/%s", datas.getData().getTypes().get(2).getFinished_lessons_count(), datas.getData().getTypes().get(2).getLessons_count()));
                                tvCollentNum3.setText(datas.getData().getTypes().get(2).getGain_stars());
                            } else {
                                rafBg3.setVisibility(View.GONE);
                            }

                            // Types beyond the third go into the grid. With five types, subList(3,
                            // 5) hands the adapter the fourth and fifth, and the grid adapter adds
                            // 3 back to its positions when it opens a list.
                            if (datas.getData().getTypes().size() > 3) {
                                rcyList.setVisibility(View.VISIBLE);
                                thejourneyOfGrowthAdapter.setList(datas.getData().getTypes().subList(3, datas.getData().getTypes().size()));
                                // Moves the scroll view to offset 1 after the grid content
                                // changes.
                                scrollView.smoothScrollTo(0, 1);
                            } else {
                                rcyList.setVisibility(View.GONE);
                            }
                        } else {
                            // Failure path: the old liftIndexBean and views stay as they were.
                            srlPage.finishRefresh();
                            toast(datas.getMessage());
                        }
                    }

                });
    }

    /**
     * 首页轮播
     */
    public void initStutyBottonBanner(LiftIndexBean liftIndexBean) {
        // Builds the banner from the given record; it is called on each successful index load.
        bannerYxhd.setAutoPlayAble(true);
        // The whole banner block is hidden when there are no banners, but the adapter and data are
        // still set.
        llBanner.setVisibility(liftIndexBean.getBanners().size() == 0 ? View.GONE : View.VISIBLE);
        // Each page is a CardView inflated from item_fresco, and its image view gets the banner's
        // image URL.
        bannerYxhd.setAdapter(new BGABanner.Adapter<CardView, LiftIndexBean.BannersBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, LiftIndexBean.BannersBean model, int position) {
                ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                ImageLoaderUtil.loadImg(simpleDraweeView, model.getImage().getUrl());
            }
        });

        bannerYxhd.setDelegate(new BGABanner.Delegate() {

            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Looks up the clicked banner by position in the list captured from this call's
                // record, and hands its type and url to setWebView.
                setWebView(liftIndexBean.getBanners().get(position).getType(), liftIndexBean.getBanners().get(position).getUrl());
            }


        });
        // Supplies the layout and the banner list; the third argument, for tips, is null.
        bannerYxhd.setData(R.layout.item_fresco, liftIndexBean.getBanners(), null);

    }

    /**
     * 根据轮播类型跳转对应页面
     */
    private void setWebView(String type, String url) {
        // Dispatches a banner by its type code. Some codes open BrowserActivity with a page key,
        // some open native screens, and for others url carries an id. Unknown codes do nothing.
        switch (type) {
            case "1":
                BrowserActivity.start(getActivity(), url);
                break;
            case "2":
                BrowserActivity.start(getActivity(), "new_detail", "", "" + url, true);
                break;
            case "3":
                BrowserActivity.start(getActivity(), "story_detail", "", "" + url);
                break;
            case "4":
                // An empty url picks the "base" page and any other url picks "base_detail" with
                // that url; for example, "" opens "base" and "42" opens "base_detail" with "42".
                BrowserActivity.start(getActivity(), url.equals("") ? "base" : "base_detail", "", "" + url);
                break;
            case "5"://视频详情
                // Type 5 needs a second request: url is an imprint id whose detail supplies the
                // video URL, cover image and title for VideoDetailActivity. The callback is tied
                // to the attached activity as its listener.
                EasyHttp.post(getActivity())
                        .api(new ImprintsDetailApi().setId(url))
                        .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>((OnHttpListener) getAttachActivity()) {

                            @Override
                            public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                if (data.getState() == 0) {
                                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", data.getData().getVideo().getUrl()).putExtra("imgurl", data.getData().getImage().getUrl()).putExtra("title", data.getData().getTitle()));
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                break;
            case "6": // 旅游
                // Types 6, 9 and 10 ignore url and open fixed screens.
                startActivity(TravelActivity.class);
                break;
            case "7":
                BrowserActivity.start(getActivity(), "school", "");
                break;
            case "8":
                BrowserActivity.start(getActivity(), "certificate_list", "");
                break;
            case "9": // 打卡
                startActivity(PunchTheClockActivity.class);
                break;
            case "10": // 线上直播
                startActivity(LiveOnlineActivity.class);
                break;
            case "11":
                BrowserActivity.start(getActivity(), "export", "");
                break;
            case "12"://课程详情 ID
                // Types 12 and 13 treat url as an id extra for the course or study-site detail
                // screen.
                startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", url));
                break;
            case "13"://研学
                startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", url));
                break;
            default:
                break;
        }

    }

    /**
     * 滚动监视 listener
     */
    @Override
    public void onObservableScrollViewScrollChanged(int x, int y, int oldx, int oldy) {
        // Maps the scroll offset to a top-bar opacity over the first 180 pixels: y = 90 gives 0.5
        // and y = 180 gives 1.0. Offsets past 180 give values above 1, which the next branch
        // handles.
        float alpha = (float) Math.abs(y) / Math.abs(180);
        // Above 0.85 (y of 154 or more, since 153/180 is exactly 0.85) the bar is made fully
        // opaque and the city and title text turn dark with the dark arrow. Otherwise the text
        // stays white and the bar uses the raw fraction.
        if (alpha > 0.85) {
            tvCityName.setTextColor(getResources().getColor(R.color.text_222));
            tvBarName.setTextColor(getResources().getColor(R.color.text_222));
            ivCity.setBackgroundResource(R.drawable.triangle_bg_0);
            llTopBar.setAlpha(1);
        } else {
            tvCityName.setTextColor(getResources().getColor(R.color.white));
            tvBarName.setTextColor(getResources().getColor(R.color.white));
            ivCity.setBackgroundResource(R.drawable.triangle_bg);
            llTopBar.setAlpha(alpha >= 0 ? alpha : 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks the city name to show on resume. If "AdCode" is stored it uses "citys"; otherwise
        // it uses "citysLocation" when present and falls back to "citys".
        if (SpUtils.getString(getActivity(), "AdCode") != null) {
            setCity(SpUtils.getString(getActivity(), "citys"));
        } else {
            if (SpUtils.getString(getActivity(), "citysLocation") != null) {
                setCity(SpUtils.getString(getActivity(), "citysLocation"));
            } else {
                setCity(SpUtils.getString(getActivity(), "citys"));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setCity(String city) {
    }

    public void setCityHome(String city) {
        // Like setOnLgin, it reloads only when the views are bound. The city argument is not used
        // here.
        if (llClassDetail != null) {
            initData();
        }
    }

    @OnClick(R.id.ll_city)
    public void onViewClicked() {
    }

    /**
     * 选择城市
     */
    private void showSelCity(CompanyAreasBean companyAreasBean) {
        new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.dialog_sel_city)
                .setOnClickListener(R.id.ll_item, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_dis, (dialog, view) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    TextView textView = dialog.findViewById(R.id.tv_city_name);
                    if (SpUtils.getString(getActivity(), "AdCode") != null) {
                        textView.setText(SpUtils.getString(getActivity(), "citys"));
                    } else {
                        if (SpUtils.getString(getActivity(), "citysLocation") != null) {
                            textView.setText(SpUtils.getString(getActivity(), "citysLocation"));
                        } else {
                            textView.setText(SpUtils.getString(getActivity(), "citys"));
                        }
                    }
                    RecyclerView rl_city = dialog.findViewById(R.id.rl_city);
                    rl_city.setLayoutManager(new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
                        //禁止滑动
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    CityLabeAdapter cityLabeAdapter = new CityLabeAdapter(dialog);
                    rl_city.setAdapter(cityLabeAdapter);
                    cityLabeAdapter.setList(companyAreasBean.getData());
                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }

    private int getRandom() {
        return (int) (Math.random() * 9);
    }

    @OnClick({R.id.raf_bg1, R.id.raf_bg2, R.id.raf_bg3, R.id.tv_top_num, R.id.tv_top_name1, R.id.tv_top_name3, R.id.tv_top_name2,
            R.id.tv_role_switching, R.id.tv_class_name, R.id.tv_my_class, R.id.tv_recently_learned})
    public void onViewClicked(View views) {
        switch (views.getId()) {
            // Role button: with no students it leads to adding one, otherwise it opens the student
            // picker.
            case R.id.tv_role_switching:
                /*没有学员时先添加学员*/
                if (liftIndexBean.getStudents().size() == 0) {
                    // AddStudyActivity reports through the callback, and only result code 101
                    // triggers a reload. The same pattern guards the top entries below.
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                } else {
                    // Resets the session choice so the dialog first highlights the current student
                    // by id.
                    studyPos = -1;
                    // Stored in baseDialogStu so a successful initData after a switch can dismiss
                    // it.
                    baseDialogStu = new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.dialog_sel_role)
                            .setOnClickListener(R.id.ll_item, (dialog, view) -> {
                                dialog.dismiss();
                            })
                            .setOnClickListener(R.id.tv_dis, (dialog, view) -> {
                                dialog.dismiss();
                            })
                            .addOnShowListener(dialog -> {

                                RecyclerView rl_role = dialog.findViewById(R.id.rl_role);
                                rl_role.setLayoutManager(new LinearLayoutManager(getActivity()));
                                StudyAdapter studyAdapter = new StudyAdapter();
                                rl_role.setAdapter(studyAdapter);
                                // Rows come from the last loaded record, and a footer row is added
                                // for a new student.
                                studyAdapter.setList(liftIndexBean.getStudents());
                                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.item_study_footer_view, rl_role, false);
                                studyAdapter.addFooterView(view1);
                                view1.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // After a student is added from the footer, the page
                                        // reloads, the open list is refreshed through addStu, and
                                        // HomeActivity's initStudy is called. This requires the
                                        // host activity to be a HomeActivity.
                                        startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                                            @Override
                                            public void onActivityResult(int resultCode, Intent data) {
                                                if (resultCode == 101) {
                                                    initData();
                                                    addStu(studyAdapter);
                                                    ((HomeActivity) getActivity()).initStudy();
                                                }
                                            }
                                        });
                                    }
                                });
                            })
                            .setOnKeyListener((dialog, event) -> {

                                return false;
                            })
                            .show();
                }
                break;
            // Fixed card taps open the subject list for the current age group with that type's id
            // and its index as "pos" (0, 1 or 2). Grid items continue from 3.
            case R.id.raf_bg1:
                startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class)
                        .putExtra("age_group_id", liftIndexBean.getAge_group_id())
                        .putExtra("age_group_name", liftIndexBean.getAge_group_name())
                        .putExtra("id", liftIndexBean.getTypes().get(0).getId()).putExtra("pos", 0));

                break;
            case R.id.raf_bg2:
                startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class)
                        .putExtra("age_group_id", liftIndexBean.getAge_group_id())
                        .putExtra("age_group_name", liftIndexBean.getAge_group_name())
                        .putExtra("id", liftIndexBean.getTypes().get(1).getId()).putExtra("pos", 1));
                break;
            case R.id.raf_bg3:
                startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class)
                        .putExtra("age_group_id", liftIndexBean.getAge_group_id())
                        .putExtra("age_group_name", liftIndexBean.getAge_group_name())
                        .putExtra("id", liftIndexBean.getTypes().get(2).getId()).putExtra("pos", 2));
                break;
            case R.id.tv_class_name:
                // Fetches the available age groups. An empty list shows a toast instead of opening
                // the picker, and a non-zero state shows the server message.
                EasyHttp.post(this)
                        .api(new LifeAgeGroupsApi())
                        .request(new HttpCallback<HttpData<LiftAgeGroupsBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<LiftAgeGroupsBean> datas) {
                                if (datas.getState() == 0) {
                                    if (datas.getData().getData().size() == 0) {
                                        toast("一条数据也没有呢");
                                    } else {
                                        getSwitchAge(datas.getData());
                                    }
                                } else {
                                    toast(datas.getMessage());
                                }
                            }

                        });
                break;
            case R.id.tv_top_num:
                // The star count opens the star-value record for the first type's id, or leads to
                // adding a student when there are none.
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                } else {
                    startActivity(new Intent(getActivity(), StarValueRecordActivity.class).putExtra("id", liftIndexBean.getTypes().get(0).getId()));
                }
                break;
            case R.id.tv_top_name1:

                // Each top entry needs at least one student. Without one, the user is sent to add
                // a student first.
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                } else {
                    startActivity(GrowthArchivesActivity.class);
                }
                break;
            case R.id.tv_top_name2:

                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                } else {
                    startActivity(StarValueMallActivity.class);
                }
                break;
            case R.id.tv_top_name3:
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == 101) {
                                initData();
                            }
                        }
                    });
                } else {
                    startActivity(ActivitysActivity.class);
                }
                break;
            // These two entries open their screens without checking for a student.
            case R.id.tv_my_class:
                startActivity(MyCoursesActivity.class);
                break;
            case R.id.tv_recently_learned:
                startActivity(RecentStudyActivity.class);
                break;
        }

    }

    /**
     * 添加学员后刷新学员列表
     */
    final void addStu(StudyAdapter studyAdapter) {
        // Reloads the index only to refresh the student list in an open picker. It updates
        // liftIndexBean but leaves the page views to initData.
        EasyHttp.post(this)
                .api(new LifeIndexApi())
                .request(new HttpCallback<HttpData<LiftIndexBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<LiftIndexBean> datas) {
                        if (datas.getState() == 0) {
                            liftIndexBean = datas.getData();
                            if (studyAdapter != null) {
                                // The adapter may be null; in that case only the stored record is
                                // refreshed.
                                studyAdapter.setList(liftIndexBean.getStudents());
                            }
                        } else {
                            toast(datas.getMessage());
                        }
                    }
                });
    }

    /**
     * 加载管理员下的所有学员信息
     */
    class StudyAdapter extends BaseQuickAdapter<LiftIndexBean.StudentsBean, BaseViewHolder> {

        StudyAdapter() {
            super(R.layout.adapter_sel_studys);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftIndexBean.StudentsBean s) {

            // Binds one student row: avatar, name, and an extra label shown only when the
            // student's face-image URL is the empty string.
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), s.getAvatar().getUrl());
            TextView textView = baseViewHolder.getView(R.id.tv_name);//学员名字
            TextView tv_type1 = baseViewHolder.getView(R.id.tv_type1);
            if (s.getTencent_face_image().getUrl().equals("")) {
                tv_type1.setVisibility(View.VISIBLE);
            } else {
                tv_type1.setVisibility(View.GONE);
            }
            textView.setText(s.getName());


            // A row counts as selected when it matches the position chosen in this dialog or,
            // before any choice (-1), when its id equals the current student's id. For example,
            // after tapping row 2 and a successful switch, only row 2 matches on rebind.
            if (studyPos == baseViewHolder.getLayoutPosition() || (studyPos == -1 && s.getId().equals(liftIndexBean.getStudent().getId()))) {
                hideDialog();
                // Only in the initial by-id case does the row's own label become typeUpdate. After
                // a tap, typeUpdate already points at the tapped row's label.
                if (studyPos == -1 && s.getId().equals(liftIndexBean.getStudent().getId())) {
                    typeUpdate = baseViewHolder.getView(R.id.tv_type);
                }
                // The selected style replaces the switching style once the switch has gone
                // through.
                typeUpdate.setText("当前选中");
                typeUpdate.setBackgroundResource(R.drawable.advice_893_10);
                typeUpdate.setTextColor(getResources().getColor(R.color.text_6CD893));
            } else {
                // Rows that are not selected get the plain background and their status label
                // hidden, which also clears the old current student after a switch.
                baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.advice_feedback_bgf7f7);
                baseViewHolder.setGone(R.id.tv_type, true);
            }
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row immediately shows a switching status while SetDefaultApi makes this
                    // student the default.
                    baseViewHolder.setGone(R.id.tv_type, false);
                    typeUpdate = baseViewHolder.getView(R.id.tv_type);
                    typeUpdate.setText("角色切换中");
                    typeUpdate.setBackgroundResource(R.drawable.bg_fd7659_9);
                    typeUpdate.setTextColor(getResources().getColor(R.color.text_FD7659));
                    // The request is tied to the host HomeActivity, so this adapter only works
                    // inside that activity.
                    EasyHttp.post(getActivity())
                            .api(new SetDefaultApi().setId(s.getId()))
                            .request(new HttpCallback<HttpData<InfoBean>>((HomeActivity) getActivity()) {

                                @Override
                                public void onSucceed(HttpData<InfoBean> data) {
                                    // On failure the message is shown and the row keeps its
                                    // switching label; nothing else changes.
                                    if (data.getState() != 0) {
                                        toast(data.getMessage());
                                        return;
                                    }
                                    // Records the switched row before rebinding, so convert marks
                                    // it as selected. The host activity's initStudy is called
                                    // after that.
                                    studyPos = baseViewHolder.getLayoutPosition();
                                    ((HomeActivity) getActivity()).initStudy();

                                    baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.bgf7f7_frame_1_893);
                                    showDialog();
                                    initData();
                                    // Order matters: showDialog runs before initData, and convert
                                    // calls hideDialog when it reaches the selected row. The
                                    // initData success then dismisses the picker.
                                    notifyDataSetChanged();
                                }
                            });
                }
            });
        }
    }

    /**
     * 获取切换年龄组
     */
    private void getSwitchAge(LiftAgeGroupsBean liftAgeGroupsBean) {
        // Age-group picker. The list highlights the current group, a tap changes the pending
        // selection and its description, and confirm saves it.
        new BaseDialog.Builder<>(getActivity()).setContentView(R.layout.dialog_switch_age)
                .setOnClickListener(R.id.ll_item, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_dis, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_enter, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Saves whatever Age_group_id holds at confirm time. On success the page
                        // reloads and the dialog closes; on failure the dialog stays open with the
                        // message.
                        EasyHttp.post(getActivity())
                                .api(new LifeSetAgeGroupsApi().setAge_group_id(Age_group_id))
                                .request(new HttpCallback<HttpData<Void>>((HomeActivity) getActivity()) {

                                    @Override
                                    public void onSucceed(HttpData<Void> datas) {
                                        if (datas.getState() == 0) {
                                            initData();
                                            toast(datas.getMessage());
                                            dialog.dismiss();
                                        } else {
                                            toast(datas.getMessage());
                                        }
                                    }
                                });

                    }
                })
                .addOnShowListener(dialog -> {
                    // Seeds the pending selection with the current group, so confirming without a
                    // tap re-sends the same id.
                    Age_group_id = liftIndexBean.getAge_group_id();

                    RecyclerView rl_role = dialog.findViewById(R.id.rl_role);
                    // The web view starts invisible and is shown again once a page finishes
                    // loading, with a 100 ms delay.
                    brWebview = dialog.findViewById(R.id.br_webview);
                    brWebview.setVisibility(View.INVISIBLE);
                    brWebview.setBrowserViewClient(new MyWebViewClient());
                    // JavaScript is enabled so imgReset's injected script can run after each load.
                    brWebview.getSettings().setJavaScriptEnabled(true);
                    brWebview.getSettings().setDefaultFontSize(16);
                    rl_role.setLayoutManager(new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
                        //禁止滑动
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    /**遍历当前年龄段中 H5 则显示 否则隐藏*/

                    switchAgePos = -1;
                    // Finds the current group's index in the returned list without breaking early,
                    // so if ids repeat the last match wins. No match leaves -1 and hides the
                    // description.
                    for (int i = 0; i < liftAgeGroupsBean.getData().size(); i++) {
                        if (liftIndexBean.getAge_group_id().equals(liftAgeGroupsBean.getData().get(i).getId())) {
                            switchAgePos = i;
                        }
                    }
                    if (switchAgePos == -1) {
                        brWebview.setVisibility(View.GONE);
                    } else {
                        brWebview.setVisibility(View.VISIBLE);
                        // Loads the matched group's description as HTML, passed through
                        // getNewData, with a null base URL.
                        brWebview.loadDataWithBaseURL(null, getNewData(liftAgeGroupsBean.getData().get(switchAgePos).getDesc()), "text/html", "utf-8", null);
                    }
                    // The adapter reads switchAgePos during binding, so it has to be set before
                    // setList.
                    SwitchAgeAdapter studyAdapter = new SwitchAgeAdapter();
                    rl_role.setAdapter(studyAdapter);
                    studyAdapter.setList(liftAgeGroupsBean.getData());
                })
                .setOnKeyListener((dialog, event) ->

                        false)
                .show();
    }

    /**
     * 加载切换年龄列表
     */
    class SwitchAgeAdapter extends BaseQuickAdapter<LiftAgeGroupsBean.DataBean, BaseViewHolder> {

        SwitchAgeAdapter() {
            super(R.layout.adapter_switch_age);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftAgeGroupsBean.DataBean s) {
            // The highlighted row gets the selected background and check icon, and it reloads its
            // description into the shared web view. Every rebind of that row reloads the page.
            if (switchAgePos == baseViewHolder.getLayoutPosition()) {
                baseViewHolder.setBackgroundResource(R.id.rcl_bg, R.drawable.bg_lin_bgf7f7).setGone(R.id.iv_sel, false);
                brWebview.loadDataWithBaseURL(null, getNewData(s.getDesc()), "text/html", "utf-8", null);
            } else {
                baseViewHolder.setBackgroundResource(R.id.rcl_bg, R.drawable.bg_bgf7f7).setGone(R.id.iv_sel, true);
            }
            baseViewHolder.setText(R.id.tv_name, s.getName()).getView(R.id.rcl_bg).setOnClickListener((View view) -> {
                // A tap only updates the pending id and the highlighted index. The full rebind
                // then moves the highlight and loads the new description; nothing is saved until
                // confirm.
                Age_group_id = s.getId();
                switchAgePos = baseViewHolder.getLayoutPosition();
                notifyDataSetChanged();
            });

        }
    }

    private void imgReset(WebView view) {
        // Injects a script that sets every img to max-width 100% and auto height, so description
        // images fit the dialog width.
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
     * 加载课程分类列表
     */
    class ThejourneyOfGrowthAdapter extends BaseQuickAdapter<LiftIndexBean.TypesBean, BaseViewHolder> {

        ThejourneyOfGrowthAdapter() {
            super(R.layout.adapter_thejourney_of_growth);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftIndexBean.TypesBean s) {
            // Colours cycle by adapter position modulo 8: position 0 gets bgColoc[0] and position
            // 9 gets bgColoc[1]. Progress uses the same "finished/total" format as the fixed
            // cards.
            baseViewHolder.setText(R.id.tv_name2, s.getName()).setBackgroundResource(R.id.iv_bg_2, bgColoc[(baseViewHolder.getLayoutPosition()) % 8]).setText(R.id.tv_num2, String.format("%s/%s", s.getFinished_lessons_count(), s.getLessons_count()))
                    .setText(R.id.tv_collent_num2, s.getGain_stars())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds 3 to the position because the grid starts at the fourth type; grid
                    // position 0 is passed as pos 3.
                    startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class)
                            .putExtra("age_group_id", liftIndexBean.getAge_group_id())
                            .putExtra("age_group_name", liftIndexBean.getAge_group_name())
                            .putExtra("id", s.getId()).putExtra("pos", baseViewHolder.getLayoutPosition() + 3));
                }
            });
        }
    }


    /**
     * Web client for the age-description view that reveals the view and fits images after each
     * load.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Waits 100 ms after the page finishes, then makes the view visible and rescales its
            // images.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    brWebview.setVisibility(View.VISIBLE);
                    imgReset(brWebview);
                }
            }, 100);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link inside the same web view, and returning true stops the system from
            // handling the URL elsewhere.
            view.loadUrl(url);
            return true;
        }
    }


    class CityLabeAdapter extends BaseQuickAdapter<CompanyAreasBean.DataBean, BaseViewHolder> {
        BaseDialog dialog;

        CityLabeAdapter(BaseDialog dialog) {
            super(R.layout.adapter_city_labe);
            this.dialog = dialog;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CompanyAreasBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_city, s.getName()).getView(R.id.tv_city).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeActivity) getActivity()).setSelCity(s.getName(), s.getPid());
                    initData();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
