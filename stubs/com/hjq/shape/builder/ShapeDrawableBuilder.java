// Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape, not served): the shape background
// of a Shape* view (solid or gradient fill, stroke, corner radius), set from XML attributes
// (res/values/stubs_attrs.xml: shape_solidColor, shape_startColor, shape_endColor,
// shape_strokeColor, shape_strokeSize, shape_radius) or in code, and applied by intoBackground().
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltetra.kmusicstudies.R;

/**
 * Holds the shape values from XML or the setters; the view changes only when intoBackground()
 * runs, which the constructor calls only if a shape attribute was set.
 */
public final class ShapeDrawableBuilder {

    private final View mView;
    private int mSolidColor;
    private Integer mStartColor;
    private Integer mEndColor;
    private int mStrokeColor;
    private int mStrokeSize;
    private float mRadius;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        mView = view;
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
            mSolidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0);
            if (a.hasValue(R.styleable.ShapeView_shape_startColor) && a.hasValue(R.styleable.ShapeView_shape_endColor)) {
                mStartColor = a.getColor(R.styleable.ShapeView_shape_startColor, 0);
                mEndColor = a.getColor(R.styleable.ShapeView_shape_endColor, 0);
            }
            mStrokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
            mStrokeSize = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeSize, 0);
            mRadius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
            boolean styled = a.getIndexCount() > 0;
            a.recycle();
            if (styled) {
                intoBackground();
            }
        }
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        mStartColor = null;
        mEndColor = null;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    /** Stroke width in pixels. */
    public ShapeDrawableBuilder setStrokeSize(int size) {
        mStrokeSize = size;
        return this;
    }

    /** Corner radius in pixels. */
    public ShapeDrawableBuilder setRadius(float radius) {
        mRadius = radius;
        return this;
    }

    /** Sets the shape as the view's background. */
    public void intoBackground() {
        GradientDrawable drawable;
        if (mStartColor != null && mEndColor != null) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{mStartColor, mEndColor});
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(mSolidColor);
        }
        // Always a rectangle with a left-to-right gradient here; ShapeView also offers other shape
        // types and gradient angles.
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(mRadius);
        if (mStrokeSize > 0) {
            drawable.setStroke(mStrokeSize, mStrokeColor);
        }
        mView.setBackground(drawable);
    }
}
