package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;

/**
 * The frame of the app's centred dialogs: a title, a body set with setCustomView, and cancel and
 * confirm buttons. A button or title given no text is hidden. Subclasses handle the button clicks
 * (ids tv_ui_cancel and tv_ui_confirm) in onClick and call autoDismiss() there, which closes the
 * dialog unless setAutoDismiss(false) asked to keep it open (e.g. to show an input error).
 */
public final class UIDialog {

    private UIDialog() {
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private boolean mAutoDismiss = true;

        private final ViewGroup mContainerLayout;
        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            setAnimStyle(AnimAction.SCALE);
            setGravity(Gravity.CENTER);
            setWidth((int) (context.getResources().getDisplayMetrics().density * 290));

            mContainerLayout = findViewById(R.id.ll_ui_container);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        /** Puts this layout in the body. */
        public B setCustomView(@LayoutRes int id) {
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, mContainerLayout, false));
        }

        public B setCustomView(View view) {
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            return (B) this;
        }

        public B setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        /** Null or empty hides the cancel button. */
        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        public B setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        /** Null or empty hides the confirm button. */
        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return (B) this;
        }

        /** Closes the dialog unless setAutoDismiss(false) was called. */
        public void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(getContext(), serviceClass);
        }

        protected TextView getTitleView() {
            return mTitleView;
        }
    }
}
