// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served): a horizontal
// RecyclerView that centres one item at a time (it snaps to the nearest after a swipe), applies
// the item transformer to every visible item by its distance from the centre, and tells
// listeners when a scroll starts, while it moves, and on which item it ended.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal-only imitation: the library's view also offers setOrientation for vertical lists,
 * and getCurrentItem and addOnItemChangedListener for reading and following the centred item, none
 * of which exist here, so code that needs them will not compile against this stub.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private final List<ScrollStateChangeListener<ViewHolder>> mListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mTransformer;
    private int mCurrentPosition = NO_POSITION;
    private int mPendingPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The orientation is fixed to horizontal here, while the library's view can be switched to
        // vertical with setOrientation.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            private int mStartPosition = NO_POSITION;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING && mStartPosition == NO_POSITION) {
                    mStartPosition = centerPosition();
                    ViewHolder holder = holderAt(mStartPosition);
                    for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<>(mListeners)) {
                        listener.onScrollStart(holder, mStartPosition);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    int position = centerPosition();
                    mCurrentPosition = position;
                    if (mStartPosition != NO_POSITION && position != NO_POSITION) {
                        ViewHolder holder = holderAt(position);
                        for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<>(mListeners)) {
                            listener.onScrollEnd(holder, position);
                        }
                    }
                    mStartPosition = NO_POSITION;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
                if (dx == 0 || mListeners.isEmpty()) {
                    return;
                }
                View center = mSnapHelper.findSnapView(mLayoutManager);
                if (center == null) {
                    return;
                }
                int current = mCurrentPosition != NO_POSITION ? mCurrentPosition : getChildAdapterPosition(center);
                int next = dx > 0 ? current + 1 : current - 1;
                float offset = offsetFromCenter(center);
                float scrollPosition = Math.max(-1f, Math.min(1f, -offset));
                ViewHolder currentHolder = holderAt(current);
                ViewHolder nextHolder = holderAt(next);
                for (ScrollStateChangeListener<ViewHolder> listener : new ArrayList<>(mListeners)) {
                    listener.onScroll(scrollPosition, current, next, currentHolder, nextHolder);
                }
            }
        });
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mTransformer = transformer;
        applyTransformer();
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewHolder> void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<T> listener) {
        mListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    /** Makes the item at this position the centred one. */
    @Override
    public void scrollToPosition(int position) {
        mCurrentPosition = position;
        if (getWidth() == 0 || getChildCount() == 0) {
            mPendingPosition = position;
            super.scrollToPosition(position);
            return;
        }
        centre(position);
    }

    private void centre(int position) {
        View any = getChildAt(0);
        int itemWidth = any != null ? any.getWidth() : 0;
        int offset = (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2;
        mLayoutManager.scrollToPositionWithOffset(position, Math.max(0, offset));
    }

    /** After a layout: side padding so the first and last items can reach the centre too, then a pending centring. */
    private final Runnable mAdjust = new Runnable() {
        @Override
        public void run() {
            mAdjustPosted = false;
            View any = getChildCount() > 0 ? getChildAt(0) : null;
            if (any == null || any.getWidth() == 0) {
                return;
            }
            int side = Math.max(0, (getWidth() - any.getWidth()) / 2);
            if (getPaddingLeft() != side || getPaddingRight() != side) {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
            }
            if (mPendingPosition != NO_POSITION) {
                int position = mPendingPosition;
                mPendingPosition = NO_POSITION;
                centre(position);
            }
        }
    };
    private boolean mAdjustPosted;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View any = getChildCount() > 0 ? getChildAt(0) : null;
        if (any != null && any.getWidth() > 0 && !mAdjustPosted) {
            int side = Math.max(0, (getWidth() - any.getWidth()) / 2);
            if (getPaddingLeft() != side || getPaddingRight() != side || mPendingPosition != NO_POSITION) {
                mAdjustPosted = true;
                post(mAdjust);
            }
        }
        applyTransformer();
    }

    private float offsetFromCenter(View child) {
        float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        return child.getWidth() == 0 ? 0f : (childCenter - center) / child.getWidth();
    }

    private void applyTransformer() {
        if (mTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mTransformer.transformItem(child, Math.max(-1f, Math.min(1f, offsetFromCenter(child))));
        }
    }

    private int centerPosition() {
        View center = mSnapHelper.findSnapView(mLayoutManager);
        return center != null ? getChildAdapterPosition(center) : NO_POSITION;
    }

    @Nullable
    private ViewHolder holderAt(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
