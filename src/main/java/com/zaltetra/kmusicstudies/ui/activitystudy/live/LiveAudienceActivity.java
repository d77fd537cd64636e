/*
 * Runs the viewer side of a live room and the shop and sign-up flows that sit on top of it.
 * initView reads the room and host data from the launching Intent, builds the chat list, avatar
 * strip, danmaku and heart views, and enters the room through mLiveRoom with the SuperPlayerView
 * as the render target. Room callbacks turn numbered custom commands into join, quit, like,
 * danmaku, banner and end-of-live handling, and every chat line goes through notifyMsg on the main
 * thread. Recommended items and course terms come from HTTP calls keyed by the "LiveId" preference
 * and show in bottom dialogs; opening one moves the player into its floating window before the
 * next screen starts. Link-mic runs startLinkMic, then joinPusher, then stopLinkMic, with
 * mIsBeingLinkMic blocking re-entry, and onDestroy exits the room, reports watch time and releases
 * the player.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.tencent.liteav.demo.beauty.BeautyPanel;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.MLVBCommonDef;
import com.tencent.qcloud.xiaozhibo.audience.TCFrequeControl;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity;
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatMsgListAdapter;
import com.tencent.qcloud.xiaozhibo.common.msg.TCSimpleUserInfo;
import com.tencent.qcloud.xiaozhibo.common.report.TCELKReportMgr;
import com.tencent.qcloud.xiaozhibo.common.ui.ErrorDialogFragment;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCSwipeAnimationController;
import com.tencent.qcloud.xiaozhibo.common.widget.TCUserAvatarListAdapter;
import com.tencent.qcloud.xiaozhibo.common.widget.danmaku.TCDanmuMgr;
import com.tencent.qcloud.xiaozhibo.common.widget.like.TCHeartLayout;
import com.tencent.qcloud.xiaozhibo.common.widget.video.TCVideoView;
import com.tencent.qcloud.xiaozhibo.common.widget.video.TCVideoViewMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.tencent.rtmp.TXLog;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LessonTermsApi;
import com.zaltetra.kmusicstudies.http.request.live.LiveRecommendsApi;
import com.zaltetra.kmusicstudies.http.request.live.ShareLiveApi;
import com.zaltetra.kmusicstudies.http.response.discover.LessonTermsBean;
import com.zaltetra.kmusicstudies.http.response.live.LiveRecommendsBean;
import com.zaltetra.kmusicstudies.http.response.live.ShareLiveBean;
import com.zaltetra.kmusicstudies.play.SuperPlayerGlobalConfig;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerModel;
import com.zaltetra.kmusicstudies.widget.plays.SuperPlayerView;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseplan.FillInInformationActivity;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.GaussianBlurHandle;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Acts as the room event listener, the click handler that dispatches on view id in onClick, the
 * send callback of the text input dialog, and the player view callback for float-window, close and
 * start events.
 */
