/*
 * A dark, translucent box that stacks a time label over a horizontal 0..100 bar, both filled in by
 * the caller. Each show() makes it visible and restarts a one-second timer that hides it again, so
 * steady updates during a drag keep it on screen.
 */
package com.zaltetra.kmusicstudies.widget.plays.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The seek preview shown in the middle of the video while dragging: the target time and a bar.
 * show() makes it appear; it hides itself a second after the last update.
 */
public class TCVideoProgressLayout extends LinearLayout {

    private static final int HIDE_DELAY = 1000;

    private final TextView mTimeView;
    private final ProgressBar mProgressBar;
    /**
     * Kept in a single field so that removeCallbacks can cancel the exact hide that an earlier
     * show posted.
     */
    private final Runnable mHide = () -> setVisibility(GONE);

    public TCVideoProgressLayout(Context context) {
        this(context, null);
    }

    public TCVideoProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        // Converts 10 dp to pixels using the screen density; at density 2 this gives 20 px on
        // every side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Passing the horizontal style attribute gives a filled bar; the default ProgressBar style
        // is an indeterminate spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams((int) (120 * getResources().getDisplayMetrics().density), LayoutParams.WRAP_CONTENT));
        // The layout starts hidden and appears only when show() is called.
        setVisibility(GONE);
    }

    public void setTimeText(CharSequence text) {
        mTimeView.setText(text);
    }

    public CharSequence getTimeText() {
        return mTimeView.getText();
    }

    /** Position on a 0..100 bar. */
    public void setProgress(int progress) {
        // No clamping is done here; the ProgressBar itself keeps the value within 0..100.
        mProgressBar.setProgress(progress);
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public void show() {
        setVisibility(VISIBLE);
        // Cancelling the pending hide before posting a new one makes the one-second countdown run
        // from the latest call.
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_DELAY);
    }
}
