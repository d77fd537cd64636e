// Stand-in for RecyclerTabLayout (com.nshmura.recyclertablayout, not served): a horizontal
// RecyclerView of tabs bound to a ViewPager. The adapter draws the tabs and reads
// getCurrentIndicatorPosition(); the layout keeps that position in step with the pager (while
// swiping it moves on once the page offset passes the position threshold) and scrolls the
// current tab into view.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class RecyclerTabLayout extends RecyclerView {

    private Adapter<?> mAdapter;
    private float mPositionThreshold = 0.6f;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (getScrollState() == SCROLL_STATE_IDLE && positionOffset > 0f) {
                moveIndicator(positionOffset > mPositionThreshold ? position + 1 : position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            moveIndicator(position);
        }
    };
    private ViewPager mViewPager;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** The page offset (0..1) past which the indicator moves on to the next tab while swiping. */
    public void setPositionThreshold(float threshold) {
        mPositionThreshold = threshold;
    }

    public void setUpWithAdapter(Adapter<?> adapter) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mAdapter = adapter;
        mViewPager = adapter.getViewPager();
        if (mViewPager == null) {
            throw new IllegalArgumentException("RecyclerTabLayout: the adapter has no ViewPager");
        }
        mViewPager.addOnPageChangeListener(mPageListener);
        setAdapter(adapter);
        adapter.setCurrentIndicatorPosition(mViewPager.getCurrentItem());
        scrollToPosition(mViewPager.getCurrentItem());
    }

    private void moveIndicator(int position) {
        if (mAdapter == null || position == mAdapter.getCurrentIndicatorPosition()
                || position < 0 || position >= mAdapter.getItemCount()) {
            return;
        }
        mAdapter.setCurrentIndicatorPosition(position);
        mAdapter.notifyDataSetChanged();
        smoothScrollToPosition(position);
    }

    /** The tabs: subclasses make and bind them; getCurrentIndicatorPosition() is the selected one. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public void setCurrentIndicatorPosition(int indicatorPosition) {
            mIndicatorPosition = indicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
