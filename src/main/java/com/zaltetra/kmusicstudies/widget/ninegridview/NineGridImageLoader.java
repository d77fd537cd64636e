package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;
import android.widget.ImageView;

/** Loads a tile's picture (URL or local path) into its image view. */
public interface NineGridImageLoader {
    void displayNineGridImage(Context context, String url, ImageView imageView);
}
