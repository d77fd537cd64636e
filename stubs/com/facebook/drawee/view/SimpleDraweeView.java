/*
 * Stand-in for SimpleDraweeView of Fresco 2.6.0, which is served but shows no image under
 * Robolectric: the view submits its request only once its window reports visible, which
 * Robolectric's windows don't, and even then the downloaded image never came out of the pipeline
 * (its decoders and memory pools are partly native). The app only inflates it from layouts and
 * calls setImageURI, so this is an ImageView that loads the URI with Glide, the app's image
 * loader; the layout's background shows until the image is there.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the image at uri (http(s), file or content), or clears the view for null. */
    @Override
    public void setImageURI(Uri uri) {
        Glide.with(this).load(uri).into(this);
    }
}
