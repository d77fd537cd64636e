package com.zaltetra.kmusicstudies.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltetra.kmusicstudies.R;

import android.graphics.drawable.Drawable;

/**
 * Loads images by URL into image views with Glide, with a placeholder while loading and when the
 * URL is empty or fails.
 */
public final class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    public static void loadImg(ImageView view, String url) {
        loadImg(view, url, R.drawable.base_image_placeholder);
    }

    /** placeholder: drawable shown while loading and when the image cannot be loaded. */
    public static void loadImg(ImageView view, String url, int placeholder) {
        RequestBuilder<Drawable> request = request(view, url);
        if (request != null) {
            request.placeholder(placeholder).error(placeholder).into(view);
        }
    }

    /** fresh: skip the caches, for an image just replaced under the same URL. */
    public static void loadImg(ImageView view, String url, boolean fresh) {
        RequestBuilder<Drawable> request = request(view, url);
        if (request == null) {
            return;
        }
        if (fresh) {
            request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        request.placeholder(R.drawable.base_image_placeholder).error(R.drawable.base_image_placeholder).into(view);
    }

    /** An avatar, with the default avatar of the sex ("2" girl, otherwise boy) as placeholder. */
    public static void loadHeaderImg(String sex, ImageView view, String url) {
        loadImg(view, url, "2".equals(sex) ? R.drawable.base_avatar_girl : R.drawable.base_avatar_boy);
    }

    /** An avatar with the default avatar as placeholder. */
    public static void loadHeadImgs(ImageView view, String url) {
        loadImg(view, url, R.drawable.base_avatar_boy);
    }

    /** The Glide request, or null when the view's screen is already gone. */
    private static RequestBuilder<Drawable> request(ImageView view, String url) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return Glide.with(view).load(url == null || url.isEmpty() ? null : url);
    }
}
