package com.zaltetra.kmusicstudies.widget.plays;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zaltetra.kmusicstudies.widget.plays.controller.IControllerCallback;
import com.zaltetra.kmusicstudies.widget.plays.controller.TCControllerWindow;

import java.io.File;

/**
 * The app's video player: the video (played by the platform VideoView / MediaPlayer), a cover
 * picture shown until playback starts (and kept for audio), and the {@link TCControllerWindow}
 * bars. Play states follow the controller: 1 playing, 2 paused, 3 loading, 4 ended. Play modes:
 * 1 in the page, 2 full screen, 3 floating. The screen hears about full screen and back presses
 * (and, in a live room, the live player's events) through {@link OnSuperPlayerViewCallback}, and
 * about the end of playback through the "cancel attention" and "video pay" callbacks.
 */
public class SuperPlayerView extends FrameLayout {

    public static final int PLAY_MODE_WINDOW = 1;
    public static final int PLAY_MODE_FULLSCREEN = 2;
    public static final int PLAY_MODE_FLOAT = 3;

    public static final int PLAY_STATE_PLAYING = 1;
    public static final int PLAY_STATE_PAUSE = 2;
    public static final int PLAY_STATE_LOADING = 3;
    public static final int PLAY_STATE_END = 4;

    /** The live player's events that onStart tells: playback began, the network dropped. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private static final int PROGRESS_INTERVAL = 500;

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        /** A live room's player event (2004 play began, -2301 disconnected); none for on-demand. */
        void onStart(int event);
    }

    /** Told when playback ends. */
    public interface OnCancelAttentionInterface {
        void cancleAttention();
    }

    /** Told the position, in seconds, at which playback ended. */
    public interface OnCancelAttentionInterfaceTime {
        void cancleAttentionTime(long seconds);
    }

    /** Told when the video has played to its end. */
    public interface OnSuperPlayerViewVideoPayCallback {
        void onEndVideoPlay();
    }

    /** Told when a seek lands on the end of the video. */
    public interface OnSuperPlayerViewVideoPayCallbackTimeSeek {
        void onEndVideoPlay();
    }

    /** The current player: start time and URL for a direct start. */
    public final class VideoPlay {

        /** Where the next startPlay begins, in seconds. */
        public void setStartTime(float seconds) {
            mStartTime = (int) seconds;
        }

        public void startPlay(String url) {
            SuperPlayerModel model = new SuperPlayerModel();
            model.url = url;
            playWithModel(model);
        }
    }

    private final VideoView mVideoView;
    private final ImageView mCoverView;
    private final TCControllerWindow mControllerWindow;
    private final VideoPlay mVideoPlay = new VideoPlay();

    private OnSuperPlayerViewCallback mPlayerViewCallback;
    private OnCancelAttentionInterface mCancelAttention;
    private OnCancelAttentionInterfaceTime mCancelAttentionTime;
    private OnSuperPlayerViewVideoPayCallback mVideoPayCallback;
    private OnSuperPlayerViewVideoPayCallbackTimeSeek mVideoPayTimeSeekCallback;

    private SuperPlayerModel mModel;
    private int mPlayMode = PLAY_MODE_WINDOW;
    private int mPlayState = PLAY_STATE_END;
    private int mStartTime;
    private boolean mPrepared;
    private boolean mResumeOnShow;
    private boolean mAudioOnly;
    private boolean mLive;

    private final Runnable mProgressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayState == PLAY_STATE_PLAYING) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControllerWindow = new TCControllerWindow(context);
        addView(mControllerWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControllerWindow.setCallback(mControllerCallback);
        mControllerWindow.updatePlayType(1);

        mVideoView.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mStartTime > 0) {
                mVideoView.seekTo(mStartTime * 1000);
                mStartTime = 0;
            }
            if (mPlayState == PLAY_STATE_LOADING) {
                startVideo();
            }
            updateProgress();
        });
        mVideoView.setOnCompletionListener(mp -> onPlayEnd());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            removeCallbacks(mProgressUpdate);
            setPlayState(PLAY_STATE_END);
            liveEvent(PLAY_ERR_NET_DISCONNECT);
            return true;
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    public void setOnCancelAttentionInterfaceVideo(OnCancelAttentionInterface listener) {
        mCancelAttention = listener;
    }

    public void setOnCancelAttentionInterfaceVideos(OnCancelAttentionInterfaceTime listener) {
        mCancelAttentionTime = listener;
    }

    public void setOnSuperPlayerViewVideoPayCallback(OnSuperPlayerViewVideoPayCallback callback) {
        mVideoPayCallback = callback;
    }

    public void setOnSuperPlayerViewVideoPayCallbackTimeSeek(OnSuperPlayerViewVideoPayCallbackTimeSeek callback) {
        mVideoPayTimeSeekCallback = callback;
    }

    /** The bars shown in full screen (the same controller serves both modes). */
    public TCControllerWindow getControllerFullScreen() {
        return mControllerWindow;
    }

    /** The bars shown in the page. */
    public TCControllerWindow getmControllerFullScreen() {
        return mControllerWindow;
    }

    public ImageView getIv_cover() {
        return mCoverView;
    }

    public VideoPlay getCurrVideoPlay() {
        return mVideoPlay;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getPlayState() {
        return mPlayState;
    }

    /** The position in seconds, 0 before anything plays. */
    public int getcurrPlayProcess() {
        return mPrepared ? mVideoView.getCurrentPosition() / 1000 : 0;
    }

    /** Where the next playWithModel starts, in seconds. */
    public void setStartTime(int seconds) {
        mStartTime = Math.max(0, seconds);
    }

    /** Shows this picture until a video starts. */
    public void setVideoCover(String url) {
        mAudioOnly = false;
        loadCover(url);
    }

    /** Shows this picture for audio, which has no picture of its own, for the whole playback. */
    public void setAudioCover(String url) {
        mAudioOnly = true;
        loadCover(url);
    }

    private void loadCover(String url) {
        mCoverView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(mCoverView);
        }
    }

    /** Live rooms: the video only, without bars, and onStart tells the live player's events. */
    public void setHint() {
        mLive = true;
        mControllerWindow.hide();
        mControllerWindow.setVisibility(GONE);
    }

    public void playWithModel(SuperPlayerModel model) {
        if (model == null || TextUtils.isEmpty(model.url)) {
            return;
        }
        mModel = model;
        mPrepared = false;
        mControllerWindow.updateTitle(model.title);
        String url = model.url;
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        setPlayState(PLAY_STATE_LOADING);
        mVideoView.setVideoURI(uri);
        // Starting before the prepare completes is allowed: the VideoView starts once prepared.
        mVideoView.start();
    }

    public SuperPlayerModel getModel() {
        return mModel;
    }

    private void startVideo() {
        mVideoView.start();
        if (!mAudioOnly) {
            mCoverView.setVisibility(GONE);
        }
        setPlayState(PLAY_STATE_PLAYING);
        liveEvent(PLAY_EVT_PLAY_BEGIN);
        removeCallbacks(mProgressUpdate);
        post(mProgressUpdate);
    }

    private void setPlayState(int state) {
        if (mPlayState == state) {
            return;
        }
        mPlayState = state;
        mControllerWindow.updatePlayState(state);
    }

    /** Tells the screen a live player's event. */
    private void liveEvent(int event) {
        if (mLive && mPlayerViewCallback != null) {
            mPlayerViewCallback.onStart(event);
        }
    }

    private void updateProgress() {
        if (mPrepared) {
            mControllerWindow.updateVideoProgress(mVideoView.getCurrentPosition() / 1000, mVideoView.getDuration() / 1000);
        }
    }

    private void onPlayEnd() {
        removeCallbacks(mProgressUpdate);
        updateProgress();
        setPlayState(PLAY_STATE_END);
        long seconds = mPrepared ? mVideoView.getDuration() / 1000 : 0;
        if (mVideoPayCallback != null) {
            mVideoPayCallback.onEndVideoPlay();
        }
        if (mCancelAttention != null) {
            mCancelAttention.cancleAttention();
        }
        if (mCancelAttentionTime != null) {
            mCancelAttentionTime.cancleAttentionTime(seconds);
        }
    }

    /** Pauses with the page; onResume picks up again. */
    public void onPause() {
        mResumeOnShow = mPlayState == PLAY_STATE_PLAYING || mPlayState == PLAY_STATE_LOADING;
        if (mResumeOnShow) {
            pauseVideo();
        }
    }

    public void onResume() {
        if (mResumeOnShow) {
            mResumeOnShow = false;
            resumeVideo();
        }
    }

    private void pauseVideo() {
        mVideoView.pause();
        removeCallbacks(mProgressUpdate);
        setPlayState(PLAY_STATE_PAUSE);
    }

    private void resumeVideo() {
        if (mModel == null) {
            return;
        }
        if (mPrepared) {
            startVideo();
        } else {
            setPlayState(PLAY_STATE_LOADING);
            mVideoView.start();
        }
    }

    /** Stops and forgets the current video; the cover shows again. */
    public void resetPlayer() {
        removeCallbacks(mProgressUpdate);
        mVideoView.stopPlayback();
        mPrepared = false;
        mModel = null;
        mCoverView.setVisibility(VISIBLE);
        setPlayState(PLAY_STATE_END);
        mControllerWindow.updateVideoProgress(0, 0);
    }

    public void release() {
        resetPlayer();
        mControllerWindow.release();
    }

    /** 1 in the page, 2 full screen, 3 floating. */
    public void requestPlayMode(int playMode) {
        if (playMode == mPlayMode) {
            return;
        }
        int old = mPlayMode;
        mPlayMode = playMode;
        Activity activity = findActivity(getContext());
        if (playMode == PLAY_MODE_FULLSCREEN) {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFullScreenPlay();
            }
        } else {
            if (old == PLAY_MODE_FULLSCREEN) {
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onStopFullScreenPlay();
                }
            }
            if (playMode == PLAY_MODE_FLOAT && mPlayerViewCallback != null) {
                mPlayerViewCallback.onStartFloatWindowPlay();
            }
        }
    }

    /** A key press in full screen: back to the page. */
    public void setonKeyDown() {
        if (mPlayMode == PLAY_MODE_FULLSCREEN) {
            requestPlayMode(PLAY_MODE_WINDOW);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** What the bars ask for: play/pause, seeking, full screen and back. */
    private final IControllerCallback mControllerCallback = new IControllerCallback() {
        @Override
        public void onBackPressed(int playMode) {
            if (mPlayMode == PLAY_MODE_FULLSCREEN) {
                requestPlayMode(PLAY_MODE_WINDOW);
            } else if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onClickSmallReturnBtn();
            }
        }

        @Override
        public void onPause() {
            pauseVideo();
        }

        @Override
        public void onResume() {
            if (mPlayState == PLAY_STATE_END && mModel != null) {
                playWithModel(mModel);
            } else {
                resumeVideo();
            }
        }

        @Override
        public void onResumeLive() {
            if (mModel != null) {
                playWithModel(mModel);
            }
        }

        @Override
        public void onSeekTo(int position) {
            seekTo(position);
        }

        @Override
        public void onSwitchPlayMode(int playMode) {
            requestPlayMode(mPlayMode == PLAY_MODE_FULLSCREEN && playMode == PLAY_MODE_FULLSCREEN
                    ? PLAY_MODE_WINDOW : playMode);
        }
    };

    /** Seeks to this many seconds (kept for the start when nothing is prepared yet). */
    public void seekTo(int position) {
        if (!mPrepared) {
            mStartTime = position;
            return;
        }
        int target = position * 1000;
        mVideoView.seekTo(target);
        if (mPlayState == PLAY_STATE_END) {
            setPlayState(PLAY_STATE_PAUSE);
        }
        updateProgress();
        int duration = mVideoView.getDuration();
        if (duration > 0 && target >= duration - 1000 && mVideoPayTimeSeekCallback != null) {
            mVideoPayTimeSeekCallback.onEndVideoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressUpdate);
        super.onDetachedFromWindow();
    }
}
