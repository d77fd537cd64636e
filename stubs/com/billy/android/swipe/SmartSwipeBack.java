// Stand-in for SmartSwipe's SmartSwipeBack (com.billy.android.swipe, not served): swipe-to-go-back
// for every activity the filter allows. A drag that starts at the left edge and moves right slides
// the activity's content along; released past a third of the width (or flung right) the activity
// finishes, else the content slides back. Touches that are no such drag reach the activity as usual.
package com.billy.android.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

/**
 * Wraps each created activity's Window.Callback in SwipeBackCallback, once per window, since an
 * already wrapped callback is left alone. A down within 20 dp of the left edge, on an activity the
 * filter accepts, starts tracking. A rightward move past the touch slop that also exceeds the
 * vertical move becomes a swipe: the views below get a cancel, and every later event stays in the
 * wrapper, moving the decor view's first child. On release the child animates for 200 ms to full
 * width, then the activity finishes with no transition, or back to zero; a cancel always slides
 * back. The fling threshold is eight times the system minimum.
 */
public final class SmartSwipeBack {

    private SmartSwipeBack() {
    }

    /** Decides per activity (asked at the start of each drag) whether it can be swiped back. */
    public interface ActivitySwipeBackFilter {
        boolean onFilter(Activity activity);
    }

    public static void activitySlidingBack(Application application, final ActivitySwipeBackFilter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Window window = activity.getWindow();
                if (window != null && !(window.getCallback() instanceof SwipeBackCallback)) {
                    window.setCallback(new SwipeBackCallback(window.getCallback(), activity, filter));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static final class SwipeBackCallback extends WindowCallbackWrapper {

        private final Activity mActivity;
        private final ActivitySwipeBackFilter mFilter;
        private final int mEdgeSize;
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private boolean mTracking;
        private boolean mSwiping;
        private float mDownX;
        private float mDownY;
        private VelocityTracker mVelocityTracker;

        SwipeBackCallback(Window.Callback wrapped, Activity activity, ActivitySwipeBackFilter filter) {
            super(wrapped);
            mActivity = activity;
            mFilter = filter;
            float density = activity.getResources().getDisplayMetrics().density;
            mEdgeSize = (int) (20 * density);
            ViewConfiguration configuration = ViewConfiguration.get(activity);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mSwiping = false;
                    mTracking = event.getX() <= mEdgeSize && (mFilter == null || mFilter.onFilter(mActivity));
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTracking && !mSwiping) {
                        float dx = event.getX() - mDownX;
                        float dy = Math.abs(event.getY() - mDownY);
                        if (dx > mTouchSlop && dx > dy) {
                            mSwiping = true;
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            mVelocityTracker = VelocityTracker.obtain();
                        } else if (dy > mTouchSlop) {
                            mTracking = false;
                        }
                    }
                    break;
                default:
                    break;
            }
            if (!mSwiping) {
                return super.dispatchTouchEvent(event);
            }
            View content = content();
            mVelocityTracker.addMovement(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (content != null) {
                        content.setTranslationX(Math.max(0, event.getX() - mDownX));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    mSwiping = false;
                    mTracking = false;
                    if (content != null) {
                        boolean back = event.getActionMasked() == MotionEvent.ACTION_UP
                                && (content.getTranslationX() > content.getWidth() / 3f || velocity > mMinFlingVelocity);
                        settle(content, back);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private View content() {
            View decor = mActivity.getWindow().getDecorView();
            return decor instanceof ViewGroup && ((ViewGroup) decor).getChildCount() > 0
                    ? ((ViewGroup) decor).getChildAt(0) : decor;
        }

        private void settle(final View content, final boolean back) {
            ValueAnimator animator = ValueAnimator.ofFloat(content.getTranslationX(), back ? content.getWidth() : 0f);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    content.setTranslationX((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (back) {
                        mActivity.finish();
                        mActivity.overridePendingTransition(0, 0);
                    }
                }
            });
            animator.start();
        }
    }
}
