package com.zaltetra.kmusicstudies.widget.roundness;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout whose background and children are clipped to rounded corners or a circle,
 * with the same rc_* attributes as {@link RCImageView}.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final RoundHelper mHelper;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RoundHelper(context, attrs);
        // A layout without a background skips draw(); clipping needs it to run.
        setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        mHelper.setCorners(radius, radius, radius, radius);
        mHelper.onSizeChanged(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHelper.onSizeChanged(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        mHelper.clip(canvas);
        super.draw(canvas);
        mHelper.drawStroke(canvas);
        canvas.restoreToCount(save);
    }
}
