/*
 * Stand-in for GifDrawable of android-gif-drawable (pl.droidsonroids.gif). The served artifact
 * decodes GIFs in libpl_droidsonroids_gif.so, which cannot load under Robolectric, so the pom
 * leaves it out. This drawable shows the first frame of the GIF (decoded by BitmapFactory);
 * when the resource is no bitmap (e.g. a shape placeholder) it shows that drawable instead.
 * start()/stop() only track the running state: frames are not animated.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable {

    private final Drawable mFrame;
    private boolean mRunning;

    public GifDrawable(Resources res, int id) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(res, id);
        } catch (RuntimeException ignored) {
            // not a bitmap resource
        }
        Drawable frame = null;
        if (bitmap != null) {
            frame = new BitmapDrawable(res, bitmap);
        } else {
            try {
                frame = res.getDrawable(id, null);
            } catch (Resources.NotFoundException ignored) {
                // nothing to show
            }
        }
        mFrame = frame;
    }

    @Override
    public void start() {
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFrame != null) {
            mFrame.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mFrame != null) {
            mFrame.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mFrame != null ? mFrame.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mFrame != null ? mFrame.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        if (mFrame != null) {
            mFrame.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mFrame != null) {
            mFrame.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
