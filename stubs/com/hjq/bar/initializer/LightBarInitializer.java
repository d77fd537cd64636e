// Stand-in for TitleBar's LightBarInitializer (com.hjq.bar, not served): the light look of a
// TitleBar (white bar, dark texts, a thin bottom line, a back arrow on the left). Subclasses
// change parts of it, e.g. the back icon.
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class LightBarInitializer {

    /**
     * The library's initializer gives the bar background as a Drawable; this stub gives a plain
     * colour.
     */
    public int getBackgroundColor(Context context) {
        return Color.WHITE;
    }

    public int getTitleColor(Context context) {
        return Color.parseColor("#222222");
    }

    public int getLeftColor(Context context) {
        return Color.parseColor("#666666");
    }

    public int getRightColor(Context context) {
        return Color.parseColor("#666666");
    }

    public int getLineColor(Context context) {
        return Color.parseColor("#ECECEC");
    }

    /** The icon of the left (back) view: a dark arrow pointing left. */
    public Drawable getBackIcon(Context context) {
        // This stub draws the arrow in code at 20 dp, whereas the library loads it from its own
        // drawable resource.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        return new BackArrowDrawable(Color.parseColor("#333333"), size);
    }

    /** A "<" drawn with two strokes. */
    private static final class BackArrowDrawable extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        BackArrowDrawable(int color, int size) {
            mSize = size;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(Math.max(2f, size / 10f));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            Path path = new Path();
            path.moveTo(b.left + w * 0.65f, b.top + h * 0.15f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.65f, b.top + h * 0.85f);
            canvas.drawPath(path, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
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
}
