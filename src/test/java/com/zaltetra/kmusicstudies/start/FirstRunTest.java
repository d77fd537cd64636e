package com.zaltetra.kmusicstudies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.GuideActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1 of the start: the first run asks for the privacy consent; refusing closes the app,
 * agreeing shows the guide pages of common/guidePage and then the home screen; later runs go
 * straight to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    private StartSupport app;

    @Before
    public void startServer() throws Exception {
        app = StartSupport.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        SplashActivity splash = app.launch(SplashActivity.class);
        Dialog privacy = StartSupport.dialog();
        assertNotNull("the privacy dialog shows on the first run", privacy);
        assertTrue(StartSupport.shows(splash, "《隐私政策》"));

        StartSupport.click(privacy.findViewById(R.id.tv_ui_cancel));
        StartSupport.advance(2000);

        assertTrue(splash.isFinishing());
        assertNull("nothing else opens", StartSupport.nextStarted());
    }

    @Test
    public void agreeingShowsTheGuideThenHomeAndLaterRunsGoHome() {
        SplashActivity splash = app.launch(SplashActivity.class);
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_ui_confirm));
        StartSupport.advance(1000);
        assertTrue(splash.isFinishing());

        Activity guide = app.follow();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide_pager);
        int pages = app.server.store().list("guide_pages").size();
        assertTrue(pages > 0);
        assertEquals("one page per guide picture of common/guidePage", pages, pager.getAdapter().getCount());

        // The user pages to the last picture and taps the button shown there.
        for (int i = 1; i < pages; i++) {
            StartSupport.swipeTo(pager, i);
        }
        StartSupport.click(guide.findViewById(R.id.iv_guide_complete));
        assertTrue(app.follow() instanceof HomeActivity);

        // The next start: no privacy dialog (the home screen's permission note may still show),
        // the home screen after half a second.
        SplashActivity again = app.launch(SplashActivity.class);
        assertFalse(StartSupport.shows(again, "《隐私政策》"));
        StartSupport.advance(600);
        assertEquals(HomeActivity.class.getName(), StartSupport.nextStarted());
    }
}
