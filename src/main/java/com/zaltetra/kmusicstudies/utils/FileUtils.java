package com.zaltetra.kmusicstudies.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File names of local paths and saving views as pictures.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file name of a path or URL: what follows the last "/" (the whole text when there is none). */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    /**
     * Saves what the view shows as "name.jpg" in the app's pictures folder and tells the gallery;
     * toasts the outcome.
     */
    public static void saveBitmap(View view, String name, Context context) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            ToastUtils.show("保存失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        try {
            File file = writeJpeg(bitmap, dir, name);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.show("保存成功");
        } catch (IOException e) {
            ToastUtils.show("保存失败");
        }
    }

    /** Writes the bitmap as dir/name.jpg (creating dir) and returns the file. */
    static File writeJpeg(Bitmap bitmap, File dir, String name) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        return file;
    }
}
