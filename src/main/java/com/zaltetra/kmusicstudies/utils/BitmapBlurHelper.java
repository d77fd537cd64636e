/*
 * Blurs a bitmap by box-blurring its pixels three times, each time across the rows and then down
 * the columns. doBlur copies the pixels into an int array and runs boxBlur back and forth between
 * that array and a second one, then writes the result into the copy. boxBlur keeps a running total
 * per channel over a window of 2r+1 pixels and slides it along each line.
 */
package com.zaltetra.kmusicstudies.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap (box blur run three times, close to a gaussian blur) for frosted backgrounds.
 */
public final class BitmapBlurHelper {

    private BitmapBlurHelper() {
    }

    /** A blurred copy of the bitmap; radius in px (1..100), the source is left unchanged. */
    public static Bitmap doBlur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        // The radius is clamped, so 0 becomes 1 and 250 becomes 100.
        radius = Math.max(1, Math.min(radius, 100));
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // The row pass writes into buffer and the column pass writes back into pixels. After each
        // pass the result is in pixels, which is the array written to the bitmap below.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One box blur along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Indexes past the ends are replaced by the edge pixel, so the window always counts
            // 2r+1 pixels.
            for (int i = -r; i <= r; i++) {
                int p = pixel(src, w, horizontal, line, Math.max(0, Math.min(length - 1, i)));
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                int index = horizontal ? line * w + i : i * w + line;
                // The averages round down. With r=1 the row 10,20,30,40 starts from 10+10+20=40,
                // so the first output is 13.
                dst[index] = (int) (a / count) << 24 | (int) (red / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                int out = pixel(src, w, horizontal, line, Math.max(0, i - r));
                // Slides the window one step by dropping the pixel leaving it and adding the one
                // entering it. In the example, 10 leaves and 30 enters, so the sum becomes 60 and
                // the next output is 20.
                int in = pixel(src, w, horizontal, line, Math.min(length - 1, i + r + 1));
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int pixel(int[] src, int w, boolean horizontal, int line, int i) {
        return horizontal ? src[line * w + i] : src[i * w + line];
    }
}
