/*
 * Builds a centered refund dialog that shows a price and an info text, takes a written reason, and
 * posts a refund request for the order given through setOrderId. A watcher keeps a live character
 * count next to the reason field. When bt_ok is pressed, an empty reason is rejected locally.
 * Otherwise the request is sent, and if the server answers with state 0 the listener is called and
 * the dialog closes. The hosting context is cast to both LifecycleOwner and OnHttpListener, so it
 * must implement both.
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
import com.zaltetra.kmusicstudies.http.request.orderRefunApi;
import com.zaltetra.kmusicstudies.http.request.orderRefundInfoApi;

public final class RefoundDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView tv_refound_price;
        private final TextView tv_refound_info;
        private final EditText et_refound_comment;
        private RefoundDialog.Builder.okListener okListener;
        private String orderId;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_refound);
            setAnimStyle(AnimAction.DEFAULT);
            setGravity(Gravity.CENTER);
            tv_refound_price = findViewById(R.id.tv_refound_price);
            tv_refound_info = findViewById(R.id.tv_refound_info);
            et_refound_comment = findViewById(R.id.et_refound_comment);
            // Kept as a local because only the anonymous watcher below uses it.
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
                    // Runs after every edit, so typing "abc" shows 3 and clearing the field shows
                    // 0.
                    tv_comment_num.setText(s.length() + "");
                }
            });
            // Both buttons share the single onClick below, which tells them apart by view id.
            setOnClickListener(new int[]{R.id.bt_ok, R.id.bt_cencel});

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_ok) {
                // Only an exactly empty string is rejected, so text made only of spaces passes and
                // is sent as the reason. A rejected click shows a toast and leaves the dialog
                // open.
                if (et_refound_comment.getText().toString().equals("")) {
                    ToastUtils.showShort("请填写退款原因");

                } else {
                    //提交退款
                    EasyHttp.post((LifecycleOwner) getContext())
                            .api(new orderRefunApi()
                                    .setId(orderId)
                                    .setReason(et_refound_comment.getText().toString()))
                            .request(new HttpCallback<HttpData<orderRefundInfoApi.Bean>>((OnHttpListener) getContext()) {
                                @Override
                                public void onSucceed(HttpData<orderRefundInfoApi.Bean> data) {
                                    // State 0 is the only success path: the listener runs, the
                                    // server message is shown and the dialog closes. Any other
                                    // state shows the message and leaves the dialog open, so the
                                    // user can edit the reason and send again.
                                    if (data.getState() == 0) {
                                        okListener.ok();
                                        ToastUtils.showShort(data.getMessage());
                                        dismiss();
                                    } else {
                                        ToastUtils.showShort(data.getMessage());
                                    }


                                }
                            });
                }

            }

            if (v.getId() == R.id.bt_cencel) {
                dismiss();
            }
        }

        /**
         * Read only when bt_ok is pressed, so it can be set at any time before that.
         */
        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /**
         * Writes straight to the view, unlike setOrderId, so the text appears as soon as this is
         * called.
         */
        public Builder setTv_refound_price(String tv_refound_price) {
            this.tv_refound_price.setText(tv_refound_price);
            return this;

        }

        public Builder setTv_refound_info(String tv_refound_info) {
            this.tv_refound_info.setText(tv_refound_info);
            return this;
        }

        public Builder setOkListener(RefoundDialog.Builder.okListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public interface okListener {
            void ok();
        }
    }
}
