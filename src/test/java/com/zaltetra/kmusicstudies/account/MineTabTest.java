/*
 * Opens the fourth tab of the home screen while logged in and follows its entries. Each test must
 * call openTab first. It logs in, selects the tab, waits for the profile and keeps the MinFragment
 * view in mine, which tap then searches by id. Screens the tab opens are awaited as started by
 * HomeActivity; dialogs are awaited and their rows tapped.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.AdviceFeedbackActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.OnlineCourseOrderActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.StudyCardActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.setting.AboutUsActivity;
import com.zaltetra.kmusicstudies.ui.fragment.MinFragment;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.Test;

/** The mine tab (reached from the home screen): the profile from my/info, its entries, the service phone and customer service. */
public class MineTabTest extends AccountSupport {

    /**
     * Null until openTab sets it, and tap depends on it.
     */
    private View mine;

    /** Signed in, the home screen's fourth tab ("我的"). */
    private HomeActivity openTab() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        click(home.findViewById(R.id.bv_home_navigation).findViewById(R.id.home_message));
        // The navigation item home_message selects pager page 3, the fourth.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_home_pager)).getCurrentItem());
        mine = StartSupport.fragmentView(home, MinFragment.class);
        // The name arrives in the server's profile answer, so the test waits for it before any
        // tap.
        await("the profile", () -> "王妈妈".equals(((TextView) mine.findViewById(R.id.tv_name)).getText().toString()));
        return home;
    }

    /**
     * An overload of AccountSupport.click that takes a view already found, not an activity and an
     * id.
     */
    private void click(View v) {
        StartSupport.click(v);
    }

    private void tap(int id) {
        click(mine.findViewById(id));
    }

    @Test
    public void theProfileAndTheEntries() {
        HomeActivity home = openTab();
        assertEquals("成长家长", ((TextView) mine.findViewById(R.id.tv_grade2)).getText().toString());
        assertEquals("13800000001", SpUtils.getString(app, "user_phone"));
        tap(R.id.ll_mine_setting);
        awaitStarted(home, SettingMineActivity.class);
        tap(R.id.sb_mine_feedback);
        awaitStarted(home, AdviceFeedbackActivity.class);
        tap(R.id.sb_mine_regard);
        awaitStarted(home, AboutUsActivity.class);
        tap(R.id.sb_mine_curriculum);
        awaitStarted(home, OnlineCourseOrderActivity.class);
        tap(R.id.sb_mine_qa);
        // The Q&A entry opens BrowserActivity with a URL that contains "qa".
        assertTrue(awaitStarted(home, BrowserActivity.class).toUri(0).contains("qa"));
        tap(R.id.sb_study_card);
        awaitStarted(home, StudyCardActivity.class);
    }

    @Test
    public void theScenePageGetsTheTokenBeforeItsRoute() {
        JsonObject scene = new JsonObject();
        scene.addProperty("_user_id", "1");
        // A scenario owned by user 1 is stored before the tab opens.
        server.store().insert("scenarios", scene);
        HomeActivity home = openTab();
        tap(R.id.show_scenarios);
        BrowserActivity page = follow(home, BrowserActivity.class);
        Uri url = Uri.parse(shadowOf((WebView) page.findViewById(R.id.wv_browser_view)).getLastLoadedUrl());
        // The loaded URL carries the token as a query parameter and the route as the fragment, so
        // the token sits before the route.
        assertEquals(token(), url.getQueryParameter("api_token"));
        assertEquals("/scene", url.getFragment());
    }

    @Test
    public void withoutAStudentStudyCardsAskToAddOne() {
        for (JsonObject st : server.store().all("students")) {
            // Moving every student to user 9 leaves the logged-in user 1 with none.
            st.addProperty("_user_id", "9");
        }
        openTab();
        tap(R.id.sb_study_card);
        // With no student, the entry shows a dialog asking to add one instead of opening a screen.
        Dialog ask = awaitDialog(R.id.tv_ui_title);
        assertEquals("当前账户还没有学员，是否添加学员以开启课程服务？", ((TextView) ask.findViewById(R.id.tv_ui_title)).getText().toString());
    }

    @Test
    public void callTheServiceAndCustomerServiceWithoutAnAccount() {
        HomeActivity home = openTab();
        tap(R.id.sb_mine_service);
        // Row 0 of the service menu starts a dial intent with a tel: number.
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 0);
        Intent dial = awaitStarted(home, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:"));
        tap(R.id.sb_mine_online_kefu);
        // Online customer service answers with the busy toast.
        awaitToast("客服繁忙请稍后再试");
    }
}
