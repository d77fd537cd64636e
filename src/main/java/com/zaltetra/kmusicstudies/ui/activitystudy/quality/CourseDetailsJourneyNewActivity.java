/*
 * Shows one life-lesson course, read from the serialized "data" extra, with its header, star
 * counts, HTML description, collapsible list of units, and a player bar for the course's intro
 * audio. initView must run before initData, because initData and almost every handler read
 * lifeLessonDetailBean. Audio runs through MusicPlayHelper and MusicPlayService; the
 * shared-preference key "VidcolessonId" tells which audio is loaded, and each EventBus handler
 * updates the bar only when that key equals this course's desc_url id. Clicks pass through a
 * single-click throttle before onViewClickedBody, and getDiaMap runs through PermissionsAspect and
 * GetDiaMapClosure to show a map dialog that uses this activity as AMap's location source. The
 * unlock and study-card flows end by calling initData again.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.PermissionsAspect;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.aop.SingleClickAspect;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonDescApi;
import com.zaltetra.kmusicstudies.http.request.mine.OrderLifeLessonsApi;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardValidCardsApi;
import com.zaltetra.kmusicstudies.http.response.StudyCardValidCardsBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDescBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDetailNewBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterStartedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterContentEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterProgressEvent;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.fragment.quality.BaseListsActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.BrowserView;
import com.zaltetra.kmusicstudies.widget.ExpandLinearLayouts;
import com.zaltetra.kmusicstudies.widget.MaxHeightRecyclerView;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情
 */
