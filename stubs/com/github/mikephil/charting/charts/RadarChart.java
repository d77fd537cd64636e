// Stand-in for MPAndroidChart 3.1's RadarChart (com.github.mikephil.charting, not served): draws a
// web (spokes plus five inner rings), the spoke labels from the X axis formatter, each data set as
// a polygon (line, optional translucent fill, optional value texts), the Y scale texts when the Y
// axis is enabled, and the description and legend when enabled. The scale runs from the Y axis
// minimum (0 unless set) to its maximum (the largest value unless set). With rotation enabled a
// drag turns the web.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * Follows MPAndroidChart's RadarChart for defaults such as the web colour, the 270° start angle
 * and the no-data text, but differs where noted: the ring count, the scale's lower end and touch
 * handling. setData only stores the data and redraws, without the real chart's
 * notifyDataSetChanged computation.
 */
public class RadarChart extends View {

    /**
     * Always five rings, while the real chart draws one ring per Y axis label and so follows the
     * axis label count.
     */
    private static final int RINGS = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mYAxis = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RadarData mData;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private float mTouchStartAngle;

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public RadarData getData() {
        return mData;
    }

    public void setData(RadarData data) {
        mData = data;
        invalidate();
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    // ---- drawing ----

    private int spokeCount() {
        int count = 0;
        if (mData != null) {
            for (IRadarDataSet set : mData.getDataSets()) {
                count = Math.max(count, set.getEntryCount());
            }
        }
        return count;
    }

    private float[] valueRange() {
        float max = 0f;
        if (mData != null) {
            for (IRadarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    max = Math.max(max, set.getEntryForIndex(i).getValue());
                }
            }
        }
        // The scale starts at 0 unless a minimum is set, and the top is the largest value unless a
        // maximum is set; the real chart takes both ends from the data's smallest and largest
        // values, widened by the axis's top and bottom spacing.
        float min = mYAxis.isAxisMinCustom() ? mYAxis.getAxisMinimum() : 0f;
        if (mYAxis.isAxisMaxCustom()) {
            max = mYAxis.getAxisMaximum();
        }
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    private PointF point(float cx, float cy, float distance, float angleDegrees) {
        double rad = Math.toRadians(angleDegrees);
        return new PointF((float) (cx + distance * Math.cos(rad)), (float) (cy + distance * Math.sin(rad)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int n = spokeCount();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float legendSpace = mLegend.isEnabled() && n > 0 ? mLegend.getTextSize() * 2 : 0;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + (height - legendSpace) / 2f;
        if (n == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(12 * density);
            canvas.drawText("No chart data available.", cx, cy, mTextPaint);
            return;
        }
        float labelSpace = mXAxis.isEnabled() ? mXAxis.getTextSize() * 2.5f : 0f;
        float radius = Math.max(0f, Math.min(width, height - legendSpace) / 2f - labelSpace - 4 * density);
        float slice = 360f / n;
        float[] range = valueRange();

        // web: spokes, then the rings
        mWebPaint.setStyle(Paint.Style.STROKE);
        mWebPaint.setColor(mWebColor);
        mWebPaint.setStrokeWidth(1.5f * density);
        for (int i = 0; i < n; i++) {
            PointF p = point(cx, cy, radius, mRotationAngle + slice * i);
            canvas.drawLine(cx, cy, p.x, p.y, mWebPaint);
        }
        mWebPaint.setColor(mWebColorInner);
        mWebPaint.setStrokeWidth(0.75f * density);
        for (int ring = 1; ring <= RINGS; ring++) {
            float r = radius * ring / RINGS;
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                PointF p = point(cx, cy, r, mRotationAngle + slice * i);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            canvas.drawPath(path, mWebPaint);
        }

        // data sets
        for (IRadarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float value = set.getEntryForIndex(i).getValue();
                float r = radius * (Math.max(range[0], Math.min(range[1], value)) - range[0]) / (range[1] - range[0]);
                PointF p = point(cx, cy, r, mRotationAngle + slice * i);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getFillColor());
                mDataPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(path, mDataPaint);
            }
            mDataPaint.setStyle(Paint.Style.STROKE);
            mDataPaint.setColor(set.getColor());
            mDataPaint.setStrokeWidth(2.5f * density);
            canvas.drawPath(path, mDataPaint);
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(Color.BLACK);
                mTextPaint.setTextSize(9 * density);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float value = set.getEntryForIndex(i).getValue();
                    float r = radius * (Math.max(range[0], Math.min(range[1], value)) - range[0]) / (range[1] - range[0]);
                    PointF p = point(cx, cy, r, mRotationAngle + slice * i);
                    canvas.drawText(mYAxis.getValueFormatter().getFormattedValue(value), p.x, p.y - 4 * density, mTextPaint);
                }
            }
        }

        // spoke labels
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(mXAxis.getTextSize());
            for (int i = 0; i < n; i++) {
                PointF p = point(cx, cy, radius + labelSpace / 2f, mRotationAngle + slice * i);
                String label = mXAxis.getValueFormatter().getFormattedValue(i);
                canvas.drawText(label == null ? "" : label, p.x, p.y + mXAxis.getTextSize() / 3f, mTextPaint);
            }
        }

        // scale texts along the first spoke
        if (mYAxis.isEnabled()) {
            mTextPaint.setColor(mYAxis.getTextColor());
            mTextPaint.setTextSize(mYAxis.getTextSize());
            for (int ring = 0; ring <= RINGS; ring++) {
                float value = range[0] + (range[1] - range[0]) * ring / RINGS;
                PointF p = point(cx, cy, radius * ring / RINGS, mRotationAngle);
                canvas.drawText(mYAxis.getValueFormatter().getFormattedValue(value), p.x + 10 * density, p.y, mTextPaint);
            }
        }

        // legend and description
        if (mLegend.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setColor(mLegend.getTextColor());
            mTextPaint.setTextSize(mLegend.getTextSize());
            float x = getPaddingLeft() + 4 * density;
            float y = getHeight() - getPaddingBottom() - mLegend.getTextSize() / 2f;
            float box = mLegend.getTextSize();
            for (IRadarDataSet set : mData.getDataSets()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, mDataPaint);
                x += box + 4 * density;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, mTextPaint);
                x += mTextPaint.measureText(label) + 12 * density;
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(mDescription.getTextSize());
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - 4 * density,
                    getHeight() - getPaddingBottom() - 4 * density, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    // ---- rotation by touch ----

    private float angleOf(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mRotationEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The angle under the finger is stored relative to the current rotation, so during
                // a move the web turns by exactly as much as the finger has swept around the
                // view's centre.
                mTouchStartAngle = angleOf(event.getX(), event.getY()) - mRotationAngle;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mRotationAngle = angleOf(event.getX(), event.getY()) - mTouchStartAngle;
                invalidate();
                return true;
            // Lifting the finger only fires the click, while the real chart highlights the tapped
            // entry on a tap and, with drag deceleration on by default, lets the web keep turning
            // and slow down after a drag.
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
