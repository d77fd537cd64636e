/*
 * Glide loads the URL or path into the tile, centre-cropped, and the request follows the given
 * context's lifecycle.
 */
package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Loads nine-grid pictures with Glide, centre-cropped to the tile. */
public class GlideImageLoader implements NineGridImageLoader {

    @Override
    public void displayNineGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CenterCrop()).into(imageView);
    }
}
