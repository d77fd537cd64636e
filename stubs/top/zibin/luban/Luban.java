// Stand-in for Luban 1.x (top.zibin.luban, not served): compresses images on a background thread
// into a target directory: decoded with a power-of-two sample size so the longer side stays at
// most 1280 px, turned upright by its EXIF orientation, written as JPEG (quality 60). Files below
// ignoreBy(kb), non-images and paths the filter rejects are handed back unchanged. The listener
// hears onStart, then onSuccess or onError, on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Luban");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private CompressionPredicate mFilter;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /** Files up to this size (KB) are not compressed. */
        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            mTargetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            mFilter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /** Compresses each loaded path; the listener hears about each of them. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final File targetDir = mTargetDir != null ? new File(mTargetDir)
                    : new File(mContext.getCacheDir(), "luban_disk_cache");
            for (final String path : mPaths) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onStart();
                        }
                    }
                });
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final File result = compress(path, targetDir);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onSuccess(result);
                                    }
                                }
                            });
                        } catch (final Throwable e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mListener != null) {
                                        mListener.onError(e);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }

        private File compress(String path, File targetDir) throws IOException {
            if (path == null) {
                throw new IOException("No image path");
            }
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("No such image: " + path);
            }
            if ((mFilter != null && !mFilter.apply(path)) || source.length() <= mIgnoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                // not an image BitmapFactory can read: leave it alone
                return source;
            }
            // Real Luban 1.x only picks a power-of-two sample size from the image's aspect ratio
            // and long side, and it does not rescale afterwards. This stub keeps doubling the
            // sample while the halved long side is still at least 1280, then scales the decoded
            // bitmap so its longer side is at most 1280. For example, a 4000×3000 image gives
            // sample 2 (2000×1500), then scale 0.64, ending at 1280×960.
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + path);
            }
            float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
            int degrees = exifDegrees(path);
            if (degrees != 0) {
                matrix.postRotate(degrees);
            }
            if (!matrix.isIdentity()) {
                Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (transformed != bitmap) {
                    bitmap.recycle();
                    bitmap = transformed;
                }
            }
            if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
                throw new IOException("Cannot create " + targetDir);
            }
            File target = new File(targetDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("Cannot write " + target);
                }
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static int exifDegrees(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException | RuntimeException e) {
                return 0;
            }
        }
    }
}
