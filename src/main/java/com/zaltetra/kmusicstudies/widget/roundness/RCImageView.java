/*
 * An image view that hands all corner shaping to a RoundHelper. The helper reads the attributes
 * when the view is built and receives the size whenever it changes. In draw it clips the canvas
 * before the view paints and draws the stroke afterwards.
 */
package com.zaltetra.kmusicstudies.widget.roundness;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners or a circular outline (rc_round_corner, the per-corner
 * rc_round_corner_*, rc_round_as_circle) and an optional border (rc_stroke_width,
 * rc_stroke_color). Background and image are both clipped.
 */
public class RCImageView extends AppCompatImageView {

    private final RoundHelper mHelper;

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RoundHelper(context, attrs);
    }

    public void setRadius(int radius) {
        mHelper.setCorners(radius, radius, radius, radius);
        // onSizeChanged runs only when the size changes, so shape setters pass the current size to
        // the helper themselves; invalidate then triggers a redraw.
        mHelper.onSizeChanged(getWidth(), getHeight());
        invalidate();
    }

    public void setRoundAsCircle(boolean circle) {
        mHelper.setRoundAsCircle(circle);
        mHelper.onSizeChanged(getWidth(), getHeight());
        invalidate();
    }

    public boolean isRoundAsCircle() {
        return mHelper.isRoundAsCircle();
    }

    public void setStroke(int width, int color) {
        mHelper.setStroke(width, color);
        // Only the border changes here, so the size is not passed to the helper again.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving the canvas first lets restoreToCount undo the helper's clip, so the clip does not
        // affect whatever is drawn next.
        int save = canvas.save();
        mHelper.clip(canvas);
        // Background and image are painted inside the clip; the stroke comes after, so it lies on
        // top of the image.
        super.draw(canvas);
        mHelper.drawStroke(canvas);
        canvas.restoreToCount(save);
    }
}
