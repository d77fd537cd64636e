/*
 * Signs a user in either with phone number and password or with WeChat authorization, and both
 * paths are gated by the agreement checkbox cbXiyi. Phone login posts PhonePassApi directly.
 * WeChat login sends a SendAuth request through the IWXAPI created in initView, and the resulting
 * code arrives in sendMessage, which posts WXLoginApi. Both paths store the returned token in two
 * preference stores and as a common EasyHttp parameter, then either open HomeActivity or post the
 * loginBlack event, depending on a stored flag. EventBus registration in initView must stay paired
 * with unregistering in onDestroy, because onMessageEvent closes this screen when that event
 * arrives.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.InputTextHelper;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.PhonePassApi;
import com.zaltetra.kmusicstudies.http.request.WXLoginApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.LoginBean;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.SPUtilss;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.wxapi.WXEntryActivity;
import com.zaltetra.widget.view.ClearEditText;
import com.zaltetra.widget.view.PasswordEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LoginPhonePassActivity extends MyActivity implements WXEntryActivity.NotifyMessage {
    @BindView(R.id.et_login_phone)
    ClearEditText etLoginPhone;
    @BindView(R.id.et_login_password)
    PasswordEditText etLoginPassword;
    @BindView(R.id.cb_xiyi)
    AppCompatCheckBox cbXiyi;
    @BindView(R.id.tv_phone_code)
    TextView tv_phone_code;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;
    @BindView(R.id.ll_phone_code)
    LinearLayout llPhoneCode;
    @BindView(R.id.tv_lock_pass)
    TextView tvLockPass;
    @BindView(R.id.tv_login_pass_phone)
    TextView tvLoginPassPhone;


    /**
     * WeChat SDK handle, created and registered with Constants.APP_ID in initView, so auth
     * requests from onClick depend on initView having run first.
     */
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone_pass;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initView; without it EventBus would keep delivering events
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A loginBlack event closes this screen, including the one this screen posts itself after
        // a successful login.
        if (messageEvent.getMessage().equals("loginBlack"))
            finish();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Hands this activity to WXEntryActivity's NotifyMessageManager as the NotifyMessage
        // receiver; sendMessage below is where a WeChat authorization code is handled.
        new WXEntryActivity.NotifyMessageManager().setNotifyMessage(this);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);

        // The listener decides whether tv_phone_code, the button that triggers the password login,
        // counts as ready. The password needs at least 6 characters and the phone exactly 11, so
        // an 11-character number with a 5-character password fails while one with 6 passes. Only
        // lengths are checked here, not digit content.
        InputTextHelper.with(this)
                .addView(etLoginPhone)
                .addView(etLoginPassword)
                .addView(cbXiyi)
                .setMain(tv_phone_code)
                .setListener(helper -> {
                    return etLoginPassword.getText().toString().length() >= 6 && etLoginPhone.getText().toString().length() == 11;
                })
                .build();

        setOnClickListener(R.id.iv_login_wx, R.id.cb_xiyi, R.id.ll_phone_code, R.id.tv_login_pass_phone, R.id.tv_phone_code, R.id.tv_lock_pass);
        // Replaces the checkbox label with the agreement sentence, whose two bracketed titles are
        // tappable links.
        showAppend(cbXiyi, "同意", "《乐研学服务协议》", " 和 ", "《隐私政策》");
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            // Nothing extra happens on toggle; the checked state is only read when a login is
            // attempted.
            case R.id.cb_xiyi:
                break;
            case R.id.tv_login_pass_phone:
                // Closes this screen, returning to whichever screen started it.
                finish();
                break;
            case R.id.tv_lock_pass:
                startActivity(SeekPassActivity.class);
                break;
            case R.id.iv_login_wx:
                // Both login paths stop here until the agreement box is ticked; the WeChat path
                // also requires the WeChat client to be installed.
                if (!cbXiyi.isChecked()) {
                    toast("请先同意用户隐私协议及乐研学服务协议");
                    return;
                }
                if (Utils.isWeixinMissing(this)) {
                    toast("请先安装微信客户端");
                    return;
                }
                // The state string is sent with the request and comes back with the authorization
                // response; the code itself reaches this activity through sendMessage.
                SendAuth.Req sendAuthReq = new SendAuth.Req();
                // 授权作用域
                sendAuthReq.scope = "snsapi_userinfo";
                // 标识
                sendAuthReq.state = "wechat_sdk_login";
                //   授权请求
                api.sendReq(sendAuthReq);
                break;
            case R.id.ll_phone_code:
            case R.id.tv_phone_code:
                if (!cbXiyi.isChecked()) {
                    toast("请先同意用户隐私协议及乐研学服务协议");
                    return;
                }
                // Password login; the phone and password are sent exactly as typed, without
                // trimming.
                EasyHttp.post(this)
                        .api(new PhonePassApi()
                                .setTelephone(etLoginPhone.getText().toString())
                                .setPassword(etLoginPassword.getText().toString()))
                        .request(new HttpCallback<HttpData<LoginBean>>(this) {
                            @Override
                            public void onSucceed(HttpData<LoginBean> data) {
                                // State 0 means the login succeeded; any other state leaves the
                                // user on this screen with the server message shown below.
                                if (data.getState() == 0) {
                                    // The token is written to both SpUtils and SPUtilss under the
                                    // same key and added as a common EasyHttp parameter, so
                                    // requests made afterwards carry it.
                                    SpUtils.putString(getActivity(), "api_token", data.getData().getToken());
                                    SPUtilss.put(LoginPhonePassActivity.this, "api_token", data.getData().getToken());
                                    EasyConfig.getInstance().addParam("api_token", data.getData().getToken());
                                    // With the loginBlack flag unset, HomeActivity is opened. With
                                    // it set, the event is posted instead, so subscribed screens,
                                    // this one included, can close.
                                    if (!SpUtils.getBoolean(LoginPhonePassActivity.this, "loginBlack", false)) {
                                        startActivity(HomeActivity.class);
                                    } else {
                                        EventBus.getDefault().post(new MessageEvent("loginBlack"));
                                    }
                                    // Posted in both branches, before this screen finishes, so
                                    // other subscribers learn the login state changed.
                                    EventBus.getDefault().post(new MessageEvent("updastudy"));
                                    finish();
                                }
                                // Shown for every response, success or failure.
                                toast(data.getMessage());
                            }
                        });
                break;
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds text1 + link(text2) + text3 + link(text4) into the checkbox label. Each link fetches
     * its document by code and opens DocumtActivity with the returned name and value.
     */
    private void showAppend(AppCompatCheckBox tvAppend, String text1, String text2, String text3, String text4) {
        // Clearing first means the final append yields exactly the built sentence, dropping any
        // label text from the layout.
        tvAppend.setText("");
        SpannableStringBuilder fullBuilder = new SpannableStringBuilder();
        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();
        SpannableStringBuilder privacyBuilder = new SpannableStringBuilder();
        agreementBuilder.append(text2);
        agreementBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Flips the checkbox's checked state before loading the agreement document.
                tvAppend.setChecked(!tvAppend.isChecked());
                // Uses document code agreement. On state 0, its name and value become the title
                // and comment extras of DocumtActivity; otherwise the server message is shown.
                EasyHttp.post(LoginPhonePassActivity.this)
                        .api(new DocumentApi().setCode("agreement"))
                        .request(new HttpCallback<HttpData<DocumentBean>>(LoginPhonePassActivity.this) {
                            @Override
                            public void onSucceed(HttpData<DocumentBean> data) {
                                if (data.getState() == 0) {

                                    startActivity(new Intent(LoginPhonePassActivity.this, DocumtActivity.class)
                                            .putExtra("title", data.getData().getName())
                                            .putExtra("comment", data.getData().getValue()));
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
            }

            // Leaving this empty skips ClickableSpan's default link colour and underline, so the
            // ForegroundColorSpan below decides the colour.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
            }

        }, 0, agreementBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, agreementBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        privacyBuilder.append(text4);
        privacyBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Same flow as the agreement link, except that the privacy document is requested.
                tvAppend.setChecked(!tvAppend.isChecked());
                EasyHttp.post(LoginPhonePassActivity.this)
                        .api(new DocumentApi().setCode("privacy"))
                        .request(new HttpCallback<HttpData<DocumentBean>>(LoginPhonePassActivity.this) {
                            @Override
                            public void onSucceed(HttpData<DocumentBean> data) {
                                if (data.getState() == 0) {

                                    startActivity(new Intent(LoginPhonePassActivity.this, DocumtActivity.class)
                                            .putExtra("title", data.getData().getName())
                                            .putExtra("comment", data.getData().getValue()));
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去掉下划线
            }

        }, 0, privacyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, privacyBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The plain text1 and text3 carry no spans, so only the two titles react to taps.
        fullBuilder.append(text1).append(agreementBuilder).append(text3).append(privacyBuilder);
        // ClickableSpan onClick only fires when the view uses LinkMovementMethod.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(fullBuilder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the WeChat authorization code through NotifyMessage and exchanges it with
     * WXLoginApi for a LoginBean.
     */
    @Override
    public void sendMessage(String code) {
        //weixin login
        EasyHttp.post(LoginPhonePassActivity.this)
                .api(new WXLoginApi()
                        .setCode(code))
                .request(new HttpCallback<HttpData<LoginBean>>(LoginPhonePassActivity.this) {
                    @Override
                    public void onSucceed(HttpData<LoginBean> data) {

                        if (data.getState() == 0) {

                            // An empty token opens WXBindingActivity with wx_user_id and leaves
                            // this screen open, unlike the other branch, which finishes it.
                            if (data.getData().getToken().isEmpty()) {    //为空进入绑定界面
                                startActivity(new Intent(LoginPhonePassActivity.this, WXBindingActivity.class).putExtra("wx_user_id", data.getData().getWx_user_id()));
                            } else {   //不为空直接登录成功
                                // Apart from this tracking call and the toast coming first, the
                                // token storage and navigation match the password login.
                                setBuryingPoint("wechat_login_page_login", "", "");
                                toast(data.getMessage());
                                EasyConfig.getInstance().addParam("api_token", data.getData().getToken());
                                SpUtils.putString(getActivity(), "api_token", data.getData().getToken());
                                SPUtilss.put(LoginPhonePassActivity.this, "api_token", data.getData().getToken());
                                if (!SpUtils.getBoolean(LoginPhonePassActivity.this, "loginBlack", false)) {
                                    startActivity(HomeActivity.class);
                                } else {
                                    EventBus.getDefault().post(new MessageEvent("loginBlack"));
                                }
                                EventBus.getDefault().post(new MessageEvent("updastudy"));
                                finish();
                            }

                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    @Override
    public void sendBound(String code) {

    }
}
