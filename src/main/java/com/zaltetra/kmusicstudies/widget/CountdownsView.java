/*
 * A countdown text view like the position-tagged one, but its listener takes no argument, it
 * formats with DateUtils.getMinSend, and stop() shows "00:00:00". start() freezes the view and
 * posts the first tick at once. Each later tick follows 1000 ms after the one before. The final
 * tick re-enables the view and calls the listener. Removing the view from its window cancels the
 * pending tick.
 */
package com.zaltetra.kmusicstudies.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaltetra.kmusicstudies.utils.DateUtils;

public final class CountdownsView extends AppCompatTextView implements Runnable {

    private static final String TIME_UNIT = "%s";

    /**
     * 总秒数
     */
    private int mTotalSecond = 60;
    /**
     * 当前秒数
     */
    private int mCurrentSecond;
    /**
     * 记录文本
     */
    private CharSequence mRecordText;

    public interface OnCoutdownsClick {
        void onCoutdownsClick();
    }

    public OnCoutdownsClick onCoutdownsClick;

    public CountdownsView(Context context) {
        super(context);
    }

    public CountdownsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置总时间
     */
    public void setTotalTime(int time) {
        // Applies from the next start(). A countdown already in progress keeps its current count.
        mTotalSecond = time;
    }

    public void start() {
        mRecordText = getText();
        // The view stays disabled until stop() runs at zero, which blocks repeat presses during
        // the countdown.
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        post(this);
    }

    public void stop() {
        setText("00:00:00");
        setEnabled(true);
    }

    public void setOnCoutdownsClick(OnCoutdownsClick onCoutdownsClick) {
        this.onCoutdownsClick = onCoutdownsClick;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        // Cancelling before super detaches means no queued tick can call setText after the view
        // has left its window.
        super.onDetachedFromWindow();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void run() {
        // The zero check comes before the decrement. A total of 2 therefore displays 1 and then 0,
        // and finishes on the third run, about two seconds later.
        if (mCurrentSecond == 0) {
            stop();
            if (this.onCoutdownsClick != null)
                this.onCoutdownsClick.onCoutdownsClick();
            return;
        }
        mCurrentSecond--;
        String text = String.format(TIME_UNIT, DateUtils.getMinSend(mCurrentSecond));
        setText(text);
        // 递归调用本身
        postDelayed(this, 1000);
    }
}
