/*
 * Stand-in for ImageLoader of DVMediaSelector (not served): how the picker loads thumbnails. The
 * app registers a Glide one.
 */
package com.devil.library.media.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
