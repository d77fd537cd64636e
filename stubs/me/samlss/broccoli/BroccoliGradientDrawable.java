// Stand-in for Broccoli's BroccoliGradientDrawable (me.samlss.broccoli, not served): a skeleton
// placeholder that shimmers: a band of the second colour sweeps across the first, repeatedly.
package me.samlss.broccoli;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

public class BroccoliGradientDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBaseColor;
    private final int mShineColor;
    private final float mRadius;
    private final int mDuration;
    private final Interpolator mInterpolator;
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    private float mProgress;

    public BroccoliGradientDrawable(int baseColor, int shineColor, float radius, int duration, Interpolator interpolator) {
        mBaseColor = baseColor;
        mShineColor = shineColor;
        mRadius = radius;
        mDuration = Math.max(1, duration);
        mInterpolator = interpolator;
    }

    /** Starts the sweep (Broccoli does this when it shows the placeholder). */
    void start() {
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        if (mInterpolator != null) {
            mAnimator.setInterpolator(mInterpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        mAnimator.start();
    }

    /** Stops the sweep (when the placeholder is removed). */
    void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (b.isEmpty()) {
            return;
        }
        float width = b.width();
        float bandStart = b.left - width + 2 * width * mProgress;
        mPaint.setShader(new LinearGradient(bandStart, 0, bandStart + width, 0,
                new int[]{mBaseColor, mShineColor, mBaseColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP));
        mRect.set(b);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
