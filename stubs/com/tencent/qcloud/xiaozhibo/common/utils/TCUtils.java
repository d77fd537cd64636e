/*
 * Stand-in for TCUtils of the Tencent Xiaozhibo demo module (com.tencent.qcloud.xiaozhibo, a
 * source module, not served): time formatting, string shortening, image loading (Glide) and the
 * record/camera permission check the app uses.
 */
package com.tencent.qcloud.xiaozhibo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TCUtils {

    /** Request code of checkRecordPermission's permission request. */
    public static final int REQUEST_RECORD_PERMISSION = 100;

    private TCUtils() {
    }

    /**
     * Seconds as "mm:ss" (minutes may pass 59), e.g. 75 -> "01:15".
     */
    public static String formattedTimes(long second) {
        if (second < 0) {
            second = 0;
        }
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }

    /**
     * Seconds as "hh:mm:ss", e.g. 3725 -> "01:02:05".
     */
    public static String formattedTime(long second) {
        if (second < 0) {
            second = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * The string cut to len characters with "..." when longer; "" for null.
     */
    public static String getLimitString(String source, int len) {
        if (source == null) {
            return "";
        }
        return source.length() > len ? source.substring(0, len) + "..." : source;
    }

    /**
     * Loads url into view, showing defResId while loading, on failure and for an empty url.
     */
    public static void showPicWithUrl(Context context, ImageView view, String url, int defResId) {
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).load(url).placeholder(defResId).error(defResId).into(view);
    }

    /**
     * Loads url into view blurred (scaled far down and back up), or defResId when there is none.
     */
    public static void blurBgPic(Context context, final ImageView view, String url, final int defResId) {
        if (context == null || view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defResId);
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                view.setImageBitmap(blur(resource));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setImageResource(defResId);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static Bitmap blur(Bitmap source) {
        int width = Math.max(1, source.getWidth() / 16);
        int height = Math.max(1, source.getHeight() / 16);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Whether microphone and camera may be used; when not, asks for them (request code
     * REQUEST_RECORD_PERMISSION) and returns false.
     */
    public static boolean checkRecordPermission(Activity activity) {
        String[] wanted = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_RECORD_PERMISSION);
        return false;
    }
}
