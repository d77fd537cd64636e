/*
 * Robolectric tests that start the app against a test server through TeacherSupport, sign in, then
 * launch screens and check what they load or show. One test builds browser intents through
 * BrowserActivity.start in its keyed form and its address form, then checks the URL the WebView
 * last loaded. The other launches a fixed set of activities one by one and checks that each has
 * inflated content. Each test gets a fresh TeacherSupport in setUp and stops it in tearDown, so no
 * login or server state carries over between tests.
 */
package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.TextKotlin;
import com.zaltetra.kmusicstudies.ui.activitystudy.WifiHintActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.live.LeaveEndLiveActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.TypeClassListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.onlineschool.OnlineCourseDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.coursePreface.CoursePrefaceActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app web page (a keyed page of common/webs with the record id and the login token, an
 * address as given) and the screens nothing starts: each opens and shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserAndOrphansTest {

    /**
     * Shared harness that holds the server plus the login and launch helpers; it is replaced in
     * every setUp.
     */
    private TeacherSupport app;

    @Before
    public void setUp() throws Exception {
        app = TeacherSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void aKeyedPageOpensTheServersAddressForTheRecord() throws Exception {
        String token = app.login(TeacherSupport.PARENT, TeacherSupport.PARENT_PASS);
        // The keyed page's base address is read from preferences under its key, so the key is
        // pointed at this server's path before the intent is built.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "new_detail", app.server.getUrl() + "dist/#/new_detail");
        BrowserActivity.start(RuntimeEnvironment.getApplication(), "new_detail", "", "7", true);
        // The test does not keep the keyed form's intent, so it takes the intent from the shadow
        // application's queue of started activities.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = app.launch(BrowserActivity.class, started);
        WebView web = page.findViewById(R.id.wv_browser_view);
        // The expected URL puts the login token as a query before the fragment and appends the
        // record id to the fragment route: for token t and id 7 it is the base plus
        // "dist/?api_token=t#/new_detail?id=7".
        assertEquals(app.server.getUrl() + "dist/?api_token=" + token + "#/new_detail?id=7", shadowOf(web).getLastLoadedUrl());
        assertTrue("shareable", page.getIntent().getBooleanExtra("Is_Share", false));

        // The address form returns its intent, which is launched directly; only the prefix is
        // checked, so anything the page appends after the given address still passes.
        Intent byAddress = BrowserActivity.start(RuntimeEnvironment.getApplication(), "https://beian.miit.gov.cn/", 0);
        Activity other = app.launch(BrowserActivity.class, byAddress);
        assertTrue(shadowOf((WebView) other.findViewById(R.id.wv_browser_view)).getLastLoadedUrl().startsWith("https://beian.miit.gov.cn/"));
    }

    @Test
    public void theScreensNothingStartsOpenWithTheirLayouts() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        Class<?>[] screens = {WifiHintActivity.class, CoursePrefaceActivity.class, OnlineCourseDetailsActivity.class,
                LeaveEndLiveActivity.class, TypeClassListActivity.class, TextKotlin.class};
        // A child under android.R.id.content shows that a layout was set during launch; the simple
        // name in each message identifies the screen that failed.
        for (Class<?> type : screens) {
            @SuppressWarnings("unchecked")
            Activity a = app.launch((Class<Activity>) type);
            ViewGroup content = a.findViewById(android.R.id.content);
            assertNotNull(type.getSimpleName(), content);
            assertTrue(type.getSimpleName() + " shows its layout", content.getChildCount() > 0);
        }
    }
}
