package com.zaltetra.kmusicstudies.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main view (e.g. a submit button) only while every watched text view has text and the
 * optional listener agrees. Re-checked on every text change.
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViewSet;
    private final OnInputTextListener mListener;

    private InputTextHelper(View mainView, List<TextView> views, OnInputTextListener listener) {
        mMainView = mainView;
        mViewSet = views;
        mListener = listener;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** Re-checks the inputs and enables or disables the main view. */
    public void notifyChanged() {
        boolean enabled = true;
        for (TextView view : mViewSet) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        if (enabled && mListener != null) {
            enabled = mListener.onInputChange(this);
        }
        if (mMainView != null) {
            mMainView.setEnabled(enabled);
        }
    }

    /** Stops watching the text views. */
    public void removeViews() {
        for (TextView view : mViewSet) {
            view.removeTextChangedListener(this);
        }
        mViewSet.clear();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViewSet = new ArrayList<>();
        private OnInputTextListener mListener;

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public Builder setListener(OnInputTextListener listener) {
            mListener = listener;
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(mMainView, mViewSet, mListener);
        }
    }

    /** Extra condition for enabling the main view; checked after all inputs have text. */
    public interface OnInputTextListener {

        /** Returns whether the main view may be enabled. */
        boolean onInputChange(InputTextHelper helper);
    }

    /** Same check, under the name some callers cast their lambda to. */
    public interface OnCheckListener extends OnInputTextListener {
    }
}
