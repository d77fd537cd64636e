/*
 * Inline audio control bar. It inflates item_audio into itself and sends start, pause, resume,
 * stop and seek requests for one TaskAudioBean to MusicPlayServiceOne through MusicPlayHelperOne.
 * It redraws its button, seek bar and time labels from the EventBus events it subscribes to, and
 * the seek bar counts milliseconds. The shared-preferences key "MusicPlayOneView" holds the id
 * last passed to setData by any instance; a tap compares that id with this view's own to choose
 * between resuming and restarting. Before a new start, it stops the MusicPlayService player.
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
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.plays.utils.TCTimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayOneView extends LinearLayout implements View.OnClickListener, Animator.AnimatorListener, SeekBar.OnSeekBarChangeListener {

    private TextView videoCurTimeText;
    private TextView videoTotalTimeText;
    private SeekBar videoSeekBar;
    private ImageView videoPlayImg;
    private int touchStep = 1000;
    private int touchPosition = -1;
    private TextView tv_audo_name;
    private boolean videoControllerShow = true;
    private boolean animation = false;
    private int currTime;

    LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean;

    private float touchLastX;
    private int duration;

    private boolean isShowMusic = false;

    /**
     * Progress is in milliseconds, so this returns whole seconds as text; 65400 gives "65".
     */
    public String getSeek() {
        return (videoSeekBar.getProgress() / 1000) + "";
    }

    public MusicPlayOneView(Context context) {
        this(context, null);
    }

    public MusicPlayOneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context context;

    public MusicPlayOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for inflating the layout and for the helper calls that take it instead of
        // getContext().
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView runs only here, which happens when the view is inflated from XML. Until then
        // the child view fields are null, so setData and muscvidco must come later.
        initView();

    }

    public void muscvidco(String getDuration) {
        // The argument is a count of seconds as text; Long.parseLong throws NumberFormatException
        // on anything non-numeric.
        videoTotalTimeText.setText(TCTimeUtil.formattedTime(Long.parseLong(getDuration)));

    }

    private int position;

    public String coverUrl;

    public void setData(LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean audioBean) {
        EasyLog.print((this.audioBean == null) + "rrrrrrrrrrrrrrrwwwww");
        // Compares this id with the one stored by the previous setData call from any instance,
        // then overwrites the stored id with this one.
        isShowMusic = audioBean.getIdX().equals(SpUtils.getString(this.getContext(), "MusicPlayOneView", ""));
        SpUtils.putString(getContext(), "MusicPlayOneView", audioBean.getIdX());
        this.audioBean = audioBean;

        videoTotalTimeText.setText(TCTimeUtil.formattedTime(Long.parseLong(audioBean.getDuration())));
        // The duration is in seconds while the bar counts milliseconds: "90" gives a max of 90000.
        // The prepared event later replaces this max with the player's duration.
        videoSeekBar.setMax(Integer.parseInt(audioBean.getDuration()) * 1000);
        EasyLog.print(coverUrl + "////////");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because initView may already have registered this view; EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register calls in initView and onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated with a null root and then added as a child, so the root layout params from
        // item_audio are not resolved against this parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, null);
        videoCurTimeText = view.findViewById(R.id.videoCurTime);
        videoTotalTimeText = view.findViewById(R.id.videoTotalTime);
        videoSeekBar = view.findViewById(R.id.videoSeekBar);
        videoPlayImg = view.findViewById(R.id.videoPlayImg);
        tv_audo_name = view.findViewById(R.id.tv_audo_name);


        this.videoSeekBar.setOnSeekBarChangeListener(this);
        // Stays disabled until a prepared or progress event enables it, so the user cannot drag it
        // earlier.
        this.videoSeekBar.setEnabled(false);
        this.videoPlayImg.setOnClickListener(this);

        addView(view);
    }


    public ImageView getVideoPlayImg() {
        return videoPlayImg;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterContentEvent(OnUpdateOneMusicChapterContentEvent event) {
        LifeLessonPointTaskDetailBean.DataBean.TaskAudioBean chaptersBean = event.audioBean;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterStartedEvent(OnOneMusicChapterStartedEvent event) {
        // Disables seeking until the prepared event or the next progress event enables it again.
        videoSeekBar.setEnabled(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterPreparedEvent(OnOneMusicChapterPreparedEvent event) {
        // The event duration is in milliseconds: 90000 is shown as formattedTime(90) and becomes
        // the bar max.
        int duration = event.duration;
        this.duration = duration;
        String endTime = TCTimeUtil.formattedTime(duration / 1000);
        videoTotalTimeText.setText(endTime);
        videoSeekBar.setMax(duration);
        videoSeekBar.setEnabled(true);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterPlayStateEvent(OnUpdateOneMusicChapterPlayStateEvent event) {
        // This view's own clicks post this event too, so every registered instance redraws its
        // button, not only the one tapped.
        boolean bPlay = event.bPlay;
        if (bPlay) {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
        } else {
            videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOneMusicChapterProgressEvent(OnUpdateOneMusicChapterProgressEvent event) {
        int progress = event.progress;
        // setProgress triggers onProgressChanged, which updates the current-time label. The play
        // button is re-enabled here after onClick disabled it for a first start.
        videoSeekBar.setProgress(progress);
        videoPlayImg.setEnabled(true);
        videoSeekBar.setEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneMusicChapterCompletionEvent(OnOneMusicChapterCompletionEvent event) {
        // Rewinds the player to 0 so the next play starts from the beginning; the null check skips
        // the rewind when there is no player.
        if (MusicPlayServiceOne.getMusicMediaPlayer() != null) {
            MusicPlayServiceOne.getMusicMediaPlayer().seekTo(0);
        }
        videoSeekBar.setProgress(0);
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 阻止父容器拦截本控件的触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videoPlayImg:
                // With no audio set, a toast is shown and no request is sent.
                if (audioBean == null) {
                    ToastUtils.show("没有播放地址");
                } else {
                    // Right after this view's own setData, the stored id equals its own id. It
                    // turns false when another setData call has stored a different id since then.
                    isShowMusic = audioBean.getIdX().equals(SpUtils.getString(this.getContext(), "MusicPlayOneView", ""));
                    // No player yet: stop the MusicPlayService audio, then start this one. The
                    // button stays disabled until the first progress event enables it again.
                    if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {
                        MusicPlayHelper.stopPlay(getContext());
                        videoPlayImg.setEnabled(false);
                        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
                        MusicPlayHelperOne.starPlay(getContext(), audioBean.getIdX(), "", audioBean.getUrl());
                        EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(true));
                        return;
                    }
                    // A playing player is paused whatever audio it holds.
                    if (MusicPlayServiceOne.getMusicMediaPlayer().isPlaying()) {
                        MusicPlayHelperOne.pausePlay(context);
                        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_play);
                        EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(false));
                    } else {
                        // Different audio is stopped and this URL is started 200 ms after the stop
                        // request; the same audio is resumed where it paused.
                        if (!isShowMusic) {
                            MusicPlayHelperOne.stopPlays(getContext());
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MusicPlayHelperOne.starPlay(getContext(), audioBean.getIdX(), "", audioBean.getUrl());
                                }
                            }, 200);
                        } else MusicPlayHelperOne.resumePlay(context);
                        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
                        EventBus.getDefault().post(new OnUpdateOneMusicChapterPlayStateEvent(true));
                    }
                }
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Each time an animation this view listens to ends, it clears the running flag and flips
        // videoControllerShow.
        this.animation = false;
        this.videoControllerShow = !videoControllerShow;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for calls to setProgress from code, because fromUser is ignored; 65000 ms
        // shows as formattedTime(65).
        this.currTime = progress;
        String value = TCTimeUtil.formattedTime(progress / 1000);
        this.videoCurTimeText.setText(value);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // When a drag begins, it stops the MusicPlayService player and, if MusicPlayServiceOne has
        // no player, starts this audio. It then pauses, so playback holds while the thumb moves.
        if (MusicPlayService.getMusicMediaPlayer() != null) {
            MusicPlayHelper.stopPlay(this.getContext());
        }

        if (MusicPlayServiceOne.getMusicMediaPlayer() == null) {

            MusicPlayHelperOne.starPlay(getContext(), audioBean.getIdX(), "", audioBean.getUrl());
        }
        MusicPlayHelperOne.pausePlay(context);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the dropped position in milliseconds and shows the icon used while playing; the
        // seek is the only request sent here.
        MusicPlayHelperOne.seekPlayProgress(context, videoSeekBar.getProgress());
        videoPlayImg.setBackgroundResource(R.drawable.task_content_icon_stop);
    }
}
