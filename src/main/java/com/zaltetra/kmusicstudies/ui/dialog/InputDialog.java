/*
 * Builds an input dialog on top of UIDialog with a main text field and a second field, which
 * setShowEt makes visible and gives a hint. Callers register OnListener for the main text,
 * OnListenerPass for both texts, or both. On confirm or cancel the builder calls autoDismiss and
 * then notifies every listener that is set, OnListener first. Showing the dialog requests the soft
 * keyboard for the main field after a delay, and dismissing it hides the keyboard again.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;

/**
 *    desc   : 对话框样式
 */
public final class InputDialog {

    /**
     * Single-field callback. onCancel has an empty default, so callers only need to implement
     * onConfirm.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }

    /**
     * Two-field variant. pass carries the second field's text, which is passed on confirm even if
     * setShowEt was never called.
     */
    public interface OnListenerPass {
        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content, String pass);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }


    public static final class Builder
            extends UIDialog.Builder<Builder>
            implements BaseDialog.OnShowListener, BaseDialog.OnDismissListener {

        private final EditText mInputView;
        /**
         * Second field. Its text becomes the third argument of OnListenerPass.onConfirm.
         */
        private final EditText tv_input_messageps;

        @Nullable
        private OnListener mListener;

        @Nullable
        private OnListenerPass mListenerPass;

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.dialog_input);

            mInputView = findViewById(R.id.tv_input_message);
            tv_input_messageps = findViewById(R.id.tv_input_messageps);

            // The builder listens to its own show and dismiss events so it can open and close the
            // keyboard.
            addOnShowListener(this);
            addOnDismissListener(this);
        }

        public Builder setHint(@StringRes int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setContent(@StringRes int id) {
            return setContent(getString(id));
        }

        public Builder setContent(CharSequence text) {
            mInputView.setText(text);

            // 将光标移动到最后一位
            int index = mInputView.getText().toString().length();
            // Focus and caret move only for non-empty text. For example, "abc" gives index 3, so
            // the caret lands after the c. Empty text leaves focus where it was.
            if (index > 0) {
                mInputView.requestFocus();
                mInputView.setSelection(index);
            }
            return this;
        }

        /**
         * Same caret handling as setContent, applied to the second field. It does not change that
         * field's visibility, which setShowEt does.
         */
        public Builder setContentPass(CharSequence text) {
            tv_input_messageps.setText(text);

            // 将光标移动到最后一位
            int index = tv_input_messageps.getText().toString().length();
            if (index > 0) {
                tv_input_messageps.requestFocus();
                tv_input_messageps.setSelection(index);
            }
            return this;
        }

        /**
         * 设置对话框监听
         */
        public Builder setListener(@Nullable OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 设置对话框监听
         */
        public Builder setListenerPass(@Nullable OnListenerPass listener) {
            mListenerPass = listener;
            return this;
        }

        /**
         * s becomes the second field's hint, not its text.
         */
        public Builder setShowEt(String s) {
            tv_input_messageps.setVisibility(View.VISIBLE);
            tv_input_messageps.setHint(s);
            return this;
        }

        /**
         * On both buttons autoDismiss runs before the listeners. On confirm the texts are read
         * after that call, and with both listeners set the main text is read twice, once for each.
         */
        @SingleClick
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ui_cancel:
                    autoDismiss();
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                    if (mListenerPass != null) {
                        mListenerPass.onCancel(getDialog());
                    }
                    break;
                case R.id.tv_ui_confirm:
                    autoDismiss();
                    if (mListener != null) {
                        mListener.onConfirm(getDialog(), mInputView.getText().toString());
                    }
                    if (mListenerPass != null) {
                        mListenerPass.onConfirm(getDialog(), mInputView.getText().toString(), tv_input_messageps.getText().toString());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Waits 500 ms after the dialog shows before requesting the keyboard, and only for the
         * main field. The second field never gets the keyboard automatically.
         */
        @Override
        public void onShow(BaseDialog dialog) {
            // 自动弹出输入法
            postDelayed(() -> {
                InputMethodManager imm = getSystemService(InputMethodManager.class);
                assert imm != null;
                imm.showSoftInput(mInputView, 0);
            }, 500);
        }

        /**
         * Both fields sit in the same dialog window, so hiding by the main field's window token
         * also closes a keyboard opened from the second field.
         */
        @Override
        public void onDismiss(BaseDialog dialog) {
            InputMethodManager imm = getSystemService(InputMethodManager.class);
            assert imm != null;
            imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
        }
    }
}
