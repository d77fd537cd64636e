/*
 * Walks the login screens the way a user would. Success is checked through the stub server's auth:
 * the token stored in the api_token pref must resolve to a user. openPasswordLogin and the same
 * chain inlined in the SMS test reach the phone screens from the login guard. fill and enterCode
 * set the form and the code dialog, and assertLoggedInAs ties the stored token back to a user id.
 * Failed attempts are checked by a toast, no started screen and a token still empty, as
 * setToken("") leaves it before each test.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginPhoneActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginPhonePassActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.SeekPassActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.SttingNewPassActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.Test;

/** Logging in by phone and password, by SMS code, and recovering a forgotten password. */
public class LoginTest extends AccountSupport {

    private static final String PHONE = "13800000001";

    /** The login guard opens LoginActivity; "other ways" → phone login → password login. */
    private LoginPhonePassActivity openPasswordLogin() {
        // Arming the login guard makes the application itself start LoginActivity, which is why
        // follow is given null and reads the application's started intents.
        AppManager.getAppManager().setInstanceLogin();
        LoginActivity login = follow(null, LoginActivity.class);
        // Both taps go to the same login screen; only the second one starts LoginPhoneActivity.
        click(login, R.id.ll_login_other);
        click(login, R.id.tv_phone);
        LoginPhoneActivity phone = follow(login, LoginPhoneActivity.class);
        click(phone, R.id.tv_login_pass_phone);
        return follow(phone, LoginPhonePassActivity.class);
    }

    /**
     * A null password leaves the password field untouched, for the SMS screen; AGREE is set on
     * every call, so an earlier box state never carries over.
     */
    private void fill(Activity a, String phone, String password, boolean agree) {
        ((EditText) a.findViewById(R.id.et_login_phone)).setText(phone);
        if (password != null) {
            ((EditText) a.findViewById(R.id.et_login_password)).setText(password);
        }
        ((CheckBox) a.findViewById(R.id.cb_xiyi)).setChecked(agree);
    }

    private void assertLoggedInAs(int userId) {
        // An empty or ended token resolves to null, and the next assertion then reports the token
        // in its message.
        JsonObject user = server.auth().user(server.store(), token());
        assertNotNull("token " + token() + " is no session", user);
        assertEquals(String.valueOf(userId), user.get("id").getAsString());
    }

    @Test
    public void logInWithPhoneAndPasswordOnlyWhenRightAndAgreed() {
        LoginPhonePassActivity pass = openPasswordLogin();
        // The right password is sent without agreement, and the agreement toast is expected, so
        // the box is checked before the credentials are.
        fill(pass, PHONE, "123456", false);
        click(pass, R.id.tv_phone_code);
        awaitToast("请先同意用户隐私协议及乐研学服务协议");
        fill(pass, PHONE, "654321", true);
        click(pass, R.id.tv_phone_code);
        awaitToast("手机号或密码错误");
        // getNextStartedActivity takes the intent off the queue, so null here means no screen
        // started after the wrong password.
        assertNull(shadowOf(pass).getNextStartedActivity());
        assertEquals("", token());

        fill(pass, PHONE, "123456", true);
        click(pass, R.id.tv_phone_code);
        awaitStarted(pass, HomeActivity.class);
        // A successful login also finishes the password screen.
        assertTrue(pass.isFinishing());
        assertLoggedInAs(1);
    }

    /** No account is filled in for the user, whatever device the app runs on. */
    @Test
    public void passwordLoginOpensEmpty() {
        // A device id is present in the prefs, yet both fields must open empty.
        SpUtils.putString(app, "device_only_id", "8bda9b43ff516dfcb19b2dadb184a295");
        LoginPhonePassActivity pass = launch(LoginPhonePassActivity.class);
        assertEquals("", ((EditText) pass.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("", ((EditText) pass.findViewById(R.id.et_login_password)).getText().toString());
    }

    /** Asks for a code on A and types the code the server sent (or, if WRONG, another) into the code dialog. */
    private void enterCode(Activity a, String phone, boolean wrong) {
        click(a, R.id.tv_phone_code);
        Dialog dialog = awaitDialog(R.id.edt);
        String code = server.lastSmsCode(phone);
        assertNotNull("no code sent to " + phone, code);
        ((EditText) dialog.findViewById(R.id.edt)).setText(!wrong ? code : "000000".equals(code) ? "111111" : "000000");
    }

    @Test
    public void logInWithSmsCodeAndANewPhoneGetsAnAccount() {
        AppManager.getAppManager().setInstanceLogin();
        LoginActivity login = follow(null, LoginActivity.class);
        click(login, R.id.ll_login_other);
        click(login, R.id.tv_phone);
        LoginPhoneActivity phone = follow(login, LoginPhoneActivity.class);
        fill(phone, "13900000077", null, true);
        // The first try uses a wrong code on a phone that no user has yet.
        enterCode(phone, "13900000077", true);
        awaitToast("验证码错误或已过期");
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertEquals("", token());

        enterCode(phone, "13900000077", false);
        awaitStarted(phone, HomeActivity.class);
        JsonObject user = server.auth().user(server.store(), token());
        // The session's user carries the new phone, so the server created the account at this
        // login.
        assertEquals("13900000077", user.get("telephone").getAsString());
    }

    @Test
    public void recoverAForgottenPasswordAndLogInWithIt() {
        LoginPhonePassActivity pass = openPasswordLogin();
        click(pass, R.id.tv_lock_pass);
        SeekPassActivity seek = follow(pass, SeekPassActivity.class);
        ((EditText) seek.findViewById(R.id.et_login_phone)).setText(PHONE);
        enterCode(seek, PHONE, false);
        SttingNewPassActivity set = follow(seek, SttingNewPassActivity.class);
        ((EditText) set.findViewById(R.id.et_register_password1)).setText("abc1234");
        ((EditText) set.findViewById(R.id.et_register_password2)).setText("abc1235");
        // The two passwords differ only in their last character, so the mismatch toast is expected
        // and the screen stays open.
        click(set, R.id.tv_phone_code);
        awaitToast("两次密码输入不一致，请重新输入");
        ((EditText) set.findViewById(R.id.et_register_password2)).setText("abc1234");
        click(set, R.id.tv_phone_code);
        await("the new password to be set", set::isFinishing);
        // The set-password screen finishes with result code 101.
        assertEquals(101, shadowOf(set).getResultCode());

        // Back on the password login: the old password is gone, the new one works.
        fill(pass, PHONE, "123456", true);
        // The same password screen instance is reused without being relaunched; the seed password
        // 123456 is tried first and must now be refused.
        click(pass, R.id.tv_phone_code);
        awaitToast("手机号或密码错误");
        fill(pass, PHONE, "abc1234", true);
        click(pass, R.id.tv_phone_code);
        awaitStarted(pass, HomeActivity.class);
        assertLoggedInAs(1);
    }

    @Test
    public void unregisteredPhoneCannotRecoverAPassword() {
        SeekPassActivity seek = launch(SeekPassActivity.class);
        ((EditText) seek.findViewById(R.id.et_login_phone)).setText("13911112222");
        click(seek, R.id.tv_phone_code);
        awaitToast("该手机号未注册");
        // No SMS code is recorded for a phone that is not registered.
        assertNull(server.lastSmsCode("13911112222"));
    }
}
