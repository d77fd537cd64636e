package com.zaltetra.kmusicstudies.action;

/**
 * Whether a screen can be closed by swiping from the left edge (asked by the swipe-back setup
 * in SplashActivity.initSDK).
 */
public interface SwipeAction {

    default boolean isSwipeEnable() {
        return true;
    }
}
