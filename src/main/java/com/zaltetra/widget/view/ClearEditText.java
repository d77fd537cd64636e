/*
 * Shows a clear icon in the end compound slot only while the field has focus and holds text, and
 * empties the field when that icon is tapped. It registers itself as its own focus listener and
 * text watcher; focus changes and text changes both recompute the icon, and onTouchEvent swallows
 * touches on the icon's area. Because the view occupies the framework focus-listener slot, a
 * listener set from outside is stored and called after the icon update instead of replacing it.
 */
package com.zaltetra.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zaltetra.kmusicstudies.R;

/**
 * An edit text with a clear icon at its end. The icon shows while the field has focus and holds
 * text; a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private final Drawable mClearDrawable;
    /**
     * Outside focus listener, called after the icon has been updated; may be null.
     */
    private OnFocusChangeListener mFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bounds are set once here because setCompoundDrawablesRelative uses the drawable's bounds
        // as they are.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.widget_input_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Calls the super setter because this class's override only stores the listener and would
        // not register the view.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Starts hidden whatever the initial text is; the icon appears only once the field gains
        // focus.
        setClearIconVisible(false);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The view keeps listening itself and passes focus changes on.
        mFocusListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        // Index 2 is the end slot; the other three slots are passed back unchanged so drawables
        // set elsewhere survive.
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = visible ? mClearDrawable : null;
        // Skips the call when the slot already holds the wanted drawable, so typing does not reset
        // the compound drawables on every keystroke.
        if (drawables[2] == end) {
            return;
        }
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }

    /** True when the icon is shown and the point lies on it. */
    private boolean isOnClearIcon(MotionEvent event) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // With the icon hidden, touches anywhere go to normal editing.
        if (drawables[2] != mClearDrawable) {
            return false;
        }
        // The hit area is a band the icon's width ending at the right padding, over the full
        // height; with width 600, right padding 20 and a 48px icon it spans x 532 to 580.
        int iconLeft = getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth();
        return event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOnClearIcon(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clearing fires onTextChanged, which hides the icon while the field is focused.
                setText("");
            }
            // Every action inside the band is consumed so the tap does not also move the cursor;
            // only the lift clears, so one tap clears once.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Editable text = getText();
        setClearIconVisible(hasFocus && text != null && text.length() > 0);
        if (mFocusListener != null) {
            mFocusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a focused field updates the icon, so text set from code while unfocused leaves it
        // hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
