/*
 * Toggles a password field between masked and shown text through an eye icon in the end compound
 * slot. setPasswordVisible keeps the flag, the transformation method and the icon in step, showing
 * the show icon while the text is visible and the hide icon while it is masked. onTouchEvent
 * treats touches on the icon's area as a toggle and passes every other touch to normal editing.
 */
package com.zaltetra.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zaltetra.kmusicstudies.R;

/**
 * A password field with an eye icon at its end. The text starts hidden; a tap on the icon shows
 * it and a second tap hides it again.
 */
public class PasswordEditText extends AppCompatEditText {

    private final Drawable mShowDrawable;
    private final Drawable mHideDrawable;
    private boolean mPasswordVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowDrawable = ContextCompat.getDrawable(context, R.drawable.widget_password_show);
        mHideDrawable = ContextCompat.getDrawable(context, R.drawable.widget_password_hide);
        // Bounds are set once because setCompoundDrawablesRelative uses them as they are.
        mShowDrawable.setBounds(0, 0, mShowDrawable.getIntrinsicWidth(), mShowDrawable.getIntrinsicHeight());
        mHideDrawable.setBounds(0, 0, mHideDrawable.getIntrinsicWidth(), mHideDrawable.getIntrinsicHeight());
        // setPasswordVisible runs after this so the transformation method it picks is the final
        // one.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setPasswordVisible(false);
    }

    public boolean isPasswordVisible() {
        return mPasswordVisible;
    }

    public void setPasswordVisible(boolean visible) {
        mPasswordVisible = visible;
        // The cursor position is read before the transformation changes and put back afterwards,
        // within the text length, so a toggle leaves the cursor where it was.
        int selection = getSelectionEnd();
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot is changed; the other slots are passed back unchanged.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mShowDrawable : mHideDrawable, drawables[3]);
        if (selection >= 0 && getText() != null && selection <= getText().length()) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = mPasswordVisible ? mShowDrawable : mHideDrawable;
        // The band is measured with the icon now shown, since the two icons may differ in width;
        // with width 600, right padding 24 and a 48px icon it spans x 528 to 576.
        int iconLeft = getWidth() - getPaddingRight() - icon.getIntrinsicWidth();
        if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setPasswordVisible(!mPasswordVisible);
            }
            // Every action in the band is consumed, and only the lift toggles, so one tap flips
            // the state once.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
