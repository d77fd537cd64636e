/*
 * Builds a video player in code: a VideoView filling the frame, with semi-transparent top and
 * bottom bars drawn over it because FrameLayout draws later children on top. mWantPlay records
 * whether playback should be running, and mPrepared records whether the VideoView has loaded the
 * source. A start requested before the source is ready is carried out by the prepared callback,
 * which also restores a saved position. The host is expected to forward onResume, onPause and
 * onDestroy so playback stops and restarts with the screen. While playing, a runnable refreshes
 * the seek bar and time label every 500ms.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaltetra.kmusicstudies.R;

import java.util.Locale;

/**
 * A full-screen video player: the video (played by the platform VideoView), a top bar with a
 * back button and the title, and a bottom bar with play/pause, the time and a seek bar. With
 * gestures on, a tap shows or hides the bars. The back button calls the onGoBackListener.
 */
public class PlayerView extends FrameLayout {

    public interface onGoBackListener {
        void onClickGoBack(PlayerView view);
    }

    /**
     * Milliseconds between seek bar and time label refreshes while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private final VideoView mVideoView;
    private final LinearLayout mTopBar;
    private final LinearLayout mBottomBar;
    private final TextView mTitleView;
    private final ImageView mPlayView;
    private final TextView mTimeView;
    private final SeekBar mSeekBar;

    private onGoBackListener mGoBackListener;
    private boolean mGestureEnabled = true;
    /**
     * False until the VideoView reports the current source loaded; until then position and
     * duration are shown as 0.
     */
    private boolean mPrepared;
    /**
     * Whether playback should run. onPause keeps it unchanged so onResume can restart, and the
     * prepared callback uses it to start a source that loads after start() was called.
     */
    private boolean mWantPlay;
    /**
     * Position in ms saved by onPause, applied and cleared the next time the player reports
     * prepared.
     */
    private int mResumePosition;

    private final Runnable mProgressUpdate = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reschedules itself only while playing, so the loop ends by itself once playback
            // pauses or ends.
            if (mVideoView.isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        int barPadding = (int) (10 * density);
        int icon = (int) (32 * density);

        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTopBar = new LinearLayout(context);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mTopBar.setPadding(barPadding, barPadding, barPadding, barPadding);
        mTopBar.setBackgroundColor(0x66000000);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.widget_player_back);
        back.setOnClickListener(v -> {
            if (mGoBackListener != null) {
                mGoBackListener.onClickGoBack(this);
            }
        });
        mTopBar.addView(back, new LinearLayout.LayoutParams(icon, icon));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleView.setSingleLine(true);
        mTitleView.setPadding(barPadding, 0, 0, 0);
        mTopBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding(barPadding, barPadding, barPadding, barPadding);
        mBottomBar.setBackgroundColor(0x66000000);
        mPlayView = new ImageView(context);
        mPlayView.setImageResource(R.drawable.widget_player_play);
        mPlayView.setOnClickListener(v -> {
            if (mVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        mBottomBar.addView(mPlayView, new LinearLayout.LayoutParams(icon, icon));
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only drags by the user seek. Progress set by updateProgress also triggers
                    // this callback with fromUser false, and seeking then would feed back into the
                    // playback position.
                    mVideoView.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTimeView.setText(formatTime(0) + " / " + formatTime(0));
        mBottomBar.addView(mTimeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mVideoView.setOnPreparedListener(mp -> {
            mPrepared = true;
            // The seek bar runs in milliseconds, matching getCurrentPosition and seekTo.
            mSeekBar.setMax(mVideoView.getDuration());
            if (mResumePosition > 0) {
                mVideoView.seekTo(mResumePosition);
                mResumePosition = 0;
            }
            if (mWantPlay) {
                start();
            }
            updateProgress();
        });
        mVideoView.setOnCompletionListener(mp -> {
            mWantPlay = false;
            mPlayView.setImageResource(R.drawable.widget_player_play);
            removeCallbacks(mProgressUpdate);
            // Fills the bar completely, since the last polled position can fall short of the
            // duration.
            mSeekBar.setProgress(mSeekBar.getMax());
            updateProgress();
            // Brings the bars back at the end so the user can replay or go back even if they were
            // hidden.
            setControlsVisible(true);
        });
    }

    public void setOnGoBackListener(onGoBackListener listener) {
        mGoBackListener = listener;
    }

    public void setGestureEnabled(boolean enabled) {
        mGestureEnabled = enabled;
    }

    public void setVideoTitle(String title) {
        mTitleView.setText(title);
    }

    /** A local file path or a URL. */
    public void setVideoSource(String source) {
        // A new source must be prepared again, and a position saved for the previous source no
        // longer applies.
        mPrepared = false;
        mResumePosition = 0;
        if (source == null) {
            return;
        }
        // A leading slash is treated as a local file path, e.g. "/sdcard/a.mp4" becomes a file
        // Uri; anything else is parsed as a URI such as an http URL.
        Uri uri = source.startsWith("/") ? Uri.fromFile(new java.io.File(source)) : Uri.parse(source);
        mVideoView.setVideoURI(uri);
    }

    public void start() {
        mWantPlay = true;
        mVideoView.start();
        mPlayView.setImageResource(R.drawable.widget_player_pause);
        // Removing first keeps a single refresh loop when start is called while already playing.
        removeCallbacks(mProgressUpdate);
        post(mProgressUpdate);
    }

    public void pause() {
        mWantPlay = false;
        mVideoView.pause();
        mPlayView.setImageResource(R.drawable.widget_player_play);
        removeCallbacks(mProgressUpdate);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void onResume() {
        if (mWantPlay) {
            start();
        }
    }

    public void onPause() {
        // pause() clears mWantPlay, so the earlier value is saved here and restored after it.
        boolean wasPlaying = mWantPlay;
        if (mPrepared) {
            // Position is only read once the source is prepared.
            mResumePosition = mVideoView.getCurrentPosition();
        }
        pause();
        // Playback picks up again in onResume when it was running.
        mWantPlay = wasPlaying;
    }

    public void onDestroy() {
        removeCallbacks(mProgressUpdate);
        mWantPlay = false;
        mVideoView.stopPlayback();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureEnabled && event.getAction() == MotionEvent.ACTION_UP) {
            setControlsVisible(mTopBar.getVisibility() != VISIBLE);
        }
        // Consuming every event, including ACTION_DOWN, is what makes the later ACTION_UP arrive
        // here to toggle the bars.
        return true;
    }

    private void setControlsVisible(boolean visible) {
        mTopBar.setVisibility(visible ? VISIBLE : GONE);
        mBottomBar.setVisibility(visible ? VISIBLE : GONE);
    }

    private void updateProgress() {
        int position = mPrepared ? mVideoView.getCurrentPosition() : 0;
        int duration = mPrepared ? mVideoView.getDuration() : 0;
        mSeekBar.setProgress(position);
        mTimeView.setText(formatTime(position) + " / " + formatTime(duration));
    }

    private static String formatTime(int millis) {
        // Negative input is clamped to 0; minutes are not wrapped into hours. 125000 ms gives 125
        // s, shown as "02:05"; 3725000 ms gives "62:05".
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
