/*
 * Shows the detail page of one study-site item, whose id comes from getString("id"), and lets the
 * user play its media, buy or unlock it, share it and open related screens. initView wires the
 * views, creates the tab fragments and may prompt for a student. initData then fetches the detail,
 * fills the header and builds the two- or three-tab pager. Each later reload refills the same
 * title and fragment lists in place. The loaded detail is kept in lifeLessonPointDetailBean, which
 * the click handlers, onPause and the purchase flows read, so most actions depend on at least one
 * successful load. Playback runs video through SuperPlayerView and audio through MusicPlayHelper,
 * with a TV device dialog for casting. Scroll callbacks pin the tab strip to the title bar and
 * slide a floating share image in and out.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvinor.lib_screen.entity.ClingDevice;
import com.melvinor.lib_screen.event.DeviceEvent;
import com.melvinor.lib_screen.manager.DeviceManager;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonPointDetailApi;
import com.zaltetra.kmusicstudies.http.request.growup.ShareLiftPointApi;
import com.zaltetra.kmusicstudies.http.request.mine.OrderLifeLessonsApi;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardValidCardsApi;
import com.zaltetra.kmusicstudies.http.response.StudyCardValidCardsBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointDetailBean;
import com.zaltetra.kmusicstudies.http.response.growup.SharePointTaskBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.SuiShoujiActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.RankingCurriculumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.HelpsListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.PromotionSettingActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.ui.dialog.TVDevicesDialog;
import com.zaltetra.kmusicstudies.ui.fragment.quality.BaseListsActivity;
import com.zaltetra.kmusicstudies.ui.fragment.quality.ResearchContentFragment;
import com.zaltetra.kmusicstudies.ui.fragment.quality.ResearchTrendsFragment;
import com.zaltetra.kmusicstudies.ui.fragment.recordOfGrowthFragment;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.CustomViewPager;
import com.zaltetra.kmusicstudies.widget.MaxHeightRecyclerView;
import com.zaltetra.kmusicstudies.widget.ObservableScrollView;
import com.zaltetra.kmusicstudies.widget.ShareImageView;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优质研学详情
 */

