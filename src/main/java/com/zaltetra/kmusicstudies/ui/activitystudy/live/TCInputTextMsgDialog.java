package com.zaltetra.kmusicstudies.ui.activitystudy.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.zaltetra.kmusicstudies.R;

/**
 * The chat input of the live room, docked at the bottom: a text field, a "弹幕" switch (send the
 * message as a bullet comment over the video) and a send button (or the keyboard's send key).
 * The listener gets the text and the switch; the field is cleared and the dialog closes. An empty
 * text only shows a hint.
 */
public class TCInputTextMsgDialog extends AppCompatDialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean danmuOpen);
    }

    private EditText mInputView;
    private CheckBox mDanmuView;
    private OnTextSendListener mListener;

    public TCInputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        mInputView = findViewById(R.id.et_input_message);
        mDanmuView = findViewById(R.id.cb_danmu);
        TextView sendView = findViewById(R.id.tv_send);
        sendView.setOnClickListener(v -> send());
        mInputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                send();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mListener = listener;
    }

    private void send() {
        String text = mInputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mListener != null) {
            mListener.onTextSend(text, mDanmuView.isChecked());
        }
        mInputView.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mInputView != null) {
            imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /** The input field, e.g. to preset a reply. */
    public View getInputView() {
        return mInputView;
    }
}
