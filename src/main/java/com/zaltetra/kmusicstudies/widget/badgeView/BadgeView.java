package com.zaltetra.kmusicstudies.widget.badgeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A red count bubble (or a plain dot when its text is empty) pinned to the top-right corner of
 * another view. setBindView attaches it to that view's overlay, so the view's own layout is not
 * touched; removebindView takes it off again. Made by {@link BadgeFactory}.
 */
public class BadgeView extends AppCompatTextView {

    private View mTarget;
    private final BadgeDrawable mOverlayDrawable = new BadgeDrawable();
    private int mWidthPx;
    private int mHeightPx;
    private final View.OnLayoutChangeListener mTargetLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            if (v == mTarget && r - l != or - ol) {
                relayout();
            }
        }
    };

    public BadgeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        setIncludeFontPadding(false);
        setSingleLine(true);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFF4A4A);
        setBackground(background);
        // Never added to a parent; TextView still needs params to relayout on a text change.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Size of the bubble in dp. */
    public BadgeView setBadgeLayoutParams(int widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        mWidthPx = (int) (widthDp * density);
        mHeightPx = (int) (heightDp * density);
        relayout();
        return this;
    }

    public BadgeView setBadgeColor(int color) {
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setColor(color);
        }
        relayout();
        return this;
    }

    public BadgeView setBadgeText(String text) {
        setText(text);
        relayout();
        return this;
    }

    /** The count, or overflowText once it is above max (e.g. 120 with max 99 shows "+99"). */
    public BadgeView setBadgeText(int count, int max, String overflowText) {
        return setBadgeText(count > max ? overflowText : String.valueOf(count));
    }

    public String getBadgeText() {
        return getText().toString();
    }

    /** Pins the badge on this view, moving it off any view it was on before. */
    public BadgeView setBindView(View target) {
        if (mTarget == target) {
            relayout();
            return this;
        }
        removebindView();
        mTarget = target;
        if (target != null) {
            target.getOverlay().add(mOverlayDrawable);
            target.addOnLayoutChangeListener(mTargetLayoutListener);
            relayout();
        }
        return this;
    }

    public View getBindView() {
        return mTarget;
    }

    public void removebindView() {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mOverlayDrawable);
            mTarget.removeOnLayoutChangeListener(mTargetLayoutListener);
            mTarget.invalidate();
            mTarget = null;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mTarget != null) {
            mTarget.invalidate();
        }
    }

    /** Measures the bubble and places it over the target's top-right corner. */
    private void relayout() {
        int width = mWidthPx;
        int height = mHeightPx;
        if (width <= 0 || height <= 0) {
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = height > 0 ? height : getMeasuredHeight();
            width = width > 0 ? width : Math.max(getMeasuredWidth(), height);
        }
        if (TextUtils.isEmpty(getText()) && mWidthPx > 0) {
            width = mWidthPx;
        }
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        layout(0, 0, width, height);
        if (mTarget != null) {
            int right = mTarget.getWidth();
            mOverlayDrawable.setBounds(right - width, 0, right, height);
            mTarget.invalidate();
            if (mTarget.getWidth() == 0) {
                // Not laid out yet: place it once the target has its size (one layout pass later;
                // re-posting until then would spin while the target stays empty or hidden).
                final View target = mTarget;
                target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                        v.removeOnLayoutChangeListener(this);
                        if (mTarget == target && r - l > 0) {
                            relayout();
                        }
                    }
                });
            }
        }
    }

    /** Draws this badge into its target's overlay. */
    private final class BadgeDrawable extends Drawable {

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (getVisibility() != VISIBLE) {
                return;
            }
            Rect bounds = getBounds();
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            BadgeView.this.draw(canvas);
            canvas.restoreToCount(save);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
