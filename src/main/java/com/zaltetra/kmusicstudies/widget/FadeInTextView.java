package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text appears a character at a time (one every 120 ms) each time it is set or
 * the view is attached, like someone typing it out.
 */
public class FadeInTextView extends AppCompatTextView implements Runnable {

    private static final int STEP_MS = 120;

    private CharSequence mFullText;
    private int mShown;
    private boolean mUpdating;
    /** False while the super constructor runs (it sets the XML text through setText). */
    private boolean mReady;

    public FadeInTextView(Context context) {
        this(context, null);
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FadeInTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFullText = getText();
        mReady = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mUpdating || !mReady) {
            super.setText(text, type);
            return;
        }
        mFullText = text == null ? "" : text;
        restart();
    }

    /** The whole text, including the part not yet shown. */
    public CharSequence getFullText() {
        return mFullText;
    }

    /** Hides the text and, when attached, starts showing it again from the first character. */
    private void restart() {
        removeCallbacks(this);
        mShown = 0;
        mUpdating = true;
        super.setText("", BufferType.NORMAL);
        mUpdating = false;
        if (isAttachedToWindow()) {
            post(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        if (mFullText == null || mShown >= mFullText.length()) {
            return;
        }
        mShown++;
        mUpdating = true;
        super.setText(mFullText.subSequence(0, mShown), BufferType.NORMAL);
        mUpdating = false;
        if (mShown < mFullText.length()) {
            postDelayed(this, STEP_MS);
        }
    }
}
