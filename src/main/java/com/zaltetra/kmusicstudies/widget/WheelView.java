/*
 * Shows a list of strings as a scrolling column whose window is exactly offset * 2 + 1 rows tall,
 * with offset blank rows before and after the items, so scrolling to index * row height puts that
 * item in the middle row. While the column moves, onScrollChanged recolours whichever row is
 * nearest the middle. After the finger lifts, a polling task waits for the fling to stop, snaps to
 * the nearest row through selectIndex, and reports it only if it differs from the last settled or
 * set index. setOffset rebuilds the rows itself.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel of strings. offset empty rows pad the top and bottom, so offset * 2 + 1
 * rows are visible and the middle one is the selection; after a drag the wheel settles on the
 * nearest row. getSeletedIndex is the position of the selected string in the list given to
 * setItems.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * Called only when a drag settles on a different row from the last settled or set one;
         * setSeletion never calls it.
         */
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mOffset = 1;
    private int mItemHeight;
    /**
     * Row nearest the middle right now, updated while scrolling; it drives the highlight.
     */
    private int mSelectedIndex;
    /**
     * Last index chosen through selectIndex, whether by settling or by setSeletion; the listener
     * fires only when a settle lands elsewhere.
     */
    private int mNotifiedIndex;
    private OnWheelViewListener mListener;

    /**
     * Polls every 50 ms until scrollY stops changing, that is until the fling has ended, then
     * snaps to the nearest row. Example with 80 px rows: y = 130 gives 1.625, which rounds to 2,
     * so the wheel scrolls to 160.
     */
    private final Runnable mSettle = new Runnable() {
        private int mLastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastY) {
                mLastY = y;
                postDelayed(this, 50);
                return;
            }
            // Reset so that the first run after the next touch sees a change and waits at least
            // one more 50 ms tick.
            mLastY = -1;
            // Guards the division below.
            if (mItemHeight == 0) {
                return;
            }
            int index = Math.round((float) y / mItemHeight);
            selectIndex(index, true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
        // Rows are a fixed 40 dp, e.g. 80 px at density 2. Both the row height and the measured
        // height of the wheel come from this value.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        mLinePaint.setColor(0xFF6CD893);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Empty rows above and below the selection; set before setItems. */
    public void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        if (!mItems.isEmpty()) {
            // Passes a copy because setItems clears mItems before reading its argument; the
            // selection goes back to 0.
            setItems(new ArrayList<>(mItems));
        }
    }

    public int getOffset() {
        return mOffset;
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mContainer.removeAllViews();
        // Blank padding rows let the first and last items reach the middle row.
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        for (String item : mItems) {
            mContainer.addView(createRow(item));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createRow(""));
        }
        requestLayout();
        // Selection and scroll go back to the first item without notifying the listener.
        mSelectedIndex = 0;
        mNotifiedIndex = 0;
        refreshRows();
        scrollTo(0, 0);
    }

    public List<String> getItems() {
        return mItems;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    /** Index in the items list of the middle row; 0 while the list is empty. */
    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public String getSeletedItem() {
        return mItems.isEmpty() ? null : mItems.get(mSelectedIndex);
    }

    public void setSeletion(int index) {
        selectIndex(index, false);
    }

    private TextView createRow(String text) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight));
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setText(text);
        return view;
    }

    private void selectIndex(int index, boolean notify) {
        if (mItems.isEmpty()) {
            return;
        }
        // Clamped into the list: -3 becomes 0, and 9 in a five-item list becomes 4.
        index = Math.max(0, Math.min(index, mItems.size() - 1));
        boolean changed = index != mNotifiedIndex;
        mSelectedIndex = index;
        mNotifiedIndex = index;
        refreshRows();
        // Item index sits in row offset + index, so this scroll places it in the middle of the
        // window.
        smoothScrollTo(0, index * mItemHeight);
        if (notify && changed && mListener != null) {
            mListener.onSelected(index, mItems.get(index));
        }
    }

    private void refreshRows() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView row = (TextView) mContainer.getChildAt(i);
            // Padding rows map to indices below 0 or past the end, so they are never highlighted.
            boolean selected = i - mOffset == mSelectedIndex;
            row.setTextColor(selected ? 0xFF333333 : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly the visible rows, whatever the parent offers; offset 1 with
        // 80 px rows gives 240 px.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mItemHeight > 0 && !mItems.isEmpty()) {
            // Same rounding and clamping as selectIndex, but only the highlight changes here:
            // there is no listener call and no snapping.
            int index = Math.max(0, Math.min(Math.round((float) t / mItemHeight), mItems.size() - 1));
            if (index != mSelectedIndex) {
                mSelectedIndex = index;
                refreshRows();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Dropping any pending run first keeps a single settle poller going.
            removeCallbacks(mSettle);
            postDelayed(mSettle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Lines above and below the selected row.
        float top = getScrollY() + mItemHeight * mOffset;
        // The canvas is in content coordinates, so adding scrollY keeps these lines fixed on the
        // middle row's edges, offset rows down from the top of the window.
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
    }
}
