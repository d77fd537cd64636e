/*
 * Stand-in for GifImageView of android-gif-drawable (native decoder, cannot load under
 * Robolectric). Like the real view, an android:src (or setImageResource) naming a GIF resource
 * becomes a GifDrawable, so the callers' cast (GifDrawable) getDrawable() holds; the drawable
 * shows the GIF's first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySource(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySource(attrs);
    }

    private void applySource(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int src = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) {
            setImageDrawable(new GifDrawable(getResources(), src));
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (resId == 0) {
            super.setImageResource(resId);
        } else {
            setImageDrawable(new GifDrawable(getResources(), resId));
        }
    }
}
