/*
 * Loads an image URL through Glide as a bitmap, stretches it to the screen size and blurs it on a
 * background thread, then sets the result as a view's background. The AsyncTask field holds the
 * most recent blur task so cancel() can stop it. Each new bitmap replaces that field, so cancel()
 * reaches only the latest task. A failure while scaling or blurring is caught, and the view's
 * background is then left unchanged.
 */
package com.zaltetra.kmusicstudies.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 高斯模糊图片处理工具
 */
public class GaussianBlurHandle {
    private Context mContext;
    private AsyncTask<Bitmap, Void, Drawable> generateHeaderBgTask;

    public GaussianBlurHandle(Context context) {
        this.mContext=context;
    }

    public void getBlurBitmap(String url, View imageView){
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        generateHeaderBgTask = new AsyncTask<Bitmap, Void, Drawable>() {
                            @Override
                            protected Drawable doInBackground(Bitmap... p) {
                                try {
                                    int width = p[0].getWidth();
                                    int height = p[0].getHeight();
                                    // The x and y scales are independent, so the image is
                                    // stretched to the screen and its aspect ratio is not kept; a
                                    // 500×1000 bitmap on a 1080×2340 screen gives sx 2.16 and sy
                                    // 2.34.
                                    float sx = ((float) ScreenUtils.getScreenWidth(mContext)) / ((float) width);
                                    float sy = ((float) ScreenUtils.getScreenHeight(mContext)) / ((float) height);
                                    Matrix m = new Matrix();
                                    m.postScale(sx, sy);
                                    // With filter false the scaled bitmap is made without bilinear
                                    // filtering.
                                    Bitmap bitmap = Bitmap.createBitmap(p[0], 0, 0, width, height, m, false);
                                    return new BitmapDrawable(BitmapBlurHelper.doBlur(mContext, bitmap, 50));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }

                            @Override
                            protected void onPostExecute(Drawable drawable) {
                                super.onPostExecute(drawable);
                                if (drawable != null) {
                                    // onPostExecute runs on the main thread, so the view can be
                                    // changed here.
                                    imageView.setBackgroundDrawable(drawable);
                                }
                            }
                        };
                        // The thread pool executor lets several blurs run at once instead of
                        // queuing them one after another.
                        generateHeaderBgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, resource);
                    }
                });
    }

    /**
     * A cancelled task calls onCancelled instead of onPostExecute, so no background is set; a
     * Glide load still pending will start a new task afterwards.
     */
    public void cancel(){
        if (generateHeaderBgTask != null){
            generateHeaderBgTask.cancel(true);
        }
    }
}
