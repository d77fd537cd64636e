/*
 * Changes the login password in two phases. First, getCode asks for an SMS code, and a state-0
 * reply opens a dialog where a six-character code is checked with CheckSmsApi. A code that passes
 * is kept in smsCode, and the get-code row is hidden. Only then does tv_wan send the stored phone,
 * smsCode and a new password through MYChangePassApi; the password must be 6 to 12 characters and
 * contain letters and digits. After a successful change, settingOk is set and a success panel
 * appears. After two seconds, or at once on back or the left title button, the login screen starts
 * and ActivityStackManager is asked to finish all activities.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.CheckSmsApi;
import com.zaltetra.kmusicstudies.http.request.mine.ChangePassSmsApi;
import com.zaltetra.kmusicstudies.http.request.mine.MYChangePassApi;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.utils.PwdCheckUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.widget.view.ClearEditText;
import com.zaltetra.widget.view.CountdownView;
import com.zaltetra.widget.view.PasswordEditText;

public final class SettingPassActivity extends MyActivity {

    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.et_new_password)
    PasswordEditText etNewPassword;
    @BindView(R.id.tv_wan)
    TextView tvWan;
    @BindView(R.id.ll_get_yzm)
    LinearLayout llGetYzm;
    @BindView(R.id.ll_setting_ok)
    LinearLayout ll_setting_ok;

    /**
     * Keeps the code-entry dialog so that a repeat request while it is showing restarts its
     * countdown instead of opening a second dialog.
     */
    private BaseDialog baseDialog;

    /**
     * Set once the password change succeeds. From then on, both back and the left title button
     * lead to the login screen instead of just closing this page.
     */
    private boolean settingOk;
    /**
     * Null until the server accepts an SMS code in the dialog, and the change request is refused
     * locally while it is null. Once set, it holds the exact code that passed the check.
     */
    String smsCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_pass;
    }

    @Override
    protected void initView() {
        setTitle("设置登录密码");
        InputTextHelper.with(this)
                .addView(etNewPassword)
                .setMain(tvWan)
                .setListener(helper -> {
                    // Only the length is checked here: 5 characters fails, 6 through 12 pass, 13
                    // fails. The letter-and-digit rule is applied separately on submit.
                    return ((etNewPassword.getText().toString()).length() >= 6)
                            && (etNewPassword.getText().toString()).length() <= 12;
                })
                .build();

        setOnClickListener(R.id.ll_setting_ok, R.id.tv_wan, R.id.ll_get_yzm);

        // Shows the stored phone from index 7 onward, so an 11-character number displays its last
        // 4 characters.
        tvPhoneCode.setText(String.format("使用尾号（%s）的手机进行验证", SpUtils.getString(this, "user_phone").substring(7)));
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_yzm:
                // 获取验证码
                getCode();

                break;


            case R.id.tv_wan:
                // 判断格式是否符合
                if (smsCode == null) {
                    toast("请先验证验证码");

                } else if (!PwdCheckUtil.isLetterDigit(etNewPassword.getText().toString())) {
                    toast("密码必须包含数字和字母");

                } else {
                    EasyHttp.post(this)
                            .api(new MYChangePassApi()
                                    .setTelephone(SpUtils.getString(this, "user_phone"))
                                    .setCode(smsCode)
                                    .setPassword(etNewPassword.getText().toString())
                            )
                            .request(new HttpCallback<HttpData<SmsBean>>(this) {

                                @Override
                                public void onSucceed(HttpData<SmsBean> data) {

                                    toast(data.getMessage());
                                    Log.i("onSucceed", "onSucceed: " + data.getData().getMsg() + "==" + data.getMessage());
                                    // Both settingOk and the panel are set before the delayed
                                    // jump, so a back press during the two-second wait already
                                    // goes to login.
                                    if (data.getState() == 0) {//成功
                                        settingOk = true;
                                        ll_setting_ok.setVisibility(View.VISIBLE);
                                        postDelayed(() -> {
                                            startActivity(LoginActivity.class);
                                            ActivityStackManager.getInstance().finishAllActivities();
                                        }, 2000);

                                    }

                                }
                            });

                }


                break;


        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the change has succeeded, the back key is consumed here and leads to login.
        if (settingOk && keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(LoginActivity.class);
            ActivityStackManager.getInstance().finishAllActivities();
            return true;
        } else {
            // Before success, the key falls through to the normal handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onLeftClick(View v) {
        // The base handling runs first in both branches. After that, a successful change routes to
        // login and otherwise the page just closes.
        super.onLeftClick(v);

        if (settingOk) {
            startActivity(LoginActivity.class);
            ActivityStackManager.getInstance().finishAllActivities();
        } else {
            finish();
        }
    }


    /**
     * Requests a code through ChangePassSmsApi with no parameters set here. It is called from the
     * get-code row and from the dialog's countdown view, and every state-0 reply calls
     * getDigInputCode.
     */
    final void getCode() {
        EasyHttp.post(this)
                .api(new ChangePassSmsApi())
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


    /**
     * Creates a new dialog when none exists or the previous one is no longer showing. If one is
     * already showing, which is the case for a resend from inside the dialog, only its countdown
     * restarts.
     */
    private void getDigInputCode() {

        if (baseDialog == null || !baseDialog.isShowing()) {
            // 验证码输入弹窗

            baseDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dialog_setting_pass)
                    .addOnShowListener(dialog -> {
                        ((CountdownView) dialog.findViewById(R.id.cv_test_countdown)).start();
                        ((TextView) dialog.findViewById(R.id.tv_phone_num)).setText(String.format("输入尾号（%s）的手机短信验证码", SpUtils.getString(this, "user_phone").substring(7)));
                        ((CountdownView) dialog.findViewById(R.id.cv_test_countdown)).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                getCode();   //重新获取

                            }
                        });
                    })
                    .setOnClickListener(R.id.tv_test_cancel, (dialog, view) -> {
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.tv_test_sure, (dialog, view) -> {
                        // 验证验证码
                        String coede = ((ClearEditText) dialog.findViewById(R.id.cet_yzm)).getText().toString();
                        // Only the length is checked locally. "12345" is rejected without a
                        // request, while any six characters go to the server for checking.
                        if (coede.length() != 6) {
                            toast("请输入正确的验证码");
                            return;
                        }

                        EasyHttp.post(this)
                                .api(new CheckSmsApi()
                                        .setTelephone(SpUtils.getString(this, "user_phone"))
                                        .setCode(coede)
                                        .setType("4")
                                )
                                .request(new HttpCallback<HttpData<SmsBean>>(this) {

                                    @Override
                                    public void onSucceed(HttpData<SmsBean> data) {

                                        toast(data.getMessage());
                                        Log.i("onSucceed", "onSucceed: " + data.getData().getMsg() + "==" + data.getMessage());
                                        // A failed check leaves the dialog open so the user can
                                        // retry. Only a state-0 reply stores the code, closes the
                                        // dialog and hides the page's get-code row.
                                        if (data.getState() == 0) {
                                            smsCode = coede;
                                            dialog.dismiss();
                                            llGetYzm.setVisibility(View.GONE);
                                        }

                                    }
                                });

                    })
                    .setOnKeyListener((dialog, event) -> {
                        // Returning false marks key events as not handled by this listener.
                        return false;
                    })
                    .show();
        } else {

            ((CountdownView) baseDialog.findViewById(R.id.cv_test_countdown)).start();
        }
    }
}