public final class DetailsOfResearchSitesActivity extends MyActivity implements SuperPlayerView.OnSuperPlayerViewCallback,
        ObservableScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.sliding_tabs_lesson)
    SlidingTabLayout slidingTabsLesson;
    @BindView(R.id.view_pager_lesson)
    CustomViewPager viewPagerLesson;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_covers)
    ImageView ivCovers;
    /**
     * Only used in initView to read the display width into screenWidth.
     */
    private WindowManager windowManager;
    /**
     * Tab titles, index-paired with fragmentList; both lists are cleared and refilled on every
     * successful detail load, and the pager adapter reads them directly.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> titleListNum = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Fragments backing the pager tabs, in the same order as titleList; exposed through
     * getFragmentList so the fragments can reach the pager.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * The three tab fragments are created once in initView and reused across reloads, so their
     * state survives a re-fetch of the detail.
     */
    ResearchTrendsFragment researchTrendsFragment;
    ResearchContentFragment researchContentFragment;
    recordOfGrowthFragment ofGrowthFragment;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.ll_all_site)
    LinearLayout llAllSite;
    @BindView(R.id.ll_nums)
    LinearLayout llNums;
    /**
     * Top offset of the tab strip's home container, used as the scroll threshold for pinning the
     * tab strip to the title bar; 0 until the layout has been measured.
     */
    private int mHeight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_slide_tab)
    LinearLayout llSlideTab;
    @BindView(R.id.mainSuperPlayerView)
    SuperPlayerView mainSuperPlayerView;
    @BindView(R.id.iv_tv_image)
    ImageView iv_tv_image;
    @BindView(R.id.ll_botton)
    LinearLayout llBotton;
    @BindView(R.id.tv_im)
    RelativeLayout tvIm;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_site_num)
    TextView tvSiteNum;
    @BindView(R.id.tv_character)
    TextView tvCharacter;
    @BindView(R.id.tv_pricy)
    TextView tvPricy;
    @BindView(R.id.tv_unlock)
    LinearLayout tvUnlock;
    String url = "http://vod.example/sample/audio.mp3";
    private int screenWidth;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_state_num)
    TextView tvStateNum;
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R.id.tv_ran_hint)
    TextView tvRanHint;
    /**
     * True while the account has no student and the add-student prompt is pending; cleared when
     * AddStudyActivity returns result 101.
     */
    boolean isAddStudio = false;
    /**
     * Cast targets shown in the TV dialog; refilled from DeviceManager on each video start and on
     * each DeviceEvent.
     */
    private List<ClingDevice> devices;
    private TVDevicesDialog.Builder tvDevicesDialog;
    /**
     * Counts resumes so that the first onResume skips the reload; every later resume while not in
     * full screen calls initData again.
     */
    int inits = 0;
    @BindView(R.id.share_image)
    ShareImageView share_image;
    @BindView(R.id.ll_promote)
    LinearLayout llPromote;
    @BindView(R.id.bangbangtuan)
    ImageView bangbangtuan;
    @BindView(R.id.suishouji)
    ImageView suishouji;
    /**
     * Institution id from the last detail load; "0" hides the institutions entry, and other values
     * are passed on to the institutions and promotion screens.
     */
    private String company_id;
    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.ll_institutions)
    LinearLayout ll_institutions;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.renzheng)
    ImageView renzheng;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_of_research_sites;
    }

    /**
     * Records the tab strip's top only once the window has focus, because before layout getTop
     * returns 0 and every scroll position would count as past the threshold.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mHeight = llSlideTab.getTop();
        }
    }

    public CustomViewPager getPager() {
        return this.viewPagerLesson;
    }

    public ArrayList<Fragment> getFragmentList() {
        return this.fragmentList;
    }

    /**
     * Shares this item to WeChat: checks the client first, then asks the server for share data via
     * ShareLiftPointApi. On state 0 it shows the share dialog, and its item listener shares the
     * url, title, description and cover from the response. The type argument is the choice the
     * user made in the dialog. Any other state does nothing.
     */
    private void share() {
        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(getActivity())) {
            toast("请先安装微信客户端");
            return;
        }
        EasyHttp.post(this)
                .api(new ShareLiftPointApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<SharePointTaskBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SharePointTaskBean> datas) {
                        if (datas.getState() == 0) {
                            new ShareDialog.Builder(getActivity())
                                    .setShareTitle("Github")
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://avatar.example/logo.png")
                                    .setShareUrl("https://code.example/AndroidProject")
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(int type) {
                                            WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(), type);
                                        }
                                    })
                                    .show();
                        }
                    }


                });
    }

    /**
     * Sets up views and listeners before any data arrives. The fragments made here must exist
     * before initData's callback adds them to fragmentList and calls setData on them.
     */
    @Override
    protected void initView() {
        // Initial promotion visibility from the stored spreader flag; the detail response
        // overrides it later with its own can_spreader value.
        if (SpUtils.getString(getActivity(), "is_life_spreader") != null && SpUtils.getString(getActivity(), "is_life_spreader").equals("1")) {
            llPromote.setVisibility(View.VISIBLE);
        } else {
            llPromote.setVisibility(View.GONE);
        }
        initSro();
        devices = new ArrayList<>();
        tvDevicesDialog = new TVDevicesDialog.Builder(this);
        mainSuperPlayerView.setPlayerViewCallback(this);
        // Both full-screen controllers start with the top hint off; onStartFullScreenPlay turns it
        // on and onStopFullScreenPlay turns it off again.
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        researchTrendsFragment = ResearchTrendsFragment.newInstance();
        // One bundle carrying the item id is shared by the trends and growth-record fragments; the
        // content fragment gets its id later through setData instead.
        Bundle mBundle = new Bundle();
        mBundle.putString("id", getString("id"));
        researchTrendsFragment.setArguments(mBundle);
        researchContentFragment = ResearchContentFragment.newInstance();
        ofGrowthFragment = recordOfGrowthFragment.newInstance();
        ofGrowthFragment.setArguments(mBundle);
        mainSuperPlayerView.setOnSuperPlayerViewVideoPayCallback(new SuperPlayerView.OnSuperPlayerViewVideoPayCallback() {
            @Override
            public void onEndVideoPlay() {

            }
        });
        mainSuperPlayerView.setOnSuperPlayerViewVideoPayCallbackTimeSeek(new SuperPlayerView.OnSuperPlayerViewVideoPayCallbackTimeSeek() {
            @Override
            public void onEndVideoPlay() {

            }
        });
        // Removes itself on its first call, so this time callback fires at most once per
        // registration.
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(new SuperPlayerView.OnCancelAttentionInterfaceTime() {
            @Override
            public void cancleAttentionTime(long endSeconds) {
                mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(null);
            }
        });
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideo(() -> {
        });
        bangbangtuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailsOfResearchSitesActivity.this, HelpsListActivity.class)
                        .putExtra("id", getString("id")));
            }
        });
        suishouji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(DetailsOfResearchSitesActivity.this, SuiShoujiActivity.class)
                        .putExtra("id", getString("id")), 0, 0);

            }
        });

        // Default header state before data: the rank, status, star and task views stay hidden
        // until initData sees a status other than "1" or "2".
        tvUnlock.setVisibility(View.VISIBLE);
        tvClassType.setVisibility(View.GONE);
        tvStateNum.setVisibility(View.GONE);
        tvTaskNum.setVisibility(View.GONE);
        tvClassName.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvRanHint.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        llAllSite.setVisibility(View.GONE);
        // Refresh and load-more stay off until the pager lands on its last tab, which
        // onPageSelected enables.
        srlPage.setEnableRefresh(false);
        srlPage.setEnableLoadMore(false);
        // A missing or "0" students_count means the account has no student yet, so the blocking
        // add-student dialog is shown at once.
        if (SpUtils.getString(this, "students_count") == null
                || SpUtils.getString(this, "students_count", "0").equals("0")) {
            isAddStudio = true;
            showAddStudio();
        }
        // The share image slides out while the page scrolls and slides back when scrolling stops.
        scrollView.setOnScrollStatusListener(new ObservableScrollView.OnScrollStatusListener() {
            @Override
            public void onScrollStop() {
                showShareImage();
            }

            @Override
            public void onScrolling() {
                hideShareImage();
            }
        });
    }

    public ObservableScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Set when the hide animation has finished; while false, showShareImage waits an extra 1200 ms
     * before sliding the image back. This avoids clashing with a hide still in progress, and also
     * covers the first show, when no hide has run.
     */
    private boolean isAnimatorEnd;

    /**
     * Animates the share image back to translationX 0 over 600 ms. Example: if the hide ended,
     * isAnimatorEnd is true and the image returns at once; if scrolling stopped mid-hide, the
     * return starts 1200 ms later.
     */
    private void showShareImage() {
        float value = share_image.getTranslationX();
        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(share_image, "translationX", 0);
        mAnimatorTranslate.setDuration(600);
        if (!isAnimatorEnd) {
            mAnimatorTranslate.setStartDelay(1200);
        }
        mAnimatorTranslate.start();
    }

    /**
     * Slides the share image 70 dp to the left over 600 ms, converted to pixels by
     * ShareImageView.dp2px. It resets isAnimatorEnd first so that a show started before this
     * animation ends gets the delay.
     */
    private void hideShareImage() {
        isAnimatorEnd = false;
        float value = share_image.getTranslationX();
        ObjectAnimator mAnimatorTranslate = ObjectAnimator.ofFloat(share_image, "translationX", ShareImageView.dp2px(getActivity(), -70));
        mAnimatorTranslate.setDuration(600);
        mAnimatorTranslate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimatorEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mAnimatorTranslate.start();
    }

    /**
     * Non-cancelable prompt for accounts without a student. "Back" dismisses it and finishes the
     * activity. "Confirm" opens AddStudyActivity and closes the dialog only when the result code
     * is 101; any other result leaves the prompt open.
     */
    private void showAddStudio() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setCancelable(false)
                .setText(R.id.tv_ui_title, "当前账户还没有学员，是否添加学员以开启课程服务？")
                .setText(R.id.tv_ui_cancel, "返回上一页")
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                })
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    Intent it = new Intent(getActivity(), AddStudyActivity.class);
                    startActivityForResult(it, new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            // 判断是否成功
                            if (resultCode == 101) {
                                isAddStudio = false;
                                // Notifies other screens through EventBus that the student list
                                // changed, then reloads this page now that a student exists.
                                EventBus.getDefault().post(new MessageEvent("updastudy"));
                                initData();
                                dialog.dismiss();
                            }
                        }
                    });
                })
                .show();
    }

    /**
     * Id of the linked punch-in task from the last load; "0" hides the share image, otherwise
     * tapping that image opens the task.
     */
    private String clock_task_id;
    /**
     * Last loaded detail record, read by the certification dialog for its explanatory text.
     */
    private LifeLessonPointDetailBean.DataBean data1;
    /**
     * Price from the last load, forwarded to the promotion settings screen.
     */
    private String price;

    /**
     * Loads the detail for the current id and applies it to the whole page. Without an api_token
     * it stores the loginBlack flag, asks AppManager for the login screen and finishes, making no
     * request. Callbacks with a non-zero state change nothing.
     */
    @Override
    protected void initData() {
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            SpUtils.putBoolean(DetailsOfResearchSitesActivity.this, "loginBlack", true);
            AppManager.getAppManager().setInstanceLogin();
            finish();
        } else {
            EasyHttp.post(this)
                    .api(new LifeLessonPointDetailApi()
                            .setId(getString("id")))
                    .request(new HttpCallback<HttpData<LifeLessonPointDetailBean>>(this) {


                        @Override
                        public void onSucceed(HttpData<LifeLessonPointDetailBean> data) {
                            if (data.getState() == 0) {
                                price = data.getData().getData().getPrice();
                                // Lists are cleared before refilling so repeated loads do not
                                // append duplicate tabs.
                                titleList.clear();
                                fragmentList.clear();
                                // A base_place_count of "0" gives two tabs; any other value
                                // inserts the growth-record fragment as the middle tab, giving
                                // three.
                                if (data.getData().getData().getBase_place_count().equals("0")) {
                                    titleList.add("研学内容");
                                    titleList.add("研学动态");
                                    fragmentList.add(researchTrendsFragment);
                                    fragmentList.add(researchContentFragment);
                                } else {
                                    titleList.add("研学内容");
                                    titleList.add("研学成长记");
                                    titleList.add("研学动态");
                                    fragmentList.add(researchTrendsFragment);
                                    fragmentList.add(ofGrowthFragment);
                                    fragmentList.add(researchContentFragment);
                                }
                                if (data.getData().getData().getCan_spreader().equals("1")) {
                                    llPromote.setVisibility(View.VISIBLE);
                                } else {
                                    llPromote.setVisibility(View.GONE);
                                }
                                clock_task_id = data.getData().getData().getClock_task_id();
                                if (data.getData().getData().getClock_task_id().equals("0")) {
                                    share_image.setVisibility(View.GONE);
                                } else {
                                    share_image.setVisibility(View.VISIBLE);
                                }
                                company_id = data.getData().getData().getCompany_id();
                                if (data.getData().getData().getCompany_id().equals("0")) {
                                    ll_institutions.setVisibility(View.GONE);
                                } else {
                                    ll_institutions.setVisibility(View.VISIBLE);
                                }
                                data1 = data.getData().getData();
                                if (data.getData().getData().getAuthenticated().equals("1")) {
                                    renzheng.setVisibility(View.VISIBLE);
                                } else {
                                    renzheng.setVisibility(View.GONE);
                                }
                                // Site count text is also read back by the all-sites click, which
                                // shows a toast instead of opening the list when it is "0".
                                tvSiteNum.setText(data.getData().getData().getBase_count());
                                if (!data.getData().getData().getBase_count().equals("0")) {
                                    llAllSite.setVisibility(View.VISIBLE);
                                }
                                // The chat/album entry shows when live is open or an album is
                                // linked; its click handler picks the album when album_id is not
                                // "0".
                                if (data.getData().getData().getIs_open_live().equals("1")
                                        || !data.getData().getData().getAlbum_id().equals("0")) {
                                    tvIm.setVisibility(View.VISIBLE);
                                } else {
                                    tvIm.setVisibility(View.GONE);
                                }
                                lifeLessonPointDetailBean = data.getData();
                                // pay_state drives the unlock button. "3" enables it and shows the
                                // rest price to buy, "2" disables it as already unlocked, and
                                // every other value disables it as not open for purchase.
                                if (lifeLessonPointDetailBean.getData().getPay_state().equals("3")) {
                                    tvCharacter.setVisibility(View.VISIBLE);
                                    tvUnlock.setEnabled(true);
                                    tvPricy.setText(lifeLessonPointDetailBean.getData().getRest_price() + "购买解锁");
                                } else if (lifeLessonPointDetailBean.getData().getPay_state().equals("2")) {
                                    tvUnlock.setEnabled(false);
                                    tvCharacter.setVisibility(View.GONE);
                                    tvPricy.setText("已解锁");
                                } else if (!lifeLessonPointDetailBean.getData().getPay_state().equals("3")) {
                                    tvCharacter.setVisibility(View.GONE);
                                    tvUnlock.setEnabled(false);
                                    tvPricy.setText("暂未开放购买");
                                }
                                tvName.setText(data.getData().getData().getName());
                                tvClassName.setText(data.getData().getData().getLesson_name());
                                tvNums.setText(data.getData().getData().getFinished_count() + "人");
                                // Status "1" or "2" keeps the compact header. Any other status
                                // switches to the progress header with rank, status text, stars
                                // earned/total and practice tasks done/total. Example: gain_stars
                                // "3" and stars "5" display "3/5".
                                if (data.getData().getData().getStatus().equals("2")
                                        || data.getData().getData().getStatus().equals("1")) {
                                    tvUnlock.setVisibility(View.VISIBLE);
                                } else {
                                    tvRanHint.setVisibility(View.VISIBLE);
                                    tvRank.setVisibility(View.VISIBLE);
                                    tvClassType.setVisibility(View.VISIBLE);
                                    tvStateNum.setVisibility(View.VISIBLE);
                                    tvTaskNum.setVisibility(View.VISIBLE);
                                    llNums.setVisibility(View.GONE);
                                    tvUnlock.setVisibility(View.VISIBLE);
                                    tvOrder.setVisibility(View.GONE);
                                    tvRank.setText(data.getData().getData().getRank());
                                    // A rank of "0" hides the number and shows the no-rank hint,
                                    // which still opens the ranking screen when tapped.
                                    if (data.getData().getData().getRank().equals("0")) {
                                        tvRank.setVisibility(View.GONE);
                                        tvRanHint.setText("无排行");
                                    } else {
                                        tvRank.setVisibility(View.VISIBLE);
                                        tvRanHint.setText("排行");
                                    }
                                    tvClassType.setText(data.getData().getData().getStatus_str());
                                    tvStateNum.setText(String.format("%s/%s", data.getData().getData().getGain_stars(), data.getData().getData().getStars()));
                                    tvTaskNum.setText(String.format("实践%s/%s", data.getData().getData().getFinished_tasks_count(), data.getData().getData().getTasks_count()));
                                    // Status "5" recolours the status label grey.
                                    if (data.getData().getData().getStatus().equals("5")) {
                                        tvClassType.setBackgroundResource(R.drawable.bg_e8e94_10);
                                        tvClassType.setTextColor(getResources().getColor(R.color.text_8E8E94));
                                    }
                                }
                                // Without either a video or an audio, the play icon is hidden
                                // since tapping the cover has nothing to play.
                                if (data.getData().getData().getVideo().getId().equals("0")
                                        && data.getData().getData().getAudio().getId().equals("0")) {
                                    ivPlay.setVisibility(View.GONE);
                                }
                                Glide.with(getActivity())
                                        .load(data.getData().getData().getImage().getUrl())
                                        .into(ivCovers);
                                // If the audio last stored under VidcolessonId is this item's
                                // audio, the covers are hidden. When the item has no video,
                                // playback is started again through MusicPlayHelper, and the
                                // player's audio cover is set so the page reflects the track
                                // already in progress.
                                if (lifeLessonPointDetailBean.getData().getAudio().getId().equals(SpUtils.getString(getActivity(), "VidcolessonId", ""))) {
                                    ivCovers.setVisibility(View.GONE);
                                    ivPlay.setVisibility(View.GONE);
                                    if (data.getData().getData().getVideo().getId().equals("0")) {
                                        // Records that audio was started from this screen with
                                        // this item id, for whoever reads isAudioType and
                                        // isAudioTypeId later.
                                        SpUtils.putString(DetailsOfResearchSitesActivity.this, "isAudioType", "DetailsOfResearchSitesActivity");
                                        SpUtils.putString(DetailsOfResearchSitesActivity.this, "isAudioTypeId", getString("id"));
                                        MusicPlayHelper.starPlay(DetailsOfResearchSitesActivity.this, data.getData().getData().getAudio().getId(),
                                                data.getData().getData().getImage().getUrl(),
                                                data.getData().getData().getAudio().getUrl(),
                                                data.getData().getData().getImage().getUrl(),
                                                data.getData().getData().getName());
                                        mainSuperPlayerView.setAudioCover(data.getData().getData().getImage().getUrl());
                                        ImageLoaderUtil.loadImg(mainSuperPlayerView.getIv_cover(), data.getData().getData().getImage().getUrl());
                                    }
                                }
                                // The adapter and page listener are created only on the first
                                // successful load; later loads rely on the refilled titleList and
                                // fragmentList behind the existing adapter.
                                if (mPageAdapter == null) {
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
                                            // Item ids equal positions, so FragmentPagerAdapter
                                            // tags and reuses fragments by tab index.
                                            return position;
                                        }

                                        @Override
                                        public int getCount() {
                                            return titleList.size();
                                        }
                                    };
                                    viewPagerLesson.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i1) {

                                        }

                                        // Pull-to-refresh and load-more are enabled only on the
                                        // last tab, which holds the content fragment given
                                        // srlPage. Example: with three tabs, selecting index 2
                                        // enables them and index 0 or 1 disables them; with two
                                        // tabs the same happens at index 1. The pager height is
                                        // then reset for the selected page.
                                        @Override
                                        public void onPageSelected(int i) {

                                            if (fragmentList.size() == 2) {
                                                srlPage.setEnableRefresh(i == 1);
                                                srlPage.setEnableLoadMore(i == 1);
                                            } else {
                                                srlPage.setEnableRefresh(i == 2);
                                                srlPage.setEnableLoadMore(i == 2);
                                            }
                                            scrollView.smoothScrollBy(0, 0);
                                            viewPagerLesson.setCurrentItem(i);
                                            viewPagerLesson.resetHeight(i);

                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {
                                        }
                                    });
                                    viewPagerLesson.resetHeight(0);
                                    // Takes the tab strip offset again here in case focus arrived
                                    // before the header was filled.
                                    mHeight = llSlideTab.getTop();
                                    viewPagerLesson.setAdapter(mPageAdapter);
                                    slidingTabsLesson.setViewPager(viewPagerLesson);
                                    viewPagerLesson.setCurrentItem(viewPagerLesson.getCurrentItem());
                                    slidingTabsLesson.setCurrentTab(viewPagerLesson.getCurrentItem());
                                    // Both sides were just set from getCurrentItem, so this
                                    // normally selects the dark text colour.
                                    if (slidingTabsLesson.getCurrentTab() == viewPagerLesson.getCurrentItem()) {
                                        slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_404046));
                                    } else {
                                        slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_666666));
                                    }
                                    viewPagerLesson.resetHeight(0);
                                    // Keeps every tab's fragment alive, so switching tabs does not
                                    // recreate them or lose their loaded lists.
                                    viewPagerLesson.setOffscreenPageLimit(titleList.size());
                                    scrollView.smoothScrollBy(0, 0);
                                    viewPagerLesson.setCurrentItem(0);
                                }
                                // Fragments receive the data after the pager is set up; the
                                // content fragment also gets the refresh layout to drive its own
                                // paging.
                                researchTrendsFragment.setData(data.getData(), getString("id"));
                                researchContentFragment.setData(getString("id"), srlPage);

                                // When not in full screen, the status bar is restored with light
                                // icons after a 100 ms delay.
                                if (ivBlack.getVisibility() == View.VISIBLE) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getStatusBarConfig();
                                            ImmersionBar.showStatusBar(getWindow());
                                            getStatusBarConfig().statusBarDarkFont(false).init();
                                        }
                                    }, 100);
                                }
                            }
                        }
                    });
        }

    }


    /**
     * Pauses the video only when a detail with a real video (id not "0") is loaded and the player
     * is not in float mode, so floating playback keeps running after the page leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mainSuperPlayerView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT && lifeLessonPointDetailBean != null &&
                lifeLessonPointDetailBean.getData() != null && lifeLessonPointDetailBean.getData().getVideo() != null
                && !lifeLessonPointDetailBean.getData().getVideo().getId().equals("0")) {
            mainSuperPlayerView.onPause();
        }
    }

    /**
     * ivBlack is hidden only in full-screen playback, so there every key press is sent to the
     * player and consumed instead of closing the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ivBlack.getVisibility() == View.GONE) {
            mainSuperPlayerView.setonKeyDown();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the TV device dialog's work and releases the player so playback resources do not
     * outlive the page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvDevicesDialog.End();
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.release();
        }
    }

    /**
     * Registers this activity for scroll callbacks and scrolls to the top twice. The second scroll
     * is posted so it runs after the pending layout pass and is not undone by the first
     * measurement.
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
     * Moves the tab strip between its in-page container and the title bar around the mHeight
     * threshold. Example: with mHeight 600, scrolling to 650 reparents the strip into llTitle, and
     * scrolling back to 550 returns it. The parent checks stop the same move from repeating on
     * every scroll event.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt) {
        if (t >= mHeight) {
            //滑到屏幕的上方，将TabLayout加入到around view中
            if (slidingTabsLesson.getParent() != llTitle) {
                llSlideTab.removeView(slidingTabsLesson);
                llTitle.addView(slidingTabsLesson);
            }
        } else if (t < mHeight) {
            if (slidingTabsLesson.getParent() != llSlideTab) {
                llTitle.removeView(slidingTabsLesson);
                llSlideTab.addView(slidingTabsLesson);
            }

        }
    }

    /**
     * Resumes the player, then restores the status bar when not in full screen. The first resume
     * only advances inits; each later one reloads the detail, so changes made on other screens,
     * such as a purchase, appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.onResume();
        }
        if (ivBlack.getVisibility() == View.VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStatusBarConfig();
                    ImmersionBar.showStatusBar(getWindow());
                    getStatusBarConfig().statusBarDarkFont(false).init();
                }
            }, 100);

            if (inits == 0) {
                inits++;
            }else {
                initData();
            }
        }
    }

    /**
     * Full response from the last successful load; null until then, so handlers that read it need
     * a load to have completed.
     */
    LifeLessonPointDetailBean lifeLessonPointDetailBean;

    @OnClick({R.id.iv_black, R.id.tv_unlock, R.id.iv_tv_image, R.id.tv_order,
            R.id.ll_all_site, R.id.ll_share,
            R.id.ll_promote,
            R.id.iv_covers,
            R.id.iv_share_image,
            R.id.share_image,
            R.id.tv_class_name,
            R.id.tv_im,
            R.id.tv_rank,
            R.id.tv_ran_hint,
            R.id.renzheng,
            R.id.ll_institutions,
    })
    public void onViewClicked(View view) {
        // Central click dispatcher for the views listed in @OnClick. Several branches dereference
        // lifeLessonPointDetailBean, so they rely on a completed load.
        switch (view.getId()) {
            case R.id.ll_institutions:
                Bundle bundle = new Bundle();
                bundle.putString("type", "2");
                bundle.putString("base_id", company_id);
                ActivityUtils.startActivity(bundle, InstitutionsActivity.class);
                break;
            case R.id.iv_black:
                finish();
                break;
            case R.id.tv_im:
                // Without a linked album ("0"), the chat page opens in the browser screen for the
                // item's term; otherwise the album screen opens.
                if (lifeLessonPointDetailBean.getData().getAlbum_id().equals("0")) {
                    BrowserActivity.startss(getActivity(), "im_chat", lifeLessonPointDetailBean.getData().getLife_term_id() + "", "", "2");
                } else {
                    startActivity(new Intent(getActivity(), CourseAlbumActivity.class)
                            .putExtra("id", lifeLessonPointDetailBean.getData().getAlbum_id()));
                }
                break;
            case R.id.tv_ran_hint:
            case R.id.tv_order:
            case R.id.tv_rank:
                startActivity(new Intent(this, RankingCurriculumActivity.class).putExtra("id", getString("id")));
                break;
            // The share icon and the share row lead to the same WeChat share flow.
            case R.id.iv_share_image:
                share();
                break;
            case R.id.ll_promote:
                startActivity(new Intent(getActivity(), PromotionSettingActivity.class)
                        .putExtra("id", getString("id"))
                        .putExtra("price", price)
                        .putExtra("base_id", company_id)
                );

                break;
            case R.id.tv_class_name:
                startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class)
                        .putExtra("id", lifeLessonPointDetailBean.getData().getLesson_id()));
                break;
            case R.id.renzheng:
                new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.dialog_ui_hint)
                        .setText(R.id.tv_ui_confirm, "我知道了")
                        .setText(R.id.tv_ui_title, data1.getAuthenticated_str())
                        .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, v) -> dialog.dismiss())
                        .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, v) -> dialog.dismiss())
                        .show();
                break;
            // Cover tap, in priority order. Online_auth "2" only reloads the cover image.
            // Otherwise a real video stops any audio, starts the video player and gives the TV
            // dialog the video url and current devices. Failing that, a real audio starts through
            // MusicPlayHelper. With neither, only the cover is shown in the player.
            case R.id.iv_covers:
                if (lifeLessonPointDetailBean.getData().getOnline_auth().equals("2")) {
                    Glide.with(getActivity()).load(lifeLessonPointDetailBean.getData().getImage().getUrl()).into(ivCovers);
                } else if (!lifeLessonPointDetailBean.getData().getVideo().getId().equals("0")) {
                    ivCovers.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    iv_tv_image.setVisibility(View.VISIBLE);
                    MusicPlayHelper.stopPlay(this);
                    SuperPlayerModel model = new SuperPlayerModel();

                    model.url = lifeLessonPointDetailBean.getData().getVideo().getUrl();

                    tvDevicesDialog.setVideoUrl(lifeLessonPointDetailBean.getData().getVideo().getUrl());
                    devices.clear();
                    devices.addAll(DeviceManager.getInstance().getClingDeviceList());
                    tvDevicesDialog.setDevices(devices);
                    mainSuperPlayerView.playWithModel(model);


                } else if (!lifeLessonPointDetailBean.getData().getAudio().getId().equals("0")) {
                    ivCovers.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    SpUtils.putString(DetailsOfResearchSitesActivity.this, "isAudioType", "DetailsOfResearchSitesActivity");
                    SpUtils.putString(DetailsOfResearchSitesActivity.this, "isAudioTypeId", getString("id"));
                    MusicPlayHelper.starPlay(DetailsOfResearchSitesActivity.this, lifeLessonPointDetailBean.getData().getAudio().getId(),
                            lifeLessonPointDetailBean.getData().getImage().getUrl(),
                            lifeLessonPointDetailBean.getData().getAudio().getUrl(),
                            lifeLessonPointDetailBean.getData().getImage().getUrl(),
                            lifeLessonPointDetailBean.getData().getName());
                    mainSuperPlayerView.setAudioCover(lifeLessonPointDetailBean.getData().getImage().getUrl());
                    ImageLoaderUtil.loadImg(mainSuperPlayerView.getIv_cover(), lifeLessonPointDetailBean.getData().getImage().getUrl());
                } else {
                    ivPlay.setVisibility(View.GONE);
                    mainSuperPlayerView.setVideoCover(lifeLessonPointDetailBean.getData().getImage().getUrl());
                }
                break;
            case R.id.iv_tv_image:
                tvDevicesDialog.show();
                break;
            // Opens the site list only when the displayed count is not "0"; the text is the
            // base_count set by the last load.
            case R.id.ll_all_site:
                if (tvSiteNum.getText().toString().equals("0")) {
                    toast("暂无研学基地");
                } else {
                    startActivity(new Intent(getActivity(), BaseListsActivity.class)
                            .putExtra("point_id", getString("id")));
                }
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.tv_unlock:
                // Ignored until the detail has loaded, because the lesson id comes from it.
                if (lifeLessonPointDetailBean == null) {
                    break;
                }
                // Whatever the pay screen returns, the detail is reloaded so the pay state and
                // unlock button reflect any purchase.
                startActivityForResult(new Intent(getActivity(), PayUnlockNewActivity.class)
                                .putExtra("point_id", getString("id"))
                                .putExtra("id", lifeLessonPointDetailBean.getData().getLesson_id()),
                        new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                initData();
                            }
                        });
                break;
            case R.id.share_image:
                startActivityForResult(new Intent(getActivity(), PunchInTaskDetailsActivity.class)
                                .putExtra("id", clock_task_id),
                        new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for each device discovery change while the page is between onStart
     * and onStop, refreshing the list shown by the TV dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event) {
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getClingDeviceList());
        tvDevicesDialog.setDevices(devices);
    }

    /**
     * Subscribes to EventBus only while visible; onStop unregisters, so device events are not
     * delivered in the background.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches the user's valid study cards: an empty list offers to add a card, otherwise a picker
     * opens. A non-zero state shows the server message.
     */
    private void getStuCadrs() {
        //查询学员可用的
        EasyHttp.post(this)
                .api(new StudyCardValidCardsApi())
                .request(new HttpCallback<HttpData<StudyCardValidCardsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<StudyCardValidCardsBean> data) {
                        if (data.getState() == 0) {
                            if (data.getData().getData().size() == 0) {
                                showStudyCard();
                            } else {
                                showSelStudyCard(data.getData());
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Orders the lesson using the chosen card with pay type "4", then reloads the page on success
     * so the unlocked state appears; failures show the server message. Needs a loaded detail for
     * the lesson id.
     */
    private void setStuCadrs(String card_id) {
        EasyHttp.post(this)
                .api(new OrderLifeLessonsApi().setCard_id(card_id).setId(lifeLessonPointDetailBean.getData().getLesson_id()).setPay_type("4"))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            initData();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Offers to add a study card when none exist. Confirm opens StudyCardActivity and reloads the
     * page on any return; cancel only dismisses. The cancel label is replaced on show with the
     * common cancel string.
     */
    private void showStudyCard() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setText(R.id.tv_ui_title, "当暂无学习卡")
                .setText(R.id.tv_ui_confirm, "添加学习卡")
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    Intent it = new Intent(getActivity(), StudyCardActivity.class);
                    startActivityForResult(it, new BaseActivity.OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            initData();
                        }
                    });
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    TextView tv_ui_cancel = dialog.findViewById(R.id.tv_ui_cancel);
                    tv_ui_cancel.setText(getString(R.string.common_cancel));
                })
                .setOnKeyListener((dialog, event) -> {

                    return false;
                })
                .show();
    }

    /**
     * Index of the selected card in the picker; -1 means none, and the picker sets it to 0 when it
     * opens.
     */
    private int showselstudycardpos = -1;

    /**
     * Card picker dialog whose list shares showselstudycardpos with the adapter. Opening it
     * preselects the first card. Unlock orders with the card at the selected index and dismisses;
     * a position of -1 shows a toast and keeps the dialog open.
     */
    private void showSelStudyCard(StudyCardValidCardsBean studyCardValidCardsBean) {
        showselstudycardpos = 0;
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_show_sel_study_card)
                .setText(R.id.tv_unlock, "解锁")
                .setOnClickListener(R.id.tv_unlock, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    if (showselstudycardpos == -1) {
                        toast("请先选择学习卡");
                        return;
                    }
                    setStuCadrs(studyCardValidCardsBean.getData().get(showselstudycardpos).getId());
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    MaxHeightRecyclerView rcy_list = (MaxHeightRecyclerView) dialog.findViewById(R.id.rcy_list);
                    rcy_list.setLayoutManager(new LinearLayoutManager(this));
                    ShowSelStudyCardAdapter showSelStudyCardAdapter = new ShowSelStudyCardAdapter();
                    rcy_list.setAdapter(showSelStudyCardAdapter);
                    showSelStudyCardAdapter.setList(studyCardValidCardsBean.getData());
                })
                .setOnKeyListener((dialog, event) -> {

                    return false;
                })
                .show();
    }

    /**
     * Draws each card with its name, type and remaining uses, and marks the row at
     * showselstudycardpos as chosen.
     */
    class ShowSelStudyCardAdapter extends BaseQuickAdapter<StudyCardValidCardsBean.DataBean, BaseViewHolder> {

        ShowSelStudyCardAdapter() {
            super(R.layout.adapter_show_sel_studycard);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardValidCardsBean.DataBean data) {
            if (baseViewHolder.getLayoutPosition() == showselstudycardpos) {
                baseViewHolder.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_choose);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_default_choose);
            }
            baseViewHolder.setText(R.id.tv_name, data.getName())
                    .setText(R.id.tv_type, data.getType_str())
                    .setText(R.id.tv_num, data.getRest_times())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped row and redraws every row, so the previous choice loses
                    // its highlight and the new one gains it.
                    showselstudycardpos = baseViewHolder.getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Entering full screen hides the back button and bottom bar, hides the status bar and shows
     * the controllers' top hint. Hiding ivBlack is also the signal that onKeyDown, onResume and
     * initData use to detect full screen.
     */
    @Override
    public void onStartFullScreenPlay() {
        EasyLog.print("onStartFullScreenPlay");
        ivBlack.setVisibility(View.GONE);
        getStatusBarConfig().statusBarDarkFont(true).init();
        llBotton.setVisibility(View.GONE);
        getStatusBarConfig();
        ImmersionBar.hideStatusBar(getWindow());
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(true);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(true);
    }

    @Override
    public void onStart(int mCurrentPlayState) {
        EasyLog.print("iiiiiiiiiiiiiiii" + mCurrentPlayState);
    }

    /**
     * Leaving full screen reverses onStartFullScreenPlay: status bar back with light icons, back
     * button and bottom bar visible, top hints off.
     */
    @Override
    public void onStopFullScreenPlay() {
        getStatusBarConfig();
        ImmersionBar.showStatusBar(getWindow());
        getStatusBarConfig().statusBarDarkFont(false).init();
        EasyLog.print("onStopFullScreenPlay");
        ivBlack.setVisibility(View.VISIBLE);
        llBotton.setVisibility(View.VISIBLE);
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
    }

    @Override
    public void onClickFloatCloseBtn() {
    }

    @Override
    public void onClickSmallReturnBtn() {
    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
