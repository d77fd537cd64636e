/*
 * Paints a horizontal score bar on a canvas: a rounded grey track, a rounded filled part sized by
 * current/max, and optionally a label after the track. When a label is shown, its width is
 * reserved first so the bar shrinks to make room.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded score bar: the track, the part filled up to the current score and, when asked for,
 * a text (the given one, or "score/max" when it is empty) at the end of the filled part. Used by
 * MobDetailsActivity for the archive model's score.
 */
public class ScoreProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mMaxProgress = 100f;
    private float mCurrentProgress;
    private boolean mShowText;
    private String mText = "";

    public ScoreProgressView(Context context) {
        this(context, null);
    }

    public ScoreProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#E5E5EC"));
        mFillPaint.setColor(Color.parseColor("#6CD893"));
        mTextPaint.setColor(Color.parseColor("#404046"));
        // scaledDensity makes the 11 units follow the user's font size setting, like sp.
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Whether a text is drawn, and which; an empty text draws "score/max". */
    public void setText(boolean show, String text) {
        mShowText = show;
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setMaxProgress(float max) {
        mMaxProgress = max;
        invalidate();
    }

    public void setCurrentProgress(float progress) {
        mCurrentProgress = progress;
        invalidate();
    }

    public float getCurrentProgress() {
        return mCurrentProgress;
    }

    public float getMaxProgress() {
        return mMaxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textWidth = 0;
        String text = mText.isEmpty() ? format(mCurrentProgress) + "/" + format(mMaxProgress) : mText;
        if (mShowText) {
            // Reserves the text width plus half the height, which is also the gap left before the
            // label.
            textWidth = mTextPaint.measureText(text) + getHeight() / 2f;
        }
        // Example: width 300, height 20, label 40 wide gives 40+10 = 50 reserved and a 250 bar; a
        // score of 60/100 fills 150 of it, and the label starts at x 260.
        float barWidth = Math.max(0, getWidth() - textWidth);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, barWidth, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // A max of zero or less draws no fill instead of dividing by it; the ratio is held within
        // 0..1, so 120/100 fills the whole track.
        float fraction = mMaxProgress <= 0 ? 0 : Math.min(1f, Math.max(0f, mCurrentProgress / mMaxProgress));
        mRect.set(0, 0, barWidth * fraction, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        if (mShowText) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the glyphs' vertical center on the
            // bar's center line.
            canvas.drawText(text, barWidth + radius, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    private static String format(float value) {
        // Whole values drop the decimal part: 60f gives "60", 7.5f gives "7.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
