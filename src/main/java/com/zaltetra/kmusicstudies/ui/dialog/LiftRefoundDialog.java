/*
 * Builds a centered refund-request dialog for one order. Setters fill the price and info labels
 * and the order id, and a comment field with a live character counter takes the reason. OK rejects
 * an empty reason with a toast. Otherwise it posts the order id and reason through
 * liftorderRefunApi. A state 0 response calls okListener, shows the server message and closes the
 * dialog; other states only show the message. The dialog's Context is cast to both LifecycleOwner
 * and OnHttpListener on OK, so it has to implement both.
 */
package com.zaltetra.kmusicstudies.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.action.AnimAction;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.liftorderRefunApi;

public final class LiftRefoundDialog {
    public LiftRefoundDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private TextView tv_refound_price;

        private TextView tv_refound_info;

        private EditText et_refound_comment;

        private String orderId;

        private okListener okListener;

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setTv_refound_price(String s) {
            tv_refound_price.setText(s);
            return this;
        }

        public Builder setTv_refound_info(String s) {
            tv_refound_info.setText(s);
            return this;
        }
        public Builder setOkListener(LiftRefoundDialog.Builder.okListener mListener) {
            this.okListener = mListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_refound);
            setAnimStyle(AnimAction.DEFAULT);
            setGravity(Gravity.CENTER);

            tv_refound_price = findViewById(R.id.tv_refound_price);
            tv_refound_info = findViewById(R.id.tv_refound_info);
            et_refound_comment = findViewById(R.id.et_refound_comment);
            // Kept local because only the watcher below uses it.
            TextView tv_comment_num = findViewById(R.id.tv_comment_num);

            et_refound_comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Shows the reason's length after every edit. For example, "too late" shows 8.
                    tv_comment_num.setText(s.length()+"");
                }
            });

            setOnClickListener(R.id.bt_ok,R.id.bt_cencel);



        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_ok) {
                // Only exactly empty text is rejected. A reason of only spaces passes and is sent
                // as typed.
                if (et_refound_comment.getText().toString().equals("")){
                    ToastUtils.showShort("请填写退款原因");
                    return;
                }
                EasyHttp.post((LifecycleOwner) getContext())
                        .api(new liftorderRefunApi()
                                .setId(orderId)
                                .setReason(et_refound_comment.getText().toString())
                        )
                        .request(new HttpCallback<HttpData<liftorderRefunApi.Bean>>((OnHttpListener) getContext()) {
                            @Override
                            public void onSucceed(HttpData<liftorderRefunApi.Bean> result) {
                                if (result.getState() == 0) {
                                    // okListener gets no data; the caller learns only that the
                                    // state was 0.
                                    okListener.ok();
                                    ToastUtils.showShort(result.getMessage());
                                    dismiss();
                                } else {
                                    ToastUtils.showShort(result.getMessage());
                                }
                            }
                        });
            }
            // Cancel only closes the dialog: no request is sent and okListener is not called.
            if (v.getId() == R.id.bt_cencel) {
                dismiss();
            }

        }

        /**
         * Called from the OK flow only after a response with state 0.
         */
        public interface okListener{
            void ok();
        }

    }
}
