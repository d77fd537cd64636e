/*
 * Reads the rc_* rounding and border settings once from layout attributes, then keeps a clip path
 * that the owning view must rebuild by calling onSizeChanged after any size or corner change. The
 * setters only store state; nothing changes on screen until the next onSizeChanged and a redraw.
 * The owner calls clip before drawing its content and drawStroke after it, both inside one canvas
 * save and restore, so the border lands on top of the clipped content. Until the first
 * onSizeChanged the path is empty and both calls do nothing.
 */
package com.zaltetra.kmusicstudies.widget.roundness;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zaltetra.kmusicstudies.R;

/**
 * Shared by {@link RCImageView} and {@link RCRelativeLayout}: reads the rc_* attributes, builds
 * the rounded (or circular) outline and clips drawing to it, with an optional border on top.
 */
final class RoundHelper {

    /** top-left, top-right, bottom-right, bottom-left; two radii (x, y) per corner. */
    private final float[] mRadii = new float[8];
    /**
     * When true, onSizeChanged builds a centred circle and the corner radii are ignored.
     */
    private boolean mRoundAsCircle;
    /**
     * Border width in pixels; zero or less draws no border.
     */
    private int mStrokeWidth;
    private int mStrokeColor;

    /**
     * Stays empty until the first onSizeChanged, and clip and drawStroke skip their work while it
     * is empty.
     */
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    RoundHelper(Context context, AttributeSet attrs) {
        // Each per-corner attribute defaults to rc_round_corner, so one value rounds all four
        // corners and a per-corner value overrides only its own; for example corner 8px and
        // top_left 16px give radii 16, 8, 8, 8.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        mRoundAsCircle = array.getBoolean(R.styleable.RCAttrs_rc_round_as_circle, false);
        mStrokeWidth = array.getDimensionPixelSize(R.styleable.RCAttrs_rc_stroke_width, 0);
        mStrokeColor = array.getColor(R.styleable.RCAttrs_rc_stroke_color, 0xFFFFFFFF);
        int corner = array.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner, 0);
        int topLeft = array.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_top_left, corner);
        int topRight = array.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_top_right, corner);
        int bottomRight = array.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_bottom_right, corner);
        int bottomLeft = array.getDimensionPixelSize(R.styleable.RCAttrs_rc_round_corner_bottom_left, corner);
        // Every value is read before recycle, since the array must not be used after it.
        array.recycle();
        setCorners(topLeft, topRight, bottomRight, bottomLeft);
        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Only stores the radii, each twice for x and y; the path keeps its old shape until the owner
     * calls onSizeChanged, as RCRelativeLayout.setRadius does.
     */
    void setCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        mRadii[0] = mRadii[1] = topLeft;
        mRadii[2] = mRadii[3] = topRight;
        mRadii[4] = mRadii[5] = bottomRight;
        mRadii[6] = mRadii[7] = bottomLeft;
    }

    /**
     * Takes effect at the next onSizeChanged, like setCorners.
     */
    void setRoundAsCircle(boolean circle) {
        mRoundAsCircle = circle;
    }

    boolean isRoundAsCircle() {
        return mRoundAsCircle;
    }

    void setStroke(int width, int color) {
        mStrokeWidth = width;
        mStrokeColor = color;
    }

    /** Rebuilds the outline for a view of this size. */
    void onSizeChanged(int width, int height) {
        // Reset first so repeated size changes replace the outline instead of adding a second
        // shape to the path.
        mClipPath.reset();
        mRect.set(0, 0, width, height);
        if (mRoundAsCircle) {
            // The diameter is the shorter side, so a 200x120 view gets a radius-60 circle centred
            // at (100, 60) and the strips left and right of it are clipped away.
            float radius = Math.min(width, height) / 2f;
            mClipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }
    }

    void clip(Canvas canvas) {
        if (!mClipPath.isEmpty()) {
            canvas.clipPath(mClipPath);
        }
    }

    void drawStroke(Canvas canvas) {
        if (mStrokeWidth > 0 && !mClipPath.isEmpty()) {
            // Drawn inside the clip, so only the inner half of a doubled stroke shows.
            mStrokePaint.setStrokeWidth(mStrokeWidth * 2);
            // Width and color are applied on every draw so values changed by setStroke show at the
            // next redraw.
            mStrokePaint.setColor(mStrokeColor);
            canvas.drawPath(mClipPath, mStrokePaint);
        }
    }
}
