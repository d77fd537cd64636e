/*
 * Draws a touch overlay of playback controls and keeps it in step with two sources of state. Music
 * events from EventBus update the plain SeekBar, the time labels and the pause icon, while
 * IController calls such as updatePlayState, updatePlayType and updateVideoProgress drive the
 * point seek bar and the replay and loading views. Taps, double taps and drags go through a
 * GestureDetector and TCVideoGestureUtil, which preview a seek position and commit it on finger
 * up. User actions reach playback through MusicPlayHelper and the IControllerCallback set by
 * setCallback. After each interaction, the hide runnable is posted again with a seven-second
 * delay.
 */
package com.zaltetra.kmusicstudies.widget.plays.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hjq.http.EasyLog;
import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayHelper;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.MusicPlayService;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnOneMusicChapterStartedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterContentEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay.eventbean.OnUpdateOneMusicChapterProgressEvent;
import com.zaltetra.kmusicstudies.ui.popup.MenuPopup;
import com.zaltetra.kmusicstudies.widget.plays.bean.TCPlayImageSpriteInfo;
import com.zaltetra.kmusicstudies.widget.plays.bean.TCPlayKeyFrameDescInfo;
import com.zaltetra.kmusicstudies.widget.plays.bean.TCVideoQuality;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCVideoGestureUtil;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.widget.plays.view.TCVideoProgressLayout;
import com.zaltetra.kmusicstudies.widget.plays.view.TCVolumeBrightnessProgressLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 整体视图控制器
 */
public class TCControllerWindow extends RelativeLayout implements IController, View.OnClickListener, TCPointSeekBar.OnSeekBarChangeListener {
    private LinearLayout mLayoutTop;
    private LinearLayout mLayoutBottom;
    private LinearLayout mLayoutReplay;
    private TextView mTvTitle;
    private ImageView mIvPause;
    private TextView mTvCurrent;
    private TextView mTvDuration;
    private TCPointSeekBar mSeekBarProgress;
    private ImageView mIvFullScreen;
    private TextView mTvBackToLive;
    private ProgressBar mPbLiveLoading;
    private ImageView mBackground;
    private ImageView mIvWatermark;

    private int mPlayType;
    /**
     * Starts at -1 so that, before updatePlayState has run, togglePlayState falls into its default
     * branch and only shows the bars.
     */
    private int mCurrentPlayState = -1;
    private long mDuration;
    private long mMaxLiveProgressTime;

    private long mLastClickTime;
    private Bitmap mBackgroundBmp;
    private Bitmap mWaterMarkBmp;
    private float mWaterMarkBmpX;
    private float mWaterMarkBmpY;
    private IControllerCallback mControllerCallback;
    private TCVolumeBrightnessProgressLayout mGestureVolumeBrightnessProgressLayout;
    private TCVideoProgressLayout mGestureVideoProgressLayout;
    private GestureDetector mGestureDetector;
    private TCVideoGestureUtil mVideoGestureUtil;
    /**
     * Set by a seek gesture and cleared on finger up; while true, updateVideoProgress leaves the
     * point seek bar alone so that periodic updates do not snap the dragged thumb back.
     */
    private boolean mIsChangingSeekBarProgress;
    /**
     * Tracks whether show or hide ran last, so that a single tap in toggle knows which one to
     * call.
     */
    private boolean isShowing;

    //从开播开始所经历的时间
    private long mLivePushDuration;

    //当前播放的进度
    private long mProgress;


