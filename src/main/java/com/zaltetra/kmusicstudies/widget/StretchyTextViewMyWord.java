package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tutor-comment variant of {@link StretchyTextView}: folds the same way, with the toggle
 * reading "全文" / "收起".
 */
public class StretchyTextViewMyWord extends StretchyTextView {

    public StretchyTextViewMyWord(Context context) {
        super(context);
    }

    public StretchyTextViewMyWord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getExpandText() {
        return "全文";
    }
}
