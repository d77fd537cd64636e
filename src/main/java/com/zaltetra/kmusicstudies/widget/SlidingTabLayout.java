package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip for pagers: the FlycoTabLayout strip (tabs from the pager's page titles,
 * an indicator under the selected tab, tl_* attributes), under the app's own name.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
