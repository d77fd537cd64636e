/*
 * Covers the settings screens and the about page. The prefs that the mine tab would write are set
 * by hand from the seed user. Changes are checked in the stub server's store, and a screen that
 * shows saved data is resumed so it reloads. A password change ends the session and opens
 * LoginActivity after a delay, which the test runs off on the main looper.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingNameActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingPassActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.setting.AboutUsActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.widget.layout.SettingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The profile settings (nickname, password, log out) and the about page. */
public class SettingsTest extends AccountSupport {

    /** Logged in, with the profile MinFragment keeps of my/info, on the settings screen. */
    private SettingMineActivity openSettings() {
        login();
        JsonObject user = server.store().find("users", 1);
        SpUtils.putString(app, "user_phone", user.get("telephone").getAsString());
        SpUtils.putString(app, "user_name", user.get("name").getAsString());
        // The avatar URL is copied out of the seed user's avatar object, so the seed must hold one
        // with a url.
        SpUtils.putString(app, "user_avatar", user.getAsJsonObject("avatar").get("url").getAsString());
        SpUtils.putString(app, "wx_user_id", "0");
        return launch(SettingMineActivity.class);
    }

    private static String rightText(Activity a, int id) {
        return ((SettingBar) a.findViewById(id)).getRightText().toString();
    }

    @Test
    public void editTheNickname() {
        SettingMineActivity settings = openSettings();
        assertEquals("王妈妈", rightText(settings, R.id.sb_person_data_name));
        // With wx_user_id "0", the sb_person_wx row shows the unbound text 未绑定.
        assertEquals("未绑定", rightText(settings, R.id.sb_person_wx));
        click(settings, R.id.sb_person_data_name);
        SettingNameActivity name = follow(settings, SettingNameActivity.class);
        ((EditText) name.findViewById(R.id.clet_name)).setText("小明妈妈");
        click(name, R.id.tv_update_name);
        // Saving finishes the name screen, and the wait covers the request.
        await("the name to be saved", name::isFinishing);
        assertEquals("小明妈妈", server.store().find("users", 1).get("name").getAsString());
        // The settings screen shows the new name only after it is resumed.
        resume(settings);
        assertEquals("小明妈妈", rightText(settings, R.id.sb_person_data_name));
    }

    @Test
    public void changeThePasswordWithAnSmsCode() {
        SettingMineActivity settings = openSettings();
        click(settings, R.id.sb_person_pass);
        SettingPassActivity pass = follow(settings, SettingPassActivity.class);
        // The hint shows the last four digits of the user_phone pref set in openSettings.
        assertEquals("使用尾号（0001）的手机进行验证", ((TextView) pass.findViewById(R.id.tv_phone_code)).getText().toString());
        click(pass, R.id.ll_get_yzm);
        Dialog dialog = awaitDialog(R.id.cet_yzm);
        String code = server.lastSmsCode("13800000001");
        ((EditText) dialog.findViewById(R.id.cet_yzm)).setText("000000".equals(code) ? "111111" : "000000");
        dialog.findViewById(R.id.tv_test_sure).performClick();
        awaitToast("验证码错误或已过期");
        ((EditText) dialog.findViewById(R.id.cet_yzm)).setText(code);
        dialog.findViewById(R.id.tv_test_sure).performClick();
        // An accepted code hides the get-code row.
        await("the code to be accepted", () -> pass.findViewById(R.id.ll_get_yzm).getVisibility() == View.GONE);

        ((EditText) pass.findViewById(R.id.et_new_password)).setText("123456");
        // A password of digits only breaks the letters-and-digits rule; "abc123" passes it.
        click(pass, R.id.tv_wan);
        awaitToast("密码必须包含数字和字母");
        ((EditText) pass.findViewById(R.id.et_new_password)).setText("abc123");
        click(pass, R.id.tv_wan);
        await("the success panel", () -> pass.findViewById(R.id.ll_setting_ok).getVisibility() == View.VISIBLE);
        assertEquals("abc123", server.store().find("users", 1).get("_password").getAsString());
        // The change ends the old session on the server.
        assertNull("the old session ends", server.auth().user(server.store(), token()));
        // LoginActivity is started after a delay; advancing the main looper by 3 seconds runs it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        awaitStarted(pass, LoginActivity.class);
    }

    @Test
    public void logOutWipesTheToken() {
        SettingMineActivity settings = openSettings();
        // tv_edit is the log-out control, which opens LoginActivity.
        click(settings, R.id.tv_edit);
        awaitStarted(settings, LoginActivity.class);
        assertEquals("", token());
        // wx_user_id still reads "0" after logging out.
        assertEquals("0", SpUtils.getString(app, "wx_user_id"));
    }

    @Test
    public void aboutShowsTheDocumentsAndChecksForUpdates() {
        login();
        AboutUsActivity about = launch(AboutUsActivity.class);
        RecyclerView documents = about.findViewById(R.id.rv_list);
        await("the documents", () -> documents.getAdapter() != null
                && documents.getAdapter().getItemCount() == server.store().all("documents").size());
        click(about, R.id.sb_update);
        awaitToast("当前版本为最新版本，无需更新");
        click(about, R.id.sb_privacy);
        // The privacy entry opens the document screen titled 隐私政策.
        assertEquals("隐私政策", awaitStarted(about, DocumtActivity.class).getStringExtra("title"));
        click(about, R.id.sb_logout);
        // On the about page, sb_logout opens a browser page, not the login screen.
        awaitStarted(about, BrowserActivity.class);
    }
}
