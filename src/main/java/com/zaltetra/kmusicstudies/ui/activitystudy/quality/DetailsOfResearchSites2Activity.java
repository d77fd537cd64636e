/*
 * Shows one research point, chosen by the "id" intent extra, with a header, a media area and a
 * two-page tab pager. initView binds the views, builds the fragments and wires the player
 * callbacks. initData then posts LifeLessonPointDetailApi and, on state 0, fills the header and
 * sets visibility from the returned flags; it also sets the unlock state, may restart audio
 * through MusicPlayHelper and attaches the pager adapter once. A single @OnClick switch routes
 * clicks to other screens, to playback, sharing or unlocking, and several of these flows call
 * initData again when they return. The fields lifeLessonPointDetailBean, data1, company_id,
 * clock_task_id and price are filled only by a successful initData, and ivBlack's visibility is
 * used across methods to mark whether the player is in full screen.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.zaltetra.kmusicstudies.widget.MaxHeightRecyclerView;
import com.zaltetra.kmusicstudies.widget.ShareImageView;
import com.zaltetra.kmusicstudies.widget.XCollapsingToolbarLayout;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;
import com.zaltetra.widget.layout.NestedViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class implements SuperPlayerView.OnSuperPlayerViewCallback so the player view can report
 * full-screen and float-window transitions back to it. initView registers it with
 * setPlayerViewCallback.
 */
public final class DetailsOfResearchSites2Activity extends MyActivity implements SuperPlayerView.OnSuperPlayerViewCallback {
    private LinearLayout llInstitutions,llNums;
    private ImageView bangbangtuan,siImgBg;
    private ShareImageView shareImage;
    String url="http://vod.example/placeholder/audio.mp3";
    /**
     * Set to true while the account has no student and the blocking add-student dialog is pending.
     * It is cleared only when AddStudyActivity returns result code 101.
     */
    boolean isAddStudio=false;
    /**
     * Counts the first onResume that finds ivBlack visible. That first pass only increments the
     * counter. Every later resume with ivBlack visible calls initData, so the page reloads after
     * the user comes back to it.
     */
    int inits=0;
    private ImageView suishouji;
    private TextView tvClassType;
    private TextView tvTaskNum;
    private TextView tvStateNum;
    private LinearLayout tvUnlock;
    /**
     * Index of the study card selected in the selection dialog; -1 means none is selected.
     * showSelStudyCard resets it to 0, so the first card starts out selected, and the adapter rows
     * compare their layout position against it.
     */
    private int showselstudycardpos=-1;
    private TextView tvRanHint;
    private TextView tvRank;

    private NestedViewPager vpHomePager;
    private Toolbar tbHomeTitle;
    private LinearLayout llAllSite;
    private TextView tvSiteNum;

    /**
     * Parallel with fragmentList: index i gives the tab title for page i. The pager adapter reads
     * both lists, and its page count comes from this list.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> titleListNum = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private XCollapsingToolbarLayout ctlHomeBar;
    private SuperPlayerView mainSuperPlayerView;
    private RelativeLayout rlVideo;
    private ImageView ivCovers;
    private ImageView ivPlay, ivBlack, ivTvImage,ivShareImage;
    private WindowManager windowManager;
    private int screenWidth;
    private RelativeLayout tvIm;
    private FragmentPagerAdapter mPageAdapter;
    private SlidingTabLayout slidingTabsLesson;

    private LinearLayout llSlideTab;
    /**
     * Top offset of the tab strip within its parent. It is stored both on window focus and when
     * the adapter is first created.
     */
    private int mHeight;
    private TextView tvCharacter;
    private TextView tvPricy;

