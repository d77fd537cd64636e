/*
 * Fills the view's background with a path: straight top and sides, then a quadratic curve across
 * the bottom, before the FrameLayout children are drawn.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltetra.kmusicstudies.R;

/**
 * A header whose background ends in a downward arc: filled with arc_bgColor, the arc dipping
 * arc_height below the straight part. Children are laid out as in a FrameLayout.
 */
public class ArcView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mArcHeight;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // The default is 30dp in px, e.g. 90px at density 3.0.
        mArcHeight = array.getDimensionPixelSize(R.styleable.ArcView_arc_height,
                (int) (30 * getResources().getDisplayMetrics().density));
        mPaint.setColor(array.getColor(R.styleable.ArcView_arc_bgColor, 0xFF6CD893));
        array.recycle();
        mPaint.setStyle(Paint.Style.FILL);
        // FrameLayout skips onDraw unless this is cleared, and then no arc would be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(width, 0);
        // The straight sides stop mArcHeight above the bottom edge.
        mPath.lineTo(width, height - mArcHeight);
        // With the control point mArcHeight below the bottom and both ends mArcHeight above it,
        // the curve's midpoint lands exactly on the bottom edge: height 300 and arc 90 give ends
        // at 210, control at 390, and the lowest point at 300.
        mPath.quadTo(width / 2f, height + mArcHeight, 0, height - mArcHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // The path is painted before the superclass draws, so the content sits on top of the arc.
        super.onDraw(canvas);
    }
}
