// Stand-in for TitleBar (com.hjq.bar, not served): a bar with a left view (back icon and/or text),
// a centred title and a right view, all TextViews, plus a thin bottom line. Clicks go to the
// OnTitleBarListener. Its look comes from the default initializer (LightBarInitializer unless
// setDefaultInitializer gave another). XML attributes (res/values/stubs_attrs.xml): title,
// titleColor, titleSize, leftTitle, leftIcon (@null: none), leftColor, rightTitle, rightIcon,
// rightColor, rightSize, lineVisible, barStyle (light | transparent).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.initializer.LightBarInitializer;
import com.zaltetra.kmusicstudies.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static LightBarInitializer sInitializer = new LightBarInitializer();

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LightBarInitializer initializer = sInitializer;
        int horizontalPadding = dp(12);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        mLeftView.setCompoundDrawablePadding(dp(4));
        mLeftView.setSingleLine(true);
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLeftView.setTextColor(initializer.getLeftColor(context));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(initializer.getTitleColor(context));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleParams.leftMargin = dp(60);
        titleParams.rightMargin = dp(60);
        addView(mTitleView, titleParams);

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        mRightView.setCompoundDrawablePadding(dp(4));
        mRightView.setSingleLine(true);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(initializer.getRightColor(context));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        mLineView = new View(context);
        mLineView.setBackgroundColor(initializer.getLineColor(context));
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)), Gravity.BOTTOM));

        setMinimumHeight(dp(48));
        Drawable backIcon = initializer.getBackIcon(context);
        boolean transparent = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
            transparent = a.getInt(R.styleable.TitleBar_barStyle, 0) == 1;
            if (a.hasValue(R.styleable.TitleBar_title)) {
                mTitleView.setText(a.getText(R.styleable.TitleBar_title));
            }
            if (a.hasValue(R.styleable.TitleBar_titleColor)) {
                mTitleView.setTextColor(a.getColor(R.styleable.TitleBar_titleColor, Color.BLACK));
            }
            if (a.hasValue(R.styleable.TitleBar_titleSize)) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TitleBar_titleSize, 0));
            }
            if (a.hasValue(R.styleable.TitleBar_leftTitle)) {
                mLeftView.setText(a.getText(R.styleable.TitleBar_leftTitle));
            }
            if (a.hasValueOrEmpty(R.styleable.TitleBar_leftIcon)) {
                backIcon = a.getDrawable(R.styleable.TitleBar_leftIcon);
            }
            if (a.hasValue(R.styleable.TitleBar_leftColor)) {
                mLeftView.setTextColor(a.getColor(R.styleable.TitleBar_leftColor, Color.BLACK));
            }
            if (a.hasValue(R.styleable.TitleBar_rightTitle)) {
                mRightView.setText(a.getText(R.styleable.TitleBar_rightTitle));
            }
            if (a.hasValue(R.styleable.TitleBar_rightIcon)) {
                setDrawable(mRightView, a.getDrawable(R.styleable.TitleBar_rightIcon), false);
            }
            if (a.hasValue(R.styleable.TitleBar_rightColor)) {
                mRightView.setTextColor(a.getColor(R.styleable.TitleBar_rightColor, Color.BLACK));
            }
            if (a.hasValue(R.styleable.TitleBar_rightSize)) {
                mRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TitleBar_rightSize, 0));
            }
            mLineView.setVisibility(a.getBoolean(R.styleable.TitleBar_lineVisible, !transparent) ? VISIBLE : GONE);
            a.recycle();
        }
        setDrawable(mLeftView, backIcon, true);
        if (getBackground() == null && !transparent) {
            setBackgroundColor(initializer.getBackgroundColor(context));
        }

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    /** The look of TitleBars made from now on. */
    public static void setDefaultInitializer(LightBarInitializer initializer) {
        // This stub takes a LightBarInitializer and replaces null with a new one, whereas the
        // library's method takes its initializer interface.
        sInitializer = initializer != null ? initializer : new LightBarInitializer();
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getLeftTitle() {
        return mLeftView.getText();
    }

    public void setLeftTitle(CharSequence title) {
        mLeftView.setText(title);
    }

    public TitleBar setTitleColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    public TitleBar setRightColor(int color) {
        mRightView.setTextColor(color);
        return this;
    }

    /** unit: a TypedValue.COMPLEX_UNIT_* constant. */
    public TitleBar setRightSize(int unit, float size) {
        mRightView.setTextSize(unit, size);
        return this;
    }

    private static void setDrawable(TextView view, Drawable drawable, boolean left) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        view.setCompoundDrawablesRelative(left ? drawable : null, null, left ? null : drawable, null);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
