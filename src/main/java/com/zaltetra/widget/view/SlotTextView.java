package com.zaltetra.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zaltetra.kmusicstudies.R;

/**
 * A button of the shared hint dialog layouts. Several ids stand for "the" button of those
 * layouts (screens name different ones), so each button stays hidden until a screen uses it:
 * it shows once it has text or a click listener, and with a listener but no text it shows its
 * slot_fallbackText (e.g. "我知道了").
 */
public class SlotTextView extends AppCompatTextView {

    private CharSequence mFallbackText;
    private boolean mReady;

    public SlotTextView(Context context) {
        this(context, null);
    }

    public SlotTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SlotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlotTextView);
        mFallbackText = array.getText(R.styleable.SlotTextView_slot_fallbackText);
        array.recycle();
        mReady = true;
        refresh();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (mReady) {
            refresh();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        refresh();
    }

    private void refresh() {
        boolean hasText = !TextUtils.isEmpty(getText());
        if (!hasText && hasOnClickListeners() && !TextUtils.isEmpty(mFallbackText)) {
            super.setText(mFallbackText, BufferType.NORMAL);
            hasText = true;
        }
        setVisibility(hasText || hasOnClickListeners() ? VISIBLE : GONE);
    }
}
