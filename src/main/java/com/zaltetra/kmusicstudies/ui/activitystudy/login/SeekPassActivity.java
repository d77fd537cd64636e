/*
 * Starts password recovery: the user enters a phone number, ForgetPassSmsApi sends a code, and a
 * dialog collects the code and checks it with CheckSmsApi. A verified code and the phone go to
 * SttingNewPassActivity, and when that screen returns result code 101 this one finishes as well.
 * The dialog is kept in baseDialog, so resending a code while it is showing restarts its countdown
 * instead of opening a second dialog.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.CheckSmsApi;
import com.zaltetra.kmusicstudies.http.request.ForgetPassSmsApi;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.widget.view.ClearEditText;
import com.zaltetra.widget.view.CountdownView;
import com.zaltetra.widget.view.PasswordInputEdt;

public final class SeekPassActivity extends MyActivity {
    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    /**
     * The last code dialog built, null until the first successful SMS request.
     */
    private BaseDialog baseDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_pass;
    }

    @Override
    protected void initView() {
        InputTextHelper.with(this)
                .addView(etLoginPhone)
                .setMain(tvPhoneCode)
                .setListener(helper -> {
                    // Only the length is checked: an 11-character phone satisfies the listener for
                    // tv_phone_code, while 10 or 12 characters do not.
                    return etLoginPhone.getText().toString().length() == 11;
                })
                .build();
        setOnClickListener(R.id.ll_phone_code, R.id.tv_phone_code, R.id.ll_back);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_phone_code:
            case R.id.tv_phone_code:
                getCode();
                break;
        }
    }


    /**
     * Requests a recovery SMS; called from the send button and from the dialog's countdown view.
     * The server message is shown for every response, and only state 0 leads to the dialog.
     */
    private void getCode() {
        EasyHttp.post(this)
                .api(new ForgetPassSmsApi().setTelephone(etLoginPhone.getText().toString()))
                .request(new HttpCallback<HttpData<SmsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SmsBean> data) {
                        toast(data.getMessage());
                        Log.i("onSucceed", "onSucceed: " + data.getData().getMsg() + "==" + data.getMessage());
                        if (data.getState() == 0) {
                            getDigInputCode();
                        }
                    }
                });
    }

    private void getDigInputCode() {
        // On a resend while the dialog is open, only the countdown restarts; the dialog and any
        // typed code stay as they are.
        if (baseDialog != null && baseDialog.isShowing()) {
            ((CountdownView) baseDialog.findViewById(R.id.cv_phone_reset_countdown)).start();
            return;
        }
        // Builds a fresh dialog on the first success or after a previous one was dismissed,
        // showing the phone number the code went to.
        baseDialog = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dog_phone_code)
                .setText(R.id.tv_hint, "找回密码")
                .setText(R.id.tv_phone, "已发送验证码至   " + etLoginPhone.getText().toString())
                .setOnClickListener(R.id.ll_back, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.cv_phone_reset_countdown, (BaseDialog.OnClickListener<CountdownView>) (dialog, view) -> {
                    getCode();
                })
                .addOnShowListener(dialog -> {
                    ((CountdownView) dialog.findViewById(R.id.cv_phone_reset_countdown)).start();
                    ((PasswordInputEdt) dialog.findViewById(R.id.edt)).setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
                        @Override
                        public void onInputOver(String s) {
                            EasyHttp.post(SeekPassActivity.this)
                                    .api(new CheckSmsApi()
                                            .setTelephone(etLoginPhone.getText().toString())
                                            .setCode(s)
                                            .setType("2"))
                                    .request(new HttpCallback<HttpData<SmsBean>>(SeekPassActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<SmsBean> data) {
                                            Log.i("onSucceed", "onSucceed: " + data.getData().getMsg() + "==" + data.getMessage());
                                            if (data.getState() == 0) {
                                                // The verified code travels with the phone to
                                                // SttingNewPassActivity, which needs both for
                                                // ChangePassApi.
                                                startActivityForResult(new Intent(SeekPassActivity.this, SttingNewPassActivity.class)
                                                        .putExtra("phone", etLoginPhone.getText().toString())
                                                        .putExtra("code", s), new OnActivityCallback() {
                                                    @Override
                                                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                                                        // 101 is the result SttingNewPassActivity sets after
                                                        // a successful password change; any other result
                                                        // leaves this screen open.
                                                        if (resultCode == 101) {
                                                            finish();
                                                        }
                                                    }
                                                });
                                                // Dismissed right after launching, so a later
                                                // getCode builds a new dialog.
                                                dialog.dismiss();
                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });

                        }
                    });
                })
                .setOnKeyListener((dialog, event) -> {
                    // Returning false leaves key events, including back, to the dialog's default
                    // handling.
                    return false;
                })
                .show();
    }
}