public final class CourseDetailsJourneyNewActivity extends MyActivity implements LocationSource,
        AMapLocationListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the course's only_points rows, bound by FoldAdapter inside the panel that
     * expandlinearlayouts folds.
     */
    @BindView(R.id.rcy_fold)
    MaxHeightRecyclerView rcyFold;
    @BindView(R.id.br_webview)
    BrowserView brWebview;
    @BindView(R.id.tv_map_city)
    TextView tvMapCity;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_base_num)
    TextView tvBaseNum;
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;
    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_class_names)
    TextView tvClassNames;
    @BindView(R.id.iv_fold)
    ImageView ivFold;
    /**
     * Panel opened and closed by expandlinearlayouts through bindExpandButton; onKeyDown also
     * checks it so the back key can close it.
     */
    @BindView(R.id.ll_ll_botton)
    LinearLayout ll_ll_botton;
    @BindView(R.id.riv_header_botton)
    RCImageView rivHeaderBotton;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout llBottomPay;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_nums2)
    TextView tvNums2;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_ranking_hint)
    TextView tvRankingHint;
    @BindView(R.id.ll_botton1)
    LinearLayout llBotton1;
    @BindView(R.id.ll_botton2)
    LinearLayout llBotton2;
    /**
     * Bundle-price hint, shown only when more than one unit is unjoined and is_joined is "2".
     */
    @BindView(R.id.ll_hint_pricy)
    LinearLayout llHintPricy;
    @BindView(R.id.tv_all_pricy)
    TextView tvAllPricy;
    @BindView(R.id.tv_hint_pricy)
    TextView tvHintPricy;
    @BindView(R.id.tv_all_buy)
    TextView tvAllBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;
    @BindView(R.id.ll_botton_ze)
    LinearLayout ll_botton_ze;

    @BindView(R.id.expandlinearlayouts)
    ExpandLinearLayouts expandlinearlayouts;

    /**
     * Range is in milliseconds: the max comes from seconds times 1000 or from the prepared event's
     * duration, and labels divide progress by 1000.
     */
    @BindView(R.id.seekbar_progress)
    SeekBar seekbarProgress;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.iv_start)
    ImageView ivStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_details_journey;
    }

    /**
     * Set once in initView from the "data" extra and never reloaded, so a rerun of initData
     * redraws the same values.
     */
    LifeLessonDetailNewBean lifeLessonDetailBean;


    /**
     * Replaced in initData by the base latitude and longitude; setUpMap puts the base marker and
     * the camera here.
     */
    public LatLng XIAN = new LatLng(34.341568, 108.940174);
    /**
     * Stays null until onLocationChanged gets a fix with error code 0; the dialog's iv_marck
     * button puts its marker here.
     */
    public LatLng MINE = null;
    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);

    AMapLocation amapLocation;
    /**
     * Playback length in milliseconds from OnOneMusicChapterPreparedEvent; it is otherwise only
     * logged.
     */
    private int duration;

    @BindView(R.id.tv_clock_detail)
    TextView tvClockDetail;
    /**
     * The first back press only closes an open unit panel and returns true so the activity stays
     * open; later presses go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(ll_ll_botton.getVisibility()==View.VISIBLE){
                ll_ll_botton.setVisibility(View.GONE);
                expandlinearlayouts.setIsExpand(false);
                ivFold.setBackgroundResource(R.drawable.map_footer_icon_arrow);
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Folds the panel before the default left-button action runs.
     */
    @Override
    public void onLeftClick(View v) {
        expandlinearlayouts.setIsExpand(false);
        super.onLeftClick(v);
    }
    @Override
    protected void initView() {
        setTitle("智慧生活实践");
        llHintPricy.setVisibility(View.GONE);
        ll_ll_botton.setVisibility(View.GONE);
        // Paired with unregister in onDestroy; without it none of the @Subscribe handlers below
        // get player events.
        EventBus.getDefault().register(this);
        seekbarProgress.setOnSeekBarChangeListener(this);
        expandlinearlayouts.setExpandBtnVisiable(View.VISIBLE);
        // Ties the expand state to ll_ll_botton's visibility and swaps ivFold between the up-arrow
        // and down-arrow drawables.
        expandlinearlayouts.bindExpandButton(ll_ll_botton, ivFold, R.drawable.map_footer_icon_arrow, R.drawable.map_footer_icon_arrowdown);
        expandlinearlayouts.setIsExpand(false);
        ivFold.setBackgroundResource(R.drawable.map_footer_icon_arrow);
        // The cast and the getData() calls that follow assume the caller supplied this extra as a
        // LifeLessonDetailNewBean; if it is missing, the next line throws.
        lifeLessonDetailBean = (LifeLessonDetailNewBean) getSerializable("data");
        // An empty audio URL disables dragging, so onStartTrackingTouch can never try to start a
        // missing audio file; the header click shows a toast for the same case.
        if(lifeLessonDetailBean.getData().getDesc_url().getUrl().equals("")){
            seekbarProgress.setEnabled(false);
        }
        // Integer.parseInt throws on an empty or non-numeric count. Example: count "3" with
        // is_joined "2" shows the hint; count "1" or is_joined "1" hides it.
        if(Integer.parseInt(lifeLessonDetailBean.getData().getUn_joined_point_count())>1){
            if(lifeLessonDetailBean.getData().getIs_joined().equals("2")){
                llHintPricy.setVisibility(View.VISIBLE);
                // replace removes every ".00": price "120.00" shows "120", while "12.50" stays as
                // is.
                tvAllPricy.setText(lifeLessonDetailBean.getData().getPrice().replace(".00", ""));
                tvHintPricy.setText(String.format("解锁全部单元，每单元仅需%s元",
                        lifeLessonDetailBean.getData().getPrice_pre_point().replace(".00", "")));
            }else {
                llHintPricy.setVisibility(View.GONE);
            }
        }else {
            llHintPricy.setVisibility(View.GONE);
        }

        rcyFold.setLayoutManager(new LinearLayoutManager(this));
        tvClassNames.setText(lifeLessonDetailBean.getData().getName());

        // Hidden until MyWebViewClient.onPageFinished, which reveals it 100 ms later together with
        // the image-resize script.
        brWebview.setVisibility(View.INVISIBLE);
        brWebview.setBrowserViewClient(new MyWebViewClient());
        // imgReset runs its script through a javascript: URL, which needs JavaScript enabled.
        brWebview.getSettings().setJavaScriptEnabled(true);
        brWebview.getSettings().setDefaultFontSize(16);

        // Touches on the bottom bar go to expandlinearlayouts so dragging the bar folds or unfolds
        // the panel; returning true consumes them so the bar's children get none.
        ll_botton_ze.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                expandlinearlayouts.onTouchEvent(event);
                return true;
            }
        });

    }

    /**
     * Runs on start and again after PayUnlockNewActivity, StudyCardActivity or a card order
     * returns; it redraws everything from the local bean and fetches the description again.
     */
    @Override
    protected void initData() {
        // The request is asynchronous, so its response normally arrives after the local
        // description load further down, and on state 0 it replaces that page.
        EasyHttp.post(this)
                .api(new LifeLessonDescApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonDescBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonDescBean> result) {
                        if (result.getState() == 0) {
                            brWebview.loadDataWithBaseURL(null, getNewData(result.getData().getData().getDesc()),
                                    "text/html", "utf-8", null);
                        }
                    }
                });


        // A new adapter on each call, so a rerun replaces the list instead of appending to it.
        FoldAdapter foldAdapter = new FoldAdapter();
        rcyFold.setAdapter(foldAdapter);
        foldAdapter.setList(lifeLessonDetailBean.getData().getOnly_points());




        // Double.parseDouble throws when either coordinate string is empty or not a number.
        XIAN = new LatLng(Double.parseDouble(lifeLessonDetailBean.getData().getBase_latitude()),
                Double.parseDouble(lifeLessonDetailBean.getData().getBase_longitude()));
        tvName.setText(lifeLessonDetailBean.getData().getName());
        ImageLoaderUtil.loadImg(rivHeaderBotton, lifeLessonDetailBean.getData().getCover().getUrl());

        ImageLoaderUtil.loadImg(rivHeader, lifeLessonDetailBean.getData().getCover().getUrl());
        // Joined state "2" shows unit and task totals; any other value shows done and doing
        // counts, e.g. "研学单元 5   已完成 2  待完成 3".
        tvTaskNum.setText(lifeLessonDetailBean.getData().getIs_joined().equals("2")?
                String.format("研学单元 %s   实践 %s",
                        lifeLessonDetailBean.getData().getPoints_count(),
                        lifeLessonDetailBean.getData().getTasks_count()) :
                String.format("研学单元 %s   已完成 %s  待完成 %s",
                        lifeLessonDetailBean.getData().getPoints_count(),
                        lifeLessonDetailBean.getData().getPoint_done_count(),
                        lifeLessonDetailBean.getData().getPoint_doing_count()));
        // Status "1" shows only the total, e.g. "10"; any other status shows gained over total,
        // e.g. "3/10". tvNums2 below uses the same rule.
        tvNums.setText(lifeLessonDetailBean.getData().getStatus().equals("1") ?
                lifeLessonDetailBean.getData().getStars_count() :
                String.format("%s/%s",
                        lifeLessonDetailBean.getData().getGain_stars_count(),
                        lifeLessonDetailBean.getData().getStars_count()));


        tvNums2.setText(lifeLessonDetailBean.getData().getStatus().equals("1") ?
                lifeLessonDetailBean.getData().getStars_count() :
                String.format("%s/%s",
                        lifeLessonDetailBean.getData().getGain_stars_count(),
                        lifeLessonDetailBean.getData().getStars_count()));
        // Only status "2" gets the in-progress label and green background; every other value, "1"
        // included, shows the completed label.
        tvClassType.setText(lifeLessonDetailBean.getData().getStatus().equals("2") ? "学习中" : "已完成");
        tvClassType.setBackgroundResource(lifeLessonDetailBean.getData().getStatus().equals("2") ?
                R.drawable.bg_20_15893 : R.drawable.bg_20_15e8e94);
        tvMapCity.setText(String.format("研学基地%s", lifeLessonDetailBean.getData().getBase_name()));


        tvBaseNum.setText(lifeLessonDetailBean.getData().getBase_count());
        tvTime.setText(String.format("开放时间：%s", lifeLessonDetailBean.getData().getBase_open_time()));
        brWebview.loadDataWithBaseURL(null, getNewData(lifeLessonDetailBean.getData().getDesc()),
                "text/html", "utf-8", null);
        // Duration arrives in seconds and the bar works in milliseconds: "95" gives max 95000. The
        // int product wraps for durations above 2147483 seconds, and the prepared event later
        // replaces this max.
        seekbarProgress.setMax(Integer.parseInt(lifeLessonDetailBean.getData().getDesc_url().getDuration())*1000);
        // formattedTime takes seconds here, matching the progress/1000 calls elsewhere.
        tvDuration.setText(TCTimeUtil.formattedTime(Long.parseLong(lifeLessonDetailBean.getData().getDesc_url().getDuration())));

        // Switches one way only: joined state "1" shows the ranking bar, and no branch restores
        // the first layout for other values.
        if(lifeLessonDetailBean.getData().getIs_joined().equals("1")){
            llBotton1.setVisibility(View.GONE);
            llBotton2.setVisibility(View.VISIBLE);
            tvNums.setVisibility(View.GONE);

            tvRanking.setVisibility(View.VISIBLE);
            tvRanking.setText(lifeLessonDetailBean.getData().getRank());
            tvRankingHint.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and routes the @OnClick ids to onViewClicked.
        ButterKnife.bind(this);

    }

    /**
     * Every listed id passes the throttle, but onViewClickedBody has cases only for ll_site,
     * riv_header and the three unlock buttons, so back_arrow and tv_class_type clicks only update
     * the throttle state.
     */
    @OnClick({R.id.back_arrow, R.id.ll_site, R.id.riv_header, R.id.tv_class_type,
            R.id.tv_unlock, R.id.tv_ui_confirm, R.id.tv_all_buy})
    @SingleClick
    public void onViewClicked(View views) {
        try {
            // Packs this click into a join point and hands it, with the shared SingleClickAspect
            // instance and the cached annotation, to onViewClickedAdvice.
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, views);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            // The object from Factory.makeJP implements ProceedingJoinPoint as well, so the advice
            // can read the click's arguments through it.
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            // The reflective lookup runs only on the first click; the static cache is then shared
            // by every instance of this activity.
            if (onViewClickedAnnotation == null) {
                onViewClickedAnnotation = CourseDetailsJourneyNewActivity.class
                        .getDeclaredMethod("onViewClicked", View.class).getAnnotation(SingleClick.class);
            }
            onViewClickedAdvice(this, views, joinPoint, singleClickAspect, proceedingJoinPoint,
                    (SingleClick) onViewClickedAnnotation);
        } catch (Throwable th) {
            // Passes any Throwable on unchanged, checked ones included, without wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * Holds the click handling itself; it runs only after onViewClickedAdvice lets the click
     * through.
     */
    private static final void onViewClickedBody(CourseDetailsJourneyNewActivity activity, View views,
                                                JoinPoint joinPoint) {
        switch (views.getId()) {
            case R.id.ll_site:
                // Opens the list of bases for this course, passing the intent's "id" as lesson_id.
                activity.startActivity(new Intent(activity.getActivity(), BaseListsActivity.class).putExtra("lesson_id", activity.getString("id")));
                break;
            // Plays or pauses the course intro audio; an empty URL stops here with a toast.
            case R.id.riv_header:
                if(activity.lifeLessonDetailBean.getData().getDesc_url().getUrl().equals("")){
                    activity.toast("还没有音频哦~");
                    return;
                }
                EasyLog.print((MusicPlayService.getMusicMediaPlayer()==null)+"");
                if(MusicPlayService.getMusicMediaPlayer()!=null){
                    EasyLog.print(SpUtils.getString(activity.getActivity(),"VidcolessonId")+activity.lifeLessonDetailBean.getData().getDesc_url().getId());
                }
                EasyLog.print("oooo"+(!(MusicPlayService.getMusicMediaPlayer()!=null&&SpUtils.getString(activity.getActivity(),"VidcolessonId").equals(
                        activity.lifeLessonDetailBean.getData().getDesc_url().getId())))+"");
                // This audio counts as loaded only when a player exists and the saved
                // VidcolessonId equals this desc_url id. Example: the player holds id "7" and this
                // course's audio is "9", so the current audio stops and "9" starts; when both are
                // "9", the button toggles pause and resume.
                if(!(MusicPlayService.getMusicMediaPlayer()!=null&&SpUtils.getString(activity.getActivity(),"VidcolessonId").equals(
                        activity.lifeLessonDetailBean.getData().getDesc_url().getId()))){
                    MusicPlayHelper.stopPlay(activity.getActivity());
                    // Records this screen's tag and course id in shared preferences before
                    // starting playback.
                    SpUtils.putString(activity, "isAudioType", "CourseDetailsJourneyActivity");
                    SpUtils.putString(activity, "isAudioTypeId", activity.getString("id"));
                    MusicPlayHelper.starPlay(activity, activity.lifeLessonDetailBean.getData().getDesc_url().getId(),
                            activity.lifeLessonDetailBean.getData().getImage().getUrl(),
                            activity.lifeLessonDetailBean.getData().getDesc_url().getUrl(),
                            activity.lifeLessonDetailBean.getData().getCover().getUrl(),
                            activity.lifeLessonDetailBean.getData().getName());
                    // Sets the playing icon right away; the prepared and play-state events set it
                    // again once the player reports.
                    activity.ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly_1);
                }else {
                    // Across this class, introduce_content_icon_paly_1 marks playing and
                    // introduce_content_icon_paly marks paused, so the icon changes together with
                    // the state.
                    if(MusicPlayService.getMusicMediaPlayer().isPlaying()){
                        activity.ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly);
                        MusicPlayHelper.pausePlay(activity);
                    }else {
                        activity.ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly_1);
                        MusicPlayHelper.resumePlay(activity);
                    }
                }
                break;
            case R.id.tv_unlock:
            case R.id.tv_all_buy:
            case R.id.tv_ui_confirm:
                // Sends an empty point_id, while the per-unit buttons in FoldAdapter send the
                // unit's id.
                activity.setPayUnlock("");
                break;
        }
    }

    /**
     * Builds one unit row per PointsBean; the status string picks which bottom block, arrow and
     * type badge show, and the buttons open payment or the unit details.
     */
    class FoldAdapter extends BaseQuickAdapter<LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean, BaseViewHolder> {

        FoldAdapter() {
            super(R.layout.adapter_folds);
        }

        @Override
        protected void convert(BaseViewHolder holder, LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean data) {
            // Base state: the trial label shows only when is_try is "1", tv_is_unlocked is always
            // hidden, ll_bottom2 shows only for status "2" and ll_bottom1 for all others; the
            // switch below can override this.
            holder.setVisible(R.id.tv_clock_detail,data.getIs_try().equals("1"))
                    .setGone(R.id.tv_is_unlocked, true)
                    .setText(R.id.tv_name, data.getName())
                    .setText(R.id.tv_ranking, data.getRank())
                    .setText(R.id.tv_pays, data.getPrice().replace(".00", ""))
                    .setText(R.id.tv_task,
                            String.format("实践%s/%s", data.getFinished_tasks_count(),
                                    data.getTasks_count()))
                    .setText(R.id.tv_nums, String.format("%s/%s", data.getGain_stars(),
                                    data.getStars()))
                    .setGone(R.id.ll_bottom2, !data.getStatus().equals("2"))
                    .setGone(R.id.ll_bottom1, data.getStatus().equals("2"))
                    .setBackgroundResource(R.id.tv_ui_confirm, data.getOpen_purchase_field().equals("") ?
                            R.drawable.bg_6cd897_15 : R.drawable.bg_6cd897_151)
                    .getView(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty open_purchase_field means the unit can be bought and opens
                            // PayUnlockNewActivity for it; otherwise the field's own text appears
                            // as a toast.
                            if (data.getOpen_purchase_field().equals("")) {
                                setPayUnlock(data.getId());
                            } else {
                                toast(data.getOpen_purchase_field());
                            }

                        }
                    });


            // Both branches open payment for this unit.
            holder.getView(R.id.tv_is_unlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getStatus().equals("2")) {
                        setPayUnlock(data.getId());
                    } else {
                        setPayUnlock(data.getId());
                    }


                }
            });
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second test alone decides: every status except "2" opens the unit
                    // details, e.g. "5" opens them and "2" does nothing.
                    if (data.getStatus().equals("1") ||
                            !data.getStatus().equals("2")) {
                        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                                .putExtra("id", data.getId()));
                    }

                }
            });

            holder.getView(R.id.tv_clock_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "2" opens payment for the unit; any other status opens its details
                    // page.
                    if (data.getStatus().equals("2")) {
                        setPayUnlock(data.getId());
                    }else {
                        startActivity(new Intent(getActivity(), DetailsOfResearchSitesActivity.class)
                                .putExtra("id", data.getId()));
                    }

                }
            });
            // Runs after the base state, so for "1" and "2" it hides ll_bottom1 and shows
            // ll_bottom2, with the arrow hidden only for "2". Statuses "3" to "5" keep the base
            // blocks and style only the tv_type badge, and other values change nothing.
            switch (data.getStatus()) {
                case "1":
                    holder.setVisible(R.id.tv_clock_detail,data.getIs_try().equals("1"))
                            .setGone(R.id.ll_bottom1, true)
                            .setGone(R.id.tv_is_unlocked, true)
                            .setGone(R.id.iv_right_back,false)
                            .setGone(R.id.ll_bottom2, false);
                    break;
                case "2":
                    holder.setVisible(R.id.tv_clock_detail,data.getIs_try().equals("1"))
                            .setGone(R.id.ll_bottom1, true)
                            .setGone(R.id.tv_is_unlocked, true)
                            .setGone(R.id.iv_right_back,true)
                            .setGone(R.id.ll_bottom2, false);
                    break;
                case "3":
                    holder.setBackgroundResource(R.id.tv_type, R.drawable.bg_10_10856)
                            .setTextColor(R.id.tv_type, getResources().getColor(R.color.text_FD7659))
                            .setText(R.id.tv_type, "待挑战");
                    break;
                case "4":
                    holder.setBackgroundResource(R.id.tv_type, R.drawable.bg_10_10897)
                            .setTextColor(R.id.tv_type, getResources().getColor(R.color.text_6CD893))
                            .setText(R.id.tv_type, "学习中");
                    break;
                case "5":
                    holder.setBackgroundResource(R.id.tv_type, R.drawable.bg_e8e94_10)
                            .setTextColor(R.id.tv_type, getResources().getColor(R.color.text_8E8E94))
                            .setText(R.id.tv_type, "已完成");
                    break;

            }

        }
    }

    /**
     * Shows the description page only after loading ends, and keeps link taps from leaving it.
     */
    public class MyWebViewClient extends BrowserView.BrowserViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a 100 ms delay the view is made visible and images are resized, so the page
            // does not show before imgReset runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    brWebview.setVisibility(View.VISIBLE);
                    imgReset(view);
                }
            }, 100);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true marks every URL as handled, so tapping a link loads nothing.
            return true;
        }
    }

    /**
     * Lazily cached SingleClick annotation of onViewClicked, shared by all instances.
     */
    private static Annotation onViewClickedAnnotation;
    /**
     * The fine-location permission is handled by PermissionsAspect.aroundJoinPoint, which gets a
     * GetDiaMapClosure holding this activity and the join point; the closure's run calls
     * getDiaMapBody.
     */
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    private void getDiaMap() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getDiaMapJoinPoint, this, this);
            PermissionsAspect aspectOf = PermissionsAspect.aspectOf();
            ProceedingJoinPoint getDiaMapClosure = new GetDiaMapClosure(
                    new Object[]{CourseDetailsJourneyNewActivity.this, joinPoint}).linkClosureAndJoinPoint(69648);
            if (getDiaMapAnnotation == null) {
                // Reflection runs only while the static cache is empty.
                getDiaMapAnnotation = CourseDetailsJourneyNewActivity.class.getDeclaredMethod("getDiaMap")
                        .getAnnotation(Permissions.class);
            }
            aspectOf.aroundJoinPoint(getDiaMapClosure, (Permissions) getDiaMapAnnotation);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static JoinPoint.StaticPart getDiaMapJoinPoint;
    private static Annotation getDiaMapAnnotation;

    /**
     * Builds the map dialog. On show it creates the MapView and, if aMap is null, sets it up; on
     * dismiss it clears the map and calls deactivate, which nulls aMap so the next show sets up
     * the new MapView again.
     */
    static final void getDiaMapBody(CourseDetailsJourneyNewActivity courseDetailsJourneyActivity,
                                    JoinPoint joinPoint) {
        new BaseDialog.Builder<>(courseDetailsJourneyActivity)
                .setContentView(R.layout.dialog_map_cur)
                .setText(R.id.tv_address,courseDetailsJourneyActivity.lifeLessonDetailBean.getData().getBase_name())

                .setOnClickListener(R.id.iv_dis,
                        (BaseDialog.OnClickListener<ImageView>) (dialog, view) -> {
                            dialog.dismiss();
                        })
                .setOnClickListener(R.id.tv_ui_confirm,
                        (BaseDialog.OnClickListener<View>) (dialog, view) -> {
                            // Opens the navigation-app menu and leaves this dialog open.
                            courseDetailsJourneyActivity.showMapSel();

                        })
                .setOnClickListener(R.id.iv_marck, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        MarkerOptions markerOption = new MarkerOptions();
                        // Uses the last location fix and zooms the camera there at level 16.
                        markerOption.position(courseDetailsJourneyActivity.MINE);
                        markerOption.draggable(true);//设置Marker可拖动
                        markerOption.visible(true);
                        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.popup_content_icon_adress));
                        courseDetailsJourneyActivity.aMap.addMarker(markerOption);

                        courseDetailsJourneyActivity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(courseDetailsJourneyActivity.MINE, 16));
                    }
                })
                .addOnShowListener(dialog -> {
                    courseDetailsJourneyActivity.mapView = dialog.findViewById(R.id.map_view);
                    // The MapView needs onCreate before use; the activity's onResume, onPause,
                    // onSaveInstanceState and onDestroy then pass their calls to it while the
                    // field is set.
                    courseDetailsJourneyActivity.mapView.onCreate(courseDetailsJourneyActivity.getBundle());
                    if (courseDetailsJourneyActivity.aMap == null) {
                        courseDetailsJourneyActivity.aMap = courseDetailsJourneyActivity.mapView.getMap();
                        // setUpMap registers this activity as the location source, so AMap calls
                        // activate and location updates begin.
                        courseDetailsJourneyActivity.setUpMap();
                    }
                })
                .addOnDismissListener((dialog) -> {
                    // The mapView field is not cleared here, so lifecycle calls keep going to the
                    // last dialog's view.
                    courseDetailsJourneyActivity.aMap.clear();
                    courseDetailsJourneyActivity.deactivate();

                })
                .show();

    }

    static {
        // Fills the static join-point descriptors when the class loads, before any click or map
        // request needs them.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // Each makeSJP describes a method's modifiers, declaring class, parameter types, parameter
        // names and return type; onViewClicked and getDiaMap read these static parts when they
        // build their join points.
        Factory factory = new Factory("CourseDetailsJourneyNewActivity.java", CourseDetailsJourneyNewActivity.class);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onViewClicked", "com.zaltetra.kmusicstudies.ui.activitystudy.quality.CourseDetailsJourneyNewActivity",
                "android.view.View", "views", "", "void"), 304);
        getDiaMapJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDiaMap", "com.zaltetra.kmusicstudies.ui.activitystudy.quality.CourseDetailsJourneyNewActivity",
                        "", "", "", "void"), 358);
    }
    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    /**
     * Throttles clicks. A click is dropped when it is on the same view id as the last accepted
     * click and comes sooner than singleClick.value() milliseconds after it. Example with value
     * 1000: a repeat on the same id after 400 ms is dropped, a different id after 400 ms passes,
     * and the same id after 1200 ms passes. The last time and id live in the aspect instance, so
     * every screen that uses it shares them.
     */
    private static final void onViewClickedAdvice(CourseDetailsJourneyNewActivity courseDetailsJourneyActivity,
                                                  View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect,
                                                  ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        View clickedView = null;
        // Keeps the last View among the join point's arguments.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        // A click without a View argument is ignored and leaves the recorded time and id
        // unchanged.
        if (clickedView == null) {
            return;
        }
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - SingleClickAspect.ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value()
                && clickedView.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(singleClickAspect)) {
            Log.i("SingleClick", "发生快速点击");
            return;
        }
        // Records the time and id before the body runs, so a body that throws still counts toward
        // the next click's check.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_zaltetra_kmusicstudies_aop_SingleClickAspect$com_zaltetra_kmusicstudies_aop_SingleClickAspect$mLastId(singleClickAspect, clickedView.getId());
        onViewClickedBody(courseDetailsJourneyActivity, view, proceedingJoinPoint);
    }

    /**
     * 不包装地重新抛出任意异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Shows a two-entry menu. Each entry checks with isAvailable that its map app is installed,
     * then opens a driving route to the base; a missing app gives a toast, and a failed launch is
     * caught and printed.
     */
    private void showMapSel(){
        new MenuDialog.Builder(this)
                .setList("百度地图","高德地图")
                .setListener((dialog, position, item) -> {
                    switch (position){
                        case 0:
                            if (isAvailable("com.baidu.BaiduMap")) {
                                try {
                                    // The base name is encoded so spaces or reserved characters
                                    // don't break the query; the coordinates go in as given.
                                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"
                                            +lifeLessonDetailBean.getData().getBase_latitude()+","
                                            +lifeLessonDetailBean.getData().getBase_longitude()+"|name:"
                                            +Uri.encode(lifeLessonDetailBean.getData().getBase_name())
                                            +"&mode=driving");
                                    Intent intent = new Intent();
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                toast("请先安装百度地图客户端");

                            }

                            break;
                        case 1:
                            if (isAvailable("com.autonavi.minimap")) {
                                try {
                                    // The destination name comes from the address field.
                                    Uri uri = Uri.parse("amapuri://route/plan/?dlat=34.341568&dlon=108.940174&dname="+address+"&dev=0&t=0");
                                    Intent intent = new Intent("android.intent.action.VIEW",uri);
                                    // setPackage limits the VIEW intent to the app just checked,
                                    // so no chooser appears.
                                    intent.setPackage("com.autonavi.minimap");
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast("请先安装高德地图客户端");
                            }
                            break;
                    }



                })
                .show();
    }



    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    public boolean isAvailable(String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = getPackageManager();
        // 获取目标应用的包信息
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for basic info; a package that is not installed throws
            // NameNotFoundException, which leaves packageInfo null and gives false.
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;

    }

    /**
     * AMap calls this after setUpMap enables the location layer. A client is created and started
     * only while mlocationClient is null, so repeated calls reuse it. Fixes reach
     * onLocationChanged, which acts only while mListener is set.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            try {
                mlocationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e){
                e.printStackTrace();
            }
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            // Default AMapLocationClientOption settings are used unchanged.
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the location client and clears the listener. It is also called from the
     * map dialog's dismiss listener.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
        // Nulling aMap makes the next dialog show build the map again from its new MapView.
        aMap = null;
    }

    private OnLocationChangedListener mListener;
    /**
     * 地图对象类
     */
    AMap aMap;
    /**
     * 地图视图控件
     */
    private MapView mapView;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Destination name for the second navigation entry.
     */
    String address= "大雁塔";

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            // The map view exists only after the map dialog has been shown, hence the null check.
            mapView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    private boolean isFist=true;

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (mapView != null) {
            // Saves the map view's state into the same bundle.
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a finished activity gets no more player
        // events.
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Opens the payment screen with the course id and the given point id; on return, whatever the
     * result code, initData redraws the page.
     */
    private void setPayUnlock(String id){
        startActivityForResult(new Intent(this,PayUnlockNewActivity.class)
                .putExtra("id",getString("id"))
                .putExtra("point_id",id), new OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                initData();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are taken only between activate and deactivate, while mListener is set.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                EasyLog.print(("qqqqqqqqqqq"));
                MINE = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                EasyLog.print("AmapErr",errText);
            }
        }
    }

    /**
     * 设置一些amap的属性
     */

    private void setUpMap() {
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.learn_list_warning_icon));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source and then enabling the location layer
        // makes AMap call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏缩放按钮

        // The base marker uses XIAN, set from the base coordinates in initData, and the camera
        // centers there at zoom 16.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(XIAN);
        markerOption.draggable(true);//设置Marker可拖动
        markerOption.visible(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.popup_content_icon_adress));
        aMap.addMarker(markerOption).showInfoWindow();

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(XIAN, 16));
    }


    /**
     * Runs script in the loaded page through a javascript: URL, capping every img at the container
     * width with auto height; it needs JavaScript enabled and a finished page.
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for setProgress from progress events; progress is in
        // milliseconds, e.g. 61500 shows formattedTime(61).
        tvCurrent.setText(TCTimeUtil.formattedTime(progress/1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // With no player yet, or with other audio in the player, this audio is started first so
        // the later seek has a player. It is then paused while dragging.
        if (MusicPlayService.getMusicMediaPlayer() == null || !SpUtils.getString(this, "VidcolessonId").equals(
                lifeLessonDetailBean.getData().getDesc_url().getId())) {
            MusicPlayHelper.stopPlay(getActivity());
            SpUtils.putString(this, "isAudioType", "CourseDetailsJourneyActivity");
            SpUtils.putString(this, "isAudioTypeId", getString("id"));
            MusicPlayHelper.starPlay(CourseDetailsJourneyNewActivity.this, lifeLessonDetailBean.getData().getDesc_url().getId(),
                    lifeLessonDetailBean.getData().getImage().getUrl(),
                    lifeLessonDetailBean.getData().getDesc_url().getUrl(),
                    lifeLessonDetailBean.getData().getImage().getUrl(),
                    lifeLessonDetailBean.getData().getName());
        }
        // Pause runs on both paths, so any drag leaves this course's audio paused;
        // onStopTrackingTouch only seeks.
        MusicPlayHelper.pausePlay(CourseDetailsJourneyNewActivity.this);

    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dragged position in milliseconds, and only when a player exists.
        EasyLog.print(seekBar.getProgress()+"duration="+duration);
        if (MusicPlayService.getMusicMediaPlayer() != null) {
            MusicPlayHelper.seekPlayProgress(getActivity(), seekbarProgress.getProgress());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        // Every handler below first checks that the loaded audio is this course's; events for
        // other audio change nothing here.
        EasyLog.print(SpUtils.getString(this, "VidcolessonId")+"=="+
                lifeLessonDetailBean.getData().getDesc_url().getId());
        if(!lifeLessonDetailBean.getData().getDesc_url().getId()
                .equals(SpUtils.getString(this, "VidcolessonId")))
            return;
        // Duration is in milliseconds: 95000 sets max 95000 and shows formattedTime(95), replacing
        // the estimate from initData.
        duration = event.duration;
        tvDuration.setText(TCTimeUtil.formattedTime(duration/1000));
        seekbarProgress.setMax(duration);
        if (ivStart != null) {
            ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly_1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        // On completion the icon goes back to paused and the bar to 0; with no player the event is
        // ignored.
        if(!lifeLessonDetailBean.getData().getDesc_url().getId()
                .equals(SpUtils.getString(this, "VidcolessonId")))
            return;
        if (MusicPlayService.getMusicMediaPlayer() == null)
            return;
        if (ivStart != null) {
            ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly);
        }
        seekbarProgress.setProgress(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {
        if(!lifeLessonDetailBean.getData().getDesc_url().getId()
                .equals(SpUtils.getString(this, "VidcolessonId")))
            return;
        // Each progress tick also sets the playing icon, so the icon shows playing while ticks
        // keep coming.
        seekbarProgress.setProgress(event.progress);
        ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly_1);
        EasyLog.print(event.progress+"");
        tvCurrent.setText(TCTimeUtil.formattedTime(event.progress/1000));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        if(!lifeLessonDetailBean.getData().getDesc_url().getId()
                .equals(SpUtils.getString(this, "VidcolessonId")))
            return;
        if (ivStart != null) {
            // bPlay picks the playing or paused icon.
            if (event.bPlay) {
                ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly_1);
            } else {
                ivStart.setBackgroundResource(R.drawable.introduce_content_icon_paly);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {
        // Filters by audio id like the others, but matching events change nothing on this screen.
        if(!lifeLessonDetailBean.getData().getDesc_url().getId()
                .equals(SpUtils.getString(this, "VidcolessonId")))
            return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
        // Started events are filtered the same way and also change nothing.
        if(!lifeLessonDetailBean.getData().getDesc_url().getId()
                .equals(SpUtils.getString(this, "VidcolessonId")))
            return;
    }

    /**
     * 获取学习卡的数据
     */
    private void getStuCadrs() {
        // Fetches the user's valid study cards: an empty list offers to add one, a non-empty list
        // opens the card picker, and a non-zero state shows the server message.
        EasyHttp.post(this)
                .api(new StudyCardValidCardsApi())
                .request(new HttpCallback<HttpData<StudyCardValidCardsBean>>(this){

                    @Override
                    public void onSucceed(HttpData<StudyCardValidCardsBean> result) {
                        if (result.getState() == 0) {
                            if(result.getData().getData().size()==0){
                                showStudyCard();
                            }else {
                                showSelStudyCard(result.getData());
                            }
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 立即解锁
     */
    private void setStuCadrs(String id) {
        // Unlocks the course with the chosen card, using pay_type "4"; success redraws through
        // initData, and failure shows the server message.
        EasyHttp.post(this)
                .api(new OrderLifeLessonsApi()
                        .setCard_id(id)
                        .setId(getString("id"))
                        .setPay_type("4")
                )
                .request(new HttpCallback<HttpData<Void>>(this){

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        if (result.getState() == 0) {
                            initData();
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 没有学习卡
     */
    private void showStudyCard(){
        // Dialog for users with no card: confirm opens StudyCardActivity and redraws through
        // initData when it returns, whatever the result; cancel only dismisses.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_ui_hint)
                .setText(R.id.tv_ui_title,"当暂无学习卡")
                .setText(R.id.tv_ui_confirm,"添加学习卡")
                .setOnClickListener(R.id.tv_ui_cancel,
                        (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                            dialog.dismiss();
                        })
                .setOnClickListener(R.id.tv_ui_confirm,
                        (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                            startActivityForResult(new Intent(getActivity(), StudyCardActivity.class),
                                    new OnActivityCallback() {
                                        @Override
                                        public void onActivityResult(int resultCode, Intent data) {
                                            initData();
                                        }
                                    });
                            dialog.dismiss();
                        })
                // 设置显示的监听事件
                .addOnShowListener(dialog -> {
                    TextView tvCancle = dialog.findViewById(R.id.tv_ui_cancel);
                    // The cancel label is set only after the dialog shows, once its views exist.
                    tvCancle.setText(getString(R.string.common_cancel));
                })
                // 设置按键监听
                .setOnKeyListener((dialog, event) -> false)
                // 设置对话框显示
                .show();
    }
    /**
     * Selected card index in the picker; -1 means none and equals RecyclerView.NO_POSITION, which
     * getLayoutPosition returns for a row not laid out.
     */
    private int showselstudycardpos = -1;
    private void showSelStudyCard( StudyCardValidCardsBean bean){
        // Each opening preselects the first card, so unlock works without a tap.
        showselstudycardpos = 0;
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_show_sel_study_card)
                .setText(R.id.tv_unlock,"解锁")
                .setOnClickListener(R.id.tv_unlock,
                        (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                            // Guards against a -1 index from a click on a row that is not laid
                            // out.
                            if(showselstudycardpos==-1){
                                toast("请先选择学习卡");
                                return;
                            }
                            // The adapter shows bean.getData() in order, so the selected row index
                            // is also the index into this list.
                            setStuCadrs(bean.getData().get(showselstudycardpos).getId());
                            dialog.dismiss();
                        })
                // 设置显示的监听事件
                .addOnShowListener(dialog -> {
                    // The list is built on show, once the dialog's views exist.
                    MaxHeightRecyclerView rcyCard = dialog.findViewById(R.id.rcy_show_sel_studycard);
                    rcyCard.setLayoutManager(new LinearLayoutManager(this));
                    ShowSelStudyCardAdapter showSelStudyCardAdapter = new ShowSelStudyCardAdapter();
                    rcyCard.setAdapter(showSelStudyCardAdapter);
                    showSelStudyCardAdapter.setList(bean.getData());
                })
                // 设置按键监听
                .setOnKeyListener((dialog, event) -> false)
                // 设置对话框显示
                .show();
    }

    class ShowSelStudyCardAdapter extends BaseQuickAdapter<StudyCardValidCardsBean.DataBean, BaseViewHolder>{
        ShowSelStudyCardAdapter(){
            super(R.layout.adapter_show_sel_studycard);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardValidCardsBean.DataBean data) {
            // Only the row at showselstudycardpos gets the chosen icon; every other row gets the
            // default icon.
            if(baseViewHolder.getLayoutPosition()==showselstudycardpos){
                baseViewHolder.setBackgroundResource(R.id.iv_bg,R.drawable.pay_content_icon_choose);
            }else {
                baseViewHolder.setBackgroundResource(R.id.iv_bg,R.drawable.pay_content_icon_default_choose);
            }
            baseViewHolder.setText(R.id.tv_name,data.getName())
                    .setText(R.id.tv_type,data.getType_str())
                    .setText(R.id.tv_num,data.getRest_times())

            .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not bind time, so it matches the row's
                    // current place; notifyDataSetChanged then rebinds every row so the highlight
                    // moves.
                    showselstudycardpos = baseViewHolder.getLayoutPosition();
                    notifyDataSetChanged();

                }
            });
        }
    }
}
