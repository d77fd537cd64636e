/*
 * Runs a phone-number login screen where the user must tick the agreement checkbox before asking
 * for an SMS code or starting WeChat authorization. A successful SMS request opens a dialog in
 * which the typed code is posted together with the phone number. The WeChat path comes back
 * through sendMessage, because initView registers this activity as the notify target of
 * WXEntryActivity. Both paths store the returned token in two preference stores and as a global
 * EasyHttp parameter, then open HomeActivity or post a "loginBlack" event, post "updastudy" and
 * finish. The activity is registered on the default EventBus from initData until onDestroy, and it
 * closes itself when a "loginBlack" event arrives.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.helper.KeyboardUtils;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.GetSmsApi;
import com.zaltetra.kmusicstudies.http.request.LoginSmsApi;
import com.zaltetra.kmusicstudies.http.request.WXLoginApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.LoginBean;
import com.zaltetra.kmusicstudies.http.response.SmsBean;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.wxapi.WXEntryActivity;
import com.zaltetra.widget.view.ClearEditText;
import com.zaltetra.widget.view.CountdownView;
import com.zaltetra.widget.view.PasswordInputEdt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements NotifyMessage so that WXEntryActivity can hand the WeChat authorization code to
 * sendMessage.
 */
public final class LoginPhoneActivity extends MyActivity implements WXEntryActivity.NotifyMessage {


