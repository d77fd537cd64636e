/*
 * Lays out a share picture as a vertical stack of blocks, each of which reports its height for a
 * width and draws itself at a given top. Callers add blocks in order with text, picture, person
 * and qrCode, then call save. save sums the heights plus a top and bottom margin, draws each block
 * down one white bitmap, and writes it as a PNG under a share folder in the cache. The padding,
 * one twentieth of the width, is the unit for margins, gaps, avatar size and most text sizes; at
 * 720 px it is 36 px. Picture loads block the calling thread.
 */
package com.zaltetra.kmusicstudies.widget.drawlongpicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Draws a share picture from top to bottom: blocks (text, pictures, a QR code) are queued, then
 * measured, drawn on one white bitmap of the given width and saved as a PNG in the app's cache.
 * Pictures are fetched with Glide (URL or local path); one that cannot be fetched is left out.
 * Runs on the caller's (background) thread.
 */
final class LongPictureCanvas {

    /**
     * Upper bound, per picture, on how long load waits for Glide before giving up and returning
     * null.
     */
    private static final long LOAD_TIMEOUT_SECONDS = 15;

    /**
     * save calls height twice per block: once to size the bitmap and once to advance the top after
     * drawing. It must therefore return the same value both times and cover everything draw
     * paints.
     */
    private interface Block {
        int height(int width);

        void draw(Canvas canvas, int top, int width);
    }

    private final Context mContext;
    private final int mWidth;
    private final int mPadding;
    private final List<Block> mBlocks = new ArrayList<>();

    LongPictureCanvas(Context context, int width) {
        mContext = context;
        mWidth = width;
        // E.g. a width of 720 gives 36 px.
        mPadding = width / 20;
    }

    int getPadding() {
        return mPadding;
    }

    /** Fetches a picture, or null when there is none or it cannot be loaded. */
    Bitmap load(String url) {
        // A null or empty URL gives null, which picture and person treat as no image.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Blocks until Glide delivers a bitmap requested at width by width. A failure, a
            // timeout or an interrupt all end in the catch and give null.
            return Glide.with(mContext).asBitmap().load(url).submit(mWidth, mWidth).get(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    LongPictureCanvas text(CharSequence text, float sizePx, int color, boolean bold, Layout.Alignment alignment) {
        // Null or empty text adds no block and no gap.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(sizePx);
        paint.setColor(color);
        paint.setFakeBoldText(bold);
        mBlocks.add(new Block() {
            // Built once on first use and reused, so height and draw see the same line breaks.
            private StaticLayout mLayout;

            private StaticLayout layout(int width) {
                if (mLayout == null) {
                    // Wraps to the width minus both side paddings (648 px at 720) with 1.2 line
                    // spacing.
                    mLayout = new StaticLayout(text, paint, width - mPadding * 2, alignment, 1.2f, 0, false);
                }
                return mLayout;
            }

            @Override
            public int height(int width) {
                // Adds half a padding of gap below each text block.
                return layout(width).getHeight() + mPadding / 2;
            }

            @Override
            public void draw(Canvas canvas, int top, int width) {
                canvas.save();
                canvas.translate(mPadding, top);
                layout(width).draw(canvas);
                canvas.restore();
            }
        });
        return this;
    }

    /** A picture across the width (keeping its proportions); a label is drawn over it if given. */
    LongPictureCanvas picture(Bitmap bitmap, String label) {
        // A missing bitmap adds no block and no gap, so a failed load simply drops the picture.
        if (bitmap == null) {
            return this;
        }
        mBlocks.add(new Block() {
            @Override
            public int height(int width) {
                int w = width - mPadding * 2;
                // Scales the picture to the inner width while keeping its ratio. A 1000 by 500
                // bitmap at 720 px wide becomes 648 by 324; adding an 18 px gap gives 342.
                return (int) ((float) bitmap.getHeight() * w / bitmap.getWidth()) + mPadding / 2;
            }

            @Override
            public void draw(Canvas canvas, int top, int width) {
                int w = width - mPadding * 2;
                int h = (int) ((float) bitmap.getHeight() * w / bitmap.getWidth());
                canvas.drawBitmap(bitmap, null, new RectF(mPadding, top, mPadding + w, top + h), null);
                if (!TextUtils.isEmpty(label)) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(0x99000000);
                    // Translucent dark band 1.5 paddings tall along the bottom of the picture; the
                    // label's baseline sits half a padding above the bottom edge.
                    canvas.drawRect(mPadding, top + h - mPadding * 1.5f, mPadding + w, top + h, paint);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(mPadding * 0.8f);
                    canvas.drawText(label, mPadding * 1.5f, top + h - mPadding * 0.5f, paint);
                }
            }
        });
        return this;
    }

    /** A round avatar with a name beside it and a second line under the name. */
    LongPictureCanvas person(Bitmap avatar, String name, String line) {
        // Avatar diameter is three paddings, 108 px at a width of 720.
        final int size = mPadding * 3;
        mBlocks.add(new Block() {
            @Override
            public int height(int width) {
                return size + mPadding / 2;
            }

            @Override
            public void draw(Canvas canvas, int top, int width) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (avatar != null) {
                    canvas.save();
                    // Clipping to a circle makes the square avatar round; the save and restore
                    // keep the clip from affecting the text drawn after it.
                    android.graphics.Path clip = new android.graphics.Path();
                    clip.addCircle(mPadding + size / 2f, top + size / 2f, size / 2f, android.graphics.Path.Direction.CW);
                    canvas.clipPath(clip);
                    canvas.drawBitmap(avatar, null, new RectF(mPadding, top, mPadding + size, top + size), paint);
                    canvas.restore();
                } else {
                    // Without an avatar, a grey disc keeps the name in the same place.
                    paint.setColor(0xFFDDDDDD);
                    canvas.drawCircle(mPadding + size / 2f, top + size / 2f, size / 2f, paint);
                }
                // Text starts one padding right of the avatar. The name's baseline sits at 45
                // percent of the avatar height and the second line's at 85 percent.
                float x = mPadding * 2 + size;
                paint.setColor(0xFF333333);
                paint.setFakeBoldText(true);
                paint.setTextSize(mPadding * 0.9f);
                canvas.drawText(name == null ? "" : name, x, top + size * 0.45f, paint);
                paint.setFakeBoldText(false);
                paint.setColor(0xFF999999);
                paint.setTextSize(mPadding * 0.7f);
                canvas.drawText(line == null ? "" : line, x, top + size * 0.85f, paint);
            }
        });
        return this;
    }

