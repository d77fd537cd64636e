/*
 * Shows a growth-journey home page built from one index request. initData posts LifeIndexApi and,
 * on a state-0 reply, fills the banner carousel, the student header, up to three type cards and
 * the recommendation list, then keeps the reply in liftIndexBean. The click handlers read
 * liftIndexBean for students, types and the age group. Two dialogs build on that state: a student
 * picker that posts SetDefaultApi and reloads, and an age-group picker that holds the chosen id in
 * Age_group_id and posts LifeSetAgeGroupsApi. Scrolling fades the top bar in, and onResume redraws
 * the city label from stored preferences.
 */
package com.zaltetra.kmusicstudies.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.zaltetra.kmusicstudies.aop.SingleClick;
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
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ObservableNoScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.widget.layout.RatioFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Several handlers cast getActivity() to HomeActivity, so the click, picker and city paths throw
 * ClassCastException under any other host. The fragment also registers itself with scrollView as
 * the scroll observer.
 */
public final class ThejourneyOfGrowthFragments extends MyFragment<CopyActivity> implements ObservableNoScrollView.OnObservableScrollViewScrollChanged  {

    /**
     * ButterKnife injects these views once the layout from getLayoutId is bound, and they stay
     * null until then. The null checks in setOnLgin, getViews and setCityHome rely on that.
     */
    @BindView(R.id.rl_learning_guide)
    RelativeLayout rlLearningGuide;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Vertical list of recommendations. initData replaces its contents on each successful load.
     */
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.ll_banner)
    LinearLayout llBanner;
    @BindView(R.id.tv_all_class)
    TextView tvAllClass;
    @BindView(R.id.tv_my_class)
    TextView tvMyClass;
    @BindView(R.id.tv_recently_learned)
    TextView tvRecentlyLearned;
    @BindView(R.id.cardview_complete)
    CardView cardviewComplete;
    /**
     * initData gives this row its click listener after every load, and it opens the lesson guide.
     * Its null state also serves getViews and setCityHome as the test for bound views.
     */
    @BindView(R.id.ll_class_detail)
    LinearLayout llClassDetail;
    /**
     * Carousel that initStutyBottonBanner rebuilds from each response's banner list. Taps are
     * routed by banner type through setWebView.
     */
    @BindView(R.id.banner_yxhd)
    BGABanner bannerYxhd;
    /**
     * Card group 1 (ivBg1, tvName1, tvNum1, tvCollentNum1 inside rafBg1) shows type 0 of the
     * index. Groups 2 and 3 show types 1 and 2 the same way.
     */
    @BindView(R.id.iv_bg_1)
    ImageView ivBg1;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_collent_num1)
    TextView tvCollentNum1;
    @BindView(R.id.iv_bg_2)
    ImageView ivBg2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_collent_num2)
    TextView tvCollentNum2;
    @BindView(R.id.iv_bg_3)
    ImageView ivBg3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_collent_num3)
    TextView tvCollentNum3;
    @BindView(R.id.tv_top_name1)
    TextView tvTopName1;
    @BindView(R.id.tv_top_name2)
    TextView tvTopName2;
    /**
     * Bound as a LinearLayout despite its prefix. It is one of the header entries that sends a
     * user with no students to AddStudyActivity.
     */
    @BindView(R.id.tv_top_name3)
    LinearLayout tvTopName3;
    @BindView(R.id.tv_name_story)
    TextView tvNameStory;
    @BindView(R.id.tv_study_name)
    TextView tvStudyName;
    /**
     * Avatar of the current student. It is written only when the response has at least one
     * student.
     */
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    /**
     * Opens the student picker, or opens AddStudyActivity when the loaded index has no students.
     */
    @BindView(R.id.tv_role_switching)
    TextView tvRoleSwitching;
    /**
     * Hidden in initView and never shown again by this fragment.
     */
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    /**
     * A LinearLayout whose click listener is set in initData's onEnd. The click fetches the
     * learning-guide document through setPrivacy.
     */
    @BindView(R.id.tv_learning_guide)
    LinearLayout tvLearningGuide;
    @BindView(R.id.tv_class_names)
    TextView tv_class_names;
    @BindView(R.id.raf_bg1)
    RatioFrameLayout rafBg1;
    @BindView(R.id.raf_bg2)
    RatioFrameLayout rafBg2;
    @BindView(R.id.raf_bg3)
    RatioFrameLayout rafBg3;
    /**
     * Text comes from setCity. Its colour is switched between white and dark by the scroll
     * handler.
     */
    @BindView(R.id.tv_city_name)
    TextView tvCityName;

    @BindView(R.id.ll_city)
    LinearLayout llCity;

    @BindView(R.id.tv_bar_name)
    TextView tvBarName;

    /**
     * A TextView used only for its background. The scroll handler swaps it between triangle_bg and
     * triangle_bg_0.
     */
    @BindView(R.id.iv_city)
    TextView ivCity;

    /**
     * Shows the current student's stars. A tap opens the star record, or the add-student screen
     * when there are no students.
     */
    @BindView(R.id.tv_top_num)
    TextView tvTopNum;

    /**
     * Shows the current age-group name and is hidden when there are no students. A tap fetches age
     * groups and opens the picker.
     */
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    /**
     * Reports scroll offsets to onObservableScrollViewScrollChanged, because initView registers
     * this fragment with it.
     */
    @BindView(R.id.scrollView)
    ObservableNoScrollView scrollView;

    /**
     * Its alpha follows the vertical scroll offset, from 0 at the top to 1 once past the
     * threshold.
     */
    @BindView(R.id.ll_top_bar)
    LinearLayout llTopBar;




    /**
     * Student picker created by the last role-switch tap, and null until the first one. A later
     * successful initData dismisses it if it is still showing, which is how the picker closes
     * after a switch.
     */
    BaseDialog baseDialogStu;

    /**
     * Takes no arguments. All content arrives later through initData.
     */
    public static ThejourneyOfGrowthFragments newInstance() {
        return new ThejourneyOfGrowthFragments();
    }
    /**
     * Last index reply stored by initData or addStu, and null until the first state-0 reply.
     * onViewClicked returns early while it is null. The banner delegate does not use this field;
     * it uses its own parameter.
     */
    LiftIndexBean liftIndexBean;
    /**
     * WebView of the most recently shown age-group dialog, assigned in that dialog's show
     * listener. SwitchAgeAdapter and MyWebViewClient load into and show whatever view this field
     * holds at the time.
     */
    private BrowserView brWebview;
    /**
     * Age-group id the age-group dialog submits. Opening the dialog resets it to the current
     * group, and each row tap in SwitchAgeAdapter overwrites it.
     */
    String Age_group_id;
    /**
     * Adapter for rcyList. initData's setList replaces its whole list on every load.
     */
    private ClassifiedSubjectMatterListAdapter thejourneyOfGrowthAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_the_journey_of_growth_new;
    }

    /**
     * Wires up the parts that need no server data. rafBg1 starts hidden so an empty first card
     * never shows before initData checks the type count. Cards 2 and 3 stay as the layout defines
     * them until then.
     */
    @Override
    protected void initView() {
        llAge.setVisibility(View.GONE);
        tvAllClass.setVisibility(View.VISIBLE);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        thejourneyOfGrowthAdapter = new ClassifiedSubjectMatterListAdapter();
        rcyList.setAdapter(thejourneyOfGrowthAdapter);

        scrollView.setOnObservableScrollViewScrollChanged(this);
        rafBg1.setVisibility(View.GONE);
        // Pull-to-refresh reruns the full index load. The indicator is closed when that load
        // ends.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

    }

    /**
     * Reloads the page only when views are bound, which a non-null rlLearningGuide shows. Called
     * before the view exists, it does nothing.
     */
    public void setOnLgin() {
        if (rlLearningGuide != null) {

            initData();
        }

    }

    /**
     * Fetches a server document by its code and opens DocumtActivity with the name as "title" and
     * the value as "comment". A non-zero state shows the server message instead. In this file it
     * is called only with the learning-guide code.
     */
    private void setPrivacy(String code) {
        EasyHttp.post(this)
                .api(new DocumentApi().setCode(code))
                .request(new HttpCallback<HttpData<DocumentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        // Every request in this file treats state 0 as success and anything else
                        // as an error to toast.
                        if (data.getState() == 0){
                            startActivity(new Intent(getActivity(), DocumtActivity.class)
                                    .putExtra("title",data.getData().getName())
                                    .putExtra("comment",data.getData().getValue()));
                        }else {
                            toast(data.getMessage());
                        }


                    }
                });
    }


    public boolean getViews(){
        return llClassDetail == null;
    }

    /**
     * Redraws the page from a fresh index. onSucceed touches views only for state 0. onEnd runs
     * whether the request succeeded or failed, so the one-time guide overlay and the two guide
     * click listeners are set up even after a failed load.
     */
    @Override
    protected void initData() {

        EasyHttp.post(this)
                .api(new LifeIndexApi())
                .request(new HttpCallback<HttpData<LiftIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiftIndexBean> datas) {
                        if (datas.getState() == 0) {
                            // When the student picker is open, a successful reload closes it. Both
                            // a student switch and an added student lead here through initData.
                            if (baseDialogStu != null) {
                                if (baseDialogStu.isShowing()) {
                                    baseDialogStu.dismiss();
                                }
                            }
                            // The banner is rebuilt before the header checks, from this same
                            // response object.
                            initStutyBottonBanner(datas.getData());
                            // With an empty students list only the age-group label is hidden.
                            // Avatar, name and stars keep whatever an earlier load put there.
                            if (datas.getData().getStudents().size() == 0) {
                                tvClassName.setVisibility(View.GONE);


                            } else {
                                // getStudent() is read only in this branch, where at least one
                                // student exists.
                                ImageLoaderUtil.loadImg(rivHeader, datas.getData().getStudent().getAvatar().getUrl());
                                tvStudyName.setText(datas.getData().getStudent().getName());
                                tvTopNum.setText(datas.getData().getStudent().getStars());
                                tvClassName.setText(datas.getData().getAge_group_name());
                                tvClassName.setVisibility(View.VISIBLE);
                                tvRoleSwitching.setText("切换学员");
                            }
                            srlPage.finishRefresh();

                            // Stored after the header is drawn. The card and header click handlers
                            // read the type and student data from this field.
                            liftIndexBean = datas.getData();
                            // Types map to fixed slots, each with its own palette entry: type 0
                            // goes to card 1 with bgColoc[3], type 1 to card 2 with bgColoc[4],
                            // and type 2 to card 3 with bgColoc[5]. Types past index 2 are not
                            // shown. Example: two types show cards 1 and 2 and hide card 3.
                            if (datas.getData().getTypes().size() > 0) {
                                ivBg1.setBackgroundResource(bgColoc[3]);
                                rafBg1.setVisibility(View.VISIBLE);
                                tvName1.setText(datas.getData().getTypes().get(0).getName());
                                // Progress reads finished/total, so 3 finished of 10 lessons
                                // displays "3/10".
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
                            rcyList.setVisibility(View.VISIBLE);
                            // setList replaces the whole recommendation list with this response's
                            // list.
                            thejourneyOfGrowthAdapter.setList(datas.getData().getRecommends());

                            // Scrolling to y=1 fires the scroll handler near the top. There 1/180
                            // ≈ 0.006 gives a nearly transparent bar with white text, which resets
                            // the bar after a reload.
                            scrollView.smoothScrollTo(0, 1);
                        } else {
                            toast(datas.getMessage());
                        }
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        srlPage.finishRefresh();

                        // The overlay shows only while the stored flag is false, and the flag is
                        // written as soon as it appears, so it is shown on one load only. A tap
                        // anywhere on it hides it.
                        if (!SpUtils.getBoolean(getActivity(), "fistLearningGuide", false)) {
                            rlLearningGuide.setVisibility(View.VISIBLE);
                            SpUtils.putBoolean(getActivity(), "fistLearningGuide", true);
                            rlLearningGuide.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rlLearningGuide.setVisibility(View.GONE);
                                }
                            });
                        }
                        // Each load sets this listener again. The listener reads liftIndexBean
                        // when tapped, not when set, so it always uses the latest reply.
                        llClassDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liftIndexBean == null) {
                                    return;
                                }
                                // A lesson-guide id of "0" means nothing is ready and shows a
                                // toast. Any other id opens the guide detail and passes along the
                                // current activity brightness.
                                if (!liftIndexBean.getLesson_guide().getId().equals("0")) {
                                    startActivity(new Intent(getActivity(), CourseGuideDetaileActivity.class).putExtra("id", liftIndexBean.getLesson_guide().getId()).putExtra("bright", MyFragment.getActivityBrightness(getActivity())));

                                } else toast("内容制作中");
                            }
                        });
                        tvLearningGuide.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setPrivacy("life_lesson_learning_guide");
                            }
                        });

                    }
                });
    }

    /**
     * The parameter shadows the liftIndexBean field, and both closures below use the parameter.
     * Each call installs a new adapter and delegate, so after a reload banner taps use the new
     * list. The wrapper row is hidden when the list is empty, but autoplay and setData still run.
     */
    public void initStutyBottonBanner(LiftIndexBean liftIndexBean) {
        bannerYxhd.setAutoPlayAble(true);
        if (liftIndexBean.getBanners().size() == 0) {
            llBanner.setVisibility(View.GONE);
        } else {
            llBanner.setVisibility(View.VISIBLE);

        }
        bannerYxhd.setAdapter(new BGABanner.Adapter<CardView, LiftIndexBean.BannersBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, CardView itemView, LiftIndexBean.BannersBean model, int position) {
                // Each page inflates item_fresco, as setData below passes that layout, and loads
                // the banner image into its image view.
                ImageView simpleDraweeView = itemView.findViewById(R.id.sdv_item_fresco_content);
                ImageLoaderUtil.loadImg(simpleDraweeView, model.getImage().getUrl());
            }
        });
        bannerYxhd.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // position indexes the same list given to setData below, so the tap resolves to
                // the banner that was drawn.
                setWebView(liftIndexBean.getBanners().get(position).getType(), liftIndexBean.getBanners().get(position).getUrl());


            }
        });
        bannerYxhd.setData(R.layout.item_fresco, liftIndexBean.getBanners(), null);
    }

    /**
     * Dispatches a banner by its type string. "0" does nothing and "1" opens url as a web page.
     * "2" to "4" open BrowserActivity in a named mode with url as the id. "5" fetches a video
     * record first. "6" to "11" open fixed screens and ignore url. "12" and "13" need a stored
     * api_token. Any other string matches no case and does nothing.
     */
    private void setWebView(String s, String url) {
        switch (s) {
            case "0":
                break;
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
                // An empty url selects "base" and anything else selects "base_detail". So "" opens
                // base, and "7" opens base_detail with id 7.
                BrowserActivity.start(getActivity(), url.equals("") ? "base" : "base_detail", "", "" + url);
                break;
            case "5":
                // The callback is given the attached activity cast to OnHttpListener, so the host
                // must implement that interface or the cast throws.
                EasyHttp.post(getActivity())
                        .api(new ImprintsDetailApi()
                                .setId(url))
                        .request(new HttpCallback<HttpData<ImprintListBean.DataBean>>((OnHttpListener) getAttachActivity()) {
                            @Override
                            public void onSucceed(HttpData<ImprintListBean.DataBean> data) {
                                if (data.getState() == 0) {
                                    // Opens the video player with the fetched video URL, cover
                                    // image URL and title, not with the banner's own url.
                                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", data.getData().getVideo().getUrl()).putExtra("imgurl", data.getData().getImage().getUrl()).putExtra("title", data.getData().getTitle()));
                                } else {
                                    toast(data.getMessage());
                                }


                            }
                        });
                break;
            case "6":
                startActivity(TravelActivity.class);
                break;
            case "7":
                BrowserActivity.start(getActivity(), "school", "");
                break;
            case "8":
                BrowserActivity.start(getActivity(), "certificate_list", "");
                break;
            case "9":
                startActivity(PunchTheClockActivity.class);
                break;
            case "10":
                startActivity(LiveOnlineActivity.class);
                break;
            case "11":
                BrowserActivity.start(getActivity(), "export", "");
                break;
            case "12":
                // With an empty stored api_token, AppManager's setInstanceLogin is called instead
                // of opening the course. Otherwise url is used as the course id.
                if (SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", url));
                }
                break;
            case "13":
                // Same token check as type "12", but a valid token opens the research-site detail
                // with url as its id.
                if (SpUtils.getString(getActivity(), "api_token").equals("")) {
                    AppManager.getAppManager().setInstanceLogin();
                } else {
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", url));
                }
                break;
        }
    }
    /**
     * Only the vertical offset t is used. l, oldl and oldt are ignored.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        // The top bar fades in over the first 180px of scrolling
        float ll = (float) Math.abs(t) / Math.abs(180);
        // Example: at t=153 the ratio is 0.85, which is not above the threshold, so the bar stays
        // at alpha 0.85 with white text. At t=160 the ratio is about 0.89, which switches to dark
        // text, the dark triangle and full opacity.
        if(ll>0.85){
            tvCityName.setTextColor(getResources().getColor(R.color.text_222));
            tvBarName.setTextColor(getResources().getColor(R.color.text_222));
            ivCity.setBackgroundResource(R.drawable.triangle_bg_0);
            llTopBar.setAlpha(1);
        }else {
            tvCityName.setTextColor(getResources().getColor(R.color.white));
            tvBarName.setTextColor(getResources().getColor(R.color.white));
            ivCity.setBackgroundResource(R.drawable.triangle_bg);
            llTopBar.setAlpha(ll >= 0 ? ll : 0);
        }
    }


    /**
     * Each resume redraws the city label from preferences. A non-null "AdCode" selects "citys".
     * Otherwise a non-null "citysLocation" is used, and failing that "citys" again. setCity shows
     * its default name when the chosen value is null or empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SpUtils.getString(getActivity(), "AdCode")  != null){
            setCity(SpUtils.getString(getActivity(), "citys"));
        }else if(SpUtils.getString(getActivity(), "citysLocation") != null){
            setCity(SpUtils.getString(getActivity(), "citysLocation"));
        }else {

            setCity(SpUtils.getString(getActivity(), "citys"));
        }


    }

    /**
     * A null or empty name shows the fixed default city name, so the label is never blank.
     */
    public void setCity(String s) {
        if (s != null && !s.equals("")){
            tvCityName.setText(s);
        }else {
            tvCityName.setText("秦皇岛市");
        }
    }
    /**
     * Lets the host push a new city. The label and the reload are guarded separately, so each runs
     * only if its own view is bound.
     */
    public void setCityHome(String s){
        if (tvCityName !=null){
            setCity(s);
        }
        if (llClassDetail != null){
            initData();
        }
    }

    /**
     * City selection is handed to the host's getCity, which requires the host to be a
     * HomeActivity.
     */
    @OnClick(R.id.ll_city)
    @SingleClick
    public void onViewClicked() {
        ((HomeActivity) getActivity()).getCity();
    }

    /**
     * Routes taps on the type cards, course shortcuts and header entries, and ignores everything
     * until an index has loaded. The student-related entries (role switch, star count and the
     * three top names) open AddStudyActivity when there are no students, and reload when it
     * returns result code 101.
     */
    @OnClick({R.id.raf_bg1, R.id.raf_bg2, R.id.raf_bg3, R.id.tv_all_class, R.id.tv_my_class, R.id.tv_recently_learned, R.id.tv_role_switching, R.id.tv_top_num, R.id.tv_class_name, R.id.tv_top_name1, R.id.tv_top_name2, R.id.tv_top_name3})
    public void onViewClicked(View views) {

        if (liftIndexBean == null) {
            return;
        }
        switch (views.getId()) {
            // The three cards pass their type's id with pos 0, 1 or 2, matching the slot initData
            // filled. initData hides a card when its type is missing.
            case R.id.raf_bg1:
                startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class).putExtra("age_group_id", liftIndexBean.getAge_group_id()).putExtra("age_group_name", liftIndexBean.getAge_group_name()).putExtra("id", liftIndexBean.getTypes().get(0).getId()).putExtra("pos", 0));
                break;
            case R.id.raf_bg2:
                startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class).putExtra("age_group_id", liftIndexBean.getAge_group_id()).putExtra("age_group_name", liftIndexBean.getAge_group_name()).putExtra("id", liftIndexBean.getTypes().get(1).getId()).putExtra("pos", 1));
                break;
            case R.id.raf_bg3:
                startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class).putExtra("age_group_id", liftIndexBean.getAge_group_id()).putExtra("age_group_name", liftIndexBean.getAge_group_name()).putExtra("id", liftIndexBean.getTypes().get(2).getId()).putExtra("pos", 2));
                break;
            // Opens the full list at pos 0 with the age group but no type id.
            case R.id.tv_all_class:
                if (liftIndexBean != null) {
                    startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class).putExtra("age_group_id", liftIndexBean.getAge_group_id()).putExtra("age_group_name", liftIndexBean.getAge_group_name()).putExtra("pos", 0));
                }
                break;
            // Fetches the age groups on every tap. An empty list shows a toast; otherwise
            // getSwitchAge opens the picker.
            case R.id.tv_class_name:
                EasyHttp.post(this)
                        .api(new LifeAgeGroupsApi())
                        .request(new HttpCallback<HttpData<LiftAgeGroupsBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<LiftAgeGroupsBean> datas) {
                                if (datas.getState() == 0) {
                                    if (datas.getData().getData().size() == 0){
                                        toast("一条数据也没有呢");
                                    }else {
                                        getSwitchAge(datas.getData());
                                    }

                                } else {
                                    toast(datas.getMessage());
                                }
                            }
                        });


                break;
            case R.id.tv_my_class:
                startActivity(MyCoursesActivity.class);
                break;
            case R.id.tv_recently_learned:
                startActivity(RecentStudyActivity.class);
                break;
            case R.id.tv_role_switching:
                if (liftIndexBean == null) {
                    return;
                }
                // With no students the add screen opens instead of the picker, and result 101
                // reloads the page.
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class),
                            new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    if (resultCode == 101) {
                                        initData();
                                    }
                                }
                            });
                } else {
                    // studyPos -1 tells StudyAdapter to mark the row whose id matches the current
                    // student rather than a tapped row.
                    studyPos = -1;
                    // Kept in baseDialogStu so a later successful initData can dismiss it.
                    baseDialogStu = new BaseDialog.Builder<>(getActivity())
                            .setContentView(R.layout.dialog_sel_role)
                            .setOnClickListener(R.id.ll_item, (dialog, v) -> {
                                dialog.dismiss();
                            })
                            .setOnClickListener(R.id.tv_dis, (dialog, v) -> {
                                dialog.dismiss();
                            })
                            .addOnShowListener(dialog -> {
                                // The list is built when the dialog shows, from liftIndexBean as
                                // it is at that moment.
                                RecyclerView rl_role = dialog.findViewById(R.id.rl_role);
                                rl_role.setLayoutManager(new LinearLayoutManager(getActivity()));
                                StudyAdapter studyAdapter = new StudyAdapter();
                                rl_role.setAdapter(studyAdapter);
                                studyAdapter.setList(liftIndexBean.getStudents());
                                // The footer row opens the add screen. After result 101 the page
                                // reloads, addStu refreshes this dialog's list, and the host's
                                // initStudy is called.
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_study_footer_view, rl_role, false);
                                studyAdapter.addFooterView(view);
                                view.findViewById(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        startActivityForResult(new Intent(getActivity(), AddStudyActivity.class),
                                                new BaseActivity.OnActivityCallback() {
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
            // Top entry 1 follows the same no-student rule, and otherwise opens
            // GrowthArchivesActivity.
            case R.id.tv_top_name1:
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class),
                            new BaseActivity.OnActivityCallback() {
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
            // Top entry 2 follows the same no-student rule, and otherwise opens
            // StarValueMallActivity.
            case R.id.tv_top_name2:
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class),
                            new BaseActivity.OnActivityCallback() {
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
            // Top entry 3 follows the same no-student rule, and otherwise opens ActivitysActivity.
            case R.id.tv_top_name3:
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class),
                            new BaseActivity.OnActivityCallback() {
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
            // The star count follows the same no-student rule, and otherwise opens
            // StarValueRecordActivity.
            case R.id.tv_top_num:
                if (liftIndexBean == null) {
                    return;
                }
                if (liftIndexBean.getStudents().size() == 0) {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class),
                            new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    if (resultCode == 101) {
                                        initData();
                                    }
                                }
                            });
                } else {
                    startActivity(new Intent(getActivity(), StarValueRecordActivity.class));


                }

                break;

        }
    }

    /**
     * Reloads the index only to refresh the picker list. It replaces liftIndexBean and the
     * adapter's data but redraws none of the page views. It is called right after initData, so
     * both requests run at once and whichever succeeds last sets liftIndexBean.
     */
    final void addStu(StudyAdapter studyAdapter) {
        EasyHttp.post(this)
                .api(new LifeIndexApi())
                .request(new HttpCallback<HttpData<LiftIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiftIndexBean> datas) {
                        if (datas.getState() == 0) {
                            liftIndexBean = datas.getData();
                            if (studyAdapter != null) {

                                studyAdapter.setList(liftIndexBean.getStudents());
                            }

                        } else {
                            toast(datas.getMessage());
                        }
                    }
                });
    }

    /**
     * Rows of the student picker. Selection lives in the fragment fields studyPos and typeUpdate,
     * not in each row. With studyPos -1 the row matching the current student's id is marked; after
     * a tap the server accepts, the tapped position is marked instead.
     */
    class StudyAdapter extends BaseQuickAdapter<LiftIndexBean.StudentsBean, BaseViewHolder> {


        StudyAdapter() {
            super(R.layout.adapter_sel_studys);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftIndexBean.StudentsBean s) {
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), s.getAvatar().getUrl());
            TextView textView = baseViewHolder.getView(R.id.tv_name);
            TextView tv_type1 = baseViewHolder.getView(R.id.tv_type1);
            // tv_type1 shows when the student's face image URL is empty and is hidden otherwise.
            if (s.getTencent_face_image().getUrl().equals("")) {
                tv_type1.setVisibility(View.VISIBLE);
            } else {
                tv_type1.setVisibility(View.GONE);
            }
            textView.setText(s.getName());
            // A row counts as selected when its position equals studyPos, or, with no accepted tap
            // yet, when its id equals the current student's id. For the id match typeUpdate is
            // taken from this row. For the position match typeUpdate is the label stored by the
            // tap.
            if ((studyPos == baseViewHolder.getLayoutPosition()) || (studyPos == -1 && s.getId().equals(liftIndexBean.getStudent().getId()))) {
                hideDialog();
                if (studyPos == -1 && s.getId().equals(liftIndexBean.getStudent().getId())) {
                    typeUpdate = baseViewHolder.getView(R.id.tv_type);
                }
                typeUpdate.setText("当前选中");
                typeUpdate.setBackgroundResource(R.drawable.advice_893_10);
                typeUpdate.setTextColor(getResources().getColor(R.color.text_6CD893));
            } else {
                // Unselected rows get the plain background and a hidden status label. Only a tap
                // makes the label visible again.
                baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.advice_feedback_bgf7f7);
                baseViewHolder.setGone(R.id.tv_type, true);
            }

            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row shows the in-progress label right away, before the server
                    // answers.
                    baseViewHolder.setGone(R.id.tv_type, false);
                    typeUpdate = baseViewHolder.getView(R.id.tv_type);
                    typeUpdate.setText("角色切换中");
                    typeUpdate.setBackgroundResource(R.drawable.bg_fd7659_9);
                    typeUpdate.setTextColor(getResources().getColor(R.color.text_FD7659));

                    EasyHttp.post(getActivity())
                            .api(new SetDefaultApi().setId(s.getId()))
                            .request(new HttpCallback<HttpData<InfoBean>>((HomeActivity) getActivity()) {
                                @Override
                                public void onSucceed(HttpData<InfoBean> data) {
                                    if (data.getState() != 0) {
                                        toast(data.getMessage());
                                        return;
                                    }
                                    // On success the tapped position becomes studyPos and the
                                    // host's initStudy runs. notifyDataSetChanged then rebinds the
                                    // rows so this one takes the selected style. The initData
                                    // started here closes the picker through baseDialogStu when it
                                    // succeeds.
                                    studyPos = baseViewHolder.getLayoutPosition();
                                    ((HomeActivity) getActivity()).initStudy();
                                    baseViewHolder.setBackgroundResource(R.id.ll_item, R.drawable.bgf7f7_frame_1_893);

                                    showDialog();
                                    initData();
                                    notifyDataSetChanged();
                                }
                            });
                }
            });
        }
    }


    class ThejourneyOfGrowthAdapter extends BaseQuickAdapter<LiftIndexBean.TypesBean, BaseViewHolder> {


        ThejourneyOfGrowthAdapter() {
            super(R.layout.adapter_thejourney_of_growth);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftIndexBean.TypesBean s) {


            baseViewHolder.setText(R.id.tv_name2, s.getName()).setBackgroundResource(R.id.iv_bg_2, bgColoc[(baseViewHolder.getLayoutPosition()) % 8])
                    .setText(R.id.tv_num2, String.format("%s/%s", s.getFinished_lessons_count(), s.getLessons_count()))
                    .setText(R.id.tv_collent_num2, s.getGain_stars())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ClassifiedSubjectListActivity.class)
                            .putExtra("age_group_id", liftIndexBean.getAge_group_id())
                            .putExtra("age_group_name", liftIndexBean.getAge_group_name()).putExtra("id", s.getId())
                            .putExtra("pos", baseViewHolder.getLayoutPosition() + 2));
                }
            });

        }
    }

    /**
     * Binds one recommendation: certification badges, star text, rank, status, the price or bought
     * row, two click targets and a nested horizontal tag list.
     */
    class ClassifiedSubjectMatterListAdapter extends BaseQuickAdapter<LiftIndexBean.RecommendsBean, BaseViewHolder> {


        ClassifiedSubjectMatterListAdapter() {
            super(R.layout.adapter_classified_subject_matter_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftIndexBean.RecommendsBean s) {
            TextView tvContent = (TextView) baseViewHolder.getView(R.id.tv_class_name);
            // Sets the paint flags to the underline flag alone.
            tvContent.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // An authenticated value of "1" shows both badges. Any other value removes both from
            // the layout.
            if (s.getAuthenticated().equals("1")) {

                baseViewHolder.setVisible(R.id.renzheng, true);
                baseViewHolder.setVisible(R.id.renzheng2, true);
            } else {

                baseViewHolder.setGone(R.id.renzheng, true);
                baseViewHolder.setGone(R.id.renzheng2, true);
            }
            // status must be a decimal integer string, because parseInt throws otherwise. Below 3
            // only the total stars show; 3 or above shows gained/total, so status 4 with 2 of 5
            // stars reads "2/5". Rank "0" hides the rank and swaps the hint text. Statuses "3" and
            // "4" get their own labels and every other status gets the third label. Status 1 or 2
            // hides ll_bought, and every other status hides ll_money, so the two are never both
            // shown.
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setText(R.id.tv_star, Integer.parseInt(s.getStatus()) < 3 ? String.format("%s", s.getStars()) : String.format("%s/%s", s.getGain_stars(), s.getStars()))
                    .setText(R.id.tv_task_num, String.format("实践任务%s", s.getTasks_count()))
                    .setText(R.id.tv_class_name, s.getLesson_name()).setText(R.id.tv_rank, s.getRank()).setGone(R.id.tv_rank, s.getRank().equals("0"))
                    .setText(R.id.tv_hint, s.getRank().equals("0") ? "无排名" : "排名")
                    .setText(R.id.tv_number_of_students, s.getLearn_count())
                    .setText(R.id.tv_price, s.getPrice())
                    .setText(R.id.tv_status, s.getStatus().equals("3") ? "待挑战" : s.getStatus().equals("4") ? "学习中" : "已完成")
                    .setTextColorRes(R.id.tv_status, s.getStatus().equals("4") ? R.color.bg_897 : R.color.text_404046)
                    .setGone(R.id.ll_bought, s.getStatus().equals("2") || s.getStatus().equals("1"))
                    .setGone(R.id.ll_money, !s.getStatus().equals("2") && !s.getStatus().equals("1"))
                    .getView(R.id.tv_class_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course name opens the course by lesson id, while the rest of the row
                    // opens the site detail by the recommendation's own id.
                    startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class).putExtra("id", s.getLesson_id()));
                }
            });
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class).putExtra("id", s.getId()));
                }
            });
            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), s.getImage().getUrl());
            RecyclerView rv_list = baseViewHolder.getView(R.id.rv_list);

            // A fresh layout manager and adapter are made on every bind, so a recycled row never
            // shows the previous item's tags.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_list.setLayoutManager(layoutManager);
            CourseStatusAdapter courseStatusAdapter = new CourseStatusAdapter();
            rv_list.setAdapter(courseStatusAdapter);
            // The tags are the age-group name plus the last entry of type_path when that path is
            // non-empty. For example, the path [A, B] adds only B.
            List<String> list = new ArrayList<>();
            list.add(s.getAge_group_name());
            if (s.getType_path().size() != 0) {
                list.add(s.getType_path().get(s.getType_path().size() - 1));
            }


            courseStatusAdapter.setList(list);
        }
    }

    /**
     * Shows each tag string as plain text in the nested horizontal list.
     */
    class CourseStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        CourseStatusAdapter() {
            super(R.layout.adapter_course_status);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_name, s);
        }
    }


    private void showSelCity(CompanyAreasBean companyAreasBean) {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_sel_city)
                .setOnClickListener(R.id.ll_item, (dialog, v) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_dis, (dialog, v) -> {
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    TextView textView = dialog.findViewById(R.id.tv_city_name);
                    if (SpUtils.getString(getActivity(), "AdCode") != null){
                        textView.setText(SpUtils.getString(getActivity(), "citys"));
                    }else if (SpUtils.getString(getActivity(), "citysLocation") != null){
                        textView.setText(SpUtils.getString(getActivity(), "citysLocation"));
                    }else {

                        textView.setText(SpUtils.getString(getActivity(), "citys"));
                    }

                    RecyclerView rl_city = dialog.findViewById(R.id.rl_city);

                    rl_city.setLayoutManager(new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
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
        return (int) (Math.random() * 9.0);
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
                    ((HomeActivity) getActivity()).setSelCity(s.getName(),s.getPid());
                    initData();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Palette of eight colour resources. initData uses entries 3, 4 and 5 for the three type
     * cards.
     */
    int[] bgColoc = {
            R.color.bg_b837,
            R.color.bg_659,
            R.color.bg_1fc,
            R.color.bg_897,
            R.color.bg_652,
            R.color.bg_a5f,
            R.color.bg_2fc,
            R.color.bg_56a
    };


    /**
     * Index of the highlighted row in the age-group dialog. getSwitchAge sets it when the dialog
     * opens and SwitchAgeAdapter changes it on taps.
     */
    int switchAgePos = -1;

    /**
     * Opens the age-group picker for the fetched groups. When shown, it resets the pending id to
     * the current group, highlights that group and renders its description. A row tap moves the
     * highlight and the pending id. tv_sel posts that id and, on state 0, reloads the page, shows
     * the message and closes the dialog.
     */
    private void getSwitchAge(LiftAgeGroupsBean liftAgeGroupsBean) {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_switch_age)
                .setOnClickListener(R.id.ll_item, (dialog, v) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_dis, (dialog, v) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_sel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View itemView) {
                        // If no row was tapped, the current group's id from the show listener is
                        // submitted again.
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
                    Age_group_id = liftIndexBean.getAge_group_id();
                    RecyclerView rl_role = dialog.findViewById(R.id.rl_role);
                    // The dialog's WebView becomes the fragment-wide brWebview, the view that
                    // SwitchAgeAdapter and MyWebViewClient later load into and show.
                    brWebview = dialog.findViewById(R.id.br_webview);
                    // It starts invisible. A matched group makes it visible right below, and
                    // MyWebViewClient also shows it after each page finishes.
                    brWebview.setVisibility(View.INVISIBLE);

                    brWebview.setBrowserViewClient(new MyWebViewClient());
                    // JavaScript must be on for the javascript: URL that imgReset loads to run.
                    brWebview.getSettings().setJavaScriptEnabled(true);
                    brWebview.getSettings().setDefaultFontSize(16);
                    rl_role.setLayoutManager(new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // switchAgePos becomes the index of the current age group, or -1 when no id
                    // matches.
                    switchAgePos = -1;
                    // The loop does not stop at a match, so if ids repeat, the last matching index
                    // wins.
                    for (int i = 0; i < liftAgeGroupsBean.getData().size(); i++) {
                        if (liftIndexBean.getAge_group_id().equals(liftAgeGroupsBean.getData().get(i).getId())) {
                            switchAgePos = i;
                        }
                    }
                    // With no matching group the description area is removed rather than left
                    // blank.
                    if (switchAgePos == -1) {
                        brWebview.setVisibility(View.GONE);
                    } else {
                        brWebview.setVisibility(View.VISIBLE);
                        // The description passes through getNewData and loads as HTML with no base
                        // URL.
                        brWebview.loadDataWithBaseURL(null, getNewData(liftAgeGroupsBean.getData().get(switchAgePos).getDesc()), "text/html", "utf-8", null);
                    }


                    SwitchAgeAdapter studyAdapter = new SwitchAgeAdapter();
                    rl_role.setAdapter(studyAdapter);
                    studyAdapter.setList(liftAgeGroupsBean.getData());
                })
                .setOnKeyListener((dialog, event) -> {
                    return false;
                })
                .show();
    }

    /**
     * Binding the highlighted row reloads its description into brWebview. So the
     * notifyDataSetChanged after a tap both moves the highlight and swaps the description.
     */
    class SwitchAgeAdapter extends BaseQuickAdapter<LiftAgeGroupsBean.DataBean, BaseViewHolder> {


        SwitchAgeAdapter() {
            super(R.layout.adapter_switch_age);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiftAgeGroupsBean.DataBean s) {
            if (switchAgePos == baseViewHolder.getLayoutPosition()) {
                baseViewHolder.setBackgroundResource(R.id.rcl_bg, R.drawable.bg_lin_bgf7f7).setGone(R.id.iv_sel, false);

                brWebview.loadDataWithBaseURL(null, getNewData(s.getDesc()), "text/html", "utf-8", null);
            }else {
                baseViewHolder.setBackgroundResource(R.id.rcl_bg, R.drawable.bg_bgf7f7).setGone(R.id.iv_sel, true);

            }
            // A tap only changes the pending choice locally. Nothing is sent until tv_sel is
            // pressed.
            baseViewHolder.setText(R.id.tv_name, s.getName()).getView(R.id.rcl_bg).setOnClickListener(v -> {
                Age_group_id = s.getId();
                switchAgePos = baseViewHolder.getLayoutPosition();
                notifyDataSetChanged();
            });
        }
    }
    /**
     * Adapter position of the student row whose switch the server last accepted, or -1 while the
     * selection comes from the current student id. Each opening of the picker resets it to -1.
     */
    private int studyPos = -1;
    /**
     * Loads a javascript: URL that gives every img in the page max-width 100% and auto height.
     * Large images then scale to the view width instead of overflowing, which needs JavaScript
     * enabled on the view.
     */
    private void imgReset(WebView webView) {
        String script = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()";
        webView.loadUrl(script);
    }
    /**
     * WebView client installed on the age-group dialog's description view.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView webView, String url) {
            // Waits 100 ms after the page finishes, then shows the view and applies imgReset. It
            // uses the brWebview field, not the webView argument, so it acts on the view of the
            // dialog that set that field last.
            super.onPageFinished(webView, url);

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
            // Every navigation loads in the same view and is reported as handled, so links in the
            // description open inside the dialog.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Status label of the student row last tapped or last matched as the current student.
     * StudyAdapter restyles it when it binds the selected row.
     */
    private TextView typeUpdate = null;
}
