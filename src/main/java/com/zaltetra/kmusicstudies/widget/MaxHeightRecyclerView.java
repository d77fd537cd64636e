/*
 * Caps a RecyclerView's measured height at a pixel limit while still letting it shrink to fit
 * fewer items. The limit comes from the mhr_maxHeight attribute or setMaxHeight, and onMeasure
 * rewrites the parent's height spec before the normal RecyclerView measuring runs.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;

/**
 * A list that grows with its items up to mhr_maxHeight (default 300dp) and scrolls beyond that,
 * for lists inside dialogs and folding panels.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Limit in pixels; zero or less turns the cap off in onMeasure.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The fallback is 300dp turned into pixels, e.g. 900px at density 3.
        mMaxHeight = array.getDimensionPixelSize(R.styleable.MaxHeightRecyclerView_mhr_maxHeight,
                (int) (300 * getResources().getDisplayMetrics().density));
        array.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        // Takes pixels, not dp; requestLayout makes the new cap apply at the next measure pass.
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            int size = MeasureSpec.getSize(heightSpec);
            int mode = MeasureSpec.getMode(heightSpec);
            // An unbounded spec, or any bound above the limit (even EXACTLY), becomes AT_MOST
            // limit so the list wraps its items up to the cap: EXACTLY 1200 with a 900 cap gives
            // AT_MOST 900. A bound of 900 or less is passed through unchanged.
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
