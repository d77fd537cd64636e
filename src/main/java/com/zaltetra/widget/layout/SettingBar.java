/*
 * Builds a settings row entirely in code: a FrameLayout holding a horizontal row and a thin
 * divider pinned to the bottom. In the row the left label takes the space the right value leaves,
 * and the right value stays on one line. The constructor first lays out default texts, colors and
 * spacing, then applies any bar_* attributes present, then sets a default background if none was
 * given and makes the row clickable. The text and icon setters return the bar so calls can be
 * chained, and the getters hand out the live child views for further changes.
 */
package com.zaltetra.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;

/**
 * A settings row: a label on the left, a value on the right (often followed by an arrow icon)
 * and an optional divider along the bottom. Layouts set the texts and icons with the bar_*
 * attributes; code changes them with setLeftText/setRightText or through getRightView().
 */
public class SettingBar extends FrameLayout {

    private final LinearLayout mMainLayout;
    private final TextView mLeftView;
    private final TextView mRightView;
    private final View mLineView;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and multiplied by density; at density 3 the row gets 45px side
        // padding and 36px top and bottom padding.
        float density = getResources().getDisplayMetrics().density;

        mMainLayout = new LinearLayout(context);
        mMainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mMainLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * density);
        mMainLayout.setPadding(padding, (int) (12 * density), padding, (int) (12 * density));

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftView.setTextColor(0xFF333333);
        mLeftView.setCompoundDrawablePadding((int) (10 * density));
        // Width 0 with weight 1 gives the left label all space the right view does not use, so a
        // long label wraps instead of pushing the value off the row.
        mMainLayout.addView(mLeftView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(0xFF999999);
        mRightView.setCompoundDrawablePadding((int) (8 * density));
        // Single line keeps the value from growing the row's height.
        mRightView.setSingleLine(true);
        mMainLayout.addView(mRightView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLineView = new View(context);
        mLineView.setBackgroundColor(0xFFECECEC);
        // The divider is 0.5dp tall but never under 1px: at density 1.5 the 0.75 truncates to 0
        // and max lifts it to 1, while density 3 gives 1 as well.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density)), Gravity.BOTTOM);
        // The divider is inset by the same padding as the row content, so it lines up with the
        // texts.
        lineParams.leftMargin = padding;
        lineParams.rightMargin = padding;

        // The row is added before the divider, so the divider is drawn over the row's bottom edge.
        addView(mMainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        addView(mLineView, lineParams);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        // Each attribute is applied only when present, so absent ones keep the defaults set above
        // rather than being overwritten with null or a fallback value.
        if (array.hasValue(R.styleable.SettingBar_bar_leftText)) {
            setLeftText(array.getString(R.styleable.SettingBar_bar_leftText));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightText)) {
            setRightText(array.getString(R.styleable.SettingBar_bar_rightText));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightHint)) {
            mRightView.setHint(array.getString(R.styleable.SettingBar_bar_rightHint));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_leftColor)) {
            mLeftView.setTextColor(array.getColor(R.styleable.SettingBar_bar_leftColor, 0xFF333333));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightColor)) {
            mRightView.setTextColor(array.getColor(R.styleable.SettingBar_bar_rightColor, 0xFF999999));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_leftIcon)) {
            // Goes through setLeftIcon so the drawable gets bounds from its intrinsic size, which
            // setCompoundDrawablesRelative needs.
            setLeftIcon(array.getDrawable(R.styleable.SettingBar_bar_leftIcon));
        }
        if (array.hasValue(R.styleable.SettingBar_bar_rightIcon)) {
            setRightIcon(array.getDrawable(R.styleable.SettingBar_bar_rightIcon));
        }
        // The divider shows unless bar_lineVisible is set to false.
        mLineView.setVisibility(array.getBoolean(R.styleable.SettingBar_bar_lineVisible, true) ? VISIBLE : GONE);
        array.recycle();

        // The super constructor has already applied any background from the layout or style, so
        // the default background is used only when none was given.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.widget_setting_bar_bg);
        }
        // Clickable from the start so the row takes taps and gets a pressed state even before a
        // click listener is set.
        setClickable(true);
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }

    public SettingBar setRightHint(CharSequence hint) {
        mRightView.setHint(hint);
        return this;
    }

    /**
     * A null drawable removes the icon; every other compound slot of the left view is cleared,
     * since only the start slot is ever used.
     */
    public SettingBar setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mLeftView.setCompoundDrawablesRelative(drawable, null, null, null);
        return this;
    }

    /**
     * Places the icon in the end slot, after the value text, and clears the other slots of the
     * right view.
     */
    public SettingBar setRightIcon(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mRightView.setCompoundDrawablesRelative(null, null, drawable, null);
        return this;
    }

    public SettingBar setLineVisible(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * The returned views are the bar's own children, so changes made through them show directly in
     * the row.
     */
    public LinearLayout getMainLayout() {
        return mMainLayout;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public View getLineView() {
        return mLineView;
    }
}
