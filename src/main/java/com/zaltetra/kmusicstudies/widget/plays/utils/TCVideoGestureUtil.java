package com.zaltetra.kmusicstudies.widget.plays.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Turns drags over the video into player gestures. The first move of a drag decides its kind:
 * sideways seeks (a full view width is the whole bar), up/down on the left half changes the
 * screen brightness, on the right half the volume. reset() starts each gesture.
 */
public class TCVideoGestureUtil {

    public interface VideoGestureListener {
        /** New brightness 0..1. */
        void onBrightnessGesture(float newBrightness);

        /** New volume in percent 0..100. */
        void onVolumeGesture(float volumeProgress);

        /** Seek bar position the drag points at (may be out of range; callers clamp). */
        void onSeekGesture(int seekProgress);
    }

    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int VIDEO_PROGRESS = 3;

    /** Movement below this many pixels does not start a gesture. */
    private static final int OFFSET = 20;

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final int mMaxVolume;
    private VideoGestureListener mListener;
    private int mScrollMode = NONE;
    private int mVideoWidth;
    private int mDownProgress;
    private int mSeekProgress;
    private int mDownVolume;
    private float mDownBrightness;

    public TCVideoGestureUtil(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager == null ? 0 : mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        mListener = listener;
    }

    /** Starts a gesture over a view this wide with the seek bar at progress. */
    public void reset(int videoWidth, int progress) {
        mScrollMode = NONE;
        mVideoWidth = videoWidth;
        mDownProgress = progress;
        mSeekProgress = progress;
        mDownVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Window window = mContext instanceof Activity ? ((Activity) mContext).getWindow() : null;
        float brightness = window == null ? -1 : window.getAttributes().screenBrightness;
        mDownBrightness = brightness < 0 ? 0.5f : brightness;
    }

    public void check(int height, MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        float dx = moveEvent.getX() - downEvent.getX();
        float dy = downEvent.getY() - moveEvent.getY();
        if (mScrollMode == NONE) {
            if (Math.abs(dx) > OFFSET && Math.abs(dx) >= Math.abs(dy)) {
                mScrollMode = VIDEO_PROGRESS;
            } else if (Math.abs(dy) > OFFSET) {
                mScrollMode = downEvent.getX() < mVideoWidth / 2f ? BRIGHTNESS : VOLUME;
            } else {
                return;
            }
        }
        if (height <= 0) {
            height = 1;
        }
        switch (mScrollMode) {
            case VIDEO_PROGRESS:
                if (mVideoWidth > 0) {
                    // The bar has 100 steps (TCControllerWindow sets max 100).
                    mSeekProgress = (int) (mDownProgress + dx / mVideoWidth * 100);
                }
                if (mListener != null) {
                    mListener.onSeekGesture(mSeekProgress);
                }
                break;
            case VOLUME:
                if (mMaxVolume > 0) {
                    int volume = (int) (mDownVolume + dy / height * mMaxVolume);
                    volume = Math.max(0, Math.min(volume, mMaxVolume));
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    if (mListener != null) {
                        mListener.onVolumeGesture(volume * 100f / mMaxVolume);
                    }
                }
                break;
            case BRIGHTNESS:
                float brightness = Math.max(0.01f, Math.min(1f, mDownBrightness + dy / height));
                if (mContext instanceof Activity) {
                    Window window = ((Activity) mContext).getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.screenBrightness = brightness;
                    window.setAttributes(params);
                }
                if (mListener != null) {
                    mListener.onBrightnessGesture(brightness);
                }
                break;
            default:
                break;
        }
    }

    public boolean isVideoProgressModel() {
        return mScrollMode == VIDEO_PROGRESS;
    }

    public int getVideoProgress() {
        return mSeekProgress;
    }
}
