/*
 * Extends ScrollView to report each scroll offset change to one listener and, through a second
 * listener, to signal scrolling and its end. A stop is detected by debouncing: every scroll change
 * and every finger lift reschedules a delayed check. That check reports a stop only if no finger
 * is down when it runs.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that reports every scroll position change (for title bars that fade in as the
 * page scrolls) and, optionally, when scrolling starts and when it has come to rest.
 */
public class ObservableScrollView extends ScrollView {

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollStatusListener {
        void onScrollStop();

        void onScrolling();
    }

    /** How long the position must stay unchanged, after the finger is up, to count as stopped. */
    private static final int STOP_DELAY = 100;

    private OnObservableScrollViewScrollChanged mScrollChangedListener;
    private OnScrollStatusListener mStatusListener;
    private boolean mTouching;
    /**
     * Reports a stop only when the finger is up, so holding still in the middle of a drag does not
     * count as stopped.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (mStatusListener != null && !mTouching) {
                mStatusListener.onScrollStop();
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged listener) {
        mScrollChangedListener = listener;
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        mStatusListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
        if (mStatusListener != null) {
            mStatusListener.onScrolling();
            // Removing before posting keeps a single pending check, pushing the stop back on each
            // change. During a fling that changes position every frame (about 16ms), the check
            // keeps moving and fires 100ms after the last frame.
            removeCallbacks(mStopCheck);
            postDelayed(mStopCheck, STOP_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Set on every move too, so a drag continued after a lift is counted as touching
                // again.
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (mStatusListener != null) {
                    // Rescheduling on lift reports a stop even when no scroll change follows, e.g.
                    // after a plain tap or a drag that ended at rest.
                    removeCallbacks(mStopCheck);
                    postDelayed(mStopCheck, STOP_DELAY);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending check so it does not fire after the view is detached.
        removeCallbacks(mStopCheck);
        super.onDetachedFromWindow();
    }
}
