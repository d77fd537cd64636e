/*
 * A dark, translucent box that stacks a 32 dp icon over a 100 dp wide 0..100 bar, used as volume
 * or brightness feedback. Callers set the icon and the value, then call show(). The box stays
 * visible until one second passes without another show().
 */
package com.zaltetra.kmusicstudies.widget.plays.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The volume / brightness indicator shown while dragging up or down over the video: an icon
 * (setImageResource) and a 0..100 bar. show() makes it appear; it hides itself a second after the
 * last update.
 */
public class TCVolumeBrightnessProgressLayout extends LinearLayout {

    private static final int HIDE_DELAY = 1000;

    private final ImageView mImageView;
    private final ProgressBar mProgressBar;
    /**
     * Held as one field so that each show() can cancel the hide posted by the call before it.
     */
    private final Runnable mHide = () -> setVisibility(GONE);

    public TCVolumeBrightnessProgressLayout(Context context) {
        this(context, null);
    }

    public TCVolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        // The density converts dp sizes to pixels; at density 3 the padding is 30 px, the icon 96
        // px square and the bar 300 px wide.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(padding, padding, padding, padding);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams((int) (32 * density), (int) (32 * density)));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams((int) (100 * density), LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setProgress(int progress) {
        // Clamps the value into the bar's range, so 130 shows as 100 and -5 as 0.
        mProgressBar.setProgress(Math.max(0, Math.min(progress, 100)));
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing the earlier hide first restarts the one-second timer from this call.
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_DELAY);
    }
}