    @BindView(R.id.tv_phone_code)
    TextView tv_phone_code;
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.cb_xiyi)
    AppCompatCheckBox cbXiyi;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    /**
     * WeChat SDK handle, created and registered in initView; onClick sends the auth request
     * through it, so it has to exist before any tap on the WeChat icon.
     */
    private IWXAPI api;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.tv_login_pass_phone)
    TextView tvLoginPassPhone;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void initView() {
        // Makes this activity the receiver of WeChat callbacks, so a returned authorization code
        // lands in sendMessage.
        WXEntryActivity.NotifyMessageManager manager = new WXEntryActivity.NotifyMessageManager();
        manager.setNotifyMessage(this);

        // The handle is registered with the same app id it was created with before sendReq can
        // reach the WeChat client.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);

        // The listener decides when the send-code view is enabled and checks only the length: 10
        // typed characters keep it off and exactly 11 turn it on. The checkbox is therefore
        // checked again in onClick.
        InputTextHelper.with(this)
                .addView(etLoginPhone)
                .addView(cbXiyi)
                .setMain(tv_phone_code)
                .setListener(helper -> {
                    return etLoginPhone.getText().toString().length() == 11;
                })
                .build();
        // Every listed view is routed to onClick; the checkbox is listed but has no case there, so
        // its taps fall through the switch.
        setOnClickListener(R.id.iv_login_wx, R.id.cb_xiyi, R.id.ll_phone_code, R.id.tv_login_pass_phone, R.id.tv_phone_code);
        // Replaces the checkbox label with the agreement sentence and its two tappable document
        // links.
        showAppend(cbXiyi, "同意", "《乐研学服务协议》", " 和 ", "《隐私政策》");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // WeChat login needs the agreement ticked and the client installed; only then is an
            // auth request sent with the user-info scope and a fixed state string, which the SDK
            // echoes back with the result.
            case R.id.iv_login_wx:
                if (!cbXiyi.isChecked()) {
                    toast("请先同意用户隐私协议及乐研学服务协议");
                    return;
                }
                if (Utils.isWeixinMissing(this)) {
                    toast("请先安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);
                break;
            // The code row and its text view share one path, so either one asks for a code once
            // the agreement is ticked.
            case R.id.ll_phone_code:
            case R.id.tv_phone_code:
                if (!cbXiyi.isChecked()) {
                    toast("请先同意用户隐私协议及乐研学服务协议");
                    return;
                }
                getCode();
                break;
            case R.id.tv_login_pass_phone:
                startActivity(LoginPhonePassActivity.class);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Registration is needed for onMessageEvent to receive the "loginBlack" event, including
        // the one this activity posts itself after login.
        EventBus.getDefault().register(this);
    }

    /**
     * Posts the typed phone number and toasts the server message in every case; the code dialog
     * opens only on state 0. The countdown view in that dialog also calls this to resend, and
     * getDigInputCode then only restarts the countdown.
     */
    private void getCode() {
        EasyHttp.post(this)
                .api(new GetSmsApi().setTelephone(etLoginPhone.getText().toString()))
                .request(new HttpCallback<HttpData<SmsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SmsBean> result) {
                        toast(result.getMessage());
                        if (result.getState() == 0) {
                            getDigInputCode();
                        }
                    }
                });
    }

    /**
     * MAIN thread mode runs finish on the UI thread even when the event is posted from elsewhere;
     * messages other than "loginBlack" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("loginBlack")) {
            finish();
        }
    }


    /**
     * Kept so that a resend while the dialog is open reuses it instead of stacking a second one.
     */
    private BaseDialog baseDialog;

    /**
     * 获取对话框验证码
     */
    private void getDigInputCode() {
        // The dialog is already showing, so only its countdown is restarted.
        if (baseDialog != null && baseDialog.isShowing()) {
            CountdownView cv_phone_reset_countdown = baseDialog.findViewById(R.id.cv_phone_reset_countdown);
            cv_phone_reset_countdown.start();
            return;
        }
        baseDialog = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dog_phone_code)
                .setText(R.id.tv_phone, "已发送验证码至   " + etLoginPhone.getText().toString())
                .setOnClickListener(R.id.iv_return, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                    dialog.dismiss();
                }).setOnClickListener(R.id.cv_phone_reset_countdown, (BaseDialog.OnClickListener<CountdownView>) (dialog, view) -> {
                    getCode();
                }).addOnShowListener(dialog -> {
                    CountdownView cv_phone_reset_countdown = dialog.findViewById(R.id.cv_phone_reset_countdown);
                    cv_phone_reset_countdown.start();
                    // Tapping the code field opens the soft keyboard.
                    dialog.findViewById(R.id.edt).setOnClickListener(v -> {
                        KeyboardUtils.showKeyboard(v);
                    });
                    // 短信验证码输入完成监听
                    ((PasswordInputEdt) dialog.findViewById(R.id.edt)).setOnInputOverListener(text -> {
                        // Fires once all code digits are entered. The phone number is read again
                        // from the field and sent with the typed code.
                        EasyHttp.post(this)
                                .api(new LoginSmsApi().setPhone(etLoginPhone.getText().toString()).setCode(text))
                                .request(new HttpCallback<HttpData<SmsBean>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<SmsBean> result) {
                                        toast(result.getMessage());
                                        // Logs both the data message and the envelope message; the
                                        // data object is dereferenced here whatever the state is.
                                        Log.i("onSucceed2", "onSucceed: "+result.getData().getMsg()+"=="+result.getMessage());
                                        // State 0 means the code was accepted. The token is saved
                                        // in both preference stores and added as a global request
                                        // parameter, so later EasyHttp calls carry it.
                                        if (result.getState() == 0) {
                                            setBuryingPoint("mobile_login_page_login", "", "");
                                            SpUtils.putString(getActivity(), "api_token", result.getData().getApi_token());
                                            SPUtilss.put(LoginPhoneActivity.this,"api_token",result.getData().getApi_token());
                                            EasyConfig.getInstance().addParam("api_token", result.getData().getApi_token());
                                            // A missing or false "loginBlack" flag opens
                                            // HomeActivity; true posts the event instead, and this
                                            // activity's own subscriber also receives it and
                                            // finishes.
                                            if (!SpUtils.getBoolean(LoginPhoneActivity.this, "loginBlack", false)) {
                                                startActivity(HomeActivity.class);
                                            } else {
                                                EventBus.getDefault().post(new MessageEvent("loginBlack"));
                                            }
                                            EventBus.getDefault().post(new MessageEvent("updastudy"));
                                            finish();
                                        }
                                        // Runs on every reply, so a rejected code closes the
                                        // dialog too and the user must request the code again.
                                        dialog.dismiss();
                                    }
                                });
                    });
                }).setOnKeyListener((dialog, event) -> {
                    // Both branches return false, so no key is consumed, back included, and the
                    // dialog's default key handling applies.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        return false;
                    } else {
                        return false;
                    }
                }).show();
    }

    /**
     * Only delegates to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the agreement sentence as the prefix, then the tappable agreement link, the
     * separator, and the tappable privacy link, and appends it to the checkbox. Each link is
     * white, flips the checked state, and fetches its document by a fixed code.
     */
    private void showAppend(AppCompatCheckBox tvAppend, String s, String xieyi, String s1, String yinsi) {
        // Clears the existing label first, since the sentence is added with append.
        tvAppend.setText("");
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder.append(xieyi);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tvAppend.setChecked(!tvAppend.isChecked());
                // Asks for the document with code "agreement". On state 0 it opens DocumtActivity
                // with the name as "title" and the value as "comment"; any other state only shows
                // the message.
                EasyHttp.post(LoginPhoneActivity.this).api(new DocumentApi().setCode("agreement")).request(new HttpCallback<HttpData<DocumentBean>>(LoginPhoneActivity.this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> result) {
                        if (result.getState() == 0) {
                            startActivity(new Intent(LoginPhoneActivity.this, DocumtActivity.class)
                                    .putExtra("title", result.getData().getName())
                                    .putExtra("comment", result.getData().getValue()));
                        } else toast(result.getMessage());
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 不使用默认的链接颜色和下划线
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the whole agreement link white, covering the same range as the click span.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder2.append(yinsi);
        // Same handling as the agreement link, but it fetches the document with code "privacy".
        builder2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tvAppend.setChecked(!tvAppend.isChecked());
                EasyHttp.post(LoginPhoneActivity.this).api(new DocumentApi().setCode("privacy")).request(new HttpCallback<HttpData<DocumentBean>>(LoginPhoneActivity.this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> result) {
                        if (result.getState() == 0) {
                            startActivity(new Intent(LoginPhoneActivity.this, DocumtActivity.class)
                                    .putExtra("title", result.getData().getName())
                                    .putExtra("comment", result.getData().getValue()));
                        } else toast(result.getMessage());
                    }
                });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 不使用默认的链接颜色和下划线
            }
        }, 0, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, builder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The order sets the visible sentence: for example, a 2-character prefix puts the
        // agreement link's span at offset 2 of the final text.
        spannableString.append(s).append(builder).append(s1).append(builder2);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(spannableString);
    }

    /**
     * Posts the WeChat authorization code to the server. State 0 with an empty token sends the
     * user to WXBindingActivity with wx_user_id and keeps this screen open. A non-empty token
     * follows the same storage and navigation steps as SMS login, and any non-zero state only
     * shows the message.
     */
    @Override
    public void sendMessage(String code) {
        EasyHttp.post(this)
                .api(new WXLoginApi().setCode(code))
                .request(new HttpCallback<HttpData<LoginBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> result) {
                        if (result.getState() == 0) {
                            if (result.getData().getToken().isEmpty()) {
                                startActivity(new Intent(LoginPhoneActivity.this, WXBindingActivity.class)
                                        .putExtra("wx_user_id", result.getData().getWx_user_id())
                                );
                            } else {
                                setBuryingPoint("wechat_login_page_login", "", "");
                                toast(result.getMessage());
                                EasyConfig.getInstance().addParam("api_token", result.getData().getToken());
                                SpUtils.putString(getActivity(), "api_token", result.getData().getToken());
                                SPUtilss.put(LoginPhoneActivity.this,"api_token",result.getData().getToken());
                                if (!SpUtils.getBoolean(LoginPhoneActivity.this, "loginBlack", false)) {
                                    startActivity(HomeActivity.class);
                                } else {
                                    EventBus.getDefault().post(new MessageEvent("loginBlack"));
                                }
                                EventBus.getDefault().post(new MessageEvent("updastudy"));
                                finish();
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void sendBound(String code) {

    }
}
