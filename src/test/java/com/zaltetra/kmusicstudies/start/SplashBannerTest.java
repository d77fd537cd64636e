package com.zaltetra.kmusicstudies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activity.SplashActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.utils.ConfigManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Job 2 of the start: the study tab caches one splash banner (student/lead's flashes, in turn)
 * each time it loads; the next start shows it with a 3-second countdown that ends on the home
 * screen, and a tap on it opens home and the banner's target.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashBannerTest {

    private StartSupport app;

    @Before
    public void startServer() throws Exception {
        app = StartSupport.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** A start after the consent: the splash, then the home screen, which caches a banner. */
    private void startToHome() {
        app.launch(SplashActivity.class);
        StartSupport.advance(600);
        assertTrue(app.follow() instanceof HomeActivity);
        StartSupport.advance(1000);
    }

    @Test
    public void theCachedBannerCountsDownAndOpensItsTarget() {
        // First run: agree to the privacy policy and leave the guide.
        app.launch(SplashActivity.class);
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        StartSupport.advance(1000);
        app.follow().finish();
        assertEquals("", ConfigManage.INSTANCE.getBannerURL());

        startToHome();
        assertFalse("the study tab cached the first flash banner", ConfigManage.INSTANCE.getBannerURL().isEmpty());

        // Second start: the first banner (no target) counts down 3, 2, 1, then home.
        SplashActivity splash = app.launch(SplashActivity.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_layout).getVisibility());
        TextView time = splash.findViewById(R.id.tv_time);
        assertEquals("3", time.getText().toString());
        StartSupport.advance(1100);
        assertEquals("2", time.getText().toString());
        assertNull(StartSupport.nextStarted());
        StartSupport.advance(2000);
        assertTrue(splash.isFinishing());
        assertTrue(app.follow() instanceof HomeActivity);
        StartSupport.advance(1000);

        // Third start: the next banner, a notice; tapping it opens home and the notice page.
        splash = app.launch(SplashActivity.class);
        StartSupport.click(splash.findViewById(R.id.iv_start));
        assertEquals(Arrays.asList(HomeActivity.class.getName(), BrowserActivity.class.getName()), StartSupport.started());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStudyPointBannerOpensItOverHomeAndEndsTheCountdown() {
        app.launch(SplashActivity.class);
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        StartSupport.advance(1000);
        StartSupport.login((MyActivity) app.follow(), "13800000001", "123456");
        for (int i = 0; i < 3; i++) { // each home caches the next flash banner; the third is a study point
            app.launch(HomeActivity.class);
            StartSupport.advance(1000);
        }
        SplashActivity splash = app.launch(SplashActivity.class);
        StartSupport.started();
        StartSupport.click(splash.findViewById(R.id.iv_start));
        assertEquals(Arrays.asList(HomeActivity.class.getName(), DetailsOfResearchSitesActivity.class.getName()), StartSupport.started());
        assertTrue(splash.isFinishing());
        StartSupport.advance(3500);
        assertNull(StartSupport.nextStarted());
    }

    @Test
    public void theFlashBannersTakeTurnsAfterTheLastOne() {
        app.launch(SplashActivity.class);
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        StartSupport.advance(1000);
        StartSupport.login((MyActivity) app.follow(), "13800000001", "123456");
        // Three flash banners: each home caches the next, and after the third the first again.
        java.util.List<String> cached = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) {
            app.launch(HomeActivity.class);
            StartSupport.advance(1000);
            cached.add(com.zaltetra.kmusicstudies.utils.SpUtils.getString(
                    org.robolectric.RuntimeEnvironment.getApplication(), "FlashesId"));
        }
        assertEquals(cached.get(0), cached.get(3));
        assertEquals(cached.get(1), cached.get(4));
    }
}
