/*
 * Lays out adapter-built tag views left to right, starting a new row when the next tag no longer
 * fits, and keeps one checked flag per adapter position in mChecked, index for index with the
 * children. setAdapter hooks a DataSetObserver, so every change the adapter reports rebuilds all
 * children through reloadData, which carries checks over by position. Each tap runs onTagTapped,
 * which updates mChecked and the children's selected state according to the mode, then notifies
 * the select listener and the click listener. onMeasure and onLayout walk the visible children
 * with the same spacing and an equivalent row-break test, so the rows they produce agree when the
 * final width is the measured one.
 */
package com.zaltetra.kmusicstudies.widget.FlowTagLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags laid out in rows that wrap, filled from a {@link TagAdapter}. Check modes: 0 none (taps
 * are only reported), 1 single choice (a second tap on the checked tag unchecks it), 2 multiple
 * choice, 3 single choice that stays checked. Checked tags are in the selected state.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;
    public static final int FLOW_TAG_CHECKED_SINGLE_REQUIRED = 3;

    private ListAdapter mAdapter;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private final List<Boolean> mChecked = new ArrayList<>();
    private OnTagSelectListener mSelectListener;
    private OnTagClickListener mClickListener;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    /**
     * Only onChanged is handled, so notifyDataSetChanged on the adapter rebuilds every tag view,
     * while onInvalidated does nothing here.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The spacing is 10dp truncated to whole pixels, e.g. a density of 2.75 gives 27 px.
        mHorizontalSpacing = (int) (10 * density);
        mVerticalSpacing = (int) (10 * density);
    }

    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public int getTagCheckedMode() {
        return mTagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unhooked first so its later changes no longer rebuild this layout; a
        // null adapter still reloads, which empties both the layout and the checks.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /** Unchecks every tag. */
    public void clearAllOption() {
        // Listeners are not notified here, unlike after a tap.
        for (int i = 0; i < mChecked.size(); i++) {
            setChecked(i, false);
        }
    }

    /** Unchecks every tag except this one, which is checked (restores a stored choice). */
    public void clearAllOption(int position) {
        // A position outside the tag range leaves every tag unchecked, again without notifying any
        // listener.
        for (int i = 0; i < mChecked.size(); i++) {
            setChecked(i, i == position);
        }
    }

    public List<Integer> getSelectedList() {
        // Positions come out in ascending order, in a new list on each call.
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < mChecked.size(); i++) {
            if (mChecked.get(i)) {
                selected.add(i);
            }
        }
        return selected;
    }

    private void setChecked(int position, boolean checked) {
        // Throws if position is not below the tag count; child i is the view for position i
        // because reloadData adds the views in that order.
        mChecked.set(position, checked);
        if (position < getChildCount()) {
            getChildAt(position).setSelected(checked);
        }
    }

    private void reloadData() {
        // Every tag view is inflated fresh, since getView below is always passed a null
        // convertView.
        removeAllViews();
        // Checks survive a refresh for positions that still exist.
        List<Boolean> old = new ArrayList<>(mChecked);
        mChecked.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Example: old checks [false, true] and a new count of 3 give [false, true, false].
            boolean checked = i < old.size() && old.get(i);
            mChecked.add(checked);
            final View child = mAdapter.getView(i, null, this);
            child.setSelected(checked);
            child.setOnClickListener(v -> onTagTapped(position, child));
            addView(child);
        }
    }

    private void onTagTapped(int position, View view) {
        switch (mTagCheckMode) {
            case FLOW_TAG_CHECKED_SINGLE:
            case FLOW_TAG_CHECKED_SINGLE_REQUIRED:
                // In single mode, tapping an unchecked tag leaves only that tag checked, and
                // tapping the checked tag unchecks everything, because i == position &&
                // !wasChecked is then false for every i.
                boolean wasChecked = mChecked.get(position);
                // In required mode a tap on the already checked tag changes nothing and sends no
                // selection, but break only leaves the switch, so the click listener below still
                // fires.
                if (wasChecked && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE_REQUIRED) {
                    break;
                }
                for (int i = 0; i < mChecked.size(); i++) {
                    setChecked(i, i == position && !wasChecked);
                }
                notifySelected();
                break;
            case FLOW_TAG_CHECKED_MULTI:
                // Multi mode toggles only this tag, and the listener gets the full list, e.g. [0,
                // 2] after tapping 2 while 0 is checked.
                setChecked(position, !mChecked.get(position));
                notifySelected();
                break;
            case FLOW_TAG_CHECKED_NONE:
            default:
                break;
        }
        // Runs after the check state has changed, in every mode.
        if (mClickListener != null) {
            mClickListener.onItemClick(this, view, position);
        }
    }

    private void notifySelected() {
        if (mSelectListener != null) {
            mSelectListener.onItemSelect(this, getSelectedList());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // maxWidth is the inner width; with an UNSPECIFIED width it is unbounded, so all tags stay
        // on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps the first tag on its row, so a tag wider than maxWidth
            // gets a row to itself instead of leaving an empty row. Example: maxWidth 300, spacing
            // 27, tags 120, 120 and 100: the second tag makes the row 267, the third would make it
            // 394, so it starts row two and 267 becomes the widest.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + w > maxWidth) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + mVerticalSpacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is never closed inside the loop, so it is added here, without any trailing
        // vertical spacing.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // The width is the widest row plus padding unless the parent fixed it; under AT_MOST it is
        // capped at the offered size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxRight is in this view's own coordinates: its width minus the right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > getPaddingLeft() means the row already holds a tag, matching the lineWidth > 0
            // test in onMeasure; x already includes the spacing added after the previous tag, so
            // only w is added here.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
