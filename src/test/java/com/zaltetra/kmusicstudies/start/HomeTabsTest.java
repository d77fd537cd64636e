/*
 * Robolectric tests of the home screen's bottom navigation against a fresh server per test. Menu
 * items and pager pages are paired by index, 0 to 3. Without a token the growth and mine tabs
 * start LoginActivity and leave the pager on page 0; after StartSupport.login they switch to pages
 * 2 and 3 and show the signed-in user's data.
 */
package com.zaltetra.kmusicstudies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.login.LoginActivity;
import com.zaltetra.kmusicstudies.ui.fragment.MinFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 3 of the start: the home screen has four tabs and switches between them; the growth and
 * mine tabs ask for a login while there is no token, and show the user's data once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private StartSupport app;

    @Before
    public void startServer() throws Exception {
        app = StartSupport.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /**
     * Clicks the item's view inside the navigation bar, as a finger would, so the activity's own
     * selection handling runs.
     */
    private static void tap(HomeActivity home, int item) {
        BottomNavigationView nav = home.findViewById(R.id.bv_home_navigation);
        StartSupport.click(nav.findViewById(item));
    }

    @Test
    public void fourTabsSwitchAndTheGrowthAndMineTabsNeedALogin() {
        HomeActivity home = app.launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        Menu menu = ((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).getMenu();
        // Equal counts keep menu item i mapped to page i, which the page checks below rely on.
        assertEquals(4, menu.size());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("学习", menu.getItem(0).getTitle().toString());
        assertEquals("我的", menu.getItem(3).getTitle().toString());

        tap(home, R.id.home_found);
        assertEquals(1, pager.getCurrentItem());
        tap(home, R.id.menu_home);
        assertEquals(0, pager.getCurrentItem());

        tap(home, R.id.home_growth);
        assertEquals(LoginActivity.class.getName(), StartSupport.nextStarted());
        // The login must start before any page change, so the pager stays where it was.
        assertEquals("no tab change without a login", 0, pager.getCurrentItem());
        tap(home, R.id.home_message);
        assertEquals(LoginActivity.class.getName(), StartSupport.nextStarted());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void afterALoginTheGrowthAndMineTabsShowTheUsersData() {
        HomeActivity first = app.launch(HomeActivity.class);
        // Signs in with the parent phone; the token it leaves decides what the relaunched home
        // shows.
        StartSupport.login(first, "13800000001", "123456");
        // The login screen opens the home screen again.
        HomeActivity home = app.launch(HomeActivity.class);
        ViewPager pager = home.findViewById(R.id.vp_home_pager);

        tap(home, R.id.home_growth);
        assertEquals(2, pager.getCurrentItem());
        TextView student = home.findViewById(R.id.tv_study_name);
        assertEquals("王小明", student.getText().toString());

        tap(home, R.id.home_message);
        assertEquals(3, pager.getCurrentItem());
        // Only MinFragment's view is searched, so texts on the other pages cannot satisfy these
        // checks.
        List<String> mine = StartSupport.texts(StartSupport.fragmentView(home, MinFragment.class));
        assertTrue(mine.contains("王妈妈"));
        assertTrue(mine.contains("成长家长"));
    }
}
