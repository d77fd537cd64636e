/*
 * Verifies a phone number by SMS code and binds it to the wx_user_id passed in the launching
 * intent. Tapping the send-code view posts the phone and that id with WXBingSssApi. A zero state
 * opens a code dialog: its countdown view resends, and its input field posts the entered code with
 * WxBingPhoneApi. The reply then either forwards an existing account to BindingWXHintActivity, or
 * stores the returned api_token and goes on to the home screen or posts a login event. The dialog
 * is kept in a field, so a resend reuses the open one instead of building a second.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.helper.KeyboardUtils;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.WXBingSssApi;
import com.zaltetra.kmusicstudies.http.request.WxBingPhoneApi;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.http.response.WXBingPhoneBean;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.widget.view.ClearEditText;
import com.zaltetra.widget.view.CountdownView;
import com.zaltetra.widget.view.PasswordInputEdt;

import org.greenrobot.eventbus.EventBus;

/**
 *    desc   : 微信登录验证并绑定手机号
 */
public final class WXBindingActivity extends MyActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.tv_phone_code)
    TextView tvPhoneCode;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name; // 标题
    @BindView(R.id.tv_hint_phone)
    TextView tv_hint_phone;
    /**
     * The layout is activity_seek_pass; initView retitles it and reveals tv_hint_phone for this
     * flow.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_pass;
    }
    /**
     * Holds the code dialog between calls; getDigInputCode checks it to choose between restarting
     * the countdown and building a new dialog.
     */
    BaseDialog baseDialog;

    @Override
    protected void initView() {
        // The check given to InputTextHelper is true only when the phone field holds exactly 11
        // characters, so 10 digits fail and 11 pass; the helper applies it to tvPhoneCode as its
        // main view.
        InputTextHelper.with(this)
                .addView(etLoginPhone)
                .setMain(tvPhoneCode)
                .setListener((InputTextHelper.OnCheckListener) helper -> etLoginPhone.getText().toString().length() == 11)
                .build();
        tv_hint_phone.setVisibility(View.VISIBLE);
        tv_title_name.setText("验证手机号");
        // Both the send-code text and its surrounding layout are registered, so a tap on either
        // reaches the same getCode branch in onClick.
        setOnClickListener(R.id.ll_phone_code,R.id.tv_phone_code,R.id.ll_back);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_code://获取验证码
            case R.id.tv_phone_code://获取验证码
                getCode();
                break;
            case R.id.ll_back://
                finish();
                break;

        }
    }
    /**
     * Sends the current phone text and the intent's wx_user_id. The server message is toasted for
     * any state, and only state 0 leads on to the code dialog. The dialog's countdown view also
     * calls this to resend.
     */
    private void getCode() {
        // setBuryingPoint is called with the send event before the request goes out, so it runs
        // even when the request later fails.
        setBuryingPoint("wechat_login_page_send","","");
        EasyHttp.post(this)
                .api(new WXBingSssApi().setTelephone(etLoginPhone.getText().toString()).setWx_user_id(getIntent().getStringExtra("wx_user_id")))
                .request(new HttpCallback<HttpData<SmsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<SmsBean> result) {
                        toast(result.getMessage());
                        Log.i("onSucceed", "onSucceed: "+result.getData().getMsg()+"=="+result.getMessage());
                        if (result.getState() == 0) {
                           getDigInputCode();
                        }

                    }
                });
    }
    /**
     * On a resend, getCode reaches this method again while the dialog is still showing, so only
     * the countdown is restarted. Otherwise a new dialog is built, and its show listener starts
     * the countdown and wires up the code field.
     */
    private void getDigInputCode() {
        if(baseDialog != null&& baseDialog.isShowing()) {
            CountdownView viewById = baseDialog.findViewById(R.id.cv_phone_reset_countdown);
            viewById.start();
        }else {
            // The countdown view doubles as a resend button: its click calls getCode, and a
            // successful reply comes back here and takes the first branch.
            baseDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.dog_phone_code)
                    .setText(R.id.tv_hint, "登录乐研学")
                    .setText(R.id.tv_phone, "已发送验证码至   "+etLoginPhone.getText().toString())
                    .setOnClickListener(R.id.ll_back, (dialog, view) -> {
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.cv_phone_reset_countdown, (dialog, view) -> {
                        getCode();
                    })
                    .addOnShowListener(dialog -> {
                        CountdownView viewById = dialog.findViewById(R.id.cv_phone_reset_countdown);
                        viewById.start();
                        // Tapping the code field opens the soft keyboard through KeyboardUtils.
                        dialog.findViewById(R.id.edt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyboardUtils.showKeyboard(v);
                            }
                        });
                        ((PasswordInputEdt) dialog.findViewById(R.id.edt)).setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
                            @Override
                            public void onInputOver(String text) {
                                EasyHttp.post(WXBindingActivity.this)
                                        .api(new WxBingPhoneApi()
                                                .setTelephone((etLoginPhone.getText().toString()))
                                                .setWx_user_id(getIntent().getStringExtra("wx_user_id"))
                                                .setCode(text))
                                        .request(new HttpCallback<HttpData<WXBingPhoneBean>>(WXBindingActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<WXBingPhoneBean> result) {
                                                // With state 0, is_has_user "1" forwards to
                                                // BindingWXHintActivity; any other value takes the
                                                // register path below.
                                                if (result.getState() == 0) {
                                                    if (result.getData().getIs_has_user().equals("1")) {
                                                        //是否已绑定微信
                                                        if (result.getData().getUser_has_wechat().equals("1")){
                                                            startActivity(new Intent(WXBindingActivity.this, BindingWXHintActivity.class)
                                                                    .putExtra("phone",etLoginPhone.getText().toString())
                                                                    .putExtra("userInfo",result.getData())
                                                                    .putExtra("wx_user_id",getIntent().getStringExtra("wx_user_id"))                                         .putExtra("api_token", result.getData().getApi_token())
                                                            );
                                                        }else if (result.getData().getUser_has_wechat().equals("0")){

                                                            startActivity(new Intent(WXBindingActivity.this, BindingWXHintActivity.class)
                                                                    .putExtra("api_token", result.getData().getApi_token())
                                                                    .putExtra("userInfo",result.getData())
                                                                    .putExtra("wx_user_id",getIntent().getStringExtra("wx_user_id"))
                                                                    .putExtra("phone",etLoginPhone.getText().toString())
                                                                    .putExtra("type","2")
                                                            );
                                                        }
                                                    } else {
                                                       //注册用户执行绑定
                                                        setBuryingPoint("wechat_login_page_register","","");
                                                        if (baseDialog != null){
                                                            baseDialog.dismiss();
                                                        }
                                                        // The token goes into both preference stores and
                                                        // into EasyConfig's global params, so later EasyHttp
                                                        // requests carry it.
                                                        SpUtils.putString(WXBindingActivity.this, "api_token", result.getData().getApi_token());
                                                        SPUtilss.put(WXBindingActivity.this, "api_token",  result.getData().getApi_token());
                                                        EasyConfig.getInstance().addParam("api_token",  result.getData().getApi_token());
                                                        // When the loginBlack flag is false or unset,
                                                        // HomeActivity is opened. When it is true, a
                                                        // loginBlack event is posted instead and no screen
                                                        // is started here.
                                                        if(SpUtils.getBoolean(WXBindingActivity.this,"loginBlack",false)==false) {
                                                            WXBindingActivity.this.startActivity(HomeActivity.class);
                                                        }else {
                                                            EventBus.getDefault().post(new MessageEvent("loginBlack"));
                                                        }
                                                        // The updastudy event is posted on either path
                                                        // before this screen finishes.
                                                        EventBus.getDefault().post(new MessageEvent("updastudy"));
                                                        finish();
                                                    }
                                                }
                                                // Runs after the branching for every response,
                                                // including non-zero states, so the server message
                                                // is always toasted.
                                                toast(result.getMessage());
                                            }
                                        });
                            }
                        });
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
        }


    }
}
