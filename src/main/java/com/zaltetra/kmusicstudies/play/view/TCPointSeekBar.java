/*
 * A horizontal seek bar drawn by hand. The value runs from 0 to mMax, which setMax keeps at 1 or
 * more. Every change, from code or from touch, goes through the private setProgress, which clamps
 * the value, redraws and calls the listener only when the value really changes. A touch starts at
 * ACTION_DOWN and moves the thumb on each later event until UP or CANCEL. progressAt turns the
 * touch x into a value on the same track that onDraw paints, so the thumb ends up under the
 * finger.
 */
package com.zaltetra.kmusicstudies.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * The app's player seek bar: a track, the played part and a round thumb. Dragging the thumb (or
 * tapping the track) moves it and tells the listener, with fromUser true; setProgress from code
 * reports fromUser false. A disabled bar ignores touches.
 */
public class TCPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TCPointSeekBar seekBar);

        void onStopTrackingTouch(TCPointSeekBar seekBar);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Track thickness and thumb radius are given in dp and turned into px once here; at density 2
     * they are 6 px and 14 px.
     */
    private final float mTrackHeight;
    private final float mThumbRadius;

    /**
     * Never below 1, so the divisions in onDraw and progressAt cannot divide by zero.
     */
    private int mMax = 100;
    private int mProgress;
    private boolean mTracking;
    private OnSeekBarChangeListener mListener;

    public TCPointSeekBar(Context context) {
        this(context, null);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTrackHeight = 3 * density;
        mThumbRadius = 7 * density;
        mTrackPaint.setColor(0x66FFFFFF);
        mProgressPaint.setColor(0xFF6CD893);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // setMax(0) or a negative value gives 1. A progress above the new maximum is cut to it
        // without calling the listener.
        mMax = Math.max(1, max);
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // Clamps to 0..mMax. An unchanged value returns early, so a drag that stays on the same
        // step reports nothing.
        progress = Math.max(0, Math.min(progress, mMax));
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter plus vertical padding; with a 14 px radius and no
        // padding that is 28 px, unless the parent's spec sets the height.
        int height = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // The track is inset by the thumb radius on both sides, so the thumb stays fully inside
        // the view at 0 and at mMax.
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        float centerY = getHeight() / 2f;
        // The thumb centre is interpolated between the track ends. With the left end at 14, the
        // right end at 214, progress 25 and max 100, it is 14 + 200 × 25 / 100 = 64.
        float x = left + (right - left) * mProgress / mMax;
        mRect.set(left, centerY - mTrackHeight / 2, right, centerY + mTrackHeight / 2);
        canvas.drawRoundRect(mRect, mTrackHeight / 2, mTrackHeight / 2, mTrackPaint);
        // Reuses the track rectangle, cut at the thumb, for the played part drawn over it.
        mRect.right = x;
        canvas.drawRoundRect(mRect, mTrackHeight / 2, mTrackHeight / 2, mProgressPaint);
        canvas.drawCircle(x, centerY, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false at ACTION_DOWN means the bar gets no more events of that gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the drag for the rest of this
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                // The down position already sets the value, so a tap on the track jumps there.
                setProgress(progressAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves only count after a down that this bar accepted.
                if (mTracking) {
                    setProgress(progressAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTracking) {
                    mTracking = false;
                    // Takes the final position on both UP and CANCEL before telling the listener
                    // that tracking has stopped.
                    setProgress(progressAt(event.getX()), true);
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int progressAt(float x) {
        float left = trackLeft();
        float right = trackRight();
        // With a view too narrow for the track, the current value is kept.
        if (right <= left) {
            return mProgress;
        }
        // Clamps to 0..1 so a finger past either end gives 0 or mMax. With the ends at 14 and 214,
        // x = 114 gives 0.5, and with max 100 the value is 50.
        float ratio = Math.max(0, Math.min(1, (x - left) / (right - left)));
        return Math.round(ratio * mMax);
    }
}