public class LiveAudienceActivity extends MyActivity
        implements IMLVBLiveRoomListener,
        View.OnClickListener,
        TCInputTextMsgDialog.OnTextSendListener,
        SuperPlayerView.OnSuperPlayerViewCallback {
    private static final String TAG = LiveAudienceActivity.class.getSimpleName();
    /**
     * Period in milliseconds of the repeating TimerTask in showNoticeToast: the notice toast is
     * shown again every 3000 ms until hideNoticeToast cancels the timer.
     */
    private static final long LINK_MIC_INTERVAL = 3000;

    /**
     * Hands out TCVideoViews for the viewer's own preview while linked and for each remote anchor.
     * It is created in initView and set to null in onDestroy after its views are recycled, so any
     * later use must null-check it, as stopLinkMic does.
     */
    private TCVideoViewMgr mVideoViewMgr;
    private String mGroupId = "";      // 本次直播的群组ID
    private String mUserId = "";       // 用户小直播id
    private String mNickname = "";     // 用户昵称
    private String mAvatar = "";       // 用户头像
    private String mFileId = "";       // 点播文件id
    private String mTimeStamp = "";    // 时间戳
    private String mCoverUrl = "";     // 直播封面
    private String mTitle = "";        // 直播标题
    private String mPlayUrl;
    private String mPusherId;
    private String mPusherAvatar;
    private String mPusherNickname;
    /**
     * Counts likes from other viewers (handlePraiseMsg) plus local likes that passed the frequency
     * gate; it is sent back as "heart_count" in the result Intent.
     */
    private long mHeartCount;
    /**
     * Starts from the "member_count" extra, is raised by one in initView for this viewer, then
     * moves with join and quit messages; result Intents report it minus one, clamped at zero.
     */
    private long mCurrentAudienceCount;
    /**
     * Bound to the main looper so notifyMsg can change the chat list and its adapter from room
     * callbacks that may arrive on other threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Backing list shared with mChatMsgListAdapter; it is changed only inside notifyMsg's posted
     * Runnable, which keeps it at no more than 1001 entries.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * Pairs startPlay with stopPlay: entering returns early while true, and exiting runs only
     * while true, so the room is entered and left at most once per pair.
     */
    private boolean mPlaying = false;
    private TCDanmuMgr mDanmuMgr;

    /**
     * Wall-clock milliseconds stamped in getLayoutId; onDestroy subtracts it from the current time
     * to report the watch duration in seconds.
     */
    private long mStartPlayPts;

    /**
     * Toggled by showLog; true selects the "on" icon and turns the video view manager's log
     * display on.
     */
    private boolean mShowLog;

    private ImageView mIvAvatar;
    private TextView mMemberCount;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    private TCUserAvatarListAdapter mAvatarListAdapter;
    private IDanmakuView mDanmuView;
    private TCHeartLayout mHeartLayout;
    private ImageView mBgImageView;
    private TextView mTvPusherName;
    private RelativeLayout mControlLayer;
    private SuperPlayerView mTXCloudVideoView;
    private TCInputTextMsgDialog mInputTextMsgDialog;
    private ListView mListViewMsg;
    private RecyclerView mUserAvatarList;
    private TCSwipeAnimationController mTCSwipeAnimationController;
    private Toast mNoticeToast;
    private Timer mNoticeTimer;
    /**
     * Created on the first like click; every click still plays the heart animation, but only
     * clicks it lets through increase mHeartCount and reach the room.
     */
    private TCFrequeControl mLikeFrequeControl;
    private Button mBtnLinkMic;
    private Button mBtnSwitchCamera;
    /**
     * Becomes true only in joinAnchor's success callback and false in stopLinkMic or on failures;
     * startLinkMic returns early while it is true and stopLinkMic returns early while it is false.
     */
    private boolean mIsBeingLinkMic;
    private long mLastLinkMicTime;
    private BeautyPanel mBeautyControl;
    /**
     * Anchors whose remote view is running, kept unique by case-insensitive userID in
     * onAnchorEnter, pruned by onDoAnchorExit and cleared by stopLinkMic.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>(); // 主播列表

    private ErrorDialogFragment mErrDlgFragment = new ErrorDialogFragment();
    /**
     * Shared room instance from sharedInstance; startPlay sets this activity as its listener and
     * stopPlay clears it, so room callbacks stop arriving once the room is left.
     */
    private MLVBLiveRoomLive mLiveRoom;

    /**
     * The "recommend_id" extra; when it is non-empty, getLiveFooter(String) picks the matching
     * item as the banner at startup.
     */
    private String ShopRecommend_id;

    /**
     * Adapter position of the selected term in the showStart dialog, or -1 for none; tv_index is
     * enabled only when it is not -1, and the dialog resets it to -1 every time it is shown.
     */
    private int itemPos = -1;
    /**
     * Decides where a banner tap goes in setIntShop: "base" opens BrowserActivity, any other value
     * opens FragmentCopyActivity. It is set by the startup fetch and by banner messages of type
     * "1".
     */
    private String recommend_type = "";

    /**
     * The fetched item whose id equals ShopRecommend_id, stored by getLiveFooter(String) when a
     * match is found.
     */
    private LiveRecommendsBean.DataBean shopData = null;

    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_shop_explain)//橱窗展示
            LinearLayout llShopExplain;

    @BindView(R.id.ll_list_botton)//商品列表
            LinearLayout ll_list_botton;
    @BindView(R.id.rl_hint_no)
    RelativeLayout rlHintNo;
    /**
     * Id of the item shown in the banner and passed on by setIntShop. A banner message with id "0"
     * still stores "0" here while it hides the banner.
     */
    private String shopId;

    /**
     * Created in initView if absent; it renders the host avatar as a blurred background for
     * rlHintNo, and onDestroy cancels it.
     */
    GaussianBlurHandle blurHandle;
    /**
     * Id of the term picked in the showStart dialog, or "" after it is deselected; setFill passes
     * it to FillInInformationActivity and the close button logs it.
     */
    private String termid;
    private WindowManager windowManager;
    /**
     * Height in pixels of the default display, read once in initView; showShop sizes its list to
     * two thirds of it and showStart to four fifths, e.g. 1920 gives 1280 and 1536.
     */
    private int screenHeight;
    /**
     * Price text view of the term dialog, rebound each time showStart's dialog shows; the term
     * adapter writes either the chosen term's price or the item's own price into it.
     */
    private TextView digTvMoey;
    /**
     * Terms fetched by LessonTermsApi just before showStart is called; the dialog's show listener
     * reads its data list, so it must be set first.
     */
    LessonTermsBean lessonTermsBean;
    private TextView tv_index;
    private TextView tv_course_hint;

    /**
     * Rows of the recommended-item dialog. Items of type "base" get a "watch now" label and no pay
     * row, while every other type gets a "buy now" label and a visible price.
     */
    class LiveShopAdapter extends BaseQuickAdapter<LiveRecommendsBean.DataBean, BaseViewHolder> {
        public LiveShopAdapter() {
            super(R.layout.adapter_live_shop);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LiveRecommendsBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_explain, s.getType().equals("base") ? "马上看" : "马上抢");

            ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_header), s.getCover().getUrl());
            // The number column is the 1-based row position, so position 0 shows "1".
            baseViewHolder.setText(R.id.tv_course_no, baseViewHolder.getPosition() + 1 + "")
                    .setText(R.id.tv_choice_SS, s.getName())
                    .setText(R.id.tv_money, s.getPrice())
                    .setVisible(R.id.ll_pay, !s.getType().equals("base"))
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (s.getType().equals("base")) {
                        ((MyActivity) (AppManager.getAppManager().currentActivity()))
                                .setBuryingPoint("live_room_page_recommend_content", "", String.format("{\"base_id\" : \"%s\"}", s.getId()));
                    } else {
                        ((MyActivity) (AppManager.getAppManager().currentActivity()))
                                .setBuryingPoint("live_room_page_recommend_content", "", String.format("{\"lesson_id\" : \"%s\"}", s.getId()));
                    }
                    setIntShops(s);
                }
            });
            // The label button differs from a row tap only for non-"base" items: these fetch their
            // terms first and open the term dialog, not the detail screen.
            baseViewHolder.getView(R.id.tv_explain).setOnClickListener(v -> {
                if (s.getType().equals("base")) {
                    ((MyActivity) (AppManager.getAppManager().currentActivity()))
                            .setBuryingPoint("live_room_page_recommend_content", "", String.format("{\"base_id\" : \"%s\"}", s.getId()));
                    setIntShops(s);
                } else {
                    // Asks for the item's terms with type "2"; the callback is tied to this
                    // activity as EasyHttp's lifecycle owner.
                    EasyHttp.post(LiveAudienceActivity.this)
                            .api(new LessonTermsApi()
                                    .setId(s.getId())
                                    .setType("2"))
                            .request(new HttpCallback<HttpData<LessonTermsBean>>(LiveAudienceActivity.this) {
                                @Override
                                public void onSucceed(HttpData<LessonTermsBean> data) {
                                    // State 0 counts as success: the buy event is logged, the
                                    // terms are stored, and showStart opens the dialog that reads
                                    // them. Any other state only shows the server's message.
                                    if (data.getState() == 0) {
                                        ((MyActivity) (AppManager.getAppManager().currentActivity()))
                                                .setBuryingPoint("live_room_page_lesson_buy", "", String.format("{\"lesson_id\" : \"%s\"}", s.getId()));
                                        lessonTermsBean = data.getData();
                                        showStart(s);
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
     * Single-choice list of terms in the showStart dialog. The choice lives in the outer itemPos,
     * so each bind compares its own position with it to set the check icon and the background.
     */
    class CourseplanDetailDialogSeplanAdapter extends BaseQuickAdapter<LessonTermsBean.DataBean, BaseViewHolder> {
        CourseplanDetailDialogSeplanAdapter() {
            super(R.layout.adapter_courseplan_detail_dialog_seplan);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LessonTermsBean.DataBean s) {
            baseViewHolder.setText(R.id.tv_choice_SS, s.getName());
            baseViewHolder.setGone(R.id.iv_hint, itemPos != baseViewHolder.getPosition());
            baseViewHolder.setBackgroundResource(R.id.rcr_bg, itemPos == baseViewHolder.getPosition() ? R.drawable.bg_home_add_course_856 : R.drawable.bg_home_add_course_f9);
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected row clears the choice: the price reverts to the item's
                    // price, the hint replaces the schedule list, and classTitle and termid are
                    // emptied.
                    if (itemPos == baseViewHolder.getPosition()) {
                        itemPos = -1;
                        digTvMoey.setText(dataBeans.getPrice());
                        tv_course_hint.setVisibility(View.VISIBLE);
                        rcy_tab_list.setVisibility(View.GONE);
                        classTitle = "";
                        termid = "";
                    } else {
                        // Any other tap selects this term and builds the schedule labels from its
                        // type: "1" gives a single date range, "2" gives period time and times,
                        // "3" gives times alone, and any other type leaves the list empty.
                        List<String> lists = new ArrayList<>();
                        digTvMoey.setText(s.getPrice());
                        classTitle = s.getName();
                        termid = s.getId();
                        if (s.getType().equals("1")) {

                            // If either date is empty, one schedule-pending label is used instead
                            // of a range.
                            if (s.getStarted_at().length() == 0 || s.getEnded_at().length() == 0) {
                                lists.add("开课时间待定");
                            } else {
                                // Each timestamp is cut to its first ten characters, so both must
                                // be at least ten characters long or substring throws
                                // StringIndexOutOfBoundsException.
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
                    }
                    // The continue button works only while a term is selected, so setFill never
                    // starts without a choice from this list.
                    tv_index.setEnabled(itemPos != -1);
                    // Rebinds every row so the row that was selected before loses its icon and
                    // highlighted background.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Name of the selected term; it is set on selection and emptied on deselection.
     */
    private String classTitle;

    /**
     * Item whose term dialog is open; showStart sets it, and the term adapter reads its price when
     * the selection is cleared.
     */
    LiveRecommendsBean.DataBean dataBeans;

    /**
     * Created in showStart's show listener; the term adapter replaces its list with the schedule
     * labels of the chosen term.
     */
    CourseplanDetailDialogSeplanSelAdapter courseplanDetailDialogSeplanSelAdapter;

    class CourseplanDetailDialogSeplanSelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        CourseplanDetailDialogSeplanSelAdapter() {
            super(R.layout.adapter_courseplan_detail_dialog_seplan_sel);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_choice_SS, s);
        }
    }

    /**
     * Schedule label list inside the term dialog, rebound each time that dialog shows; it is
     * visible only while a term is selected.
     */
    private RecyclerView rcy_tab_list;

    @Override
    protected int getLayoutId() {
        // Start of the watch period reported by onDestroy; the time is stamped whenever the layout
        // id is requested.
        mStartPlayPts = System.currentTimeMillis();
        return R.layout.activity_audience;
    }

    @Override
    protected void initView() {
        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        windowManager = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE));
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        Intent intent = getIntent();
        ShopRecommend_id = intent.getStringExtra("recommend_id");
        mPlayUrl = intent.getStringExtra("play_url");
        mPusherId = intent.getStringExtra("pusher_id");
        mGroupId = intent.getStringExtra("group_id");
        mPusherNickname = intent.getStringExtra("pusher_name");
        mPusherAvatar = intent.getStringExtra("pusher_avatar");
        try {
            // A missing or non-numeric "member_count" throws and is caught, leaving the count at
            // 0, so after the increment below the display starts at 1.
            mCurrentAudienceCount = Integer.parseInt(intent.getStringExtra("member_count"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");
        mUserId = intent.getStringExtra("user_id");
        mNickname = intent.getStringExtra("user_nick");
        mAvatar = intent.getStringExtra("user_headpic");
        mCoverUrl = getIntent().getStringExtra("cover_pic");
        mVideoViewMgr = new TCVideoViewMgr(this, null);
        // With no nickname extra, the user id is used as the name for setSelfProfile and for the
        // viewer's own danmaku.
        if (TextUtils.isEmpty(mNickname)) {
            mNickname = mUserId;
        }
        mLiveRoom = MLVBLiveRoomLive.sharedInstance(this);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        RelativeLayout parentView = (RelativeLayout) findViewById(R.id.audience_play_root);
        //手势识别器
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return mTCSwipeAnimationController.processEvent(event);
            }
        });
        //UI 界面
        mControlLayer = (RelativeLayout) findViewById(R.id.anchor_rl_controllLayer);
        //处理UI动画消失和出现
        mTCSwipeAnimationController = new TCSwipeAnimationController(this);
        mTCSwipeAnimationController.setAnimationView(mControlLayer);
        mTXCloudVideoView = (SuperPlayerView) findViewById(R.id.anchor_video_view);
        // The callback registration lets onStart show or hide the cover, and lets the float close
        // and return callbacks reset the player.
        mTXCloudVideoView.setHint();
        mTXCloudVideoView.setPlayerViewCallback(this);
        // Global player settings are applied here before startPlay, and applied again before each
        // replay in onResume.
        initSuperVodGlobalSetting();

        mListViewMsg = (ListView) findViewById(R.id.im_msg_listview);
        mListViewMsg.setVisibility(View.VISIBLE);
        mHeartLayout = (TCHeartLayout) findViewById(R.id.heart_layout);
        mTvPusherName = (TextView) findViewById(R.id.anchor_tv_broadcasting_time);
        mTvPusherName.setText(TCUtils.getLimitString(mPusherNickname, 10));
        findViewById(R.id.anchor_iv_record_ball).setVisibility(View.GONE);
        mUserAvatarList = (RecyclerView) findViewById(R.id.anchor_rv_avatar);
        mUserAvatarList.setVisibility(View.VISIBLE);
        mAvatarListAdapter = new TCUserAvatarListAdapter(this, mPusherId);
        mUserAvatarList.setAdapter(mAvatarListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserAvatarList.setLayoutManager(layoutManager);
        mInputTextMsgDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        mInputTextMsgDialog.setmOnTextSendListener(this);
        mIvAvatar = (ImageView) findViewById(R.id.anchor_iv_head_icon);
        TCUtils.showPicWithUrl(this, mIvAvatar, mPusherAvatar, R.drawable.face);
        mMemberCount = (TextView) findViewById(R.id.anchor_tv_member_counts);
        // Counts this viewer before the first value is shown.
        mCurrentAudienceCount++;
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);

        mDanmuView = (IDanmakuView) findViewById(R.id.anchor_danmaku_view);
        mDanmuView.setVisibility(View.VISIBLE);
        mDanmuMgr = new TCDanmuMgr(this);
        mDanmuMgr.setDanmakuView(mDanmuView);
        mBgImageView = (ImageView) findViewById(R.id.audience_background);
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mBtnLinkMic = (Button) findViewById(R.id.audience_btn_linkmic);

        mBtnSwitchCamera = (Button) findViewById(R.id.audience_btn_switch_cam);
        mBtnSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera switch acts only while linked, since the camera runs only during
                // link-mic.
                if (mIsBeingLinkMic) {
                    mLiveRoom.switchCamera();
                }
            }
        });

        //显示模糊背景图
        TCUtils.blurBgPic(this, mBgImageView, mCoverUrl, R.drawable.bg);

        mBeautyControl = (BeautyPanel) findViewById(R.id.beauty_panel);
        LiveRoomBeautyKitLive liveRoomBeautyPanelLive = new LiveRoomBeautyKitLive(mLiveRoom);
        mBeautyControl.setProxy(liveRoomBeautyPanelLive);

        // Enters the room first, then fetches the banner item if the Intent named one;
        // getLiveFooter returns at once when the id is null or empty.
        startPlay();
        getLiveFooter(ShopRecommend_id);

        if (blurHandle == null) {
            blurHandle = new GaussianBlurHandle(this);
        }
        // Blurs the host avatar into the background of rlHintNo, the panel that onStart shows
        // while the stream is disconnected.
        blurHandle.getBlurBitmap(mPusherAvatar, rlHintNo);

        // The ButterKnife-bound second header shows the cover image and copies the name and count
        // text already set on the first header.
        TCUtils.showPicWithUrl(this, anchorIvHeadIcons, mCoverUrl, R.drawable.face);
        anchorTvBroadcastingTimes.setText(mTvPusherName.getText().toString());
        anchorTvMemberCounts.setText(mMemberCount.getText().toString());
    }

    /**
     * Second header views; onCreate fills them through ButterKnife.bind.
     */
    @BindView(R.id.anchor_iv_head_icons)
    ImageView anchorIvHeadIcons;
    @BindView(R.id.anchor_iv_record_balls)
    ImageView anchorIvRecordBalls;
    @BindView(R.id.anchor_tv_broadcasting_times)
    TextView anchorTvBroadcastingTimes;
    @BindView(R.id.anchor_tv_member_countss)
    TextView anchorTvMemberCounts;

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDanmuMgr != null) {
            mDanmuMgr.resume();
        }
        // Logs the player state on every resume.
        Log.i(TAG, "onResume state :" + mTXCloudVideoView.getPlayState());
        // 播放状态 2：暂停，1：播放中；播放模式 1：窗口，2：全屏，3：小窗
        if (mTXCloudVideoView.getPlayState() == SuperPlayerView.PLAY_STATE_PAUSE) {
            // A paused player that was floating goes back to fullscreen, gets the global settings
            // again, and restarts mPlayUrl from a new model.
            if (mTXCloudVideoView.getPlayMode() == SuperPlayerView.PLAY_MODE_FLOAT) {
                mTXCloudVideoView.requestPlayMode(SuperPlayerView.PLAY_MODE_FULLSCREEN);
            }

            initSuperVodGlobalSetting();
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = mPlayUrl;
            mTXCloudVideoView.playWithModel(model);
        } else if (mTXCloudVideoView.getPlayState() == SuperPlayerView.PLAY_STATE_PLAYING) {
            // A player still running resumes in place and comes back from the floating window into
            // the page.
            mTXCloudVideoView.onResume();
            if (mTXCloudVideoView.getPlayMode() == SuperPlayerView.PLAY_MODE_FLOAT) {
                mTXCloudVideoView.requestPlayMode(SuperPlayerView.PLAY_MODE_WINDOW);
            }
        }
        llShopExplain.setVisibility(llShopExplain.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        llShopExplain.setVisibility(llShopExplain.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The status bar config is built again on each resume.
        createStatusBarConfig().init();//设置状态栏
        // In fullscreen the bars are hidden again on resume. API 12 to 18 hides navigation and
        // status; API 19 and up adds immersive sticky so a swipe shows the bars only for a moment.
        // A null decor view ends onResume here.
        if (mTXCloudVideoView.getPlayMode() == SuperPlayerView.PLAY_MODE_FULLSCREEN) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
    }

    /**
     * Same steps as the playing branch of onResume: resume playback and bring a floating player
     * back into the page.
     */
    public void setSuperPlayerConst() {
        mTXCloudVideoView.onResume();
        if (mTXCloudVideoView.getPlayMode() == SuperPlayerView.PLAY_MODE_FLOAT) {
            mTXCloudVideoView.requestPlayMode(SuperPlayerView.PLAY_MODE_WINDOW);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDanmuMgr != null) {
            mDanmuMgr.pause();
        }
        Log.i(TAG, "onPause state :" + mTXCloudVideoView.getPlayState());
        // A floating player keeps playing while this activity is paused, so the viewer can keep
        // watching on the shop or sign-up screen.
        if (mTXCloudVideoView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT) {// 小窗免停止
            mTXCloudVideoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Order matters: the room is exited before views are recycled, and stopLinkMic runs after
        // mVideoViewMgr is nulled, so its own null check skips the per-user recycle and the anchor
        // list clear.
        super.onDestroy();
        if (mDanmuMgr != null) {
            mDanmuMgr.destroy();
            mDanmuMgr = null;
        }
        if (blurHandle != null) {
            blurHandle.cancel();
        }
        stopPlay();
        mVideoViewMgr.recycleVideoView();
        mVideoViewMgr = null;
        stopLinkMic();
        hideNoticeToast();
        long endPushPts = System.currentTimeMillis();
        // Whole seconds watched, e.g. 125400 ms gives 125.
        long timeDiff = (endPushPts - mStartPlayPts) / 1000;
        TCELKReportMgr.getInstance().reportELK(
                "live_play_duration", TCUserMgr.getInstance().getUserId(), timeDiff, "直播播放时长", null);
        // After release, resetPlayer runs only when the player is not floating.
        mTXCloudVideoView.release();
        if (mTXCloudVideoView.getPlayMode() != SuperPlayerView.PLAY_MODE_FLOAT)
            mTXCloudVideoView.resetPlayer();
    }

    /**
     * 开始渲染视频流
     */
    private void startPlay() {
        // Keeps a second call from entering the room again.
        if (mPlaying)
            return;

        // Profile and listener are set before enterRoom, so they are in place for the callbacks
        // and messages that follow.
        mLiveRoom.setSelfProfile(mNickname, mAvatar);
        mLiveRoom.setListener(this);
        // A failure opens the quit dialog; success broadcasts custom command "2", which this class
        // handles as an audience join.
        EnterRoomCallback callback = new EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                showErrorAndQuit("加入房间失败，Error:" + errCode);
            }

            @Override
            public void onSuccess() {
                // 通知房间内用户进入直播
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
            }
        };

        // mPlaying is set right after enterRoom returns, not in onSuccess, so a failed enter still
        // counts as playing until showErrorAndQuit calls stopPlay and clears it.
        mLiveRoom.enterRoom(mGroupId, mPlayUrl, mTXCloudVideoView, callback);
        mPlaying = true;
    }

    /**
     * 停止渲染
     */
    private void stopPlay() {
        // Broadcasts command "3" (audience quit) before leaving. The listener is cleared
        // afterwards so that no further room callbacks reach this activity.
        if (mPlaying && mLiveRoom != null) {
            // 通知房间内用户退出直播
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    TXLog.w(TAG, "exit room error : " + errInfo);
                }

                @Override
                public void onSuccess() {
                    TXLog.d(TAG, "exit room success ");
                }
            });
            mPlaying = false;
            mLiveRoom.setListener(null);
        }
    }

    /**
     * 观众请求连麦
     */
    private void startLinkMic() {

        // Ignored while already linked; a missing camera or microphone permission shows a notice
        // and stops here.
        if (mIsBeingLinkMic)
            return;

        if (!TCUtils.checkRecordPermission(this)) {
            showNoticeToast("请先打开摄像头与麦克风权限");
            return;
        }

        // The button stays disabled until a response callback re-enables it.
        mBtnLinkMic.setEnabled(false);
        mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_off);

        // The notice repeats every LINK_MIC_INTERVAL until a callback hides it.
        showNoticeToast("等待主播接受......");
        // Accept moves on to joinPusher. Reject, timeout and error re-enable the button and
        // restore its icon; none of them sets mIsBeingLinkMic to true.
        mLiveRoom.requestJoinAnchor("", new RequestJoinAnchorCallback() {
            @Override
            public void onAccept() {
                hideNoticeToast();
                Toast.makeText(LiveAudienceActivity.this, "主播接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT).show();
                joinPusher();
            }

            @Override
            public void onReject(String reason) {
                mBtnLinkMic.setEnabled(true);
                hideNoticeToast();
                Toast.makeText(LiveAudienceActivity.this, reason, Toast.LENGTH_SHORT).show();
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
            }

            @Override
            public void onTimeOut() {
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
                hideNoticeToast();
                Toast.makeText(LiveAudienceActivity.this, "连麦请求超时，主播没有做出回应", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String errInfo) {
                Toast.makeText(LiveAudienceActivity.this, "连麦请求发生错误，" + errInfo, Toast.LENGTH_SHORT).show();
                hideNoticeToast();
                mBtnLinkMic.setEnabled(true);
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
            }

        });

    }

    /**
     * 开始推流，并设置自己的画面
     */
    private void joinPusher() {
        // Claims the manager's first room view for the local preview and tags it with the viewer's
        // user id, which stopLinkMic later uses to recycle it.
        final TCVideoView videoView = mVideoViewMgr.getFirstRoomView();
        videoView.setUsed(true);
        videoView.userID = mUserId;

        // The preview starts before joinAnchor so the camera shows in the claimed view. The
        // pause_publish drawable is decoded and given to the room as the camera mute image.
        mLiveRoom.startLocalPreview(true, videoView.videoView);
        mLiveRoom.setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.pause_publish));

        // Beauty style and levels come from a new BeautyParams, so every link starts from its
        // default values.
        BeautyParams bp = new BeautyParams();
        mLiveRoom.getBeautyManager().setBeautyStyle(bp.mBeautyStyle); //美颜风格
        mLiveRoom.getBeautyManager().setBeautyLevel(bp.mBeautyLevel); //磨皮
        mLiveRoom.getBeautyManager().setWhitenessLevel(bp.mWhiteLevel); //美白
        mLiveRoom.getBeautyManager().setRuddyLevel(bp.mRuddyLevel); //红润

        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // mIsBeingLinkMic is still false here, so stopLinkMic returns at its first check;
                // the button and flag are restored directly below.
                stopLinkMic();
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = false;
                mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
                Toast.makeText(LiveAudienceActivity.this, "连麦失败：" + errInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Only here does the link count as active, which makes the camera switch work and
                // lets stopLinkMic run.
                mBtnLinkMic.setEnabled(true);
                mIsBeingLinkMic = true;
                if (mBtnSwitchCamera != null) {
                    mBtnSwitchCamera.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 停止推流以及删除本地画面
     */
    private void stopLinkMic() {

        // Does nothing unless linked. Otherwise it restores the button, hides the camera switch,
        // stops the preview, quits the anchor link without acting on the result, and recycles the
        // viewer's own view.
        if (!mIsBeingLinkMic) {
            return;
        }

        mIsBeingLinkMic = false;
        if (mBtnLinkMic != null) {
            mBtnLinkMic.setEnabled(true);
            mBtnLinkMic.setBackgroundResource(R.drawable.linkmic_on);
        }
        if (mBtnSwitchCamera != null) {
            mBtnSwitchCamera.setVisibility(View.INVISIBLE);
        }
        mLiveRoom.stopLocalPreview();
        mLiveRoom.quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });
        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView(mUserId);
            mPusherList.clear();
        }
    }

    @Override
    public void onAnchorEnter(final AnchorInfo pusherInfo) {
        // Anchors with no user id are ignored, and an anchor gets no entry in mPusherList if the
        // manager has no view to give it.
        if (pusherInfo == null || pusherInfo.userID == null) {
            return;
        }

        final TCVideoView videoView = mVideoViewMgr.applyVideoView(pusherInfo.userID);
        if (videoView == null) {
            return;
        }
        // Adds the anchor only if no entry has the same userID, compared without case.
        if (mPusherList != null) {
            boolean bFoundPusher = false;
            for (AnchorInfo item : mPusherList) {
                if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                    bFoundPusher = true;
                    break;
                }
            }
            if (!bFoundPusher) {
                mPusherList.add(pusherInfo);
            }
        }

        // The loading state lasts until the stream begins or fails; a failure goes through
        // onDoAnchorExit, and every player event is passed to report.
        videoView.startLoading();

        mLiveRoom.startRemoteView(pusherInfo, videoView.videoView, new PlayCallback() {
            @Override
            public void onBegin() {
                videoView.stopLoading(false);
            }

            @Override
            public void onError(int errCode, String errInfo) {
                videoView.stopLoading(false);
                onDoAnchorExit(pusherInfo);
            }

            @Override
            public void onEvent(int event, Bundle param) {
                report(event);
            }
        });
    }

    @Override
    public void onAnchorExit(AnchorInfo pusherInfo) {
        onDoAnchorExit(pusherInfo);
    }

    /**
     * Removes the first entry whose userID matches without case, then stops the remote stream and
     * recycles the view. pusherInfo.userID must be non-null because equalsIgnoreCase is called on
     * it.
     */
    private void onDoAnchorExit(AnchorInfo pusherInfo) {
        if (mPusherList != null) {
            Iterator<AnchorInfo> iter = mPusherList.iterator();
            while (iter.hasNext()) {
                AnchorInfo item = iter.next();
                if (pusherInfo.userID.equalsIgnoreCase(item.userID)) {
                    iter.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(pusherInfo);
        mVideoViewMgr.recycleVideoView(pusherInfo.userID);
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {

    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
    }

    @Override
    public void onKickoutJoinAnchor() {
        // Uses the application context so the toast still shows if this activity is finishing.
        Toast.makeText(getApplicationContext(), "不好意思，您被主播踢开", Toast.LENGTH_LONG).show();
        stopLinkMic();
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        handleTextMsg(userInfo, message);
    }

    @Override
    public void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message) {
        // cmd must be an integer string; Integer.valueOf throws NumberFormatException otherwise.
        // Command 6 is only logged, and unknown commands are ignored.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        int type = Integer.valueOf(cmd);
        switch (type) {
            case 1://文本消息
                handleTextMsg(userInfo, message);
                break;
            case 2://用户进入直播
                handleAudienceJoinMsg(userInfo);
                break;
            case 3://用户退出直播
                handleAudienceQuitMsg(userInfo);
                break;
            case 4://点赞消息
                handlePraiseMsg(userInfo);
                break;
            case 5://弹幕消息
                handleDanmuMsg(userInfo, message);
                break;
            case 6:
                EasyLog.print(message + "qqqqqqqqqqqqq");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecvRoomCustomMsgLing(String roomID, String userID, String type, String recommend_id, String cover, String title, String price, String recommend_type) {
        switch (type) {
            case "1"://推荐商品
                // An id of "0" hides the banner and the list button; any other id fills them from
                // the message.
                if (recommend_id.equals("0")) {
                    llShopExplain.setVisibility(View.GONE);
                    ll_list_botton.setVisibility(View.GONE);
                } else {
                    llShopExplain.setVisibility(View.VISIBLE);
                    ll_list_botton.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImg(rivHeader, cover);
                    // A price of "0" hides the price view, though its text is still set below.
                    if (price.equals("0")) {
                        tvMoney.setVisibility(View.GONE);
                    } else {
                        tvMoney.setVisibility(View.VISIBLE);
                    }
                    tvMoney.setText("￥" + price);
                    tv_names.setText(title);
                }
                shopId = recommend_id;
                this.recommend_type = recommend_type;
                break;
            case "2"://用户进入直播
                TCSimpleUserInfo entUserInfo = new TCSimpleUserInfo(userID, recommend_id, cover);
                handleAudienceJoinMsg(entUserInfo);
                break;
            case "3"://用户退出直播
                TCSimpleUserInfo exitUserInfo = new TCSimpleUserInfo(userID, recommend_id, cover);
                handleAudienceQuitMsg(exitUserInfo);
                break;
            case "4"://更新房间人数
                // Shows the sent count as given but leaves mCurrentAudienceCount as it is, so the
                // next join or quit message shows this activity's own count again.
                mMemberCount.setText(recommend_id);
                break;
            case "5"://直播结束
                showPublishFinishDetailsDialog(recommend_id, cover);
                break;
        }
    }

    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_name)
    TextView tv_names;

    /**
     * Loads every recommended item for the stored "LiveId" and opens the list dialog; an empty
     * list only shows a toast. It runs from the footer button.
     */
    public void getLiveFooter() {
        EasyHttp.post(this).api(new LiveRecommendsApi()
                .setId(SpUtils.getString(this, "LiveId")))
        .request(new HttpCallback<HttpData<LiveRecommendsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LiveRecommendsBean> data) {
                if (data.getState() == 0) {
                    if (data.getData().getData().size() == 0) {
                        toast("主播还没有推荐商品哦");
                    } else {
                        showShop(data.getData());
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Startup banner fill: nothing happens for a null or empty id. If no fetched item matches, the
     * banner is left as it is; if several match, the last one fills it.
     */
    public void getLiveFooter(String recommend_id) {
        if (recommend_id == null || recommend_id.equals("")) {
            return;
        }
        EasyHttp.post(this).api(new LiveRecommendsApi()
                .setId(SpUtils.getString(this, "LiveId")))
        .request(new HttpCallback<HttpData<LiveRecommendsBean>>(this) {
            @Override
            public void onSucceed(HttpData<LiveRecommendsBean> data) {
                if (data.getState() == 0) {
                    if (data.getData().getData().size() == 0) {
                        toast("主播还没有推荐商品哦");
                    } else {
                        for (int i = 0; i < data.getData().getData().size(); i++) {
                            if (recommend_id.equals(data.getData().getData().get(i).getId())) {
                                shopData = data.getData().getData().get(i);
                                shopId = data.getData().getData().get(i).getId();
                                recommend_type = data.getData().getData().get(i).getType();
                                llShopExplain.setVisibility(View.VISIBLE);
                                ll_list_botton.setVisibility(View.VISIBLE);
                                ImageLoaderUtil.loadImg(rivHeader, data.getData().getData().get(i).getCover().getUrl());
                                tvMoney.setText("￥" + data.getData().getData().get(i).getPrice());

                                if (data.getData().getData().get(i).getPrice().equals("0")) {
                                    tvMoney.setVisibility(View.GONE);
                                } else {
                                    tvMoney.setVisibility(View.VISIBLE);
                                }
                                tv_names.setText(data.getData().getData().get(i).getName());
                            }
                        }
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Bottom sheet listing the items, with the count in brackets in the title, e.g. "(3)". The
     * background and the close button dismiss it, and its key listener returns false so keys such
     * as back keep their default handling.
     */
    private void showShop(LiveRecommendsBean liveRecommendsBean) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_live_shop)
                .setAnimStyle(AnimAction.BOTTOM)
                .setText(R.id.tv_study_num_dig, String.format("(%s)", liveRecommendsBean.getData().size()))
                .setOnClickListener(R.id.ll_item_bg, (dialog1, view) -> {
                    dialog1.dismiss();
                })
                .setOnClickListener(R.id.ll_del_dis, (dialog1, view) -> {
                    dialog1.dismiss();
                })
                .setOnClickListener(R.id.ll_item, (dialog1, view) -> {

                })
                .addOnShowListener(dialog1 -> {
                    // The list is built in the show listener, where the dialog's views exist, and
                    // its container is set to two thirds of screenHeight.
                    RecyclerView rcy_study_list = dialog1.findViewById(R.id.rcy_study_list);
                    rcy_study_list.setLayoutManager(new LinearLayoutManager(this));
                    LiveShopAdapter liveShopAdapter = new LiveShopAdapter();
                    rcy_study_list.setAdapter(liveShopAdapter);
                    liveShopAdapter.setList(liveRecommendsBean.getData());
                    LinearLayout ll_item_height = dialog1.findViewById(R.id.ll_item_height);
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_item_height.getLayoutParams();
                    linearParams.height = screenHeight * 2 / 3;
                    ll_item_height.setLayoutParams(linearParams);
                })
                .setOnKeyListener((dialog1, event) -> false)
                .show();
    }

    /**
     * Opens CoachEndLiveActivity with the count and time from the end-of-live message, sets the
     * same result Intent as the back button, leaves the room and finishes. The reported member
     * count is clamped, e.g. 5 gives 4 and 0 gives 0.
     */
    protected void showPublishFinishDetailsDialog(String count, String time) {
        Intent intent = new Intent(this, CoachEndLiveActivity.class);
        intent.putExtra("userName", mPusherNickname);
        intent.putExtra("userAvatar", mPusherAvatar);
        intent.putExtra("id", mGroupId);
        intent.putExtra("time", time);
        intent.putExtra("heartCount", count);
        startActivity(intent);

        Intent rstData = new Intent();
        rstData.putExtra("member_count", (mCurrentAudienceCount - 1) >= 0 ? mCurrentAudienceCount - 1 : 0);
        rstData.putExtra("heart_count", mHeartCount);
        rstData.putExtra("pusher_id", mPusherId);
        setResult(0, rstData);
        stopPlay();
        finish();
    }

    @Override
    public void onRoomDestroy(String roomID) {
        // Ends any link first, then shows the ended notice; confirming it closes the screen.
        stopLinkMic();
        showErrorAndQuit("直播已结束");
    }

    @Override
    public void onError(int errorCode, String errorMessage, Bundle extraInfo) {
        // -7：账号在其他地方登录
        if (errorCode == -7) {
            // Only -7, the sign-in elsewhere case, gets its own text; every other code uses one
            // generic playback failure message.
            showErrorAndQuit(" 您的账号已在其他地方登录，您被迫下线。");
        } else {
            showErrorAndQuit("视频流播放失败，Error:");
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {
        Log.d(TAG, log);
    }


    /**
     * Runs only when the avatar adapter accepts the user; otherwise the count and chat stay as
     * they are. On acceptance the count rises and a type-1 notice names the user by nickname, or
     * by user id when the nickname is empty.
     */
    public void handleAudienceJoinMsg(TCSimpleUserInfo userInfo) {
        if (!mAvatarListAdapter.addItem(userInfo)) {
            return;
        }
        mCurrentAudienceCount++;
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "进入房间");
        } else {
            entity.setContent(userInfo.nickname + "进入房间");
        }
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * The count drops but never below zero; at zero the extra quit is only logged. Unlike joins,
     * this runs whether or not the avatar list held the user, and its notice is type 2.
     */
    public void handleAudienceQuitMsg(TCSimpleUserInfo userInfo) {
        if (mCurrentAudienceCount > 0) {
            mCurrentAudienceCount--;
        } else {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentAudienceCount));
        mAvatarListAdapter.removeItem(userInfo.userid);

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "离开房间");
        } else {
            entity.setContent(userInfo.nickname + "离开房间");
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    /**
     * Each received like plays the heart animation, adds to mHeartCount and posts a type-1 notice.
     */
    public void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (TextUtils.isEmpty(userInfo.nickname)) {
            entity.setContent(userInfo.userid + "点了个赞");
        } else {
            entity.setContent(userInfo.nickname + "点了个赞");
        }
        if (mHeartLayout != null) {
            mHeartLayout.addFavor();
        }
        mHeartCount++;
        entity.setType(1);
        notifyMsg(entity);
    }

    /**
     * A danmaku also shows as a normal chat line, so the text appears in both places.
     */
    public void handleDanmuMsg(TCSimpleUserInfo userInfo, String text) {
        handleTextMsg(userInfo, text);
        if (mDanmuMgr != null) {
            mDanmuMgr.addDanmu(userInfo.avatar, userInfo.nickname, text);
        }
    }

    /**
     * Type 0 marks a user chat line, as opposed to the type-1 and type-2 notices.
     */
    public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContent(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Posting to the main looper keeps list changes and adapter updates on the UI thread. Once the
     * list holds more than 1000 entries, the oldest are removed down to 900 before the new one is
     * added, e.g. 1001 becomes 901.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                /**
                 * 超过 1000 条后删除最早的消息，只保留 900 条
                 */
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900) {
                        mArrayListChatEntity.remove(0);
                    }
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void showErrorAndQuit(String errorMsg) {
        // The room is left before the dialog appears, so playback stops even if the viewer never
        // confirms. The dialog cannot be cancelled, and confirming it finishes the activity.
        stopPlay();
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_ui_perfect)
                .setText(R.id.tv_ui_title, "提示")
                .setCancelable(false)
                .setText(R.id.tv_comment_name, errorMsg)
                .setText(R.id.cl_protocol, "确定")
                .setOnClickListener(R.id.cl_protocol, (dialog1, view) -> {
                    dialog1.dismiss();
                    finish();
                })
                .addOnShowListener(dialog1 -> {

                })
                .setOnKeyListener((dialog1, event) -> false)
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // Back builds the same result Intent as the end-of-live path, then leaves the room and
            // finishes.
            Intent rstData = new Intent();
            rstData.putExtra("member_count", (mCurrentAudienceCount - 1) >= 0 ? mCurrentAudienceCount - 1 : 0);
            rstData.putExtra("heart_count", mHeartCount);
            rstData.putExtra("pusher_id", mPusherId);
            setResult(0, rstData);
            stopPlay();
            finish();
        } else if (id == R.id.btn_like) {
            // The heart plays on every click. When the gate allows it, the "praise" field is
            // raised by 1 and command "4" is broadcast, which other viewers handle as a like.
            if (mHeartLayout != null) {
                mHeartLayout.addFavor();
            }
            if (mLikeFrequeControl == null) {
                mLikeFrequeControl = new TCFrequeControl();
                mLikeFrequeControl.init(2, 1);
            }
            if (mLikeFrequeControl.canTrigger()) {
                mHeartCount++;
                mLiveRoom.setCustomInfo(MLVBCommonDef.CustomFieldOp.INC, "praise", 1, null);
                //发点赞消息通知房间
                mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
            }
        } else if (id == R.id.live_footer) {
            getLiveFooter();
        } else if (id == R.id.btn_message_share) {
            share();
        } else if (id == R.id.btn_message_input) {
            showInputMsgDialog();
        } else if (id == R.id.btn_share) {

        } else if (id == R.id.ll_shop_explain) {
            // Opens the item now shown in the banner.
            setIntShop();
        } else if (id == R.id.btn_log) {
            showLog();
        }
    }

    /**
     * On API 23 and up without overlay permission, it asks for it and opens the overlay settings
     * for this package, and nothing else happens on this tap. With permission, or below API 23, it
     * floats the player, logs the tap and opens the screen chosen by recommend_type.
     */
    private void setIntShop() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 3);
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 0);
            } else {
                showFloatWindow();
                if (recommend_type.equals("base")) {
                    ((MyActivity) (AppManager.getAppManager().currentActivity()))
                            .setBuryingPoint("live_room_page_recommend_title", "", String.format("{\"base_id\" : \"%s\"}", shopId));
                    BrowserActivity.start(this, "base_detail", "", shopId + "");
                } else {
                    ((MyActivity) (AppManager.getAppManager().currentActivity()))
                            .setBuryingPoint("live_room_page_recommend_title", "", String.format("{\"lesson_id\" : \"%s\"}", shopId));
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", shopId).putExtra("type", "travel"));
                }
            }
        } else {
            showFloatWindow();
            if (recommend_type.equals("base")) {
                ((MyActivity) (AppManager.getAppManager().currentActivity()))
                        .setBuryingPoint("live_room_page_recommend_title", "", String.format("{\"base_id\" : \"%s\"}", shopId));
                BrowserActivity.start(this, "base_detail", "", shopId + "");
            } else {
                ((MyActivity) (AppManager.getAppManager().currentActivity()))
                        .setBuryingPoint("live_room_page_recommend_title", "", String.format("{\"lesson_id\" : \"%s\"}", shopId));
                startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", shopId).putExtra("type", "travel"));
            }
        }

    }


    /**
     * 视频日志显示按钮状态切换
     */
    private void showLog() {
        // Flips the flag, swaps the button icon, and tells the video view manager to show or hide
        // its logs.
        mShowLog = !mShowLog;
        ImageView liveLog = (ImageView) findViewById(R.id.btn_log);
        if (mShowLog) {
            if (liveLog != null) {
                liveLog.setBackgroundResource(R.drawable.icon_log_on);
            }
        } else {
            if (liveLog != null) {
                liveLog.setBackgroundResource(R.drawable.icon_log_off);
            }
        }

        mVideoViewMgr.showLog(mShowLog);
    }

    private void showInputMsgDialog() {
        // The input dialog is widened to the full display width and opens with the soft keyboard
        // shown.
        WindowManager wm = this.getWindowManager();
        Display disp = wm.getDefaultDisplay();
        Window window = mInputTextMsgDialog.getWindow();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = disp.getWidth();
        window.setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    public void onTextSend(String msg, boolean danmuOpen) {
        // Empty text is ignored, and text longer than 160 bytes in UTF-8 is rejected; for example
        // 53 three-byte characters give 159 bytes and pass, while 54 give 162 and fail.
        if (msg.length() == 0)
            return;

        try {
            byte[] byte_num = msg.getBytes("utf8");
            if (byte_num.length > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // The viewer's own line is added locally before sending, so it stays in the list even if
        // sending fails; failures are only logged.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我");
        entity.setContent(msg);
        entity.setType(0);
        notifyMsg(entity);

        // 显示自己发送的弹幕
        if (danmuOpen) {
            if (mDanmuMgr != null) {
                mDanmuMgr.addDanmu(mAvatar, mNickname, msg);
            }

            mLiveRoom.sendRoomCustomMsg(String.valueOf(5), msg, new SendRoomCustomMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.w(TAG, "sendRoomDanmuMsg error: " + errInfo);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomDanmuMsg success");
                }
            });
        } else {
            mLiveRoom.sendRoomTextMsg(msg, new SendRoomTextMsgCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    private void showNoticeToast(String text) {
        // The toast and timer are reused across calls. Each call schedules another repeating task,
        // starting at once, on the same timer.
        if (mNoticeToast == null) {
            mNoticeToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        }
        if (mNoticeTimer == null) {
            mNoticeTimer = new Timer();
        }
        mNoticeToast.setText(text);
        final Toast noticeToast = mNoticeToast;
        mNoticeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                noticeToast.show();
            }
        }, 0, LINK_MIC_INTERVAL);
    }

    private void hideNoticeToast() {
        // Cancels the toast and timer and sets both to null; a cancelled Timer cannot take new
        // tasks, so the next showNoticeToast creates a fresh one.
        if (mNoticeToast != null) {
            mNoticeToast.cancel();
            mNoticeToast = null;
        }

        if (mNoticeTimer != null) {
            mNoticeTimer.cancel();
            mNoticeTimer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result other than granted aborts. An empty result array lets startLinkMic run,
        // and it checks the permissions again itself.
        if (requestCode == 100) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            startLinkMic();
        }
    }

    /**
     * 错误上报，方便数据统计
     */
    private void report(int event) {
        // Maps the player error events -2301 to -2306 to report codes -1 to -6 under "live_play",
        // and 2003 to 0; all other events are not reported.
        if (event == -2301) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), -1, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放", null);
        } else if (event == -2302) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), -2, "获取加速拉流地址失败", null);
        } else if (event == -2303) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), -3, "播放文件不存在", null);
        } else if (event == -2304) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), -4, "H265解码失败", null);
        } else if (event == -2305) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), -5, "HLS解码Key获取失败", null);
        } else if (event == -2306) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), -6, "获取点播文件信息失败", null);
        } else if (event == 2003) {
            TCELKReportMgr.getInstance().reportELK(
                    "live_play", TCUserMgr.getInstance().getUserId(), 0, "视频播放成功", null);
        }
    }

    private void share() {
        // Fetches share data for the stored "LiveId"; a non-zero state ends the flow without a
        // message.
        EasyHttp.post(this).api(new ShareLiveApi()
                .setId(SpUtils.getString(this, "LiveId")))
        .request(new HttpCallback<HttpData<ShareLiveBean>>(this) {
            @Override
            public void onSucceed(HttpData<ShareLiveBean> datas) {
                if (datas.getState() == 0) {
                    new ShareDialog.Builder(getActivity())
                            .setShareTitle("Github")
                            .setShareDescription("AndroidProject")
                            .setShareLogo("https://avatar.example/logo.png?s=460&v=4")
                            .setShareUrl("https://share.example/AndroidProject")
                            .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                // When a platform is picked, the share is logged and recorded with
                                // setSareData, then the link is shared with the URL, title,
                                // description and cover from the response.
                                @Override
                                public void onSucceed(int platform) {
                                    ((MyActivity) (AppManager.getAppManager().currentActivity())).setBuryingPoint("live_room_page_share", "", String.format("{\"live_id\" : \"%s\"}", SpUtils.getString(LiveAudienceActivity.this, "LiveId")));
                                    setSareData("live_share", SpUtils.getString(LiveAudienceActivity.this, "LiveId"));
                                    WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl()
                                            , datas.getData().getTitle()
                                            , datas.getData().getDesc(), datas.getData().getCover(), platform);
                                }
                            })
                            .show();
                }
            }
        });

    }

    /**
     * Same overlay permission gate as setIntShop. When it passes, the player floats, the term
     * choice is logged and FillInInformationActivity opens with termid.
     */
    private void setFill() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 3);
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 0);
            } else {
                showFloatWindow();
                ((MyActivity) (AppManager.getAppManager().currentActivity()))
                        .setBuryingPoint("live_room_page_lesson_select", "", String.format("{\"lesson_id\" : \"%s\"}", termid));
                startActivity(new Intent(this, FillInInformationActivity.class).putExtra("termid", termid));
            }
        } else {
            showFloatWindow();
            ((MyActivity) (AppManager.getAppManager().currentActivity()))
                    .setBuryingPoint("live_room_page_lesson_select", "", String.format("{\"lesson_id\" : \"%s\"}", termid));
            startActivity(new Intent(this, FillInInformationActivity.class).putExtra("termid", termid));
        }
    }


    @Override
    public void onStartFullScreenPlay() {

    }

    /**
     * -2301, which report logs as a lost connection, brings back the cover and the blurred panel;
     * 2004 hides both; other codes change nothing.
     */
    @Override
    public void onStart(int ender) {
        //断网时显示封面，开始播放后隐藏
        if (ender == -2301) {
            mBgImageView.setVisibility(View.VISIBLE);
            rlHintNo.setVisibility(View.VISIBLE);
        } else if (ender == 2004) {
            mBgImageView.setVisibility(View.GONE);
            rlHintNo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopFullScreenPlay() {

    }

    @Override
    public void onClickFloatCloseBtn() {
        EasyLog.print("关闭弹窗");
        createStatusBarConfig().init();//设置状态栏
        mTXCloudVideoView.resetPlayer();
    }

    @Override
    public void onClickSmallReturnBtn() {
        mTXCloudVideoView.resetPlayer();

    }

    /**
     * Runs before each detail or sign-up screen opens, so playing video continues in the floating
     * window.
     */
    private void showFloatWindow() {
        // 播放中切换到小窗，否则重置播放器
        if (mTXCloudVideoView.getPlayState() == SuperPlayerView.PLAY_STATE_PLAYING) {
            mTXCloudVideoView.requestPlayMode(SuperPlayerView.PLAY_MODE_FLOAT);
        } else {
            mTXCloudVideoView.resetPlayer();
        }
    }

    @Override
    public void onStartFloatWindowPlay() {
    }

    private void initSuperVodGlobalSetting() {
        // The global player config is changed in place, so these values also affect other screens
        // that read it: floating window on at 0,0 with size 360 by 660, up to 5 cached items,
        // hardware acceleration, render mode 0.
        SuperPlayerGlobalConfig prefs = SuperPlayerGlobalConfig.getInstance();
        // 开启小窗
        prefs.enableFloatWindow = true;
        // 设置小窗位置
        SuperPlayerGlobalConfig.TXRect rect = new SuperPlayerGlobalConfig.TXRect();
        rect.x = 0;
        rect.y = 0;
        rect.width = 360;
        rect.height = 660;
        prefs.floatViewRect = rect;
        prefs.maxCacheItem = 5;
        prefs.enableHWAcceleration = true;
        prefs.renderMode = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Same overlay permission gate as setIntShop, but it opens the given item by that item's own
     * type and logs nothing, since the row tap already logged it.
     */
    private void setIntShops(LiveRecommendsBean.DataBean s) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, 3);
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 0);
            } else {
                showFloatWindow();
                if (s.getType().equals("base")) {
                    BrowserActivity.start(this, "base_detail", "", s.getId() + "");
                } else {
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", s.getId()).putExtra("type", "travel"));
                }
            }
        } else {
            showFloatWindow();
            if (s.getType().equals("base")) {
                BrowserActivity.start(this, "base_detail", "", s.getId() + "");
            } else {
                startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", s.getId()).putExtra("type", "travel"));
            }
        }
    }

    /**
     * Stores the item for the term adapter and shows the term dialog. Its close button logs
     * termid, and its continue button calls setFill.
     */
    final void showStart(LiveRecommendsBean.DataBean dataBean) {
        dataBeans = dataBean;

        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_couseplan_live)
                .setAnimStyle(AnimAction.BOTTOM)
                .setText(R.id.tv_choice_SS, dataBean.getName())
                .setText(R.id.tv_money, dataBean.getPrice())

                .setOnClickListener(R.id.ll_dig_courseplan_del_dismiss, (dialog1, views) -> {
                    ((MyActivity) (AppManager.getAppManager().currentActivity())).setBuryingPoint("live_room_page_lesson_select_close", "", String.format("{\"lesson_id\" : \"%s\"}", termid));
                    dialog1.dismiss();
                })
                .setOnClickListener(R.id.tv_index, (dialog1, views) -> {
                    setFill();
                })
                .addOnShowListener(dialog1 -> {
                    LinearLayout ll_item_height = dialog1.findViewById(R.id.ll_layout_item);
                    // Each show starts with nothing selected and rebinds the shared fields
                    // tv_course_hint, digTvMoey, tv_index and rcy_tab_list to this dialog's views,
                    // which the term adapter then uses.
                    itemPos = -1;
                    RCImageView rCImageView = dialog1.findViewById(R.id.riv_header);
                    ImageLoaderUtil.loadImg(rCImageView, dataBean.getCover().getUrl());
                    tv_course_hint = dialog1.findViewById(R.id.tv_course_hint);
                    digTvMoey = dialog1.findViewById(R.id.tv_money);
                    tv_index = dialog1.findViewById(R.id.tv_index);
                    tv_index.setEnabled(itemPos != -1);
                    RecyclerView recy_course_list = dialog1.findViewById(R.id.recy_course_list);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    linearLayoutManager.setSmoothScrollbarEnabled(true);
                    linearLayoutManager.setAutoMeasureEnabled(true);
                    recy_course_list.setLayoutManager(linearLayoutManager);
                    recy_course_list.setHasFixedSize(true);
                    recy_course_list.setNestedScrollingEnabled(false);
                    CourseplanDetailDialogSeplanAdapter courseplanDetailDialogSeplanAdapter = new CourseplanDetailDialogSeplanAdapter();
                    recy_course_list.setAdapter(courseplanDetailDialogSeplanAdapter);
                    // Reads lessonTermsBean, so the terms must be fetched before showStart is
                    // called.
                    courseplanDetailDialogSeplanAdapter.setList(lessonTermsBean.getData());

                    rcy_tab_list = dialog1.findViewById(R.id.rcy_tab_list);
                    LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(this);
                    linearLayoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
                    linearLayoutManagers.setSmoothScrollbarEnabled(true);
                    linearLayoutManagers.setAutoMeasureEnabled(true);
                    rcy_tab_list.setLayoutManager(linearLayoutManagers);
                    rcy_tab_list.setHasFixedSize(true);
                    rcy_tab_list.setNestedScrollingEnabled(false);
                    courseplanDetailDialogSeplanSelAdapter = new CourseplanDetailDialogSeplanSelAdapter();
                    rcy_tab_list.setAdapter(courseplanDetailDialogSeplanSelAdapter);

                    LinearLayout.LayoutParams linearParamss = (LinearLayout.LayoutParams) ll_item_height.getLayoutParams();
                    // The content area is sized to four fifths of screenHeight, e.g. 1920 gives
                    // 1536.
                    linearParamss.height = screenHeight * 4 / 5;
                    ll_item_height.setLayoutParams(linearParamss);
                })
                .setOnKeyListener((dialog1, event) -> false)
                .show();
    }

}