    public TCControllerWindow(Context context) {
        super(context);
        init(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TCControllerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView must run first, because the gesture callbacks below read mSeekBarProgress and the
     * two gesture layouts that it looks up.
     */
    private void init(Context context) {
        initView(context);
        //设置点播控制栏隐藏定时器
        mHideViewRunnable = new HideViewControllerViewRunnable(TCControllerWindow.this);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap flips play and pause, forces the bars visible and restarts the
                // seven-second hide delay, so the bars stay up after the tap.
                togglePlayState();
                show();
                if (mHideViewRunnable != null) {
                    getHandler().removeCallbacks(mHideViewRunnable);
                    getHandler().postDelayed(mHideViewRunnable, 7 * 1000);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggle();
                return true;
            }

            // Scrolling is only forwarded while both the gesture helper and the volume/brightness
            // layout exist, because check needs that layout's height; once the layout is set to
            // null, drags stop reaching TCVideoGestureUtil.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 != null && e2 != null) {
                    if (mVideoGestureUtil != null && mGestureVolumeBrightnessProgressLayout != null) {
                        mVideoGestureUtil.check(mGestureVolumeBrightnessProgressLayout.getHeight(), e1, e2, distanceX, distanceY);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Reset on every touch down, with the view width and the current bar position as
                // the baseline, so that each drag measures from where it started.
                if (mVideoGestureUtil != null) {
                    mVideoGestureUtil.reset(getWidth(), mSeekBarProgress.getProgress());
                }
                return true;
            }
        });
        // Long press is turned off, so a held finger is seen as a drag or a tap and never as a
        // long press.
        mGestureDetector.setIsLongpressEnabled(false);

        mVideoGestureUtil = new TCVideoGestureUtil(getContext());
        mVideoGestureUtil.setVideoGestureListener(new TCVideoGestureUtil.VideoGestureListener() {
            @Override
            public void onBrightnessGesture(float change) {
                if (mGestureVolumeBrightnessProgressLayout != null) {
                    mGestureVolumeBrightnessProgressLayout.setProgress((int) (change * 100));
                    mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.ic_light_max);
                    mGestureVolumeBrightnessProgressLayout.show();
                }
            }

            @Override
            public void onVolumeGesture(float volume) {
                if (mGestureVolumeBrightnessProgressLayout != null) {
                    mGestureVolumeBrightnessProgressLayout.setImageResource(R.drawable.ic_volume_max);
                    mGestureVolumeBrightnessProgressLayout.setProgress((int) volume);
                    mGestureVolumeBrightnessProgressLayout.show();
                }
            }

            @Override
            public void onSeekGesture(int progress) {
                // The flag is set before any bounds check, so updateVideoProgress stays blocked
                // until onTouchEvent clears it on ACTION_UP.
                mIsChangingSeekBarProgress = true;
                if (mGestureVideoProgressLayout != null) {
                    // Clamps the gesture value to the bar's range, for example 150 becomes 100
                    // when the max is 100, and -5 becomes 0.
                    if (progress > mSeekBarProgress.getMax()) {
                        progress = mSeekBarProgress.getMax();
                    }
                    if (progress < 0) {
                        progress = 0;
                    }
                    mGestureVideoProgressLayout.setProgress(progress);
                    mGestureVideoProgressLayout.show();

                    float scale = (float) progress / mSeekBarProgress.getMax();
                    float currentTime = scale * mDuration;
                    // For play types 2 and 3 the time comes from mLivePushDuration and not
                    // mDuration. With 9000 and a scale of 0.5, the result is 9000 - 0.5 * 7200 =
                    // 5400; with 3000 and a scale of 0.5, it is 1500.
                    if (mPlayType == 2 || mPlayType == 3) {
                        if (mLivePushDuration > 7200) {
                            currentTime = (int) (mLivePushDuration - (1.0f - scale) * 7200.0f);
                        } else {
                            currentTime = mLivePushDuration * scale;
                        }
                        mGestureVideoProgressLayout.setTimeText(TCTimeUtil.formattedTime((long) currentTime));
                    } else {
                        mGestureVideoProgressLayout.setTimeText(TCTimeUtil.formattedTime((long) currentTime) + " / " + TCTimeUtil.formattedTime(mDuration));
                    }
                }
                if (mSeekBarProgress != null) {
                    mSeekBarProgress.setProgress(progress);
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView has already registered during construction; the check keeps this from
        // registering twice, and it registers again after a detach has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inflates the layout into this view, binds every child view and wires the listeners. Later
     * methods dereference these fields without null checks, so the layout must contain each id
     * used here.
     */
    private void initView(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.vod_controller_windows, this);

        mLayoutTop = findViewById(R.id.layout_top);
        mLayoutTop.setOnClickListener(this);
        mLayoutBottom = findViewById(R.id.layout_bottom);
        mLayoutBottom.setOnClickListener(this);
        mLayoutReplay = findViewById(R.id.layout_replay);
        mTvTitle = findViewById(R.id.tv_title);
        mIvPause = findViewById(R.id.iv_pause);
        mTvCurrent = findViewById(R.id.tv_current);
        mTvDuration = findViewById(R.id.tv_duration);
        mSeekBarProgress = findViewById(R.id.seekbar_progress);
        mSeekBarProgress.setProgress(0);
        mSeekBarProgress.setMax(100);
        mIvFullScreen = findViewById(R.id.iv_fullscreen);
        mTvBackToLive = findViewById(R.id.tv_backToLive);
        mPbLiveLoading = findViewById(R.id.pb_live);
        videoSeekBar = findViewById(R.id.seekbarThird);
        tv_double_speed = findViewById(R.id.tv_double_speed);
        mTvBackToLive.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mLayoutTop.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);
        mSeekBarProgress.setOnSeekBarChangeListener(this);
        mGestureVolumeBrightnessProgressLayout = findViewById(R.id.gesture_progress);
        mGestureVideoProgressLayout = findViewById(R.id.video_progress_layout);

        videoSeekBar.setVisibility(View.GONE);//先隐藏,收到音频准备好事件再显示
        mBackground = findViewById(R.id.small_iv_background);
        setBackground(mBackgroundBmp);
        mIvWatermark = findViewById(R.id.small_iv_water_mark);

        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A seek is sent only when the drag ends, using the bar's value directly;
                // onOneMusicChapterPreparedEvent sets its max to the track duration, so this value
                // is on the same scale.
                MusicPlayHelper.seekPlayProgress(context, videoSeekBar.getProgress());

            }
        });

