package com.zaltetra.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that hides itself while it has no text and shows itself again once text is set,
 * so a dialog button or label without text takes no room.
 */
public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        this(context, null);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshVisibility();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refreshVisibility();
    }

    private void refreshVisibility() {
        // Called from the super constructor too, before this class is set up; visibility is a
        // View field, so it is safe to touch then.
        if (TextUtils.isEmpty(getText())) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
            }
        } else if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }
}
