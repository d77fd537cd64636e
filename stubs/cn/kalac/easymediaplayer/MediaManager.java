/*
 * Stand-in for MediaManager of EasyMediaPlayer (cn.kalac.easymediaplayer, not served): plays one
 * URL or file at a time through android.media.MediaPlayer. load(url) prepares the source
 * asynchronously (onPrepare); start() plays it, or plays as soon as it is prepared (onStart);
 * the end of the source gives onComplete, failures onError.
 */
package cn.kalac.easymediaplayer;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

public class MediaManager {

    private static final String TAG = "EasyMediaPlayer";

    private final Activity mActivity;
    private MediaPlayer mPlayer;
    private EasyMediaListener mListener;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;

    MediaManager(Activity activity) {
        mActivity = activity;
    }

    public MediaManager listener(EasyMediaListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Replaces the current source with url and prepares it.
     */
    public MediaManager load(String url) {
        release();
        mStartWhenPrepared = false;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                if (mListener != null) {
                    mListener.onPrepare();
                }
                if (mStartWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mPlayer && mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mPlayer) {
                    fail("playback error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Throwable e) {
            // IOException or IllegalArgumentException for a bad source; Robolectric's player
            // throws an Error for a source it has no media info for.
            fail("cannot load " + url + ": " + e.getMessage());
        }
        return this;
    }

    /**
     * Plays the loaded source (from where it was paused); before it is prepared, plays it once it
     * is.
     */
    public void start() {
        if (mPlayer == null) {
            return;
        }
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        try {
            mPlayer.start();
        } catch (IllegalStateException e) {
            fail("cannot start: " + e.getMessage());
            return;
        }
        if (mListener != null) {
            mListener.onStart();
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (mPlayer != null && mPrepared) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "pause: " + e.getMessage());
            }
        }
    }

    public boolean isPlaying() {
        if (mPlayer == null || !mPrepared) {
            return false;
        }
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    void release() {
        mPrepared = false;
        if (mPlayer != null) {
            MediaPlayer player = mPlayer;
            mPlayer = null;
            try {
                player.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release: " + e.getMessage());
            }
        }
    }

    private void fail(String message) {
        Log.w(TAG, message + " (" + mActivity.getClass().getSimpleName() + ")");
        mPrepared = false;
        if (mListener != null) {
            mListener.onError(message);
        }
    }
}
