package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A nested scroll view that reports its scroll position changes and does not take over a drag
 * that starts inside a child that scrolls itself (an inner list or web page keeps it).
 */
public class ObservableNoScrollView extends NestedScrollView {

    public interface OnObservableScrollViewScrollChanged {
        void onObservableScrollViewScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnObservableScrollViewScrollChanged mListener;
    private float mDownX;
    private float mDownY;

    public ObservableNoScrollView(Context context) {
        super(context);
    }

    public ObservableNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewScrollChanged(OnObservableScrollViewScrollChanged listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly sideways drag belongs to the child (banners, pagers).
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onObservableScrollViewScrollChanged(l, t, oldl, oldt);
        }
    }
}
