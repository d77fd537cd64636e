package com.zaltetra.kmusicstudies.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.zaltetra.base.Save_Local_Interface;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Network type, byte sizes as text, saving bitmaps to a folder.
 */
public final class CommonUtils {

    /** getNetworkType results. */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;

    private CommonUtils() {
    }

    /** 1 on Wi-Fi, 2 on another connected network, 0 when offline. */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** A byte count as text with the largest unit that keeps it at 1 or more: "512B", "1.50KB", "3.20MB", "1.00GB". */
    public static String bytes2kb(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + units[0];
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** Saves the bitmap as savePath/name.jpg, tells the gallery and reports the outcome. */
    public static void saveBitmap(Context context, Bitmap bitmap, String name, String savePath, Save_Local_Interface listener) {
        try {
            File file = FileUtils.writeJpeg(bitmap, new File(savePath), name);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (listener != null) {
                listener.OnSaveImageSuccess();
            }
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.OnSaveImageError();
            }
        }
    }
}
