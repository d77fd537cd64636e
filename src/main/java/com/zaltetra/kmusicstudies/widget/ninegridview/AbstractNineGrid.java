/*
 * Lays out the grid's child tiles, which subclasses create in rebuild and describe through
 * isSingleLarge. onMeasure sizes every child to one square cell, or sizes the lone large picture,
 * and adds up the row heights. onLayout then places the children row by row from those measured
 * sizes. Setters that change only geometry request a layout, while setters that change content or
 * tile look call rebuild so the subclass recreates its children.
 */
package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The grid geometry shared by {@link NineGridView} and {@link NineGridViewCustomized}: children
 * are square cells in columnCount columns with spaceSize dp between them. A lone picture outside
 * edit mode is shown larger: singleImageSize dp wide and width / singleImageRatio high.
 */
abstract class AbstractNineGrid extends ViewGroup {

    protected int mColumnCount = 3;
    protected int mSpaceSize;
    protected int mSingleImageSize;
    protected float mSingleImageRatio = 1f;
    protected int mMaxNum = 9;
    protected boolean mIsEditMode;
    protected int mIcDeleteResId;
    protected float mRatioOfDeleteIcon = 0.25f;
    protected NineGridImageLoader mImageLoader;

    AbstractNineGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are 4dp gaps and a 150dp single picture, turned into pixels at the current
        // density.
        mSpaceSize = dp(4);
        mSingleImageSize = dp(150);
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel, for example 3dp at density 1.5 gives 4.5 + 0.5, which
        // becomes 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Rebuilds the tiles from the data and settings. */
    protected abstract void rebuild();

    /** True when the only child is a single picture shown large. */
    protected abstract boolean isSingleLarge();

    public void setColumnCount(int columnCount) {
        // Clamping to at least 1 keeps the divisions in onMeasure, cellSize and onLayout away from
        // zero.
        mColumnCount = Math.max(1, columnCount);
        requestLayout();
    }

    /**
     * Takes dp and stores pixels.
     */
    public void setSpcaeSize(int spaceDp) {
        mSpaceSize = dp(spaceDp);
        requestLayout();
    }

    public void setSingleImageSize(int sizeDp) {
        mSingleImageSize = dp(sizeDp);
        requestLayout();
    }

    public void setSingleImageRatio(float ratio) {
        // A non-positive ratio falls back to 1 so that w / mSingleImageRatio in onMeasure stays
        // finite and positive.
        mSingleImageRatio = ratio > 0 ? ratio : 1f;
        requestLayout();
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
        rebuild();
    }

    public int getMaxNum() {
        return mMaxNum;
    }

    public void setIsEditMode(boolean editMode) {
        mIsEditMode = editMode;
        rebuild();
    }

    public boolean isEditMode() {
        return mIsEditMode;
    }

    public void setIcDeleteResId(int resId) {
        mIcDeleteResId = resId;
        rebuild();
    }

    public void setRatioOfDeleteIcon(float ratio) {
        mRatioOfDeleteIcon = ratio;
        rebuild();
    }

    public void setImageLoader(NineGridImageLoader loader) {
        mImageLoader = loader;
        rebuild();
    }

    /**
     * Without a loader the tile's image view is left as it is.
     */
    protected void loadImage(NineGirdImageContainer container, String url) {
        if (mImageLoader != null) {
            mImageLoader.displayNineGridImage(getContext(), url, container.getImageView());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, each column gets 100dp, so 3 columns ask for 300dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = mColumnCount * dp(100);
        }
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            if (isSingleLarge()) {
                // Padding is not subtracted here. For example, width 1080, 150dp at density 3
                // (450px) and ratio 1.5 give a 450 by 300 child.
                int w = Math.min(width, mSingleImageSize);
                int h = (int) (w / mSingleImageRatio);
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                height = h;
            } else {
                int cell = cellSize(width);
                // This is a ceiling division: 7 children in 3 columns give (7 + 2) / 3 = 3 rows.
                int rows = (count + mColumnCount - 1) / mColumnCount;
                for (int i = 0; i < count; i++) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
                }
                // Gaps come only between rows. For example, 3 rows of 352 with 12px gaps give 1056
                // + 24 = 1080.
                height = rows * cell + (rows - 1) * mSpaceSize;
            }
        }
        // The width is reported as given, and padding is added only to the height because the
        // width already includes it.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    private int cellSize(int width) {
        // For example, 1080 wide, no padding, 12px gaps and 3 columns leave 1056 usable, so each
        // cell is 352. The result floors at 0 when padding and gaps exceed the width.
        int usable = width - getPaddingLeft() - getPaddingRight() - mSpaceSize * (mColumnCount - 1);
        return Math.max(0, usable / mColumnCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Positions use the child's own measured size, so this assumes equal cells. For
            // example, index 4 of 3 columns is row 1, column 1, with left = padding + 364.
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + column * (w + mSpaceSize);
            int top = getPaddingTop() + row * (h + mSpaceSize);
            child.layout(left, top, left + w, top + h);
        }
    }
}