    /** The QR code of content in the middle, with a caption under it. */
    LongPictureCanvas qrCode(String content, String caption) {
        if (TextUtils.isEmpty(content)) {
            return this;
        }
        // The code is a third of the width, 240 px at 720, and is centred horizontally when drawn.
        final Bitmap code = createQrCode(content, mWidth / 3);
        if (code == null) {
            return this;
        }
        mBlocks.add(new Block() {
            @Override
            public int height(int width) {
                // Leaves half a padding above the code, puts the caption baseline one padding
                // below it, and leaves half a padding under that.
                return code.getHeight() + mPadding * 2;
            }

            @Override
            public void draw(Canvas canvas, int top, int width) {
                canvas.drawBitmap(code, (width - code.getWidth()) / 2f, top + mPadding / 2f, null);
                if (!TextUtils.isEmpty(caption)) {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(0xFF999999);
                    paint.setTextSize(mPadding * 0.7f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(caption, width / 2f, top + code.getHeight() + mPadding * 1.5f, paint);
                }
            }
        });
        return this;
    }

    static Bitmap createQrCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // UTF-8 lets non-ASCII content encode; margin 1 keeps a thin quiet zone inside the
            // requested size.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Each matrix cell becomes one black or white pixel of the size by size
                    // bitmap.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    /** Draws all blocks and saves the picture; returns its path, or null on failure. */
    String save(String name) {
        // Total height is one padding, plus each block's height, plus another padding. For
        // example, 36 px padding with a 126 px person block and a 342 px picture gives 540 px.
        int height = mPadding;
        for (Block block : mBlocks) {
            height += block.height(mWidth);
        }
        height += mPadding;
        // One ARGB bitmap holds the whole picture, so memory grows with its height at four bytes
        // per pixel.
        Bitmap bitmap = Bitmap.createBitmap(mWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int top = mPadding;
        // Blocks are drawn in the order they were added, each starting where the previous one's
        // height ended.
        for (Block block : mBlocks) {
            block.draw(canvas, top, mWidth);
            top += block.height(mWidth);
        }
        // Uses the external cache when there is one, otherwise the internal cache. A folder that
        // cannot be created makes save return null.
        File dir = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp gives each save a new file name.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // The bitmap is recycled whether or not writing succeeded.
            bitmap.recycle();
        }
    }
}
