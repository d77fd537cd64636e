/*
 * Builds a centred two-button notice on top of UIDialog.Builder: the constructor swaps in the
 * message layout and default button texts, setMessage fills the body, and onClick routes the two
 * button ids to the listener after autoDismiss.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;

/**
 * A question or notice with a title, a message and confirm/cancel buttons (texts by default
 * "确定"/"取消"). The listener is told which button was pressed, after the dialog closes.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        /**
         * Empty by default, so callers that only care about confirm need to implement just
         * onConfirm.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends UIDialog.Builder<Builder> {

        private OnListener mListener;
        private final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.message_dialog);
            // Looked up once here, after setCustomView has put message_dialog into the body, so
            // setMessage can write to it later.
            mMessageView = findViewById(R.id.tv_message_message);
            setConfirm(getString(R.string.common_confirm));
            setCancel(getString(R.string.common_cancel));
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The dialog closes before the listener runs, unless setAutoDismiss(false) was used; with
         * no listener a press only closes it. Clicks on any other id are ignored.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }
}
