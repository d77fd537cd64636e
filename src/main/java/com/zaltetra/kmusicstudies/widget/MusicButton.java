/*
 * Spins a circular image endlessly while playback runs, using one repeating ObjectAnimator on the
 * view's rotation. playMusic starts or resumes it, pauseMusic freezes it at its current angle, and
 * stopMusic cancels it and resets the angle.
 */
package com.zaltetra.kmusicstudies.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * The round cover of the playing track on the floating player bubble: it turns like a record
 * while music plays (playMusic) and stops where it is when paused (pauseMusic).
 */
public class MusicButton extends RCImageView {

    private final ObjectAnimator mRotation;

    public MusicButton(Context context) {
        this(context, null);
    }

    public MusicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRoundAsCircle(true);
        // Animates the View rotation property through one full turn, from 0 to 360 degrees.
        mRotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        // One turn every 10 seconds at a constant speed, repeated without end until cancelled.
        mRotation.setDuration(10000);
        mRotation.setInterpolator(new LinearInterpolator());
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void playMusic() {
        // Resuming a paused animator continues from the frozen angle, so the cover does not jump
        // back to 0.
        if (mRotation.isPaused()) {
            mRotation.resume();
        } else if (!mRotation.isRunning()) {
            mRotation.start();
        }
    }

    public void pauseMusic() {
        if (mRotation.isRunning()) {
            mRotation.pause();
        }
    }

    public boolean isPlaying() {
        return mRotation.isRunning() && !mRotation.isPaused();
    }

    public void stopMusic() {
        // Cancelling leaves the rotation at whatever angle it had reached, so it is set back to 0
        // explicitly.
        mRotation.cancel();
        setRotation(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves the window, so it no longer drives a
        // detached view.
        mRotation.cancel();
        super.onDetachedFromWindow();
    }
}
