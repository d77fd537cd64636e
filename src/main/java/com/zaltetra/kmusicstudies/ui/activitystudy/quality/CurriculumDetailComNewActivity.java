/*
 * Shows the detail screen of one lesson, named by the "id" extra. It loads the lesson and fills a
 * header, a foldable list of units, and a list of unit groups whose units alternate between two
 * row layouts. It also offers purchase, study-card unlock, sharing, map navigation and playback of
 * the lesson's intro audio. initData is the single loader: the purchase and card flows call it
 * again when they return, and onResume calls it once any group has been bound. The play icon
 * ivStart is non-null only while the title popup shows, and the EventBus handlers (registered in
 * initView, unregistered in onDestroy) update it. A Handler loop cycles the lesson's dynamics
 * through a TextSwitcher, started on load and resume and stopped in onStop.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.Permissions;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonDetailApi;
import com.zaltetra.kmusicstudies.http.request.growup.ShareLessonApi;
import com.zaltetra.kmusicstudies.http.request.mine.OrderLifeLessonsApi;
import com.zaltetra.kmusicstudies.http.request.mine.StudyCardValidCardsApi;
import com.zaltetra.kmusicstudies.http.response.StudyCardValidCardsBean;
import com.zaltetra.kmusicstudies.http.response.TestLayoutNewBean;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonDetailNewBean;
import com.zaltetra.kmusicstudies.http.response.growup.SharePointTaskBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterStartedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterContentEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterProgressEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.AddStudyActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.ui.popup.CurriculumItemPopup;
import com.zaltetra.kmusicstudies.ui.popup.CurriculumPopup;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.ExpandLinearLayouts;
import com.zaltetra.kmusicstudies.widget.MaxHeightRecyclerView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class CurriculumDetailComNewActivity extends MyActivity {
    @BindView(R.id.tv_task_num)
    TextView tvTaskNum;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.rcy_fold)
    MaxHeightRecyclerView rcyFold;

    @BindView(R.id.tv_class_names)
    TextView tvClassNames;
    @BindView(R.id.tv_hint_pricy)
    TextView tvHintPricy;
    @BindView(R.id.tv_all_pricy)
    TextView tvAllPricy;
    @BindView(R.id.tv_all_buy)
    TextView tvAllBuy;
    @BindView(R.id.ll_hint_pricy)
    LinearLayout llHintPricy;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.riv_header_botton)
    RCImageView rivHeaderBotton;
    /**
     * 课程类型
     */
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.tv_ranking_hint)
    TextView tvRankingHint;
    @BindView(R.id.iv_fold)
    ImageView ivFold;
    @BindView(R.id.ll_botton1)
    LinearLayout llBotton1;
    @BindView(R.id.ll_botton2)
    LinearLayout llBotton2;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_num)
    TextView tvNums;
    @BindView(R.id.tv_nums2)
    TextView tvNums2;


    @BindView(R.id.expandlinearlayouts)
    ExpandLinearLayouts expandlinearlayouts;

    /**
     * Expandable bottom panel; its visibility is the flag onKeyDown checks to decide whether back
     * collapses it instead of leaving.
     */
    @BindView(R.id.ll_ll_botton)
    LinearLayout rl_ll_botton;

    @BindView(R.id.ll_botton_ze)
    LinearLayout ll_botton_ze;


    @BindView(R.id.tv_clock_detail)
    TextView tvClockDetail;

    @BindView(R.id.tv_ui_confirm)
    TextView tvUiConfirm;

    /**
     * Rotating one-line ticker fed from mWarningTextList by the Handler loop further down; its
     * text views come from the factory set in setTextSwitcher.
     */
    @BindView(R.id.text_live)
    TextSwitcher mTextSwitcher;

    @BindView(R.id.ll_text_live)
    LinearLayout ll_text_live;


    /**
     * Back first collapses an open panel. The panel is hidden, the expand layout is told it is
     * collapsed, the arrow resets, and the event is consumed so the activity stays open. Only a
     * back press with the panel already hidden reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if( keyCode == KeyEvent.KEYCODE_BACK &&
                rl_ll_botton.getVisibility()==View.VISIBLE )
        {
            rl_ll_botton.setVisibility(View.GONE);
            expandlinearlayouts.setIsExpand(false);
            ivFold.setBackgroundResource(R.drawable.map_footer_icon_arrow);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    /**
     * Row, confirm and buy-all clicks all open the unlock flow with an empty point id, unlike the
     * adapters, which pass the id of a single unit.
     */
    @OnClick({R.id.ll_item, R.id.tv_clock_detail, R.id.tv_ui_confirm, R.id.tv_all_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_item:
            case R.id.tv_ui_confirm:
                setPayUnlock("");
                break;
            case R.id.tv_all_buy:
                setPayUnlock("");
                break;
        }
    }

  /**
   * Play/pause icon inside the title popup. It is assigned in the popup's show listener and nulled
   * in its dismiss listener, so the playback event handlers check it for null before touching it.
   */
  private   ImageView ivStart;

    private FoldAdapter foldAdapter;
    private CourseDetailsAdapter courseDetailsAdapter;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    /**
     * Last successful detail response; null until the first load succeeds, which is what
     * onTitleClick and every event handler test before reading it.
     */
    LifeLessonDetailNewBean lifeLessonDetailNewBean;

    /**
     * Opens the unlock screen with the lesson id from this activity's extras and the given point
     * id. The callback reloads the whole page through initData whatever the result code, so a
     * completed or cancelled purchase both refresh status, prices and unit lists.
     */
    private void setPayUnlock(String ids) {
        startActivityForResult(new Intent(this, PayUnlockNewActivity.class)
                .putExtra("id", getString("id"))
                .putExtra("point_id", ids), new BaseActivity.OnActivityCallback() {
            @Override
            public void onActivityResult(int resultCode, @Nullable Intent data) {

                initData();

            }
        });
    }


    /**
     * scrollY sums every vertical delta from the scroll listener. The two positions are refreshed
     * only when the scroll state changes, not on every scroll frame.
     */
    int scrollY = 0;
    int lastItemPosition;
    int firstItemPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curriculum_details_cos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the BindView fields and the OnClick method; those fields are null before this
        // call.
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        // Registration is paired with the unregister in onDestroy; the Subscribe handlers below
        // then receive playback events on the main thread.
        EventBus.getDefault().register(this);
        // The buy row, price hint and expandable panel start hidden and are only changed by later
        // loads or taps.
        llItem.setVisibility(View.GONE);
        llHintPricy.setVisibility(View.GONE);
        rl_ll_botton.setVisibility(View.GONE);
        expandlinearlayouts.setExpandBtnVisiable(View.VISIBLE);
        // The expand layout gets the panel and the arrow with its two drawables, and toggles them
        // itself; onKeyDown resets the same panel and arrow directly without going through it.
        expandlinearlayouts.bindExpandButton(rl_ll_botton, ivFold, R.drawable.map_footer_icon_arrow, R.drawable.map_footer_icon_arrowdown);

        // Position 3 places the icon as the bottom compound drawable of the title, as
        // setCompoundDrawables takes left, top, right, bottom.
        setDrawable(getTitleBar().getTitleView(), R.drawable.map_nav_icon_open, 3);

        ivFold.setBackgroundResource(R.drawable.map_footer_icon_arrow);
        setTitle("课程名称");
        getTitleBar().setBackgroundColor(getResources().getColor(R.color.text_6CD893));
        setRightIcon(R.drawable.map_nav_icon_share);
        setLeftIcon(R.drawable.map_nav_icon_back);
        rcyFold.setLayoutManager(new LinearLayoutManager(this));
        foldAdapter = new FoldAdapter();
        rcyFold.setAdapter(foldAdapter);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        courseDetailsAdapter = new CourseDetailsAdapter();
        rcyList.setAdapter(courseDetailsAdapter);
        // Inflated against rcyList with attach false, so it gets that parent's layout params but
        // is attached only through the adapter, which places it after the last group.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hader_curriculum_detail, rcyList, false);
        courseDetailsAdapter.addFooterView(headerView);
        ll_text_live.setVisibility(View.GONE);
        setTextSwitcher();
        // Tracks scroll state for the page list: visible positions are captured when the scroll
        // state changes, and the running offset grows by each dy, negative when scrolling up.
        rcyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;

            }
        });
        // Touches on this area are passed straight to the expand layout and always consumed, so
        // that layout's drag or toggle handling sees the whole gesture and the view itself never
        // handles it.
        ll_botton_ze.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                expandlinearlayouts.onTouchEvent(event);


                return true;
            }
        });

        // The preference defaults to "0" when missing, so an account with no recorded student
        // count also gets the add-student prompt.
        if(SpUtils.getString(this,  "students_count", "0").equals("0")){
            showAddStudio();
        }
    }


    /**
     * Non-cancellable prompt, so the user must pick one of its two buttons. Cancel dismisses it
     * and finishes this activity. Confirm opens the add-student screen and dismisses the dialog
     * only when that screen returns, so the prompt stays up underneath it.
     */
    private void showAddStudio() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setCancelable(false)
                .setText(R.id.tv_ui_title, "当前账户还没有学员，是否添加学员以开启课程服务？")
                .setText(R.id.tv_ui_cancel, "返回上一页")
                .setOnClickListener(
                        R.id.tv_ui_cancel,
                        (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {
                            dialog.dismiss();
                            finish();
                        }).setOnClickListener(
                        R.id.tv_ui_confirm,
                        (BaseDialog.OnClickListener<TextView>) (dialog, button) ->
                                startActivityForResult(new Intent(getActivity(), AddStudyActivity.class), new BaseActivity.OnActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                                        dialog.dismiss();


                                    }
                                }))
                .show();
    }


    @Override
    public void onTitleClick(View v) {
        // Nothing opens before the lesson has loaded, and a second popup never stacks on top of
        // an open one.
        if (lifeLessonDetailNewBean == null || (popup != null && popup.isShowing())) {
            return;
        }
        // Every field comes from the loaded lesson. The buy button shows only when the un-joined
        // unit count parses above 1 and is_joined is "2": "3" with "2" shows it, "1" hides it. A
        // non-numeric count throws NumberFormatException. Prices drop a trailing ".00" by plain
        // replace, so "199.00" becomes "199" and "199.50" stays. Status "1" shows unit and task
        // totals and the plain star count. Other statuses show done and pending units and stars as
        // gained/total, for example "4/10".
        popup = new CurriculumPopup.Builder(this)
                                        .setText(R.id.tv_class_name, lifeLessonDetailNewBean.getData().getName())
                                        .setText(R.id.tv_connect, lifeLessonDetailNewBean.getData().getDesc())
                                        .setText(R.id.tv_base_num, lifeLessonDetailNewBean.getData().getBase_count())
                                        .setText(R.id.tv_price, lifeLessonDetailNewBean.getData().getPrice().replace(".00", ""))
                                        .setText(R.id.tv_ui_confirm, "购买解锁")
                                        .setVisibility(R.id.tv_ui_confirm, Integer.parseInt(lifeLessonDetailNewBean.getData().getUn_joined_point_count())>1 && lifeLessonDetailNewBean.getData().getIs_joined().equals("2") ?View.VISIBLE:View.INVISIBLE)
                                        .setVisibility(R.id.tv_hint_vip, lifeLessonDetailNewBean.getData().getStatus().equals("1") ? View.VISIBLE : View.GONE)
                                        .setText(R.id.tv_class_type, lifeLessonDetailNewBean.getData().getStatus().equals("2")?"学习中":"已完成")
                                        .setBackground(R.id.tv_class_type, lifeLessonDetailNewBean.getData().getStatus().equals("2")? R.drawable.bg_20_15893 : R.drawable.bg_20_15e8e94)
                                        .setText(R.id.tv_ranking, lifeLessonDetailNewBean.getData().getRank())
                                        .setVisibility(R.id.ll_price_no,View.GONE)
                                        .setVisibility(R.id.ll_botton2, !lifeLessonDetailNewBean.getData().getStatus().equals("1") ? View.VISIBLE : View.GONE)
                                        .setText(R.id.tv_hints, lifeLessonDetailNewBean.getData().getPrice_has_ticket().equals("1") ? "含门票" : lifeLessonDetailNewBean.getData().getPrice_has_ticket().equals("2") ? "不含门票" : "无须门票")
                                        .setText(R.id.tv_start_time, String.format("开放时间：%s",  lifeLessonDetailNewBean.getData().getBase_open_time()))
                                        .setText(R.id.tv_task, lifeLessonDetailNewBean.getData().getStatus().equals("1") ? String.format("研学单元 %s   实践 %s", lifeLessonDetailNewBean.getData().getPoints_count(),lifeLessonDetailNewBean.getData().getTasks_count()) : String.format("研学单元 %s   已完成 %s  待完成 %s", lifeLessonDetailNewBean.getData().getPoints_count(),lifeLessonDetailNewBean.getData().getPoint_done_count(),lifeLessonDetailNewBean.getData().getPoint_doing_count()))
                                        .setText(R.id.tv_map_city, String.format("研学基地%s",  lifeLessonDetailNewBean.getData().getBase_name()))
                                        .setText(R.id.tv_num, lifeLessonDetailNewBean.getData().getStatus().equals("1")?lifeLessonDetailNewBean.getData().getStars_count() : String.format("%s/%s", lifeLessonDetailNewBean.getData().getGain_stars_count(),  lifeLessonDetailNewBean.getData().getStars_count()))

                                        .setOnClickListener(R.id.ll_detailes, new BasePopupWindow.OnClickListener() {
                                            @Override
                                            public void onClick(BasePopupWindow basePopupWindow, View view) {

                                            }
                                        })


                                        .setOnClickListener(R.id.tv_clock_detail, new BasePopupWindow.OnClickListener() {
                                            @SingleClick
                                            @Override
                                            public void onClick(BasePopupWindow basePopupWindow, View view) {
                                            }
                                        })
                                        .setOnClickListener(R.id.ll_site, new BasePopupWindow.OnClickListener() {


                                            @Override
                                            public void onClick(BasePopupWindow basePopupWindow, View view) {
                                                // Map opening is delegated so the popup is dismissed
                                                // before the dialog appears.
                                                getDiaMap(basePopupWindow);
                                            }
                                        })
                        .setOnClickListener(R.id.iv_head, new BasePopupWindow.OnClickListener() {
                            @Override
                            public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                // An empty intro-audio URL only shows a toast. Otherwise the tap
                                // either toggles the current playback or starts this lesson's
                                // audio, depending on whether the player already holds it.
                                if (lifeLessonDetailNewBean.getData().getDesc_url().getUrl().equals("")) {
                                    toast("还没有音频哦~");
                                } else {
                                    // The player counts as holding this lesson's audio only when
                                    // it exists and the id stored under "VidcolessonId" equals
                                    // this lesson's audio id. In that case the tap toggles pause
                                    // and resume and flips the icon to match.
                                    if (MusicPlayService.getMusicMediaPlayer()!=null&&SpUtils.getString(getActivity(), "VidcolessonId").equals(lifeLessonDetailNewBean.getData().getDesc_url().getId())) {
                                        if (MusicPlayService.getMusicMediaPlayer().isPlaying()) {
                                            ivStart.setBackgroundResource(R.drawable.task_content_icon_play);
                                            MusicPlayHelper.pausePlay(CurriculumDetailComNewActivity.this);

                                        } else {
                                            ivStart.setBackgroundResource(R.drawable.task_content_icon_stop);
                                            MusicPlayHelper.resumePlay(CurriculumDetailComNewActivity.this);
                                        }
                                    } else {
                                        // Records in preferences which screen and which lesson
                                        // started the audio. Any current playback is stopped
                                        // before this lesson's audio starts with its URL, cover
                                        // and name, and the icon switches to the playing state at
                                        // once, before any prepared event.
                                        SpUtils.putString(CurriculumDetailComNewActivity.this, "isAudioType", "CurriculumDetailComActivity");
                                        SpUtils.putString(CurriculumDetailComNewActivity.this, "isAudioTypeId", getString("id"));

                                        MusicPlayHelper.stopPlay(CurriculumDetailComNewActivity.this);
                                        MusicPlayHelper.starPlay(CurriculumDetailComNewActivity.this, lifeLessonDetailNewBean.getData().getDesc_url().getId(), "", lifeLessonDetailNewBean.getData().getDesc_url().getUrl(), lifeLessonDetailNewBean.getData().getCover().getUrl(), lifeLessonDetailNewBean.getData().getName());
                                        ivStart.setBackgroundResource(R.drawable.task_content_icon_stop);

                                    }

                                }
                            }
                        }).setOnClickListener(R.id.tv_ui_confirm, new BasePopupWindow.OnClickListener() {
                            @Override
                            public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                setPayUnlock("");
                            }
                        }).addOnShowListener(new BasePopupWindow.OnShowListener() {
                            @Override
                            public void onShow(BasePopupWindow popupWindow) {
                                // The icon view exists only once the popup is showing, so it is
                                // looked up here. It is reset to the play state and the cover
                                // image is loaded into the header.
                                ivStart = popupWindow.findViewById(R.id.iv_start);
                                ivStart.setBackgroundResource(R.drawable.task_content_icon_play);
                                ImageLoaderUtil.loadImg(popupWindow.findViewById(R.id.iv_head), lifeLessonDetailNewBean.getData().getImage().getUrl());
                            }
                        }).addOnDismissListener(new BasePopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss(BasePopupWindow popupWindow) {
                                // Dropping the reference stops the event handlers from updating a
                                // view that is no longer on screen.
                                ivStart=null;
                            }
                        })
                .showAsDropDown(v);
    }

    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    final void getDiaMap(BasePopupWindow popup) {
        // The title popup is closed first so the map dialog does not sit on top of it. The dialog
        // shows the base name, and its confirm button opens the map-app menu.
        popup.dismiss();
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_map_cur)
                .setText(R.id.tv_address, lifeLessonDetailNewBean.getData().getBase_name())
                .setOnClickListener(R.id.iv_dis, (BaseDialog.OnClickListener<ImageView>) (dialog, button) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_confirm, (dialog, button) -> {
                    showMapSel();
                })
                .show();



    }

    String address = "大雁塔";

    /**
     * Two-entry menu for external navigation. Each entry first checks that its app package is
     * installed and otherwise shows a toast asking the user to install it.
     */
    private void showMapSel() {
        new MenuDialog.Builder(CurriculumDetailComNewActivity.this)
                .setList("百度地图","高德地图")
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object object) {

                        // Entry 0 builds a direction URI from the base latitude, longitude and
                        // URL-encoded name, and starts it as an implicit intent. Any exception
                        // from parsing or starting is only printed.
                        if (position == 0) {
                                if(isAvailable("com.baidu.BaiduMap")){

                                    try {
                                        Uri uri = Uri.parse(  "baidumap://map/direction?destination=latlng:"+ lifeLessonDetailNewBean.getData().getBase_latitude()+","+lifeLessonDetailNewBean.getData().getBase_longitude()+"|name:"+Uri.encode(lifeLessonDetailNewBean.getData().getBase_name())+"&mode=driving");
                                        Intent i1 = new Intent();
                                        i1.setData(uri);
                                        startActivity(i1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    toast("请先安装百度地图客户端");
                                }
                        } else if (position == 1) {

                            // Entry 1 builds a route-plan URI with the same coordinates and
                            // encoded name, and pins the intent to the checked package so only
                            // that app handles it.
                            if(isAvailable("com.autonavi.minimap")){

                                try {
                                    Uri uri = Uri.parse(  "amapuri://route/plan/?dlat="+ lifeLessonDetailNewBean.getData().getBase_latitude()+"&dlon="+lifeLessonDetailNewBean.getData().getBase_longitude()+"&dname="+Uri.encode(lifeLessonDetailNewBean.getData().getBase_name())+"&dev=0&t=0");
                                    String s = ("androidamap://keywordNavi?sourceApplication=softname&keyword="
                                            + address + " &style=2");
                                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                                    intent.setPackage("com.autonavi.minimap");
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                               toast("请先安装高德地图客户端");
                            }
                        }

                    }}).show();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed. The catch
     * leaves info null, so the method returns false exactly when the lookup fails.
     */
    public boolean isAvailable(String mapPackageName) {
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(mapPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info == null ? false : true;
    }

    @Override
    public void onRightClick(View view) {
        share();
    }

    /**
     * Asks the server for the lesson's share data and shows the share dialog only when the
     * response state is 0. The item listener forwards the response's URL, title, description and
     * cover with the chosen target to WxShareUtils. The builder's own title, description, logo and
     * URL are not what gets shared.
     */
    private void share() {
        EasyHttp.post(this).api(new ShareLessonApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<SharePointTaskBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SharePointTaskBean> data) {
                        if (data.getState()==0) {

                            new ShareDialog.Builder(CurriculumDetailComNewActivity.this.getActivity()).setShareTitle("Github")
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://avatars.example/u/0?s=460&v=4")
                                    .setShareUrl("https://project.example/")
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(int WxTye) {
                                            WxShareUtils.shareWeb(CurriculumDetailComNewActivity.this.getActivity(),
                                                    data.getData().getUrl(),
                                                    data.getData().getTitle(),
                                                    data.getData().getDesc(),
                                                    data.getData().getCover(),
                                                    WxTye);
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // A missing or empty api_token counts as logged out: a flag is stored, the login screen is
        // requested through AppManager, and this activity finishes without any network request.
        if (SpUtils.getString(getActivity(), "api_token") == null || SpUtils.getString(getActivity(), "api_token").equals("")) {
            SpUtils.putBoolean(this, "loginBlack", true);
            AppManager.getAppManager().setInstanceLogin();
            finish();
        } else {
            // Cleared before the request so onResume's non-empty check reflects only groups bound
            // after this load.
            dataList.clear();
            EasyHttp.post(this).api(new LifeLessonDetailApi().setId(getString("id")))
                    .request(new HttpCallback<HttpData<LifeLessonDetailNewBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<LifeLessonDetailNewBean> data) {
                            if (data.getState()==0) {


                                lifeLessonDetailNewBean = data.getData();
                                // Only the first successful load opens the title popup
                                // automatically; later reloads from payments, cards or resume
                                // leave it closed.
                                if (isFist) {

                                    onTitleClick(getTitleBar().getTitleView());
                                }
                                isFist = false;
                                setTitle(data.getData().getData().getName());
                                tvClassNames.setText(data.getData().getData().getName());
                                // Same buy condition as the title popup. When it holds, the
                                // buy-all price and the per-unit price hint are filled, each with
                                // ".00" stripped.
                                if(Integer.parseInt(lifeLessonDetailNewBean.getData().getUn_joined_point_count())>1 && lifeLessonDetailNewBean.getData().getIs_joined().equals("2")){
                                    llHintPricy.setVisibility(View.GONE);
                                    tvAllPricy.setText(
                                            lifeLessonDetailNewBean.getData().getPrice().replace(".00", ""));
                                    tvHintPricy.setText(
                                            String.format("解锁全部单元，每单元仅需%s元",
                                                    lifeLessonDetailNewBean.getData().getPrice_pre_point().replace(".00", "")));
                                } else {
                                    llHintPricy.setVisibility(View.GONE);

                                }

                                // Groups feed the main list and the flat unit list feeds the fold
                                // list; each call replaces what the adapters held before.
                                courseDetailsAdapter.setList(data.getData().getData().getResearch_points());
                                ImageLoaderUtil.loadImg(ivBg, data.getData().getData().getCover().getUrl());//设置背景
                                ImageLoaderUtil.loadImg(rivHeaderBotton, data.getData().getData().getImage().getUrl());//设置封面
                                tvTaskNum.setText(  lifeLessonDetailNewBean.getData().getStatus().equals("1") ? String.format("研学单元 %s   实践 %s", lifeLessonDetailNewBean.getData().getPoints_count(),lifeLessonDetailNewBean.getData().getTasks_count()) : String.format("研学单元 %s   已完成 %s  待完成 %s", lifeLessonDetailNewBean.getData().getPoints_count(),lifeLessonDetailNewBean.getData().getPoint_done_count(),lifeLessonDetailNewBean.getData().getPoint_doing_count()));
                                tvNums.setText(data.getData().getData().getStatus().equals("1") ? lifeLessonDetailNewBean.getData().getStars_count() : String.format("%s/%s", lifeLessonDetailNewBean.getData().getGain_stars_count(), lifeLessonDetailNewBean.getData().getStars_count()));
                                tvNums2.setText(data.getData().getData().getStatus().equals("1") ? lifeLessonDetailNewBean.getData().getStars_count() : String.format("%s/%s", lifeLessonDetailNewBean.getData().getGain_stars_count(), lifeLessonDetailNewBean.getData().getStars_count()));
                                tvClassType.setText(lifeLessonDetailNewBean.getData().getStatus().equals("2") ? "学习中" : "已完成");
                                tvClassType.setBackgroundResource(lifeLessonDetailNewBean.getData().getStatus().equals("2") ? R.drawable.bg_20_15893 : R.drawable.bg_20_15e8e94);

                                foldAdapter.setList(lifeLessonDetailNewBean.getData().getOnly_points());
                                // Any status other than "1" swaps the bottom rows, hides the first
                                // star count and shows the rank with its hint.
                                if (!lifeLessonDetailNewBean.getData().getStatus().equals("1")) {
                                    llBotton1.setVisibility(View.GONE);
                                    llBotton2.setVisibility(View.VISIBLE);
                                    tvNums.setVisibility(View.GONE);

                                    tvRanking.setVisibility(View.VISIBLE);
                                    tvRanking.setText(data.getData().getData().getRank());
                                    tvRankingHint.setVisibility(View.VISIBLE);
                                }

                                // An empty dynamics list hides the ticker. Otherwise the list is
                                // appended to itself before display, so three entries become six
                                // and the ticker cycles the sequence twice before repeating.
                                if(lifeLessonDetailNewBean.getData().getDynamics().size() == 0){
                                    ll_text_live .setVisibility(View.GONE);
                                }else {
                                    ll_text_live .setVisibility(View.VISIBLE);
                                    mWarningTextList = lifeLessonDetailNewBean.getData().getDynamics();
                                    mWarningTextList.addAll(lifeLessonDetailNewBean.getData().getDynamics());
                                    setData();
                                }


                                // Deferred by one second instead of run inline, so it runs after
                                // the lists set above have been handed to their adapters.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                       expandlinearlayouts.getIsSHow();
                                    }
                                }, 1000);


                            }

                        }
                    });


        }
    }


    /**
     * Rows of the flat unit list in the fold panel. Each row routes taps either to the unlock flow
     * for that unit or to its detail screen, depending on the unit's status and purchase field.
     */
    class FoldAdapter extends BaseQuickAdapter<LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean, BaseViewHolder> {
        public FoldAdapter() {
            super(R.layout.adapter_folds);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonDetailNewBean.DataBean.ResearchPointsBean.PointsBean s) {
            // Base bindings first; the status switch at the end then overrides visibility for
            // statuses "1" and "2" and sets the type label for "3" to "5".
            baseViewHolder.setVisible(R.id.tv_clock_detail, s.getIs_try().equals("1"))
                    .setGone(R.id.tv_is_unlocked, true)
                    .setText(R.id.tv_class_name, s.getName())
                    .setText(R.id.tv_ranking, s.getRank())
                    .setText(R.id.tv_pays, s.getPrice().replace(".00", ""))
                    .setText(R.id.tv_task, String.format("实践%s/%s", s.getFinished_tasks_count(), s.getTasks_count()))
                    .setText(R.id.tv_num, String.format("%s/%s", s.getGain_stars(), s.getStars()))
                    .setGone(R.id.ll_bottom2, !s.getStatus().equals("2"))
                    .setGone(R.id.ll_bottom1, s.getStatus().equals("2"))
                    .setBackgroundResource(R.id.tv_ui_confirm, s.getOpen_purchase_field().equals("") ? R.drawable.bg_6cd897_15 : R.drawable.bg_6cd897_151)
                    .getView(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // An empty purchase field opens the unlock flow for this unit;
                            // otherwise the field's text is shown as a toast and nothing is
                            // opened.
                            if (s.getOpen_purchase_field().equals("")) {
                                setPayUnlock(s.getId());
                            } else {
                                toast(s.getOpen_purchase_field());
                            }
                        }
                    });
            // Both status branches open the unlock flow for this unit.
            baseViewHolder.getView(R.id.tv_is_unlocked).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    if (s.getStatus().equals("2")) {
                        setPayUnlock(s.getId());
                    } else {
                        setPayUnlock(s.getId());
                    }
                }
            });
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    startActivity(new Intent(CurriculumDetailComNewActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", s.getId()));

                }
            });
            // Status "2" opens the purchase flow for the unit; any other status opens the unit's
            // detail screen with the same id.
            baseViewHolder.getView(R.id.tv_clock_detail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    if (s.getStatus().equals("2")) {//购买
                        setPayUnlock(s.getId());
                    } else {//跳转
                        startActivity(new Intent(CurriculumDetailComNewActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", s.getId()));

                    }
                }
            });
            // Statuses "1" and "2" get the same visibility set, with the try marker shown only
            // when is_try is "1". Statuses "3", "4" and "5" each set the type label's background,
            // colour and text. Any other status leaves the base bindings.
            switch (s.getStatus()) {
                case "1":
                    baseViewHolder.setVisible(R.id.tv_clock_detail, s.getIs_try().equals("1"))
                            .setGone(R.id.ll_bottom1, true)
                            .setGone(R.id.tv_is_unlocked, true)
                            .setGone(R.id.iv_right_back, false)
                            .setGone(R.id.ll_bottom2, false);
                    break;
                case "2":
                    baseViewHolder.setVisible(R.id.tv_clock_detail, s.getIs_try().equals("1"))
                            .setGone(R.id.ll_bottom1, true)
                            .setGone(R.id.tv_is_unlocked, true)
                            .setGone(R.id.iv_right_back, false)
                            .setGone(R.id.ll_bottom2, false);
                    break;
                case "3":
                    baseViewHolder.setBackgroundResource(R.id.tv_type, R.drawable.bg_10_10856)
                            .setTextColor(R.id.tv_type, getResources().getColor(R.color.text_FD7659))
                            .setText(R.id.tv_type, "待挑战");
                    break;
                case "4":
                    baseViewHolder.setBackgroundResource(R.id.tv_type, R.drawable.bg_10_10897)
                            .setTextColor(R.id.tv_type, getResources().getColor(R.color.text_6CD893))
                            .setText(R.id.tv_type, "学习中");
                    break;
                case "5":
                    baseViewHolder.setBackgroundResource(R.id.tv_type, R.drawable.bg_e8e94_10)
                            .setTextColor(R.id.tv_type, getResources().getColor(R.color.text_8E8E94))
                            .setText(R.id.tv_type, "已完成");
                    break;
            }


        }

    }

    /**
     * Index of the selected card in the study-card dialog. -1 means none selected;
     * showSelStudyCard resets it to 0 so the first card starts selected.
     */
    private int showselstudycardpos = -1;

    /**
     * One row per unit group. Each row builds its own nested unit list, and the shared dataList
     * field is used as scratch space for it.
     */
    class CourseDetailsAdapter extends BaseQuickAdapter<LifeLessonDetailNewBean.DataBean.ResearchPointsBean, BaseViewHolder> {
        public CourseDetailsAdapter() {
            super(R.layout.adapter_course_details_new);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeLessonDetailNewBean.DataBean.ResearchPointsBean s) {
            baseViewHolder.setText(R.id.tv_age, s.getAge_group_info().getName());
            // Backgrounds cycle by layout position modulo each array's length of 5. Position 7
            // picks index 2 from every array, so groups 0 and 5 look alike.
            baseViewHolder.setBackgroundResource(R.id.iv_item_1, bgItem1[baseViewHolder.getLayoutPosition() % bgItem1.length])
                    .setBackgroundResource(R.id.iv_item_2, bgItem4[baseViewHolder.getLayoutPosition() % bgItem4.length])
                    .setBackgroundResource(R.id.iv_item_3, bgItem2[baseViewHolder.getLayoutPosition() % bgItem2.length])
                    .setBackgroundResource(R.id.iv_item_4, bgItem3[baseViewHolder.getLayoutPosition() % bgItem3.length])
                    .setBackgroundResource(R.id.iv_item_5, bgItem5[baseViewHolder.getLayoutPosition() % bgItem5.length])
                    .setBackgroundResource(R.id.ll_item1, bgItem2[baseViewHolder.getLayoutPosition() % bgItem2.length])
                    .setBackgroundResource(R.id.iv_bg2, bgItem2[baseViewHolder.getLayoutPosition() % bgItem2.length])
                    .setGone(R.id.iv_item_5, baseViewHolder.getLayoutPosition() == 0)
                    .setGone(R.id.iv_item_6,  baseViewHolder.getLayoutPosition() == 0);
            // Nested scrolling is turned off so the inner unit list does not take scroll gestures
            // from the outer page list.
            RecyclerView rcy_list = baseViewHolder.getView(R.id.rcy_list);
            rcy_list.setNestedScrollingEnabled(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcy_list.setLayoutManager(linearLayoutManager);
            // A fresh adapter per bind gets this group's title background and position. The
            // testLayoutAdapter field ends up holding whichever group was bound last.
            testLayoutAdapter = new TestLayoutAdapter( bgItem6[baseViewHolder.getLayoutPosition() % bgItem6.length], baseViewHolder.getLayoutPosition());

            rcy_list.setAdapter(testLayoutAdapter);
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.hader_curriculum_detail, rcyList, false);
            View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.hader_curriculum_detail, rcyList, false);

            // dataList is shared by every group binding: each bind clears and refills it with this
            // group's units. So after binding it holds only the last-bound group's units, and
            // onResume's check only asks whether any group has been bound.
            dataList.clear();
            // 单元交替使用左右两种布局
            for (int i = 0; i < s.getPoints().size(); i++) {
                if (i % 2 == 0) {
                    dataList.add(new TestLayoutNewBean(0, s.getPoints().get(i)));
                } else {
                    dataList.add(new TestLayoutNewBean(1, s.getPoints().get(i)));
                }
            }

            testLayoutAdapter.setList(dataList);
        }
    }

    /**
     * Parallel five-entry drawable sets, indexed by group position modulo length in
     * CourseDetailsAdapter; bgItem6 supplies each inner list's title background.
     */
    int[] bgItem1 = {R.drawable.bg_content_blue_one, R.drawable.bg_content_green_one, R.drawable.bg_content_orange_one, R.drawable.bg_content_violet_one, R.drawable.bg_content_cyan_one};
    int[] bgItem2 = {R.drawable.bg_content_blue_two, R.drawable.bg_content_green_two, R.drawable.bg_content_orange_two, R.drawable.bg_content_violet_two, R.drawable.bg_content_cyan_two};
    int[] bgItem3 = {R.drawable.bg_content_blue_three, R.drawable.bg_content_green_three, R.drawable.bg_content_orange_three, R.drawable.bg_content_violet_three, R.drawable.bg_content_cyan_three};
    int[] bgItem4 = {R.drawable.bg_content_label_one, R.drawable.bg_content_label_two, R.drawable.bg_content_label_three, R.drawable.bg_content_label_four, R.drawable.bg_content_label_five};
    int[] bgItem5 = {R.drawable.map_content_tizi_one, R.drawable.map_content_tizi_two, R.drawable.map_content_tizi_three, R.drawable.map_content_tizi_four, R.drawable.map_content_tizi_five};
    int[] bgItem6 = {R.drawable.bg_title_blue, R.drawable.bg_title_green, R.drawable.bg_title_orange, R.drawable.bg_title_violet, R.drawable.bg_title_cyan};
    /**
     * True until the first successful load, which uses it to auto-open the title popup once.
     */
    private boolean isFist = true;
    private TestLayoutAdapter testLayoutAdapter;

    private List<TestLayoutNewBean> dataList = new ArrayList<>();

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    /**
     * Inner list of one group's units in two alternating row layouts. Each row shows
     * status-dependent star and hint text and opens a unit popup whose arrow and vertical offset
     * depend on where the tapped icon sits on screen.
     */
    class TestLayoutAdapter extends BaseMultiItemQuickAdapter<TestLayoutNewBean, BaseViewHolder> {
        int typebg;
        int pos;

        public TestLayoutAdapter(int bg, int poss) {

            typebg = bg;
            pos = poss;
            // View type 0 and 1 must match the type values given to TestLayoutNewBean in
            // CourseDetailsAdapter, where even indexes get 0 and odd get 1.
            addItemType(0, R.layout.adapter_curriculum_detail_com_new);
            addItemType(1, R.layout.adapter_curriculum_detail_com1_new);

        }

        @Override
        protected void convert(BaseViewHolder helper, TestLayoutNewBean item) {
            switch (helper.getItemViewType()) {
                case 0:
                    // Status "1" and "2" show the total star count alone. Statuses "3" to "5" show
                    // gained/total, for example "2/5", and "5" also adds a yellow star drawable.
                    // Status "2" in this layout sets no hint text, unlike type 1.
                    switch (item.getResearchPointsBean().getStatus()) {
                        case "2":
                            helper.setText(R.id.tv_collent_num, item.getResearchPointsBean().getStars());
                            break;
                        case "3":
                            helper.setText(R.id.tv_collent_num, String.format("%s/%s", item.getResearchPointsBean().getGain_stars(), item.getResearchPointsBean().getStars()))
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            break;
                        case "1":
                            helper.setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str())
                                    .setText(R.id.tv_collent_num, item.getResearchPointsBean().getStars());
                            break;
                        case "4":
                            helper.setText(R.id.tv_collent_num, String.format("%s/%s", item.getResearchPointsBean().getGain_stars(), item.getResearchPointsBean().getStars()))
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            break;
                        case "5":
                            helper.setText(R.id.tv_collent_num, String.format("%s/%s", item.getResearchPointsBean().getGain_stars(), item.getResearchPointsBean().getStars()))
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            setDrawables(helper.getView(R.id.tv_collent_num), R.drawable.map_content_icon_star_yellow, 0);
                            break;
                    }
                    // Connector lines are set for a middle row and then adjusted for the first row
                    // and for the last row, which is found by comparing the position with the item
                    // count minus one.
                    helper
                            .setGone(R.id.iv_lin2, false)
                            .setGone(R.id.iv_lin1, true)
                            .setBackgroundResource(R.id.tv_name_bg, typebg)
                            .setText(R.id.tv_name_bg, item.getResearchPointsBean().getName());
                    if (helper.getLayoutPosition() == 0) {
                        helper.setGone(R.id.iv_lin2, true);
                    }
                    if (helper.getLayoutPosition() == getData().size() - 1) {
                        helper
                                .setGone(R.id.iv_lin1, true);
                    }
                    ImageLoaderUtil.loadImg(helper.getView(R.id.iv_show_details), item.getResearchPointsBean().getPoint_icon().getUrl());
                    helper.getView(R.id.iv_show_details).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // The icon's on-screen y is stored in locationY before the popup is
                            // built, because setHint and the offset choice below both read that
                            // field.
                            final int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            int y = location[1];
                            locationY = y;


                            // setHint is asked once for each of the four arrow views. For any
                            // single tap exactly one of them is true, so only one arrow becomes
                            // visible.
                            new CurriculumItemPopup.Builder(CurriculumDetailComNewActivity.this)
                                    .setVisibility(R.id.iv_direction1, setHint(0, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setData(item.getResearchPointsBean())
                                    .setVisibility(R.id.iv_direction2, setHint(1, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setVisibility(R.id.iv_direction3, setHint(2, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setVisibility(R.id.iv_direction4, setHint(3, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setYOffset((locationY > 800) ?

                                            (Build.MANUFACTURER.equals("HUAWEI") || Build.MANUFACTURER.equals("Xiaomi") || (Build.VERSION.SDK_INT >= 28) ? -700 : -450)

                                            : 0)
                                    .setOnClickListener(R.id.ll_del, new BasePopupWindow.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                            popupWindow.dismiss();
                                        }
                                    })

                                    .setOnClickListener(R.id.ll_item, new BasePopupWindow.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                            popupWindow.dismiss();
                                            startActivity(new Intent(CurriculumDetailComNewActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", item.getResearchPointsBean().getId()));
                                        }
                                    })
                                    .setOnClickListener(R.id.tv_order, new BasePopupWindow.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                            // Status "2" means the unit must be bought. With an
                                            // empty purchase field the unlock flow opens;
                                            // otherwise the message is shown as a toast and the
                                            // early return leaves the popup open. Other statuses
                                            // open the unit detail screen.
                                            if (item.getResearchPointsBean().getStatus().equals("2")) {

                                                if (item.getResearchPointsBean().getOpen_purchase_field().equals("")) {
                                                    setPayUnlock(item.getResearchPointsBean().getId());
                                                } else {
                                                    toast(item.getResearchPointsBean().getOpen_purchase_field());
                                                    return;
                                                }

                                            } else {
                                                startActivity(new Intent(CurriculumDetailComNewActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", item.getResearchPointsBean().getId()));
                                            }

                                            // Reached after starting either the unlock flow or the
                                            // detail screen, so the popup closes behind the new
                                            // screen.
                                            popupWindow.dismiss();
                                        }
                                    })

                                    .showAsDropDown(v);
                        }
                    });

                    break;
                // Odd-index rows. They apply the same status rules as type 0, except that status
                // "2" also sets the hint text, and they use the other connector lines without
                // first/last adjustments.
                case 1:

                    switch (item.getResearchPointsBean().getStatus()) {
                        case "2":
                            helper.setText(R.id.tv_collent_num, item.getResearchPointsBean().getStars())
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            break;
                        case "3":
                            helper.setText(R.id.tv_collent_num, String.format("%s/%s", item.getResearchPointsBean().getGain_stars(), item.getResearchPointsBean().getStars()))
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            break;
                        case "1":
                            helper.setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str())
                                    .setText(R.id.tv_collent_num, item.getResearchPointsBean().getStars());
                            break;
                        case "4":
                            helper.setText(R.id.tv_collent_num, String.format("%s/%s", item.getResearchPointsBean().getGain_stars(), item.getResearchPointsBean().getStars()))
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            break;
                        case "5":
                            helper.setText(R.id.tv_collent_num, String.format("%s/%s", item.getResearchPointsBean().getGain_stars(), item.getResearchPointsBean().getStars()))
                                    .setText(R.id.tv_hint_name, item.getResearchPointsBean().getStatus_str());
                            setDrawables(helper.getView(R.id.tv_collent_num), R.drawable.map_content_icon_star_yellow, 0);
                            break;
                    }
                    helper
                            .setGone(R.id.iv_lin3, true)
                            .setGone(R.id.iv_lin4, false)
                            .setBackgroundResource(R.id.tv_name_bg, typebg)
                            .setText(R.id.tv_name_bg, item.getResearchPointsBean().getName());

                    ImageLoaderUtil.loadImg(helper.getView(R.id.iv_show_details), item.getResearchPointsBean().getPoint_icon().getUrl());
                    helper.getView(R.id.iv_show_details).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            final int[] location = new int[2];
                            // The position is read from the row's own icon view, which is the same
                            // view as the click target v here. Only the y value is used
                            // afterwards.
                            helper.getView(R.id.iv_show_details).getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            locationY = y;

                            new CurriculumItemPopup.Builder(CurriculumDetailComNewActivity.this)
                                    .setData(item.getResearchPointsBean())
                                    .setVisibility(R.id.iv_direction1, setHint(0, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setVisibility(R.id.iv_direction2, setHint(1, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setVisibility(R.id.iv_direction3, setHint(2, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setVisibility(R.id.iv_direction4, setHint(3, helper.getLayoutPosition()) ? View.VISIBLE : View.INVISIBLE)
                                    .setYOffset((locationY > 800) ?
                                            (Build.MANUFACTURER.equals("HUAWEI") || Build.MANUFACTURER.equals("Xiaomi") || (Build.VERSION.SDK_INT >= 28) ? -700 : -450)

                                            : 0)
                                    .setOnClickListener(R.id.ll_del, new BasePopupWindow.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                            popupWindow.dismiss();
                                        }
                                    })
                                    .setOnClickListener(R.id.ll_item, new BasePopupWindow.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                            popupWindow.dismiss();
                                            startActivity(new Intent(CurriculumDetailComNewActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", item.getResearchPointsBean().getId()));
                                        }
                                    })
                                    .setOnClickListener(R.id.tv_order, new BasePopupWindow.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull BasePopupWindow popupWindow, @NonNull View v) {
                                            if (item.getResearchPointsBean().getStatus().equals("2")) {

                                                if (item.getResearchPointsBean().getOpen_purchase_field().equals("")) {
                                                    setPayUnlock(item.getResearchPointsBean().getId());
                                                } else {
                                                    toast(item.getResearchPointsBean().getOpen_purchase_field());
                                                    return;
                                                }

                                            } else {
                                                startActivity(new Intent(CurriculumDetailComNewActivity.this, DetailsOfResearchSitesActivity.class).putExtra("id", item.getResearchPointsBean().getId()));
                                            }
                                            popupWindow.dismiss();
                                        }
                                    })

                                    .showAsDropDown(v);
                        }
                    });


                    break;

            }

        }

    }

    /**
     * Screen y of the last tapped unit icon, shared between the click handlers and setHint; 0
     * until a tap.
     */
    private int locationY = 0;

    /**
     * Picks which of four arrows a unit popup shows from the icon's screen height and the row's
     * parity. Low icons (y above 800) use 2 for even rows and 3 for odd ones; higher icons use 0
     * and 1. For example y 900 at row 3 returns true only for po 3.
     */
    private boolean setHint(int po, int pos) {
        boolean isHint = false;

        if (locationY > 800) {
            if (pos % 2 == 0) {
                if (po == 2) {
                    isHint = true;
                }
            } else {
                if (po == 3) {
                    isHint = true;
                }
            }
        } else {
            if (pos % 2 == 0) {
                if (po == 0) {
                    isHint = true;
                }
            } else {
                if (po == 1) {
                    isHint = true;
                }
            }
        }


        return isHint;
    }

    /**
     * Sets the drawable's bounds to its minimum size, which setCompoundDrawables requires. It is
     * then placed at position 0 to 3 for left, top, right or bottom; any other value clears all
     * four.
     */
    private void setDrawable(TextView myTextview, int drawa, int position) {
        Drawable drawable = getResources().getDrawable(drawa);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        myTextview.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }

    /**
     * Title popup currently or last shown; onTitleClick checks it to avoid opening a second one.
     */
    private BasePopupWindow popup;

    /**
     * Created at field initialisation on the main thread, so the ticker's runnable runs on the
     * main looper, where touching the TextSwitcher is allowed.
     */
    private Handler handler = new Handler();

    /**
     * Ticker counter. The runnable increments it before showing the entry at index modulo list
     * size.
     */
    private int index = 0;

    private boolean isFlipping = false;
    /**
     * Each tick shows the next entry and schedules the following tick through startFlipping. With
     * four entries, index goes 1, 2, 3, then 4, which shows entry 0 and is reset to 0. Clearing
     * isFlipping makes a pending tick return without rescheduling.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isFlipping) {
                return;
            }
            index++;
            mTextSwitcher.setText(mWarningTextList.get(index % mWarningTextList.size()));
            if (index == mWarningTextList.size()) {
                index = 0;
            }
            startFlipping();
        }
    };

    /**
     * 初始化值显示
     */
    private void setTextSwitcher() {
        /**
         * 设置进入时的动画
         */
        mTextSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
        /**
         * 设置退出时的动画
         */
        mTextSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
        // Supplies the two text views the switcher alternates between, one line each, white, 14sp,
        // centred and filling the switcher.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(CurriculumDetailComNewActivity.this);
                /**
                 * 是够只显示一行文字
                 */
                textView.setSingleLine();
                /**
                 * 设置字体大小
                 */
                textView.setTextSize(14);
                /**
                 * 设置字体颜色
                 */
                textView.setTextColor(Color.parseColor("#ffffff"));
                // Text too long for the single line is cut in the middle, so both its start and
                // its end stay visible.
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                /**
                 * TextView的宽和高
                 */
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                /**
                 * 设置它的左右上下的间距
                 */
                textView.setPadding(25, 0, 25, 0);
                return textView;
            }
        });
    }

    /**
     * Ticker entries; replaced by the doubled dynamics list on each load that has any dynamics.
     */
    private List<String> mWarningTextList = new ArrayList<>();

    /**
     * 开始播放
     */
    public void startFlipping() {
        // Fewer than two entries never animate. Removing pending callbacks before posting keeps
        // only one tick queued even when this is called from both onResume and setData, and the
        // next tick runs after 2000 ms.
        if (mWarningTextList.size() > 1) {
            handler.removeCallbacks(runnable);
            isFlipping = true;
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * 停止播放，当页面退出时需要停止播放
     */
    public void stopFlipping() {
        // Uses the same size check as startFlipping. A loop started with more than one entry keeps
        // ticking if the list later shrinks, because this method then does nothing.
        if (mWarningTextList.size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Always shows the first entry at once, with index reset to 0 only for a single entry, and
     * starts the timed loop only when there is more than one entry.
     */
    private void setData() {
        if (mWarningTextList.size() == 1) {
            mTextSwitcher.setText(mWarningTextList.get(0));
            index = 0;
        } else {
            mTextSwitcher.setText(mWarningTextList.get(0));
        }
        if (mWarningTextList.size() > 1) {
            startFlipping();
        }
    }

    /**
     * 获取可使用的学习卡列表
     */
    private void getStuCadrs() {


        // Fetches the user's usable study cards. A response state of 0 with no cards offers to add
        // one, any card opens the selection dialog, and other states show the server message.
        EasyHttp.post(this).api(new StudyCardValidCardsApi())
                .request(new HttpCallback<HttpData<StudyCardValidCardsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<StudyCardValidCardsBean> result) {

                        if (result.getState()==0) {

                            if (result.getData().getData().size() == 0) {
                                showStudyCard();
                            } else {
                                showSelStudyCard(result.getData());

                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void setStuCadrs(String cardid) {
        // Orders this lesson with the chosen card id and pay type "4". Success reloads the page
        // through initData so unlocked units appear; failure shows the server message.
        EasyHttp.post(this).api(new OrderLifeLessonsApi().setCard_id(cardid).setId(getString("id")).setPay_type("4"))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {

                        if (result.getState()==0) {
                            initData();
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }


    private void showStudyCard() {
        // Shown when no usable card exists. Confirm opens the study-card screen and dismisses this
        // dialog; when that screen returns, the card list is fetched again, so a newly added card
        // leads to the selection dialog.
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setText(R.id.tv_ui_title, "当暂无学习卡")
                .setText(R.id.tv_ui_confirm, "添加学习卡")
                .setOnClickListener(
                        R.id.tv_ui_cancel,
                        (BaseDialog.OnClickListener<TextView>) (dialog, button) -> dialog.dismiss())
                .setOnClickListener(
                        R.id.tv_ui_confirm,
                        (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {
                            startActivityForResult(new Intent(getActivity(), StudyCardActivity.class), new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, @Nullable Intent data) {


                                    getStuCadrs();
                                }
                            });
                            dialog.dismiss();
                        }).addOnShowListener(dialog -> ((TextView) dialog.findViewById(R.id.tv_ui_cancel)).setText(getString(R.string.common_cancel)))
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * 展示选择学习卡
     */
    private void showSelStudyCard(StudyCardValidCardsBean studyCardValidCardsBean) {
        // Preselects the first card so the unlock button works without a tap. The -1 check below
        // covers the state before any selection.
        showselstudycardpos = 0;
        new BaseDialog.Builder<>(getActivity())

                .setContentView(R.layout.dialog_show_sel_study_card)

                .setText(R.id.tv_unlock, "解锁")

                .setOnClickListener(
                        R.id.tv_unlock,
                        (BaseDialog.OnClickListener<TextView>) (dialog, button) -> {
                            if (showselstudycardpos == -1) {
                                toast("请先选择学习卡");

                            } else {
                                // Orders with the card at the selected index in the same list the
                                // adapter shows, so the index and the card stay in step.
                                setStuCadrs(studyCardValidCardsBean.getData().get(showselstudycardpos).getId());
                                dialog.dismiss();
                            }

                        }).addOnShowListener(dialog -> {

                    // The card list is wired up in the show listener because the dialog's views
                    // are only found once it is showing.
                    MaxHeightRecyclerView rcy_list = dialog.findViewById(R.id.rcy_list);
                    rcy_list.setLayoutManager(new LinearLayoutManager(this));
                    ShowSelStudyCardAdapter showSelStudyCardAdapter = new ShowSelStudyCardAdapter();
                    rcy_list.setAdapter(showSelStudyCardAdapter);
                    showSelStudyCardAdapter.setList(studyCardValidCardsBean.getData());


                })
                .setOnKeyListener((dialog, event) -> false)
                .show();
    }

    /**
     * 展示选择学习卡
     */
    class ShowSelStudyCardAdapter extends BaseQuickAdapter<StudyCardValidCardsBean.DataBean, BaseViewHolder> {

        ShowSelStudyCardAdapter() {
            super(R.layout.adapter_show_sel_studycard);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardValidCardsBean.DataBean s) {
            // The row at the selected index gets the checked icon and every other row the
            // unchecked one.
            if (baseViewHolder.getLayoutPosition() == showselstudycardpos) {
                baseViewHolder.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_choose);
            } else {
                baseViewHolder.setBackgroundResource(R.id.iv_bg, R.drawable.pay_content_icon_default_choose);
            }
            baseViewHolder
                    .setText(R.id.tv_class_name, s.getName())
                    .setText(R.id.tv_type, s.getType_str())
                    .setText(R.id.tv_num, s.getRest_times())
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // Stores the tapped row and redraws all rows, so the check mark moves
                            // from the old row to the new one.
                            showselstudycardpos = baseViewHolder.getLayoutPosition();
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the ticker after onStop stopped it, if a load has filled the list.
        if (mWarningTextList.size() != 0) {
            startFlipping();
        }
        // Reloads on every resume after at least one group has been bound, so status changes made
        // on screens opened from here show up. A resume before any binding sends no request.
        if (dataList.size() != 0) {
            initData();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticker so the Handler does not keep posting ticks while the screen is not
        // visible.
        stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView, so the playback handlers stop
        // receiving events for a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        // Every playback handler first checks that a lesson is loaded and that the player's stored
        // id under "VidcolessonId" is this lesson's audio id, so events for other audio are
        // ignored. Prepared means playback is starting, so the icon shows the playing state.
        if (lifeLessonDetailNewBean == null || !lifeLessonDetailNewBean.getData().getDesc_url().getId().equals(SpUtils.getString(this,  "VidcolessonId"))) {
            return;
        }
        if (ivStart != null)
            ivStart.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        if (lifeLessonDetailNewBean == null || !lifeLessonDetailNewBean.getData().getDesc_url().getId().equals(SpUtils.getString(this,  "VidcolessonId"))) {
            return;
        }
        // Completion changes the icon only while the service still has a player; the icon goes
        // back to the play state.
        if (MusicPlayService.getMusicMediaPlayer() == null) {
            return;
        }


        if (ivStart != null)
            ivStart.setBackgroundResource(R.drawable.task_content_icon_play);
    }

    /*
     * 更改播放/暂停按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        if (lifeLessonDetailNewBean == null || !lifeLessonDetailNewBean.getData().getDesc_url().getId().equals(SpUtils.getString(this,  "VidcolessonId"))) {
            return;
        }
        if (ivStart != null) {
            // The event's bPlay flag decides the icon directly: true shows the playing state,
            // false shows the play state.
            if (event.bPlay) {
                ivStart.setBackgroundResource(R.drawable.task_content_icon_stop);

            } else {
                ivStart.setBackgroundResource(R.drawable.task_content_icon_play);
            }
        }
    }

    /*
     * update progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {

        // Progress updates arrive only while audio advances, so each one sets the playing icon.
        // This also corrects a popup reopened during playback, whose show listener had reset the
        // icon to play.
        if (lifeLessonDetailNewBean == null || !lifeLessonDetailNewBean.getData().getDesc_url().getId().equals(SpUtils.getString(this, "VidcolessonId"))) {
            return;
        }

        if (ivStart != null)
            ivStart.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {
        if (lifeLessonDetailNewBean == null || !lifeLessonDetailNewBean.getData().getDesc_url().getId().equals(SpUtils.getString(this,  "VidcolessonId"))) {
            return;
        }
        if (ivStart != null)
            ivStart.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
        // Filters started events like the other handlers but changes nothing once they match.
        if (lifeLessonDetailNewBean == null || !lifeLessonDetailNewBean.getData().getDesc_url().getId().equals(SpUtils.getString(this,  "VidcolessonId"))) {
            return;
        }

    }
}
