package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A post's text in a list: folded to four lines with a "全文" toggle that unfolds it ("收起"
 * folds it again). setText(text, position) keeps the unfolded state per list position, so a
 * recycled row shows its own state. isLeftExpand: the text is shown unfolded; isRightExpand: the
 * text is longer than the folded height (so there is more to read).
 */
public class MoreTextView extends LinearLayout implements View.OnClickListener {

    private static final int MAX_LINES = 4;

    private final TextView mContentView;
    private final TextView mToggleView;
    /** Unfolded positions, one map per list (the RecyclerView the row sits in). */
    private static final Map<View, SparseBooleanArray> sExpandedPositions = new WeakHashMap<>();
    private int mPosition = -1;
    private boolean mExpanded;
    private boolean mFoldable;

    public MoreTextView(Context context) {
        this(context, null);
    }

    public MoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentView = new TextView(context);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentView.setTextColor(0xFF404046);
        mContentView.setLineSpacing(0, 1.2f);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mToggleView = new TextView(context);
        mToggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleView.setTextColor(0xFF6CD893);
        mToggleView.setPadding(0, (int) (4 * getResources().getDisplayMetrics().density), 0, 0);
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Text outside a list (no position to remember). */
    public void setText(CharSequence text) {
        setText(text, -1);
    }

    public void setText(CharSequence text, int position) {
        mPosition = position;
        mExpanded = position >= 0 && expandedPositions().get(position, false);
        mFoldable = false;
        mContentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        apply();
        mContentView.post(this::measureFold);
    }

    public CharSequence getText() {
        return mContentView.getText();
    }

    public boolean isLeftExpand() {
        return mExpanded;
    }

    public boolean isRightExpand() {
        return mFoldable;
    }

    public TextView getContentView() {
        return mContentView;
    }

    private void measureFold() {
        // A row is bound before it is attached to its list: read its state again once attached.
        mExpanded = mPosition >= 0 && expandedPositions().get(mPosition, false);
        if (!mExpanded) {
            mFoldable = StretchyTextView.isFoldable(mContentView, MAX_LINES);
        } else {
            mFoldable = mContentView.getLineCount() > MAX_LINES;
        }
        apply();
    }

    private void apply() {
        mContentView.setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_LINES);
        mContentView.setEllipsize(mExpanded ? null : TextUtils.TruncateAt.END);
        mToggleView.setVisibility(mFoldable ? VISIBLE : GONE);
        mToggleView.setText(mExpanded ? "收起" : "全文");
    }

    private SparseBooleanArray expandedPositions() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        View list = parent instanceof RecyclerView ? (View) parent : this;
        SparseBooleanArray positions = sExpandedPositions.get(list);
        if (positions == null) {
            positions = new SparseBooleanArray();
            sExpandedPositions.put(list, positions);
        }
        return positions;
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        if (mPosition >= 0) {
            expandedPositions().put(mPosition, mExpanded);
        }
        apply();
    }
}
