// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): what all chart
// parts (axes, description, legend) have: shown or not, text colour and size.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f * Resources.getSystem().getDisplayMetrics().density;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    /** Text size in dp (kept between 6 and 24), as MPAndroidChart takes it. */
    public void setTextSize(float sizeDp) {
        float size = Math.max(6f, Math.min(24f, sizeDp));
        mTextSize = size * Resources.getSystem().getDisplayMetrics().density;
    }
}
