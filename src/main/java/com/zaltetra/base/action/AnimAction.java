package com.zaltetra.base.action;

import com.zaltetra.kmusicstudies.R;

/**
 * Window animation styles for dialogs and popups (passed to setAnimStyle). DEFAULT keeps the
 * system animation.
 */
public interface AnimAction {

    /** 默认动画效果 */
    int DEFAULT = -1;

    /** 缩放动画 */
    int SCALE = R.style.BaseScaleAnimStyle;

    /** 底部弹出动画 */
    int BOTTOM = R.style.BaseBottomAnimStyle;

    /** Same styles under the names some callers use. */
    int ANIM_SCALE = SCALE;

    int ANIM_BOTTOM = BOTTOM;
}
