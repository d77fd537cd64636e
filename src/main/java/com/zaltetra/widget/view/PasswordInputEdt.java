/*
 * Turns a number-only edit text into a row of boxes, one character per box, with its real text
 * made transparent and its background removed. onDraw sizes square boxes to fit the padded area,
 * centres the row and draws each typed character in its box with a highlighted outline. A
 * TextWatcher redraws on every change and reports a complete code to the listener; mReported holds
 * the last code sent, so the same full text is not reported again until the text drops below
 * mCount characters.
 */
package com.zaltetra.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zaltetra.kmusicstudies.R;

/**
 * The SMS code field: a row of boxes, one digit each. Once every box is filled the whole code is
 * handed to the {@link onInputOverListener}, once per complete input.
 */
public class PasswordInputEdt extends AppCompatEditText {

    /** Told the full code when the last box is filled. */
    public interface onInputOverListener {
        /**
         * Receives the text once it reaches mCount characters.
         */
        void onInputOver(String text);
    }

    /**
     * Read once from pie_count in the constructor; it fixes both the length filter and the number
     * of boxes.
     */
    private int mCount = 6;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFilledBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private onInputOverListener mListener;
    /**
     * Last code passed to the listener; null while the text is shorter than mCount.
     */
    private String mReported;

    public PasswordInputEdt(Context context) {
        this(context, null);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputEdt);
        mCount = array.getInt(R.styleable.PasswordInputEdt_pie_count, mCount);
        int boxColor = array.getColor(R.styleable.PasswordInputEdt_pie_boxColor, 0xFFCCCCCC);
        int filledColor = array.getColor(R.styleable.PasswordInputEdt_pie_boxFilledColor, 0xFF6CD893);
        array.recycle();

        float density = getResources().getDisplayMetrics().density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(boxColor);
        mFilledBoxPaint.setStyle(Paint.Style.STROKE);
        mFilledBoxPaint.setStrokeWidth(density * 1.5f);
        mFilledBoxPaint.setColor(filledColor);
        // The text paint takes the color and size before setTextColor below makes the real text
        // transparent; later changes to the view's text color or size do not reach this paint.
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input beyond mCount characters is cut, so the text never needs more boxes than are
        // drawn.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mCount)});
        // Cursor and long press are off so no cursor, selection handles or text menu appear over
        // the drawn boxes.
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // The digits are drawn in the boxes, so the normal text is hidden.
        setTextColor(Color.TRANSPARENT);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // With mCount 6, typing the sixth digit reports "123456"; setting the same text
                // again reports nothing, while deleting one digit clears mReported so retyping
                // reports again.
                if (text.length() < mCount) {
                    mReported = null;
                } else if (!text.equals(mReported)) {
                    mReported = text;
                    if (mListener != null) {
                        mListener.onInputOver(text);
                    }
                }
                // Redrawn on every change because the boxes show the text.
                invalidate();
            }
        });
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        mListener = listener;
    }

    public int getCount() {
        return mCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float gap = getResources().getDisplayMetrics().density * 8;
        // Each box is the smaller of the height and an equal share of the width left after gaps;
        // at density 2 with width 600 and six boxes the gap is 16 and the share is (600 - 80) / 6
        // ≈ 86.7, so a height of 60 gives 60px boxes.
        float box = Math.min(height, (width - gap * (mCount - 1)) / mCount);
        float totalWidth = box * mCount + gap * (mCount - 1);
        // Any width the boxes do not use is split evenly on both sides; with 60px boxes the row is
        // 360 + 80 = 440 wide, leaving 80px each side of 600.
        float left = getPaddingLeft() + (width - totalWidth) / 2;
        float top = getPaddingTop() + (height - box) / 2;
        String text = getText() == null ? "" : getText().toString();
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        for (int i = 0; i < mCount; i++) {
            float boxLeft = left + i * (box + gap);
            mRect.set(boxLeft, top, boxLeft + box, top + box);
            // Corners are rounded by an eighth of the box side, and boxes already holding a
            // character use the filled outline.
            canvas.drawRoundRect(mRect, box / 8, box / 8, i < text.length() ? mFilledBoxPaint : mBoxPaint);
            if (i < text.length()) {
                // Ascent is negative and descent positive, so subtracting half their sum from the
                // box centre puts the glyph's middle on the centre line.
                float baseline = mRect.centerY() - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
        }
    }
}
