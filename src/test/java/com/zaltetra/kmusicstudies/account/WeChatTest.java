/*
 * Robolectric tests of WeChat login and binding as the app sees them. They cover the OpenSDK
 * hand-over from the login and settings screens, WeChat's reply reaching WXEntryActivity through
 * MMessageActV2, and WXBindingActivity finishing a WeChat login with a phone number and SMS code.
 * deliverAuthCode imitates WeChat: it sends a SendAuth.Resp bundle to the app's package, waits for
 * the WXEntryActivity intent that produces, and launches it. It must come after a hand-over, so
 * that WXEntryActivity.listener points at the screen waiting for the answer. Assertions check
 * toasts, the saved token and the server store.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.BindingWXHintActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.WXBindingActivity;
import com.zaltetra.kmusicstudies.wxapi.WXEntryActivity;

import org.junit.Test;

/** WeChat login up to the hand-over to WeChat, its answer, and finishing a WeChat login by binding a phone. */
public class WeChatTest extends AccountSupport {

    /** What WeChat does with the user's answer: a SendAuth.Resp delivered to the app's WXEntryActivity. */
    private void deliverAuthCode(String code) {
        // ERR_OK marks a successful authorisation; the code and state are the fields the app reads
        // from the reply.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_login";
        Bundle bundle = new Bundle();
        // toBundle writes the response into the bundle in the format the SDK reads back on the
        // receiving side.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the app's own package makes MMessageActV2 start its WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=test";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = awaitStarted(null, WXEntryActivity.class);
        WXEntryActivity entry = launch(WXEntryActivity.class, intent);
        // WXEntryActivity hands the reply on and finishes at once, leaving no window behind.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatLoginHandsOverAndTheAnswerReachesTheServer() {
        LoginActivity login = launch(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_xiyi)).setChecked(true);
        click(login, R.id.ll_login_wx);
        // With no WeChat package installed, the app asks the user to install it instead of handing
        // over.
        awaitToast("请先安装微信客户端");

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a0b")}; // not WeChat's: the SDK sends nothing
        // Once a package with WeChat's name is installed, the app goes ahead with the hand-over.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        click(login, R.id.ll_login_wx);
        // The hand-over registers the login screen as the listener that receives the reply.
        assertSame(login, WXEntryActivity.listener);

        deliverAuthCode("auth-code-1");
        // The server turns the code down with its "unavailable" message, and no token is saved.
        awaitToast("微信登录暂不可用，请使用手机号登录");
        assertEquals("", token());
    }

    @Test
    public void bindingWeChatFromTheSettingsReachesTheServer() {
        login();
        // The settings screen reads the WeChat id and phone from preferences when deciding what
        // the WeChat row does.
        com.zaltetra.kmusicstudies.utils.SpUtils.putString(app, "wx_user_id", "0");
        com.zaltetra.kmusicstudies.utils.SpUtils.putString(app, "user_phone", "13800000001");
        com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity settings =
                launch(com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity.class);
        click(settings, R.id.sb_person_wx);
        // Tapping the WeChat row hands over and makes the settings screen the reply's listener.
        assertSame(settings, WXEntryActivity.listener);
        deliverAuthCode("auth-code-2");
        awaitToast("微信绑定暂不可用");
        // The refused bind leaves user 1's WeChat id empty on the server.
        assertEquals("", server.store().find("users", 1).get("wx_user_id").getAsString());
    }

    /**
     * The server accepts a code request only for a WeChat user it knows; this row gives the
     * intent's "wx-7" one.
     */
    private void seedWeChatUser() {
        JsonObject wx = new JsonObject();
        wx.addProperty("id", "wx-7");
        server.store().insert("wechat_users", wx);
    }

    /**
     * Asking for a code opens a dialog with the code field edt, which is returned for the caller
     * to fill.
     */
    private Dialog sendCode(WXBindingActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.et_login_phone)).setText(phone);
        click(bind, R.id.tv_phone_code);
        return awaitDialog(R.id.edt);
    }

    @Test
    public void weChatUserWithANewPhoneGetsAnAccount() {
        seedWeChatUser();
        WXBindingActivity bind = launch(WXBindingActivity.class,
                new Intent(app, WXBindingActivity.class).putExtra("wx_user_id", "wx-7"));
        assertEquals("验证手机号", ((TextView) bind.findViewById(R.id.tv_title_name)).getText().toString());
        Dialog dialog = sendCode(bind, "13900000088");
        ((EditText) dialog.findViewById(R.id.edt)).setText(server.lastSmsCode("13900000088"));
        // A phone with no account goes straight to the home screen.
        awaitStarted(bind, HomeActivity.class);
        // The saved token belongs to a newly created account carrying both the phone and the
        // WeChat id.
        JsonObject user = server.auth().user(server.store(), token());
        assertEquals("13900000088", user.get("telephone").getAsString());
        assertEquals("wx-7", user.get("wx_user_id").getAsString());
    }

    @Test
    public void weChatUserBindsAnExistingAccount() {
        seedWeChatUser();
        WXBindingActivity bind = launch(WXBindingActivity.class,
                new Intent(app, WXBindingActivity.class).putExtra("wx_user_id", "wx-7"));
        Dialog dialog = sendCode(bind, "13800000001");
        ((EditText) dialog.findViewById(R.id.edt)).setText(server.lastSmsCode("13800000001"));
        // A phone that already has an account opens a hint screen naming its holder.
        BindingWXHintActivity hint = follow(bind, BindingWXHintActivity.class);
        assertEquals("王妈妈", ((TextView) hint.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("与此手机号绑定", ((TextView) hint.findViewById(R.id.tv_botton_wx)).getText().toString());
        // Nothing is logged in until the user confirms the binding.
        assertEquals("", token());

        click(hint, R.id.tv_botton_wx);
        awaitStarted(hint, HomeActivity.class);
        // Confirming links WeChat id wx-7 to user 1 and saves a token that the server resolves to
        // a user.
        assertEquals("wx-7", server.store().find("users", 1).get("wx_user_id").getAsString());
        assertNotNull(server.auth().user(server.store(), token()));
    }

    @Test
    public void unknownWeChatUserCannotAskForACode() {
        WXBindingActivity bind = launch(WXBindingActivity.class,
                new Intent(app, WXBindingActivity.class).putExtra("wx_user_id", "nobody"));
        ((EditText) bind.findViewById(R.id.et_login_phone)).setText("13800000001");
        click(bind, R.id.tv_phone_code);
        // An unknown WeChat id is refused when a code is requested.
        awaitToast("微信授权无效，请使用手机号登录");
    }

    @Test
    public void aFailedShareAnswerClosesTheWeChatWindow() {
        // WeChat answers a share it could not send (ERR_SENT_FAILED)
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=test";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        WXEntryActivity entry = launch(WXEntryActivity.class, awaitStarted(null, WXEntryActivity.class));
        // Even a failed share must end WXEntryActivity.
        assertTrue("no empty window left over the app", entry.isFinishing());
    }
}
