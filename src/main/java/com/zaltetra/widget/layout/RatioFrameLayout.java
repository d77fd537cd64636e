/*
 * Forces its measured size to a width:height ratio, taken either from a "w:h" string or from two
 * floats. Both setters store the ratio and request a new layout; onMeasure then rewrites the
 * incoming measure specs to EXACTLY sizes before FrameLayout measures, so children are laid out in
 * the ratioed box. A ratio with a zero or negative side leaves measuring exactly as in a plain
 * FrameLayout.
 */
package com.zaltetra.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltetra.kmusicstudies.R;

/**
 * A frame that keeps a width:height ratio (the ratio_size attribute, e.g. "16:9"). With an exact
 * width the height follows from it, else with an exact height the width does.
 */
public class RatioFrameLayout extends FrameLayout {

    /**
     * Zero means no ratio; both sides must be above zero for onMeasure to apply it.
     */
    private float mWidthRatio;
    private float mHeightRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        String ratio = array.getString(R.styleable.RatioFrameLayout_ratio_size);
        array.recycle();
        setSizeRatio(ratio);
    }

    /** "w:h" such as "16:9"; null or a bad value switches the ratio off. */
    public void setSizeRatio(String ratio) {
        // Cleared first so a null or malformed string leaves the ratio off instead of keeping the
        // previous one.
        mWidthRatio = 0;
        mHeightRatio = 0;
        if (ratio != null) {
            // A string without exactly one colon, such as "16" or "16:9:1", gives the wrong part
            // count and keeps the ratio off; "16:abc" throws and is caught below.
            String[] parts = ratio.split(":");
            if (parts.length == 2) {
                try {
                    mWidthRatio = Float.parseFloat(parts[0].trim());
                    mHeightRatio = Float.parseFloat(parts[1].trim());
                } catch (NumberFormatException e) {
                    mWidthRatio = 0;
                    mHeightRatio = 0;
                }
            }
        }
        requestLayout();
    }

    /**
     * The values are not checked here; a zero or negative side simply turns the ratio off at
     * measure time.
     */
    public void setSizeRatio(float widthRatio, float heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mWidthRatio > 0 && mHeightRatio > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Width leads when it is exact, or when it is only bounded and the height is not
            // exact; for example width 1080 with 16:9 gives 1080 * 9 / 16 = 607.5, cut to 607.
            if (widthMode == MeasureSpec.EXACTLY || (widthMode == MeasureSpec.AT_MOST && heightMode != MeasureSpec.EXACTLY)) {
                height = (int) (width * mHeightRatio / mWidthRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Height leads only when width cannot; for example an exact height 450 with 16:9
                // gives width 800, while the height spec is already EXACTLY and passes on
                // unchanged.
                width = (int) (height * mWidthRatio / mHeightRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        // With an unspecified width and a height that is not exact neither branch runs and the
        // original specs pass through.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
