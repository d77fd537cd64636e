/*
 * Counts down once a second by posting itself as a Runnable to the view's own message queue.
 * mCurrentSecond above zero is the running state: start saves the label, disables the view and
 * posts the first tick, run decrements and reposts, and stop cancels, restores the label and
 * re-enables. Detaching cancels the pending tick and attaching reposts it, so the count pauses
 * while the view is off screen and resumes with the seconds left.
 */
package com.zaltetra.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaltetra.kmusicstudies.R;

/**
 * The "send code again" button of the SMS screens. start() disables it and counts down once a
 * second ("59 秒"); at zero it shows its original text again and can be pressed.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final String TIME_UNIT = " 秒";

    /**
     * Default 60, replaced by cv_totalSecond or setTotalTime; a new value takes effect at the next
     * start.
     */
    private int mTotalSecond = 60;
    private int mCurrentSecond;
    private CharSequence mRecordText;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        mTotalSecond = array.getInt(R.styleable.CountdownView_cv_totalSecond, mTotalSecond);
        array.recycle();
    }

    public void setTotalTime(int totalSecond) {
        mTotalSecond = totalSecond;
    }

    /** Whether a countdown is running. */
    public boolean isCounting() {
        return mCurrentSecond > 0;
    }

    public void start() {
        // The label is saved only when idle, so restarting mid-count keeps the original text
        // instead of a seconds label.
        if (!isCounting()) {
            mRecordText = getText();
        }
        // Drops any pending tick so a restart does not leave two ticks running each second.
        removeCallbacks(this);
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        setText(mCurrentSecond + TIME_UNIT);
        postDelayed(this, 1000);
    }

    public void stop() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        // Null when stop runs before any start, in which case the text is left as it is.
        if (mRecordText != null) {
            setText(mRecordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        mCurrentSecond--;
        // With a total of 3 the view shows 3, then 2, then 1, and the third tick reaches 0 and
        // stops, so each number stays up for one second.
        if (mCurrentSecond <= 0) {
            stop();
        } else {
            setText(mCurrentSecond + TIME_UNIT);
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCounting()) {
            removeCallbacks(this);
            // The seconds left were kept, so the count resumes from where it paused.
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
