/*
 * Sets a new password for the phone number and SMS code passed in by SeekPassActivity. Once both
 * fields pass the length rule, a tap checks that they match and pass PwdCheckUtil.isLetterDigit,
 * then posts ChangePassApi. On state 0 it returns result code 101, which makes SeekPassActivity
 * finish too.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.ChangePassApi;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.utils.PwdCheckUtil;
import com.zaltetra.widget.view.PasswordEditText;

public final class SttingNewPassActivity extends MyActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.et_register_password1)
    PasswordEditText etRegisterPassword1;
    @BindView(R.id.et_register_password2)
    PasswordEditText etRegisterPassword2;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stting_new_pass;
    }

    @Override
    protected void initView() {
        InputTextHelper.with(this)
                .addView(etRegisterPassword1)
                .addView(etRegisterPassword2)
                .setMain(tvPhoneCode)
                .setListener(helper -> {
                    // Both entries need at least 6 characters: "abc123" in each passes, while a
                    // 5-character second entry fails however long the first is.
                    return etRegisterPassword2.getText().toString().length() >= 6 && etRegisterPassword1.getText().toString().length() >= 6;
                })
                .build();
        setOnClickListener(R.id.ll_back, R.id.tv_phone_code);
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
            case R.id.tv_phone_code:
                // Matching is checked before PwdCheckUtil, so two different passwords only ever
                // produce the mismatch message.
                if (!etRegisterPassword1.getText().toString().equals(etRegisterPassword2.getText().toString())) {
                    toast("两次密码输入不一致，请重新输入");
                } else if (!PwdCheckUtil.isLetterDigit(etRegisterPassword1.getText().toString())) {
                    toast("密码必须包含数字和字母");
                } else {
                    // The phone and code come from the intent extras set by SeekPassActivity; the
                    // password sent is the second field, which equals the first by this point.
                    EasyHttp.post(this)
                            .api(new ChangePassApi()
                                    .setTelephone(getIntent().getStringExtra("phone"))
                                    .setPassword(etRegisterPassword2.getText().toString())
                                    .setCode(getIntent().getStringExtra("code")))
                            .request(new HttpCallback<HttpData<SmsBean>>(this) {
                                @Override
                                public void onSucceed(HttpData<SmsBean> data) {
                                    // The server message is shown whatever the state.
                                    toast(data.getMessage());
                                    Log.i("onSucceed", "onSucceed: " + data.getData().getMsg() + "==" + data.getMessage());
                                    if (data.getState() == 0) {
                                        // Result 101 is what SeekPassActivity's callback waits for
                                        // before closing itself.
                                        setResult(101);
                                        finish();
                                    }
                                }
                            });
                }
                break;
        }
    }
}
