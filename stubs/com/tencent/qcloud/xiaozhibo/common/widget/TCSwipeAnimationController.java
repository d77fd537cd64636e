/*
 * Stand-in for TCSwipeAnimationController of the Xiaozhibo demo module (not served): swiping
 * right across the live screen slides the control layer out, swiping left brings it back.
 */
package com.tencent.qcloud.xiaozhibo.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TCSwipeAnimationController {

    private final int mThreshold;
    private View mAnimationView;
    private float mDownX;
    private boolean mHidden;

    public TCSwipeAnimationController(Context context) {
        mThreshold = context.getResources().getDisplayMetrics().widthPixels / 5;
    }

    public void setAnimationView(View view) {
        mAnimationView = view;
    }

    /**
     * Feed the screen's touch events; returns whether they were used.
     */
    public boolean processEvent(MotionEvent event) {
        if (mAnimationView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                if (dx > mThreshold && !mHidden) {
                    mHidden = true;
                    mAnimationView.animate().translationX(mAnimationView.getWidth()).setDuration(300).start();
                } else if (dx < -mThreshold && mHidden) {
                    mHidden = false;
                    mAnimationView.animate().translationX(0).setDuration(300).start();
                }
                return true;
            default:
                return true;
        }
    }
}