        tv_double_speed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speed menu is offered only on API 23 and above; older devices get a toast
                // instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    new MenuPopup.Builder(getContext()).setList(new String[]{"1.0x", "1.25x", "1.5x", "2.0x"}).setYOffset(-500)
                            .setListener((MenuPopup.OnListener<String>) (popupWindow, position, data) -> {
                                // The menu position indexes floats, so the label order "1.0x",
                                // "1.25x", "1.5x", "2.0x" must match the array order.
                                MusicPlayHelper.speedPlay(getContext(), floats[position]);
                            }).showAsDropDown(tv_double_speed);
                } else
                    ToastUtils.show("手机暂不支持倍速");
            }
        });


    }

    // 1.0x   1.25x  1.5x   2.0x
    float[] floats = {1.0f, 1.25f, 1.5f, 2.0f};

    /**
     * 播放/暂停切换
     */
    private void togglePlayState() {
        EasyLog.print("ffddddddf");
        // The media player is toggled directly first, and the icon is set to match. The callback
        // below then acts on mCurrentPlayState, which may differ from the player's own state.
        if (MusicPlayService.getMusicMediaPlayer() != null) {
            if (!MusicPlayService.getMusicMediaPlayer().isPlaying()) {
                MusicPlayHelper.resumePlay(getContext());
                mIvPause.setImageResource(R.drawable.task_content_icon_stop);
            } else {
                MusicPlayHelper.pausePlay(getContext());
                mIvPause.setImageResource(R.drawable.task_content_icon_play);
            }
        }

        // States 1 and 3 ask the callback to pause and hide the replay layout; states 2 and 4 ask
        // it to resume. In every case the bars are shown.
        switch (mCurrentPlayState) {
            case 1:
            case 3:
                if (mControllerCallback != null) {
                    mControllerCallback.onPause();
                }
                toggleView(mLayoutReplay, false);
                show();
                break;

            case 2:
            case 4:
                if (mControllerCallback != null) {
                    mControllerCallback.onResume();
                }
                show();
                break;

            default:
                show();
                break;
        }
    }


    // 播放进度条
    private SeekBar videoSeekBar;

    // 倍速
    private TextView tv_double_speed;

    /**
     * 更新章节内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {

    }

    /**
     * 开始播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
    }

    /**
     * Track length taken from the prepared event. It is used as the plain SeekBar's max and is
     * divided by 1000 before formatting.
     */
    private int duration;

    /**
     * 音频准备好
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        // After this event the plain SeekBar replaces the point seek bar and the fullscreen button
        // becomes invisible. The duration label is set once, here.
        duration = event.duration;
        videoSeekBar.setVisibility(View.VISIBLE);
        mSeekBarProgress.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.INVISIBLE);
        mTvDuration.setText(TCTimeUtil.formattedTime(duration / 1000));
        videoSeekBar.setMax(duration);
        mIvPause.setImageResource(R.drawable.task_content_icon_stop);

        // With this layout set to null, the volume and brightness callbacks do nothing, and
        // onScroll stops passing drags to the gesture helper.
        mGestureVolumeBrightnessProgressLayout = null;
    }

    /**
     * 更新播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        if (event.bPlay) {
            mIvPause.setImageResource(R.drawable.task_content_icon_stop);
        } else {
            mIvPause.setImageResource(R.drawable.task_content_icon_play);
        }
    }

    /**
     * 音频数据进度
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {
        // Progress is on the same scale as duration; the current-time label changes only while the
        // plain bar is visible, which is after the prepared event.
        videoSeekBar.setProgress(event.progress);
        // 设置当前进度
        if (videoSeekBar.getVisibility() == View.VISIBLE) {
            mTvCurrent.setText(TCTimeUtil.formattedTime(event.progress / 1000));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        // Completion is ignored when no media player exists; otherwise the bar returns to 0 and
        // the icon shows play.
        if (MusicPlayService.getMusicMediaPlayer() == null)
            return;

        videoSeekBar.setProgress(0);
        mIvPause.setImageResource(R.drawable.task_content_icon_play);
    }


    /**
     * Hides the bars after a delay. It is created in init, and every scheduling site first removes
     * it so that only one pending post stays active.
     */
    private HideViewControllerViewRunnable mHideViewRunnable;

    /**
     * Showing restarts the seven-second hide delay, while hiding cancels nothing, so a pending
     * post may still run later.
     */
    private void toggle() {
        if (isShowing) {
            hide();
        } else {
            show();
            if (mHideViewRunnable != null) {
                getHandler().removeCallbacks(mHideViewRunnable);
                getHandler().postDelayed(mHideViewRunnable, 7 * 1000);
            }
        }
    }

    @Override
    public void setCallback(IControllerCallback callback) {
        mControllerCallback = callback;
    }

    /**
     * The bitmap is centred on a point given as fractions of this view's size. With width 1000, x
     * 0.5 and a bitmap 100 wide, the left edge is 500 - 50 = 450. The work is posted so that
     * getWidth and getHeight are measured first.
     */
    @Override
    public void setWatermark(final Bitmap bmp, float x, float y) {
        mWaterMarkBmp = bmp;
        mWaterMarkBmpX = x;
        mWaterMarkBmpY = y;
        if (bmp != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    int width = getWidth();
                    int height = getHeight();
                    int leftMargin = (int) (width * mWaterMarkBmpX) - bmp.getWidth() / 2;
                    int topMargin = (int) (height * mWaterMarkBmpY) - bmp.getHeight() / 2;
                    mIvWatermark.setX(leftMargin);
                    mIvWatermark.setY(topMargin);
                    mIvWatermark.setVisibility(View.VISIBLE);
                    setBitmap(mIvWatermark, bmp);
                }
            });
        } else {
            mIvWatermark.setVisibility(GONE);
        }
    }


    private boolean isHintShow = false;

    /**
     * Hides the top bar at once; the flag decides whether later calls to show bring it back.
     */
    public void setLayoutTopHint(boolean HintShow) {
        this.isHintShow = HintShow;
        mLayoutTop.setVisibility(View.GONE);
    }

    /**
     * The top bar depends on isHintShow, the bottom bar is always shown, and the back-to-live text
     * appears only for play type 3.
     */
    @Override
    public void show() {
        isShowing = true;

        EasyLog.print("isHintShow1111=" + isHintShow);
        if (isHintShow) {
            mLayoutTop.setVisibility(View.VISIBLE);
        } else {
            mLayoutTop.setVisibility(View.GONE);
        }
        mLayoutBottom.setVisibility(View.VISIBLE);
        if (mPlayType == 3) {
            mTvBackToLive.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        isShowing = false;
        mLayoutTop.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(GONE);
        if (mPlayType == 3) {
            mTvBackToLive.setVisibility(GONE);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Each handled state sets the pause icon and the loading and replay views together; an unknown
     * state changes no view but is still stored.
     */
    @Override
    public void updatePlayState(int state) {
        switch (state) {
            case 1:
                mIvPause.setImageResource(R.drawable.task_content_icon_stop);
                toggleView(mPbLiveLoading, false);
                toggleView(mLayoutReplay, false);
                break;
            case 2:
                mIvPause.setImageResource(R.drawable.task_content_icon_play);
                toggleView(mPbLiveLoading, false);
                toggleView(mLayoutReplay, false);
                break;
            case 4:
                mIvPause.setImageResource(R.drawable.task_content_icon_play);
                toggleView(mPbLiveLoading, false);
                toggleView(mLayoutReplay, true);
                break;
            case 3:
                mIvPause.setImageResource(R.drawable.task_content_icon_stop);
                toggleView(mPbLiveLoading, true);
                toggleView(mLayoutReplay, false);
                break;
        }
        // Stored so that togglePlayState can pick pause or resume from the last reported state.
        mCurrentPlayState = state;
    }


    @Override
    public void setVideoQualityList(List<TCVideoQuality> list) {

    }

    @Override
    public void updateVideoQuality(TCVideoQuality quality) {

    }

    @Override
    public void updateImageSpriteInfo(TCPlayImageSpriteInfo spriteInfo) {

    }

    @Override
    public void updateKeyFrameDescInfo(List<TCPlayKeyFrameDescInfo> list) {

    }

    @Override
    public void updateTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Negative inputs are clamped to 0. For type 1, current 30 and duration 120 give a ratio of
     * 0.25, which is a position of 25 on a max of 100.
     */
    @Override
    public void updateVideoProgress(long current, long duration) {
        mProgress = (current < 0 ? 0 : current);
        mDuration = (duration < 0 ? 0 : duration);
        mTvCurrent.setText(TCTimeUtil.formattedTime(mProgress));
        // With a zero duration and nonzero progress the ratio defaults to 1, so the bar shows
        // full.
        float progress = mDuration > 0 ? (float) mProgress / mDuration : 1.0f;
        // Progress 0 also resets mLivePushDuration, so the high-water mark below starts again from
        // nothing.
        if (mProgress == 0) {
            mLivePushDuration = 0;
            progress = 0;
        }
        // For types 2 and 3, mLivePushDuration keeps the largest progress seen, and the bar
        // measures back from the end over at most 7200. With duration 10000 and current 9000, the
        // gap is 1000 and the ratio is 1 - 1000/7200, about 0.861.
        if (mPlayType == 3 || mPlayType == 2) {
            mLivePushDuration = mLivePushDuration <= mProgress ? mProgress : mLivePushDuration;
            long liveProgress = mDuration - mProgress;
            // 直播时间轴最多显示 7200
            mDuration = mDuration > 7200 ? 7200 : mDuration;
            progress = 1.0f - (float) liveProgress / mDuration;
        }
        // Values outside 0 to 1 skip the update, and so do the non-finite results of a zero
        // duration for types 2 and 3; the duration label is then left unchanged as well.
        if (progress >= 0 && progress <= 1) {
            int pos = Math.round(mSeekBarProgress.getMax() * progress);
            if (!mIsChangingSeekBarProgress) {
                // Type 2 always pins the thumb at the max instead of the computed position.
                if (mPlayType == 2) {
                    mSeekBarProgress.setProgress(mSeekBarProgress.getMax());
                } else {
                    mSeekBarProgress.setProgress(pos);
                }
            }
            mTvDuration.setText(TCTimeUtil.formattedTime(mDuration));
        }
    }

    /**
     * The type is stored first because show, hide, the seek maths and updateVideoProgress all
     * branch on mPlayType. Type 2 also sets the bar to 100, which is the max set in initView.
     */
    @Override
    public void updatePlayType(int type) {
        mPlayType = type;
        switch (type) {
            case 1:
                mTvBackToLive.setVisibility(View.GONE);
                mTvDuration.setVisibility(VISIBLE);
                break;
            case 2:
                mTvBackToLive.setVisibility(View.GONE);
                mTvDuration.setVisibility(GONE);
                mSeekBarProgress.setProgress(100);
                break;
            case 3:
                if (mLayoutBottom.getVisibility() == View.VISIBLE) {
                    mTvBackToLive.setVisibility(View.VISIBLE);
                }
                mTvDuration.setVisibility(GONE);
                break;
        }
    }


    /**
     * Posted to the view's queue. A null bitmap is ignored, and if the background view is not
     * bound yet, the bitmap is only kept in mBackgroundBmp.
     */
    @Override
    public void setBackground(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) return;
                if (mBackground == null) {
                    mBackgroundBmp = bitmap;
                } else {
                    setBitmap(mBackground, bitmap);
                }
            }
        });
    }

    /**
     * The bitmap becomes the view's background and not its image content; setBackground needs API
     * 16, so older versions use setBackgroundDrawable.
     */
    private void setBitmap(ImageView iv, Bitmap bm) {
        if (iv == null || bm == null) return;
        if (Build.VERSION.SDK_INT >= 16) {
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bm);
            iv.setBackground(drawable);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bm);
            iv.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Fades alpha from 0 to 1 over 500 ms; visibility is set to VISIBLE only on the frame where
     * the value reaches 1.
     */
    @Override
    public void showBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                final ValueAnimator alpha = ValueAnimator.ofFloat(0, 1);
                alpha.setDuration(500);
                alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = (float) animation.getAnimatedValue();
                        mBackground.setAlpha(f);
                        if (f == 1) mBackground.setVisibility(View.VISIBLE);
                    }
                });
                alpha.start();
            }
        });
    }

    /**
     * Runs only if the background is currently visible, then fades it over 500 ms and sets it to
     * GONE on the frame where alpha reaches 0.
     */
    @Override
    public void hideBackground() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mBackground.getVisibility() != View.VISIBLE) return;
                final ValueAnimator alpha = ValueAnimator.ofFloat(1, 0);
                alpha.setDuration(500);
                alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = (float) animation.getAnimatedValue();
                        mBackground.setAlpha(f);
                        if (f == 0) mBackground.setVisibility(GONE);
                    }
                });
                alpha.start();
            }
        });
    }

    /**
     * Always returns true, so this view takes the whole touch stream, and the GestureDetector sees
     * every event before the seek commit below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // On finger up after a progress drag, the preview becomes a real seek. The value is
        // clamped as in onSeekGesture and converted to a time with the same formulas, then the
        // block flag is cleared.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mVideoGestureUtil != null && mVideoGestureUtil.isVideoProgressModel()) {
                int progress = mVideoGestureUtil.getVideoProgress();
                if (progress > mSeekBarProgress.getMax()) {
                    progress = mSeekBarProgress.getMax();
                }
                if (progress < 0) {
                    progress = 0;
                }
                mSeekBarProgress.setProgress(progress);
                float scale = progress * 1.0f / mSeekBarProgress.getMax();
                int seekTime;
                if (mPlayType == 2 || mPlayType == 3) {
                    if (mLivePushDuration > 7200) {
                        seekTime = (int) (mLivePushDuration - (1.0f - scale) * 7200.0f);
                    } else {
                        seekTime = (int) (mLivePushDuration * scale);
                    }
                } else {
                    seekTime = (int) (mDuration * scale);
                }
                if (null != mControllerCallback) {
                    mControllerCallback.onSeekTo(seekTime);
                }
                mIsChangingSeekBarProgress = false;
            }
        }
        // A touch down cancels the pending hide and a finger up schedules it again, so the bars
        // stay visible while a finger is on the screen.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getHandler().removeCallbacks(mHideViewRunnable);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            getHandler().postDelayed(mHideViewRunnable, 7 * 1000);
        }
        return true;
    }

    /**
     * Sends the same back-press signal, with 1, that a tap on the top bar sends.
     */
    public void setHintSHow() {
        if (null != mControllerCallback) {
            mControllerCallback.onBackPressed(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 300 ms of the last accepted click are dropped; only accepted clicks reset
        // the timestamp.
        if (System.currentTimeMillis() - mLastClickTime < 300) {
            return;
        } else {
            mLastClickTime = System.currentTimeMillis();
        }
        int vId = v.getId();
        if (vId == R.id.layout_top) {
            if (null != mControllerCallback) {
                mControllerCallback.onBackPressed(1);
            }
        } else if (vId == R.id.iv_pause) {
            togglePlayState();
        } else if (vId == R.id.iv_fullscreen) {
            if (null != mControllerCallback) {
                mControllerCallback.onSwitchPlayMode(2);
            }
        } else if (vId == R.id.layout_replay) {
            // Replay resumes the music player directly and also tells the callback to resume.
            MusicPlayHelper.resumePlay(getContext());
            if (null != mControllerCallback) {
                mControllerCallback.onResume();
            }
        } else if (vId == R.id.tv_backToLive) {
            if (null != mControllerCallback) {
                mControllerCallback.onResumeLive();
            }
        }
    }


    /**
     * Only changes made by the user update the preview time and the progress layout; programmatic
     * setProgress calls leave it untouched.
     */
    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        MusicPlayService.getMusicMediaPlayer();
        if (mGestureVideoProgressLayout != null && fromUser) {
            mGestureVideoProgressLayout.show();
            float scale = (float) progress / seekBar.getMax();
            float currentTime = scale * mDuration;

            if (mPlayType == 2 || mPlayType == 3) {
                if (mLivePushDuration > 7200) {
                    currentTime = (int) (mLivePushDuration - (1.0f - scale) * 7200.0f);
                } else {
                    currentTime = mLivePushDuration * scale;
                }
                mGestureVideoProgressLayout.setTimeText(TCTimeUtil.formattedTime((long) currentTime));
            } else {
                mGestureVideoProgressLayout.setTimeText(TCTimeUtil.formattedTime((long) currentTime) + " / " + TCTimeUtil.formattedTime(mDuration));
            }
            mGestureVideoProgressLayout.setProgress(progress);
        }
    }

    /**
     * Cancels the pending hide so that the bars stay up while the thumb is dragged.
     */
    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        getHandler().removeCallbacks(mHideViewRunnable);
    }

    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        int curProgress = seekBar.getProgress();
        int maxProgress = seekBar.getMax();
        int seekTime;
        switch (mPlayType) { // 根据不同播放类型处理seekbar拖动
            case 2:
            case 3:
                toggleView(mPbLiveLoading, true);
                // Linear mapping over mLivePushDuration: thumb 50 of 100 with 3000 gives 1500.
                // Above 7200 it counts back from the end instead, so 9000 gives 9000 - 50 * 7200 /
                // 100 = 5400.
                seekTime = (int) (curProgress * mLivePushDuration * 1.0f / maxProgress);
                if (mLivePushDuration > 7200) {
                    seekTime = (int) (mLivePushDuration - (maxProgress - curProgress) * 7200 * 1.0f / maxProgress);
                }
                if (null != mControllerCallback) {
                    mControllerCallback.onSeekTo(seekTime);
                }
                break;
            case 1:
                // Type 1 seeks to a fraction of mDuration, then asks the callback to resume, so a
                // paused track starts playing from the new point.
                if (curProgress >= 0 && curProgress <= maxProgress) {
                    toggleView(mLayoutReplay, false);
                    float scale = (float) curProgress / maxProgress;
                    seekTime = (int) (scale * mDuration);
                    if (null != mControllerCallback) {
                        mControllerCallback.onSeekTo(seekTime);
                        mControllerCallback.onResume();
                    }
                }
                break;
        }
        // Reschedules the hide for every play type, undoing the removal made in
        // onStartTrackingTouch.
        getHandler().postDelayed(mHideViewRunnable, 7 * 1000);
    }

    /**
     * Uses GONE and not INVISIBLE, so hidden views also give up their layout space.
     */
    private void toggleView(View v, boolean isShow) {
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
