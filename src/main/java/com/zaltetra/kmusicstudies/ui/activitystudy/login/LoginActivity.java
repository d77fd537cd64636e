/*
 * Runs the app's login screen, which offers WeChat sign-in, phone login or tourist entry. initView
 * registers for EventBus messages, registers this activity as WXEntryActivity's notify target and
 * creates the WeChat API object. A WeChat click sends an authorization request only when the
 * agreement box is checked and WeChat is installed. The returned code arrives in sendMessage,
 * which exchanges it through WXLoginApi. An empty token opens the binding screen; otherwise the
 * token is stored and HomeActivity opens unless the "loginBlack" flag is set. showAppend builds
 * the checkbox label with two tappable document links.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.DebugLog;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.helper.ActivityStackManager;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.request.WXLoginApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.LoginBean;
import com.zaltetra.kmusicstudies.other.KeyboardWatcher;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.Constants;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LoginActivity extends MyActivity implements KeyboardWatcher.SoftKeyboardStateListener, WXEntryActivity.NotifyMessage {

    /**
     * Agreement checkbox; WeChat login is refused while it is unchecked, and showAppend fills its
     * text.
     */
    @BindView(R.id.cb_xiyi)
    AppCompatCheckBox cbXiyi;

    private final float mLogoScale = 0.8f;

    private final int mAnimTime = 300;

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login_wx:
                // Checks run in a fixed order (agreement, then WeChat installed) and each one
                // stops before any request is sent.
                if (!cbXiyi.isChecked()) {
                    toast("请先同意用户隐私协议及乐研学服务协议");

                    return;
                }
                //跳转微信登录
                if (Utils.isWeixinMissing(this)) {
                    toast("请先安装微信客户端");
                    return;
                }
                // The authorization result does not come back here; WeChat delivers it to
                // WXEntryActivity, which forwards the code to sendMessage on this activity.
                SendAuth.Req req = new SendAuth.Req();
                //授权读取用户信息
                req.scope = "snsapi_userinfo";
                //自定义信息
                req.state = "wechat_sdk_login";
                //向微信发送请求
                api.sendReq(req);
                break;
            case R.id.ll_login_other:
                // Reveals the phone and tourist options and hides the row that was just tapped, so
                // it only works once per screen.
                tv_phone.setVisibility(View.VISIBLE);
                tv_tourist.setVisibility(View.VISIBLE);
                mOtherView.setVisibility(View.GONE);
                break;
            case R.id.tv_phone:
                startActivity(LoginPhoneActivity.class);
                break;
            case R.id.tv_tourist:
                // Tourist entry opens HomeActivity, asks ActivityStackManager to finish activities
                // keyed on HomeActivity, then closes this screen.
                startActivity(HomeActivity.class);
                ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                finish();
                break;
            case R.id.ll_back:
                // When no HomeActivity is open and "loginBlack" is false, backing out would leave
                // nothing behind, so HomeActivity is started before this screen finishes.
                if (!AppManager.getAppManager().isOpenActivity(HomeActivity.class) && !SpUtils.getBoolean(LoginActivity.this, "loginBlack", false)) {
                    AppManager.getAppManager().finishActivity();
                    startActivity(HomeActivity.class);
                }
                finish();
                break;
            case R.id.btn_login_commit:
                startActivity(HomeActivity.class);
                finish();
                break;
        }
    }

    @DebugLog
    public static void start(Context context,String phone,String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("password",password);
        context.startActivity(intent);
    }

    @BindView(R.id.v_login_blank)
    View mBlankView;

    @BindView(R.id.iv_login_logo)
    AppCompatImageView mLogoView;

    @BindView(R.id.ll_login_other)
    View mOtherView;

    @BindView(R.id.tv_phone)
    View tv_phone;

    @BindView(R.id.tv_tourist)
    View tv_tourist;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.ll_login_wx)
    LinearLayout llLoginWx;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus does not keep this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A "loginBlack" event from elsewhere closes this screen on the main thread.
        if (event.getMessage().equals("loginBlack")) {
            finish();
        }
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Makes this activity the receiver of WeChat callbacks (sendMessage and sendBound).
        new WXEntryActivity.NotifyMessageManager().setNotifyMessage(this);
        // The api field must be set here because the WeChat click handler calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);

        setOnClickListener(R.id.ll_login_wx,R.id.ll_login_other,R.id.tv_phone, R.id.ll_back,R.id.tv_tourist);

        // Any "type" extra hides the other-login row from the start.
        if (getIntent().getStringExtra("type") != null) {
            mOtherView.setVisibility(View.GONE);
        }

        showAppend(cbXiyi, "同意", "《乐研学服务协议》", " 和 ", "《隐私政策》");

    }

    @Override
    protected void initData() {
    }


    private void showAppend(AppCompatCheckBox tvAppend, String zhuCeOk, String yongHuXieYi, String jiYu, String yinSiTiaoKuan) {

        // The label is cleared first so that repeated calls do not append the links twice.
        tvAppend.setText("");
        SpannableStringBuilder span = new SpannableStringBuilder();
        SpannableStringBuilder s = new SpannableStringBuilder();
        SpannableStringBuilder yinsi = new SpannableStringBuilder();

        s.append(yongHuXieYi);
        // Tapping the agreement link flips the checkbox, then posts DocumentApi with code
        // "agreement". State 0 opens DocumtActivity with the document name as "title" and its
        // value as "comment". Any other state shows the server message.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tvAppend.setChecked(!tvAppend.isChecked());
                EasyHttp.post(LoginActivity.this).api(new DocumentApi().setCode("agreement")).request(new HttpCallback<HttpData<DocumentBean>>(LoginActivity.this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        if (data.getState() == 0) {
                            startActivity(new Intent(LoginActivity.this, DocumtActivity.class).putExtra("title", data.getData().getName()).putExtra("comment", data.getData().getValue()));
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
            }

            // Left empty so ClickableSpan's default link color and underline are not applied, and
            // the ForegroundColorSpan below decides the color.
            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_6CD893)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击事件
        yinsi.append(yinSiTiaoKuan);
        // Same flow as the agreement link, but it requests the document with code "privacy".
        yinsi.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                tvAppend.setChecked(!tvAppend.isChecked());
                EasyHttp.post(LoginActivity.this).api(new DocumentApi().setCode("privacy")).request(new HttpCallback<HttpData<DocumentBean>>(LoginActivity.this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        if (data.getState() == 0) {
                            startActivity(new Intent(LoginActivity.this, DocumtActivity.class).putExtra("title", data.getData().getName()).putExtra("comment", data.getData().getValue()));
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, yinsi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yinsi.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_6CD893)), 0, yinsi.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 协议
        span.append(zhuCeOk).append(s).append(jiYu).append(yinsi);

        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(span);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * {@link KeyboardWatcher.SoftKeyboardStateListener}
     */

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int[] location = new int[2];
        int logoTop = location[1];
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    @Override
    public boolean isSwipeEnable() {
        // Swipe-to-go-back is turned off for this screen.
        return false;
    }


    /**
     * 微信结果
     */

    private IWXAPI api;

    @Override
    public void sendMessage(String msg) {
        // msg is the authorization code from WeChat, sent to the server in exchange for a login
        // result.
        EasyHttp.post(this).api(new WXLoginApi().setCode(msg)).request(new HttpCallback<HttpData<LoginBean>>(this) {
            @Override
            public void onSucceed(HttpData<LoginBean> data) {
                if (data.getState() == 0) {

                    // An empty token means the WeChat account has no bound user yet, so the
                    // binding screen gets wx_user_id and this screen stays open.
                    if (data.getData().getToken().isEmpty()) {
                        startActivity(new Intent(LoginActivity.this, WXBindingActivity.class).putExtra("wx_user_id", data.getData().getWx_user_id()));

                    } else {
                        setBuryingPoint("wechat_login_page_login", "", "");
                        toast(data.getMessage());
                        // Adding the token as a global EasyHttp parameter makes later requests
                        // carry it; it is also saved under "api_token" for later sessions.
                        EasyConfig.getInstance().addParam("api_token", data.getData().getToken());
                        SpUtils.putString(getActivity(), "api_token", data.getData().getToken());
                        // When "loginBlack" is true, login only closes this screen and returns to
                        // whatever opened it.
                        if (!SpUtils.getBoolean(LoginActivity.this, "loginBlack", false)) {
                            startActivity(HomeActivity.class);
                        }
                        finish();
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Left empty, so binding results from WeChat are ignored on this screen.
     */
    @Override
    public void sendBound(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to their views in the layout.
        ButterKnife.bind(this);
    }
}
