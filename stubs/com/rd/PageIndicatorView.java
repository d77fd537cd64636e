// Stand-in for PageIndicatorView (com.rd, not served): a row of dots, one per page of a ViewPager,
// the current page's dot in the selected colour; it follows page changes and adapter changes.
// XML attributes (res/values/stubs_attrs.xml): piv_radius, piv_padding, piv_selectedColor,
// piv_unselectedColor.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltetra.kmusicstudies.R;

/**
 * Draws mCount dots centred in the view, with the one at mSelection in the selected colour.
 * setViewPager() hooks the pager's page and adapter changes and the adapter's data observer, and
 * each of these updates the count or selection and redraws.
 */
public class PageIndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mPadding;
    private int mSelectedColor = Color.parseColor("#33B5E5");
    private int mUnselectedColor = Color.parseColor("#33FFFFFF");
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCount;
    private int mSelection;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mSelection = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            watchAdapter(newAdapter);
        }
    };

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mPadding = 8 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
            mRadius = a.getDimension(R.styleable.PageIndicatorView_piv_radius, mRadius);
            mPadding = a.getDimension(R.styleable.PageIndicatorView_piv_padding, mPadding);
            mSelectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, mSelectedColor);
            mUnselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, mUnselectedColor);
            a.recycle();
        }
    }

    public void setViewPager(ViewPager pager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterListener);
        }
        mViewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(mPageListener);
            pager.addOnAdapterChangeListener(mAdapterListener);
            watchAdapter(pager.getAdapter());
            mSelection = pager.getCurrentItem();
        } else {
            watchAdapter(null);
        }
    }

    private void watchAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        updateCount();
    }

    private void updateCount() {
        mCount = mAdapter != null ? mAdapter.getCount() : 0;
        if (mViewPager != null) {
            mSelection = mViewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (mCount * mRadius * 2 + Math.max(0, mCount - 1) * mPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount == 0) {
            return;
        }
        float total = mCount * mRadius * 2 + (mCount - 1) * mPadding;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mSelection ? mSelectedColor : mUnselectedColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mPadding;
        }
    }
}
