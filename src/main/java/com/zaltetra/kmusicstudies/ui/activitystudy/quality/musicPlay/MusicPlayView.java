/*
 * Shows one audio item as a play button, seek bar and time labels, and drives a shared audio
 * player through MusicPlayHelperOne. The screen stays in sync through EventBus events delivered on
 * the main thread: prepared, progress, play-state and completion events update the seek bar range
 * and position, the time labels and the play/stop icon. The child views are created only in
 * onFinishInflate, so the view must be inflated from XML before setData is called. setData must
 * also run before the button or seek bar is used. Dragging the seek bar pauses playback, and
 * releasing it seeks to the chosen position.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlay;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hjq.http.EasyLog;
import com.hjq.toast.ToastUtils;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonPointTaskDetailBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayHelperOne;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.MusicPlayServiceOne;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterCompletionEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterPreparedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnOneMusicChapterStartedEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterContentEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterPlayStateEvent;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.musicPlayOne.eventbean.OnUpdateOneMusicChapterProgressEvent;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayView extends LinearLayout implements View.OnClickListener, Animator.AnimatorListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Audio item set by setData. It stays null until then, and onClick checks for that and shows a
     * toast instead of playing.
     */
    LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean;
    public String coverUrl;
    /**
     * Last seek bar progress, written by onProgressChanged.
     */
    private int currTime;
    /**
     * Player duration from the prepared event, in the same units as the seek bar's max and
     * progress.
     */
    private int duration;
    private int position;
    private TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    private SeekBar videoSeekBar;
    private ImageView videoPlayImg;
    private TextView tv_audo_name;
    /**
     * Constructor context, kept for inflating the layout and for the helper calls.
     */
    private Context context;

    public MusicPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MusicPlayView(Context context) {
        this(context, null);
    }

    public MusicPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are built here rather than in a constructor, so they exist only for
        // XML-inflated instances.
        initView();
    }

    public void setData(LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean) {
        this.audioBean = audioBean;
        // Long.parseLong throws NumberFormatException if the bean's duration is not a plain
        // integer string.
        videoTotalTimeText.setText(TCTimeUtil.formattedTime(Long.parseLong(audioBean.getDuration())));
        EasyLog.print(coverUrl + "////////");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because initView may already have registered this view, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration is restored in onAttachedToWindow, so a view detached and re-attached gets
        // events again.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Registering at inflation lets events reach the view even before it is attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout is inflated with a null root, so its root layout params are dropped and
        // addView applies LinearLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, null);
        videoCurTimeText = view.findViewById(R.id.videoCurTime);
        videoTotalTimeText = view.findViewById(R.id.videoTotalTime);
        videoSeekBar = view.findViewById(R.id.videoSeekBar);
        videoPlayImg = view.findViewById(R.id.videoPlayImg);
        tv_audo_name = view.findViewById(R.id.tv_audo_name);
        videoSeekBar.setOnSeekBarChangeListener(this);
        // The seek bar stays disabled until a prepared or progress event enables it, so it cannot
        // be dragged before playback starts.
        videoSeekBar.setEnabled(false);
        videoPlayImg.setOnClickListener(this);
        addView(view);
    }

    public ImageView getVideoPlayImg() {
        return videoPlayImg;
    }

    /**
     * Integer division truncates, so a progress of 65400 returns "65".
     */
    public String getSeek() {
        return videoSeekBar.getProgress() / 1000 + "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {
        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean = event.audioBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
        // Seeking is blocked again while a new start is in progress; a prepared or progress event
        // re-enables it.
        videoSeekBar.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        // The duration becomes the seek bar max, so later progress values share its units; a
        // duration of 185000 shows formattedTime(185).
        duration = event.duration;
        videoTotalTimeText.setText(TCTimeUtil.formattedTime(duration / 1000));
        videoSeekBar.setMax(duration);
        videoSeekBar.setEnabled(true);
        // The stop icon is the one shown while playing, when a tap pauses.
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        // The stop icon is shown while playing and the play icon while paused, matching the toggle
        // in onClick.
        if (event.bPlay) {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
        } else {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {
        // setProgress also fires onProgressChanged, which refreshes the current-time label. This
        // also re-enables the button that onClick disabled when it started the player.
        videoSeekBar.setProgress(event.progress);
        videoPlayImg.setEnabled(true);
        videoSeekBar.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        // Without a player there is nothing to rewind, so the bar and icon are left as they are.
        if (null == MusicPlayServiceOne.getMusicMediaPlayer()) return;
        // Rewinding means the next resume starts from the beginning; the bar and icon are reset to
        // match.
        MusicPlayServiceOne.getMusicMediaPlayer().seekTo(0);
        videoSeekBar.setProgress(0);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
    }

    //阻断父布局及其父布局的父布局等所有父布局拦截touch事件,只传递给当前的containerView进行处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public void onClick(View view) {
        int viewId = view.getId();

        if (R.id.videoPlayImg == viewId) {

            if (audioBean == null) {
                ToastUtils.show("没有播放地址");
            } else {

                // With no player yet, the other player is stopped and this item's id and url are
                // started. The button is disabled until the first progress event re-enables it,
                // which prevents a double start.
                if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {
                    MusicPlayHelper.stopPlay(getContext());
                    videoPlayImg.setEnabled(false);
                    videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
                    MusicPlayHelperOne.starPlay(getContext(), audioBean.getIdX(), "", audioBean.getUrl());
                } else {
                    // With an existing player, a tap toggles between pause and resume and sets the
                    // matching icon at once, without waiting for the state event.
                    if (MusicPlayServiceOne.getMusicMediaPlayer().isPlaying()) {
                        MusicPlayHelperOne.pausePlay(context);
                        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
                    } else {
                        MusicPlayHelperOne.resumePlay(context);
                        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
                    }
                }


                return;
            }


        }
    }

    /**
     * The animation flag and the controller-shown flag are changed only in onAnimationEnd; the
     * touch fields are declared here with initial values.
     */
    private boolean animation = false;
    private int touchStep = 1000;
    private int touchPosition = -1;
    private boolean videoControllerShow = true;
    private float touchLastX;


    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each finished animation clears the running flag and flips the controller visibility
        // state.
        this.animation = false;
        videoControllerShow = !videoControllerShow;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for both user drags and programmatic setProgress, so the label follows
        // playback too; 65400 shows formattedTime(65).
        currTime = progress;
        videoCurTimeText.setText(TCTimeUtil.formattedTime(progress / 1000));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The other player is stopped so that only one plays. This player is created if it is
        // missing, then paused so audio does not play while dragging.
        if (MusicPlayService.getMusicMediaPlayer() != null)
            MusicPlayHelper.stopPlay(getContext());
        if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {
            MusicPlayHelperOne.starPlay(getContext(), audioBean.getIdX(), "", audioBean.getUrl());
        }
        MusicPlayHelperOne.pausePlay(context);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the released position and sets the stop icon, the one used elsewhere while
        // playing.
        MusicPlayHelperOne.seekPlayProgress(context, videoSeekBar.getProgress());
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

}