    private LinearLayout llShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_details_of_research_sites2;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            mHeight = llSlideTab.getTop();
        }
    }
    recordOfGrowthFragment  ofGrowthFragment;
    /**
     * Sharing has two stages. If ShareDialog.Builder reports the Wx app missing or unsupported, a
     * toast is shown and no request is made. Otherwise ShareLiftPointApi is posted for this
     * point's id, and the dialog appears only on response state 0. When the user picks a platform,
     * WxShareUtils.shareWeb receives the url, title, description and cover from the server
     * response together with that platform. Any nonzero state shows nothing.
     */
    private void share(){
        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(getActivity())) {
            toast("请先安装微信客户端");
            return;
        }

        EasyHttp.post(this)
                .api(new ShareLiftPointApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<SharePointTaskBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SharePointTaskBean> datas) {
                        if (datas.getState()==0) {
                            new ShareDialog.Builder(getActivity())
                                    .setShareTitle("Github")
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://avatars1.githubusercontent.com/u/28616817?s=460&v=4")
                                    .setShareUrl("https://github.com/getActivity/AndroidProject")
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(int platform) {
                                            WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(),datas.getData().getDesc(), datas.getData().getCover(),platform);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }
    private ImageView renzheng;
    /**
     * Binds every view before anything reads it. It sets the initial visibility that initData
     * later adjusts, creates the device dialog and the fragments, wires the player and click
     * listeners, and finally may block the page with the add-student dialog. Everything here is
     * synchronous; no network data is read.
     */
    @Override
    protected void initView() {
        ctlHomeBar = findViewById(R.id.ctl_home_bar);
        tvName = findViewById(R.id.tv_name);
        renzheng = findViewById(R.id.renzheng);
        tvClassName = findViewById(R.id.tv_class_name);
        llNums = findViewById(R.id.ll_nums);
        tvNums = findViewById(R.id.tv_nums);
        tvClassType = findViewById(R.id.tv_class_type);
        tvTaskNum = findViewById(R.id.tv_task_num);
        tvStateNum = findViewById(R.id.tv_state_num);
        tvRanHint = findViewById(R.id.tv_ran_hint);
        tvRank = findViewById(R.id.tv_rank);
        tvOrder = findViewById(R.id.tv_order);
        llAllSite = findViewById(R.id.ll_all_site);
        tvSiteNum = findViewById(R.id.tv_site_num);
        tbHomeTitle = findViewById(R.id.tb_home_title);
        mainSuperPlayerView = findViewById(R.id.main_super_player_view);
        rlVideo = findViewById(R.id.rl_video);
        ivCovers = findViewById(R.id.iv_covers);
        ivPlay = findViewById(R.id.iv_play);
        ivBlack = findViewById(R.id.iv_black);
        ivTvImage = findViewById(R.id.iv_tv_image);
        ivShareImage = findViewById(R.id.iv_share_image);
        llPromote = findViewById(R.id.ll_promote);
        llSlideTab = findViewById(R.id.ll_slide_tab);
        slidingTabsLesson = findViewById(R.id.sliding_tabs_lesson);
        vpHomePager = findViewById(R.id.vp_home_pager);
        tvIm = findViewById(R.id.tv_im);
        shareImage = findViewById(R.id.share_image);
        siImgBg = findViewById(R.id.si_img_bg);
        bangbangtuan = findViewById(R.id.bangbangtuan);
        suishouji = findViewById(R.id.suishouji);
        llInstitutions = findViewById(R.id.ll_institutions);
        llShare = findViewById(R.id.ll_share);
        tvUnlock = findViewById(R.id.tv_unlock);
        tvCharacter = findViewById(R.id.tv_character);
        tvPricy = findViewById(R.id.tv_pricy);
        // The promote row is visible only when the stored "is_life_spreader" equals "1"; a missing
        // value or any other value hides it. initData later overrides this with the server's
        // can_spreader flag.
        if (SpUtils.getString(getActivity(),"is_life_spreader")!=null){
            if (SpUtils.getString(getActivity(),"is_life_spreader").equals("1")){
                llPromote.setVisibility(View.VISIBLE);
            }else{
                llPromote.setVisibility(View.GONE);
            }
        }else{
            llPromote.setVisibility(View.GONE);
        }
        // These are created here because onDestroy calls tvDevicesDialog.End() unconditionally,
        // and the cover click and DeviceEvent handler both fill the devices list into this dialog.
        devices = new ArrayList<>();
        tvDevicesDialog = new TVDevicesDialog.Builder(this);

        // Routes full-screen start and stop events to onStartFullScreenPlay and
        // onStopFullScreenPlay, which flip ivBlack and the status bar.
        mainSuperPlayerView.setPlayerViewCallback(this);
        // The top hint starts hidden on both controllers. onStartFullScreenPlay shows it and
        // onStopFullScreenPlay hides it again.
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
        windowManager = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Screen width is taken from the default display's width in pixels at creation time.
        screenWidth = display.getWidth();
        researchTrendsFragment = ResearchTrendsFragment.newInstance();
        // One bundle carries the id to both the trends fragment and the growth fragment. The
        // content fragment gets no arguments, and the trends fragment receives the loaded data
        // later through setData.
        Bundle bundle=new Bundle();
        bundle.putString("id",getString("id"));
        researchTrendsFragment.setArguments(bundle);
        researchContentFragment = ResearchContentFragment.newInstance();
        ofGrowthFragment = recordOfGrowthFragment.newInstance();
        ofGrowthFragment.setArguments(bundle);
        // The video-end and seek-end callbacks are registered with empty bodies, so those events
        // cause no action here.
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
        // The attention-time listener clears itself on its first call, so its body runs at most
        // once per registration.
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(new SuperPlayerView.OnCancelAttentionInterfaceTime(){
            @Override
            public void cancleAttentionTime(long ender) {
                mainSuperPlayerView.setOnCancelAttentionInterfaceVideos(null);
            }
        });
        mainSuperPlayerView.setOnCancelAttentionInterfaceVideo(()->{
        });
        // Opens the helpers list for the same point id.
        bangbangtuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailsOfResearchSites2Activity.this, HelpsListActivity.class)
                        .putExtra("id",getString("id")));
            }
        });
        // Opens SuiShoujiActivity with the point id. The two 0 arguments are passed as the enter
        // and exit animation resources.
        suishouji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(new Intent(DetailsOfResearchSites2Activity.this, SuiShoujiActivity.class)
                        .putExtra("id",getString("id")),0,0);
            }
        });


        // This is the pre-data header state: the status details, rank and site row stay hidden.
        // initData shows them only when the status is neither "1" nor "2", or when base_count is
        // not "0".
        tvUnlock.setVisibility(View.VISIBLE);
        tvClassType.setVisibility(View.GONE);
        tvStateNum.setVisibility(View.GONE);
        tvTaskNum.setVisibility(View.GONE);
        tvClassName.setPaintFlags(8); // 设置下划线
        tvRanHint.setVisibility(View.GONE);
        tvRank.setVisibility(View.GONE);
        llAllSite.setVisibility(View.GONE);

        // A missing "students_count" and a stored "0" both mark the account as having no student
        // and open the blocking dialog. The three-argument call falls back to "0" when the value
        // is absent.
        if (SpUtils.getString(this,"students_count")==null){
            isAddStudio=true;
            showAddStudio();
        }else if (SpUtils.getString(this,"students_count","0").equals("0")){
            isAddStudio=true;
            showAddStudio();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. "Back" dismisses it and
     * finishes the activity. "Add" opens AddStudyActivity, and only result code 101 clears
     * isAddStudio, posts the "updastudy" MessageEvent, reloads the page and dismisses the dialog.
     * Any other result leaves the dialog showing.
     */
    private void showAddStudio(){
        new BaseDialog.Builder<BaseDialog.Builder>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setCancelable(false)
                .setText(R.id.tv_ui_title,"当前账户还没有学员，是否添加学员以开启课程服务？")
                .setText(R.id.tv_ui_cancel,"返回上一页")
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>)(dialog1, view) -> {
                    dialog1.dismiss();
                    finish();
                })
                .setOnClickListener(R.id.tv_ui_determine, (BaseDialog.OnClickListener<TextView>)(dialog1, view) -> {
                    startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode==101){
                                isAddStudio=false;
                                EventBus.getDefault().post(new MessageEvent("updastudy"));
                                initData();
                                dialog1.dismiss();
                            }
                        }
                    });

                })
                .show();
    }

    /**
     * Created in initView and kept for the activity's lifetime. Its video URL and device list are
     * set when video playback starts, and it is ended in onDestroy.
     */
    private TVDevicesDialog.Builder tvDevicesDialog;
    private List<ClingDevice> devices;
    private LinearLayout llPromote;
    /**
     * Filled from the detail response. It is passed as base_id to the promotion and institutions
     * screens, and "0" hides the institutions row.
     */
    private String company_id;
    /**
     * Filled from the detail response and passed as the id to PunchInTaskDetailsActivity. A value
     * of "0" hides share_image.
     */
    private String clock_task_id;
    /**
     * Inner data of the last successful detail response. Only the certification dialog reads it,
     * for authenticated_str.
     */
    private LifeLessonPointDetailBean.DataBean data1;
    /**
     * Price from the last successful detail response, forwarded to PromotionSettingActivity.
     */
    private String price;

    /**
     * Without a stored api_token, or with an empty one, it sets "loginBlack", asks AppManager to
     * start the login flow and finishes, with no request made. Otherwise it posts
     * LifeLessonPointDetailApi for the point id, and all UI updates happen in the state-0
     * callback. It is called from onResume, after adding a student, after unlock and after
     * study-card flows, so every step below must tolerate being run again.
     */
    @Override
    protected void initData() {
        if (SpUtils.getString(getActivity(),"api_token")==null||SpUtils.getString(getActivity(),"api_token").equals("")){
            SpUtils.putBoolean(this,"loginBlack",true);
            AppManager.getAppManager().setInstanceLogin();
            finish();
        }else{
            EasyHttp.post(this)
                    .api(new LifeLessonPointDetailApi()
                            .setId(getString("id")))
                    .request(new HttpCallback<HttpData<LifeLessonPointDetailBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LifeLessonPointDetailBean> data) {
                            if (data.getState() == 0) {
                                // Saved for the promotion screen launched from ll_promote.
                                price = data.getData().getData().getPrice();
                                // Both lists are cleared before refilling so repeated loads do not
                                // add duplicate tabs. The adapter is created only once and keeps
                                // reading these same list objects.
                                titleList.clear();
                                fragmentList.clear();
                                if (data.getData().getData().getBase_place_count().equals("0")) {
                                    titleList.add("研学内容");
                                    titleList.add("研学动态");
                                    fragmentList.add(researchTrendsFragment);
                                    fragmentList.add(researchContentFragment);
                                } else {
                                    titleList.add("研学内容");
                                    titleList.add("研学动态");
                                    fragmentList.add(researchTrendsFragment);
                                    fragmentList.add(researchContentFragment);
                                }

                                // The server flag replaces the visibility chosen in initView from
                                // stored preferences.
                                if (data.getData().getData().getCan_spreader().equals("1")) {
                                    llPromote.setVisibility(View.VISIBLE);
                                } else {
                                    llPromote.setVisibility(View.GONE);
                                }

                                clock_task_id = data.getData().getData().getClock_task_id();
                                if (data.getData().getData().getClock_task_id().equals("0")) {
                                    shareImage.setVisibility(View.GONE);
                                } else {
                                    shareImage.setVisibility(View.VISIBLE);
                                }
                                company_id = data.getData().getData().getCompany_id();
                                if (data.getData().getData().getCompany_id().equals("0")) {
                                    llInstitutions.setVisibility(View.GONE);
                                } else {
                                    llInstitutions.setVisibility(View.VISIBLE);
                                }
                                data1 = data.getData().getData();
                                if (data.getData().getData().getAuthenticated().equals("1")) {
                                    renzheng.setVisibility(View.VISIBLE);
                                } else {
                                    renzheng.setVisibility(View.GONE);
                                }

                                // The count text is also the value the ll_all_site click compares
                                // with "0" before opening the base list.
                                tvSiteNum.setText(data.getData().getData().getBase_count());

                                // The all-sites row is only ever made visible here. For a
                                // base_count of "0" it keeps the hidden state set in initView.
                                if (!data.getData().getData().getBase_count().equals("0")) {
                                    llAllSite.setVisibility(View.VISIBLE);
                                }

                                // The im entry shows when live is open, or when live is closed but
                                // album_id is not "0". Its click opens the album in the latter
                                // case, otherwise the chat page.
                                if (data.getData().getData().getIs_open_live().equals("1")) {
                                    tvIm.setVisibility(View.VISIBLE);
                                } else {
                                    if (data.getData().getData().getAlbum_id().equals("0")){
                                        tvIm.setVisibility(View.GONE);
                                    }else{
                                        tvIm.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Stored for the click handlers, onPause and setStuCadrs, which
                                // all read the lesson, media and album fields from it.
                                lifeLessonPointDetailBean=data.getData();
                                // For pay_state "3" the unlock button is enabled and the label
                                // shows the rest price followed by the buy text. For "2" it is
                                // disabled and shows the unlocked text, and any other value
                                // disables it with a not-open label. So tvUnlock accepts clicks
                                // only for "3".
                                if (lifeLessonPointDetailBean.getData().getPay_state().equals("3")) {
                                    tvCharacter.setVisibility(View.VISIBLE);
                                    tvUnlock.setEnabled(true);
                                    tvPricy.setText(lifeLessonPointDetailBean.getData().getRest_price() + "购买解锁");
                                } else if (lifeLessonPointDetailBean.getData().getPay_state().equals("2")) {
                                    tvUnlock.setEnabled(false);
                                    tvCharacter.setVisibility(View.GONE);
                                    tvPricy.setText("已解锁");
                                } else {
                                    tvCharacter.setVisibility(View.GONE);
                                    tvUnlock.setEnabled(false);
                                    tvPricy.setText("暂未开放购买");
                                }

                                tvName.setText(data.getData().getData().getName());
                                tvClassName.setText(data.getData().getData().getLesson_name());
                                // The finished count is shown with the 人 suffix, so "12" becomes
                                // "12人".
                                tvNums.setText(data.getData().getData().getFinished_count() + "人");
                                // For status "1" or "2" the header keeps the simple layout with
                                // the participant count. Any other status switches to the progress
                                // layout: rank, status text, stars and tasks. For example,
                                // gain_stars "3" and stars "5" give "3/5", and
                                // finished_tasks_count "2" with tasks_count "4" give "实践2/4".
                                if (data.getData().getData().getStatus().equals("2") || data.getData().getData().getStatus().equals("1")) {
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
                                    // A rank of "0" hides the number and changes the hint text
                                    // instead, so the hint alone stays clickable to open the
                                    // ranking.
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
                                    // Status "5" gets the grey background and grey text colour.
                                    if (data.getData().getData().getStatus().equals("5")){
                                        tvClassType.setBackgroundResource(R.drawable.bg_e8e94_10);
                                        tvClassType.setTextColor(getResources().getColor(R.color.text_8E8E94));
                                    }
                                }

                                // When both the video id and the audio id are "0" there is nothing
                                // to play, so the play icon is removed.
                                if (data.getData().getData().getVideo().getId().equals("0") && data.getData().getData().getAudio().getId().equals("0")) {
                                    ivPlay.setVisibility(View.GONE);
                                }
                                Glide.with(DetailsOfResearchSites2Activity.this.getActivity()).load(data.getData().getData().getImage().getUrl()).into(ivCovers);
                                // When this point's audio id matches the stored "VidcolessonId",
                                // the cover and play icon are hidden. If there is no video, the
                                // type and point id are stored first and playback is then started
                                // through MusicPlayHelper with the same cover image for the player
                                // view. When a video exists, only the cover is hidden.
                                if (lifeLessonPointDetailBean.getData().getAudio().getId().equals(SpUtils.getString(getActivity(), "VidcolessonId", ""))) {
                                    ivCovers.setVisibility(View.GONE);
                                    ivPlay.setVisibility(View.GONE);
                                    if (data.getData().getData().getVideo().getId().equals("0")) {
                                        SpUtils.putString(DetailsOfResearchSites2Activity.this, "isAudioType", "DetailsOfResearchSitesActivity");
                                        SpUtils.putString(DetailsOfResearchSites2Activity.this, "isAudioTypeId", getString("id"));
                                        MusicPlayHelper.starPlay(DetailsOfResearchSites2Activity.this, data.getData().getData().getAudio().getId(), data.getData().getData().getImage().getUrl(), data.getData().getData().getAudio().getUrl(), data.getData().getData().getImage().getUrl(), data.getData().getData().getName());
                                        mainSuperPlayerView.setAudioCover(data.getData().getData().getImage().getUrl());
                                        ImageLoaderUtil.loadImg(mainSuperPlayerView.getIv_cover(), data.getData().getData().getImage().getUrl());
                                    }
                                }

                                // The adapter is built only on the first successful load; later
                                // loads refill the lists and refresh data through
                                // researchTrendsFragment.setData.
                                if (mPageAdapter == null) {
                                    mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                                        @NonNull
                                        @Override
                                        public Fragment getItem(int position) {
                                            return fragmentList.get(position);
                                        }

                                        @Nullable
                                        @Override
                                        public CharSequence getPageTitle(int position) {
                                            return titleList.get(position);
                                        }

                                        @Override
                                        public long getItemId(int position) {
                                            // Item ids equal positions, so FragmentPagerAdapter
                                            // tags each fragment by its index.
                                            return position;
                                        }

                                        @Override
                                        public int getCount() {

                                            return titleList.size();
                                        }
                                    };
                                    mHeight = llSlideTab.getTop();
                                    vpHomePager.setAdapter(mPageAdapter);
                                    // The tab strip is bound after the pager has its adapter,
                                    // because it reads the page titles from it.
                                    slidingTabsLesson.setViewPager(vpHomePager);
                                    vpHomePager.setCurrentItem(vpHomePager.getCurrentItem());
                                    slidingTabsLesson.setCurrentTab(vpHomePager.getCurrentItem());
                                    if (slidingTabsLesson.getCurrentTab()==vpHomePager.getCurrentItem()){
                                        slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_404046));
                                    }else{
                                        slidingTabsLesson.setTextSelectColor(getResources().getColor(R.color.text_666666));
                                    }
                                    // The offscreen limit equals the tab count, so with two tabs
                                    // both pages stay alive while switching.
                                    vpHomePager.setOffscreenPageLimit(titleList.size());
                                    vpHomePager.setCurrentItem(0);
                                }

                                // The trends fragment receives the full response and the point id
                                // on every successful load, not only the first.
                                researchTrendsFragment.setData(data.getData(),getString("id"));
                                // When not in full screen (ivBlack visible), the status bar is
                                // shown again with light font 100 ms later through postDelayed.
                                if (ivBlack.getVisibility()==View.VISIBLE) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getStatusBarConfig();
                                            ImmersionBar.showStatusBar(getWindow());
                                            getStatusBarConfig().statusBarDarkFont(false).init();

                                        }
                                    },100);
                                }

                            }
                        }
                    });
        }

    }
    ResearchTrendsFragment researchTrendsFragment;
    ResearchContentFragment researchContentFragment;

    private TextView tvName;
    private TextView tvClassName;
    private TextView tvNums;
    private TextView tvOrder;
    LifeLessonPointDetailBean lifeLessonPointDetailBean;
    /**
     * The player is paused only when it is not in float mode and the loaded video id is not "0".
     * The null checks cover a pause that happens before any successful load.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mainSuperPlayerView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT) {
            if (lifeLessonPointDetailBean != null) {
                if (lifeLessonPointDetailBean.getData() != null) {
                    if (lifeLessonPointDetailBean.getData().getVideo() != null) {
                        if (!lifeLessonPointDetailBean.getData().getVideo().getId().equals("0")) {
                            mainSuperPlayerView.onPause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ivBlack.getVisibility()==View.GONE) {
            mainSuperPlayerView.setonKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvDevicesDialog.End();
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainSuperPlayerView != null) {
            mainSuperPlayerView.onResume();
        }
        if (ivBlack.getVisibility()==View.VISIBLE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getStatusBarConfig();
                    ImmersionBar.showStatusBar(getWindow());
                    getStatusBarConfig().statusBarDarkFont(false).init();

                }
            },100);
            if (inits==0){
                inits=inits+1;
            }else {
                initData();
            }
        }
    }

    /**
     * One handler serves every listed id. tv_class_name and tv_unlock return early when no detail
     * has loaded yet.
     */
    @OnClick({R.id.share_image,R.id.ll_share, R.id.ll_promote, R.id.iv_share_image, R.id.renzheng, R.id.ll_institutions, R.id.tv_im, R.id.ll_all_site, R.id.iv_covers, R.id.tv_order,R.id.tv_rank,R.id.tv_ran_hint, R.id.iv_black, R.id.iv_tv_image, R.id.tv_unlock,R.id.tv_class_name})
    public void onViewClicked(View view){
        switch (view.getId()){
            // The order, rank and rank-hint views all open the same ranking screen for this point.
            case R.id.tv_order:
            case R.id.tv_rank:
            case R.id.tv_ran_hint:
                startActivity(new Intent(this, RankingCurriculumActivity.class)
                        .putExtra("id", getString("id")));
                break;
            // Opens the punch-in task stored by initData. Its result callback is empty, so nothing
            // reloads on return.
            case R.id.share_image:
                startActivityForResult(new Intent(getActivity(), PunchInTaskDetailsActivity.class)
                        .putExtra("id",clock_task_id), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                    }
                });

                break;
            case R.id.ll_share:
                share();
                break;
            // Shows the certification text from the loaded data. Both buttons only dismiss the
            // dialog.
            case R.id.renzheng:
                new BaseDialog.Builder<BaseDialog.Builder>(getActivity())
                        .setContentView(R.layout.dialog_ui_hint)
                        .setText(R.id.tv_ui_determine,"我知道了")
                        .setText(R.id.tv_ui_title,data1.getAuthenticated_str())
                        .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>)(dialog1, view12) -> {
                            dialog1.dismiss();
                        })
                        .setOnClickListener(R.id.tv_ui_determine, (BaseDialog.OnClickListener<TextView>)(dialog1, view1) -> {
                            dialog1.dismiss();
                        })
                        .show();

                break;
            // Passes the point id, the loaded price and company_id as base_id.
            case R.id.ll_promote:
                startActivity(new Intent(getActivity(), PromotionSettingActivity.class)
                        .putExtra("id", getString("id"))
                        .putExtra("price",price)
                        .putExtra("base_id",company_id));

                break;
            // An album_id of "0" opens the "im_chat" browser page with life_term_id and the "2"
            // argument; any other value opens that album.
            case R.id.tv_im:
                if (lifeLessonPointDetailBean.getData().getAlbum_id().equals("0")){
                    BrowserActivity.startss(getActivity(), "im_chat", lifeLessonPointDetailBean.getData().getLife_term_id()+"", "","2");
                }else{
                    startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id",lifeLessonPointDetailBean.getData().getAlbum_id()));
                }
                break;
            case R.id.tv_class_name:
                if (lifeLessonPointDetailBean == null) {
                    break;
                }
                startActivity(new Intent(getActivity(), CurriculumDetailComNewActivity.class)
                        .putExtra("id",lifeLessonPointDetailBean.getData().getLesson_id()));
                break;
            // Compares the displayed count text, so a count of "0" only shows a toast and opens no
            // screen.
            case R.id.ll_all_site:
                if (tvSiteNum.getText().toString().equals("0")) {
                    toast("暂无研学基地");
                } else {
                    startActivity(new Intent(this.getActivity(), BaseListsActivity.class)
                            .putExtra("point_id", getString("id")));
                }
                break;
            // Opens the institution screen with type "2" and company_id as base_id.
            case R.id.ll_institutions:
                Bundle bundle=new Bundle();
                bundle.putString("type","2");
                bundle.putString("base_id",company_id);
                ActivityUtils.startActivity(bundle,InstitutionsActivity.class);
                break;
            // If online_auth is "2", only the cover image is reloaded and nothing plays. Otherwise
            // video takes priority over audio: a non-"0" video id stops any music, shows the TV
            // cast button, gives the dialog the URL and the current device list, and plays. With
            // only audio, playback goes through MusicPlayHelper as in initData. With neither, the
            // play icon is removed and the video cover is set.
            case R.id.iv_covers:
                if (lifeLessonPointDetailBean.getData().getOnline_auth().equals("2")){
                    Glide.with(getActivity()).load(lifeLessonPointDetailBean.getData().getImage().getUrl()).into(ivCovers);
                }else{
                    if (!lifeLessonPointDetailBean.getData().getVideo().getId().equals("0")) {
                        ivCovers.setVisibility(View.GONE);
                        ivPlay.setVisibility(View.GONE);
                        ivTvImage.setVisibility(View.VISIBLE);
                        // Music is stopped before the video starts so the two do not play at the
                        // same time.
                        MusicPlayHelper.stopPlay(this);
                        SuperPlayerModel model = new SuperPlayerModel();
                        model.url = lifeLessonPointDetailBean.getData().getVideo().getUrl();
                        tvDevicesDialog.setVideoUrl(lifeLessonPointDetailBean.getData().getVideo().getUrl());
                        // The list is refilled from DeviceManager each time so the dialog shows
                        // the devices known at playback start; onEventBus keeps it current after
                        // that.
                        devices.clear();
                        devices.addAll(DeviceManager.getInstance().getClingDeviceList());
                        tvDevicesDialog.setDevices(devices);
                        mainSuperPlayerView.playWithModel(model);
                    }else{
                        if (!lifeLessonPointDetailBean.getData().getAudio().getId().equals("0")) {
                            ivCovers.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                            SpUtils.putString(this,"isAudioType","DetailsOfResearchSitesActivity");
                            SpUtils.putString(this,"isAudioTypeId",getString("id"));
                            MusicPlayHelper.starPlay(this, lifeLessonPointDetailBean.getData().getAudio().getId(), lifeLessonPointDetailBean.getData().getImage().getUrl(), lifeLessonPointDetailBean.getData().getAudio().getUrl(),lifeLessonPointDetailBean.getData().getImage().getUrl(), lifeLessonPointDetailBean.getData().getName());
                            mainSuperPlayerView.setAudioCover(lifeLessonPointDetailBean.getData().getImage().getUrl());
                            ImageLoaderUtil.loadImg(mainSuperPlayerView.getIv_cover(),lifeLessonPointDetailBean.getData().getImage().getUrl());
                        }else{
                            ivPlay.setVisibility(View.GONE);
                            mainSuperPlayerView.setVideoCover(lifeLessonPointDetailBean.getData().getImage().getUrl());
                        }
                    }
                }
                break;
            case R.id.iv_share_image:
                share();
                break;
            case R.id.iv_tv_image:
                // The cast button only becomes visible after video playback starts, and by then
                // the dialog already has the video URL and devices.
                tvDevicesDialog.show();
                break;
            case R.id.iv_black:
                finish();
                break;
            // Opens the unlock payment screen with the point id and the lesson id, and reloads the
            // page whatever result code comes back.
            case R.id.tv_unlock:
                if (lifeLessonPointDetailBean == null) {
                    break;
                }
                startActivityForResult(new Intent(getActivity(), PayUnlockNewActivity.class)
                        .putExtra("point_id", getString("id"))
                        .putExtra("id",lifeLessonPointDetailBean.getData().getLesson_id()), new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        initData();
                    }
                });
                break;
        }
    }

    /**
     * Each DeviceEvent rebuilds the list from DeviceManager and gives it to the dialog.
     * ThreadMode.MAIN delivers the event on the main thread, where the dialog can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(DeviceEvent event){
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getClingDeviceList());
        tvDevicesDialog.setDevices(devices);
    }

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
     * Fetches the valid study cards. An empty list opens the add-card prompt and a non-empty list
     * opens the selection dialog; a nonzero state shows the server message.
     */
    private void getStuCadrs() {
        EasyHttp.post(this)
                .api(new StudyCardValidCardsApi())
                .request(new HttpCallback<HttpData<StudyCardValidCardsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<StudyCardValidCardsBean> data) {
                        if (data.getState() == 0) {
                            if (data.getData().getData().size() == 0){
                                showStudyCard();
                            }else{
                                showSelStudyCard(data.getData());
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Orders the lesson with the chosen card id and pay_type "4". It reads the lesson id from
     * lifeLessonPointDetailBean, so a successful initData must come first. On state 0 the page
     * reloads; otherwise the server message is shown.
     */
    private void setStuCadrs(String id) {
        EasyHttp.post(this)
                .api(new OrderLifeLessonsApi()
                        .setCard_id(id)
                        .setId(lifeLessonPointDetailBean.getData().getLesson_id())
                        .setPay_type(4+""))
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
     * The confirm button opens StudyCardActivity, which reloads the page on any result, and the
     * dialog is dismissed right after launching. The cancel label is replaced with common_cancel
     * once the dialog is shown. The key listener returns false, so key events are not consumed
     * there.
     */
    private void showStudyCard(){
        new BaseDialog.Builder<BaseDialog.Builder>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setText(R.id.tv_ui_title,"当暂无学习卡")
                .setText(R.id.tv_ui_determine,"添加学习卡")
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>)(dialog1, view) -> {
                    dialog1.dismiss();
                })
                .setOnClickListener(R.id.tv_ui_determine, (BaseDialog.OnClickListener<TextView>)(dialog1, view) -> {
                    startActivityForResult(new Intent(getActivity(), StudyCardActivity.class), new OnActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            initData();
                        }
                    });
                    dialog1.dismiss();

                })
                .addOnShowListener(dialog -> ((TextView)dialog.findViewById(R.id.tv_ui_cancel)).setText(getString(R.string.common_cancel)))
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Starts with the first card selected, so unlock works without a tap. Unlock orders with the
     * card at showselstudycardpos and then closes. The list is built in the show listener, once
     * the dialog's views exist.
     */
    private void showSelStudyCard(StudyCardValidCardsBean studyCardValidCardsBean){
        showselstudycardpos=0;
        new BaseDialog.Builder<BaseDialog.Builder>(getActivity())
                .setContentView(R.layout.dialog_show_sel_study_card)
                .setText(R.id.tv_unlock,"解锁")
                .setOnClickListener(R.id.tv_unlock, (BaseDialog.OnClickListener<TextView>)(dialog1, view1) -> {
                    if (showselstudycardpos==-1){
                        toast("请先选择学习卡");
                        return;
                    }
                    setStuCadrs(studyCardValidCardsBean.getData().get(showselstudycardpos).getId());
                    dialog1.dismiss();
                })
                .addOnShowListener(dialog -> {
                    MaxHeightRecyclerView rcy_list = dialog.findViewById(R.id.rcy_list);
                    rcy_list.setLayoutManager(new LinearLayoutManager(this));
                    // A new adapter is created for each dialog. It shares showselstudycardpos with
                    // the unlock button, which is how a tapped row becomes the card that gets
                    // ordered.
                    ShowSelStudyCardAdapter showSelStudyCardAdapter = new ShowSelStudyCardAdapter();
                    rcy_list.setAdapter(showSelStudyCardAdapter);
                    showSelStudyCardAdapter.setList(studyCardValidCardsBean.getData());
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * Logs the value the player passes in, and has no other effect.
     */
    @Override
    public void onStart(int ender) {

        EasyLog.print("iiiiiiiiiiiiiiii"+ender);

    }

    @Override
    public void onStartFloatWindowPlay() {

    }

    /**
     * Hiding ivBlack marks full screen for onKeyDown, onResume and initData. The status bar turns
     * to dark font and is hidden, and both controllers show their top hint.
     */
    @Override
    public void onStartFullScreenPlay() {
        EasyLog.print("onStartFullScreenPlay");
        ivBlack.setVisibility(View.GONE);
        getStatusBarConfig().statusBarDarkFont(true).init();
        getStatusBarConfig();
        ImmersionBar.hideStatusBar(getWindow());
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(true);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(true);
    }

    /**
     * Reverses onStartFullScreenPlay: the status bar is shown with light font, ivBlack becomes
     * visible again and both top hints are hidden.
     */
    @Override
    public void onStopFullScreenPlay() {
        getStatusBarConfig();
        ImmersionBar.showStatusBar(getWindow());
        getStatusBarConfig().statusBarDarkFont(false).init();
        EasyLog.print("onStopFullScreenPlay");
        ivBlack.setVisibility(View.VISIBLE);
        mainSuperPlayerView.getControllerFullScreen().setLayoutTopHint(false);
        mainSuperPlayerView.getmControllerFullScreen().setLayoutTopHint(false);
    }

    @Override
    public void onClickFloatCloseBtn() {

    }

    @Override
    public void onClickSmallReturnBtn() {

    }

    /**
     * Rows are highlighted by comparing layout position with showselstudycardpos. A tap stores
     * that row's position and rebinds every row through notifyDataSetChanged, so only one row
     * keeps the chosen background; for example, tapping row 2 after row 0 moves the highlight from
     * 0 to 2.
     */
    class ShowSelStudyCardAdapter extends BaseQuickAdapter<StudyCardValidCardsBean.DataBean, BaseViewHolder> {

        public ShowSelStudyCardAdapter() {
            super(R.layout.adapter_show_sel_studycard);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardValidCardsBean.DataBean s) {
            if (baseViewHolder.getLayoutPosition()==showselstudycardpos){
                baseViewHolder.setBackgroundResource(R.id.iv_bg,R.drawable.pay_content_icon_choose);
            }else{
                baseViewHolder.setBackgroundResource(R.id.iv_bg,R.drawable.pay_content_icon_default_choose);
            }
            baseViewHolder.setText(R.id.tv_name,s.getName())
                    .setText(R.id.tv_type,s.getType_str())
                    .setText(R.id.tv_num,s.getRest_times())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showselstudycardpos=baseViewHolder.getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
