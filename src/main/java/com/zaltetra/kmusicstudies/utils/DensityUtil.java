package com.zaltetra.kmusicstudies.utils;

import android.content.Context;

/**
 * dp to px for the screen density.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp in px, rounded (e.g. 50dp at density 3.0 is 150px). */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
