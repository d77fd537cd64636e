package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text block folded to setMaxLineCount lines with a toggle under it ("展开" / "收起"). The
 * toggle shows only when the text is longer than that.
 */
public class StretchyTextView extends LinearLayout implements View.OnClickListener {

    private final TextView mContentView;
    private final TextView mToggleView;
    private int mMaxLineCount = 3;
    private boolean mExpanded;

    public StretchyTextView(Context context) {
        this(context, null);
    }

    public StretchyTextView(Context context, AttributeSet attrs) {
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
        mToggleView.setGravity(Gravity.START);
        mToggleView.setPadding(0, (int) (4 * getResources().getDisplayMetrics().density), 0, 0);
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Label shown while folded. */
    protected String getExpandText() {
        return "展开";
    }

    /** Label shown while unfolded. */
    protected String getShrinkText() {
        return "收起";
    }

    public void setContent(CharSequence content) {
        mExpanded = false;
        mContentView.setText(content);
        apply();
        // Whether the text needs folding is known only once it has been laid out.
        mContentView.post(this::apply);
    }

    public CharSequence getContent() {
        return mContentView.getText();
    }

    public void setMaxLineCount(int count) {
        mMaxLineCount = count;
        apply();
    }

    public void setContentTextColor(int color) {
        mContentView.setTextColor(color);
    }

    /** Size in sp. */
    public void setContentTextSize(int size) {
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public TextView getContentView() {
        return mContentView;
    }

    private void apply() {
        boolean foldable = isFoldable(mContentView, mMaxLineCount);
        mContentView.setMaxLines(mExpanded ? Integer.MAX_VALUE : mMaxLineCount);
        mContentView.setEllipsize(mExpanded ? null : TextUtils.TruncateAt.END);
        mToggleView.setVisibility(foldable ? VISIBLE : GONE);
        mToggleView.setText(mExpanded ? getShrinkText() : getExpandText());
    }

    /**
     * Whether the laid-out text runs past maxLines: more lines than that, or an ellipsis on the
     * last shown line. False before the first layout.
     */
    static boolean isFoldable(TextView view, int maxLines) {
        Layout layout = view.getLayout();
        if (TextUtils.isEmpty(view.getText()) || layout == null || layout.getLineCount() == 0) {
            return false;
        }
        int lines = layout.getLineCount();
        return lines > maxLines || layout.getEllipsisCount(lines - 1) > 0;
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        apply();
    }
}
