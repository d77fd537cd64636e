package com.zaltetra.kmusicstudies.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaltetra.kmusicstudies.helper.ActivityStackManager;

import java.io.File;

/**
 * Small shared helpers: the folder for compressed images, the WeChat check, text view drawables.
 */
public final class Utils {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private Utils() {
    }

    /** The folder compressed images are written to (created when missing). */
    public static String getPath() {
        Application application = ActivityStackManager.getInstance().getApplication();
        File dir = application != null ? new File(application.getCacheDir(), "compress") : new File(System.getProperty("java.io.tmpdir"), "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * True when WeChat is NOT installed: every caller shows "请先安装微信客户端" and stops when this
     * returns true.
     */
    public static boolean isWeixinMissing(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /** Puts a drawable on one side of the text: position 0 left, 1 top, 2 right, 3 bottom. */
    public static void setDrawable(Context context, TextView textView, int drawableId, int position) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(position == 0 ? drawable : null, position == 1 ? drawable : null,
                position == 2 ? drawable : null, position == 3 ? drawable : null);
    }
}
