// Stand-in for MyTabLayout (com.zhangteng.base, not served): a tab row bound to a ViewPager;
// Material's TabLayout does the work (setupWithViewPager, its XML attributes app:tab...).
package com.zhangteng.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
