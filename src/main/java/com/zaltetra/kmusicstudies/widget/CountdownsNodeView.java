/*
 * A text view that counts down once a second on its own UI thread and, on reaching zero, passes
 * its stored position to a listener. start() saves the text, disables the view, loads the total
 * and posts itself. Each run() decrements the count, shows it formatted by DateUtils and reposts
 * itself after 1000 ms. At zero, stop() shows "00:00" and re-enables the view. Detaching cancels
 * any pending tick.
 */
package com.zaltetra.kmusicstudies.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaltetra.kmusicstudies.utils.DateUtils;

public final class CountdownsNodeView extends AppCompatTextView implements Runnable {

    private static final String TIME_UNIT = "%s";

    /** 总秒数 */
    private int mTotalSecond = 60;
    /** 当前秒数 */
    private int mCurrentSecond;
    /** 记录文本 */
    private CharSequence mRecordText;

    public interface OnCoutdownsClick {
        void onCoutdownsClick(int pos);
    }

    public OnCoutdownsClick onCoutdownsClick;

    public CountdownsNodeView(Context context) {
        super(context);
    }

    public CountdownsNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownsNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The value handed to the listener when the countdown ends, so one listener can tell several
     * views apart.
     */
    public int pos =0;
    public void setCountdownsNodeView(int poss){
        this.pos =poss;
    }
    /**
     * 设置总时间
     */
    public void setTotalTime(int time) {
        // Only read by start(), so a new total has no effect on a countdown already running.
        mTotalSecond = time;
    }

    public void start() {
        mRecordText = getText();
        setEnabled(false);
        // Disabling the view here, and re-enabling it only in stop(), keeps it unclickable for the
        // whole countdown.
        mCurrentSecond = mTotalSecond;
        post(this);
    }

    public void stop() {
        setText("00:00");
        setEnabled(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    public void setOnCoutdownsClick(OnCoutdownsClick onCoutdownsClick) {
        this.onCoutdownsClick = onCoutdownsClick;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable stops the one-second loop, so no tick runs against a
        // detached view.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        // With a total of 3, the ticks show 2, 1 and 0, and the fourth run, about three seconds
        // after start, stops and notifies.
        if (mCurrentSecond == 0) {
            stop();
            if (this.onCoutdownsClick!=null)
                this.onCoutdownsClick.onCoutdownsClick(this.pos);
            return;
        }
        mCurrentSecond--;
        String text = String.format(TIME_UNIT, DateUtils.getMinSends(mCurrentSecond));
        setText(text);
        // 递归调用本身
        postDelayed(this, 1000);
    }
}
