package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;

/**
 * A confirmation that also shows a date (tv_times): the title, a label (setMessage), the date
 * (setMessageTime) and confirm/cancel. Screens may make tv_times pickable in a show listener;
 * whatever it shows when confirm is pressed is read back by the screen.
 */
public final class MessageSelTimeDialog {

    private MessageSelTimeDialog() {
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends UIDialog.Builder<Builder> {

        private final TextView mMessageView;
        private final TextView mTimeView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.message_sel_time_dialog);
            mMessageView = findViewById(R.id.tv_message_message);
            mTimeView = findViewById(R.id.tv_times);
            setConfirm(R.string.common_confirm);
            setCancel(R.string.common_cancel);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setMessageTime(CharSequence time) {
            mTimeView.setText(time);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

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
