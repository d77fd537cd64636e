/*
 * Robolectric tests that drive HomeActivity against the in-process server that StartSupport starts
 * before each test and stops after it. The study test signs in, checks the current student's name,
 * taps the second student's avatar, and then checks both the label and the parent's record in the
 * server store. The discover tests open the found tab through the bottom navigation. They then
 * look up section headers, which BaseQuickAdapter keeps as children of one header layout, and
 * compare the headers' text with records read from the server's store, so the expectations follow
 * the seed data rather than fixed strings.
 */
package com.zaltetra.kmusicstudies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.fragment.DiscoverFragment;
import com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 of the start: the study tab shows the current student and switches to another one
 * (student/setDefault); the discover tab shows the sections of discover/front.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyDiscoverTest {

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
     * Logs in from a first HomeActivity and then launches a second one, so the returned screen is
     * created after the token is stored and loads as a signed-in home.
     */
    private HomeActivity signedInHome() {
        HomeActivity first = app.launch(HomeActivity.class);
        StartSupport.login(first, "13800000001", "123456");
        return app.launch(HomeActivity.class);
    }

    @Test
    public void theStudyTabShowsTheCurrentStudentAndSwitchesStudents() {
        HomeActivity home = signedInHome();
        View study = StartSupport.fragmentView(home, StudyFistFragment.class);
        TextView name = study.findViewById(R.id.tv_name);
        assertEquals("王小明", name.getText().toString());

        RecyclerView students = study.findViewById(R.id.recycler_tab_layout);
        assertEquals(View.VISIBLE, students.getVisibility());
        // The parent's seed data has two students, so the tab strip shows two avatars.
        assertEquals(2, students.getAdapter().getItemCount());

        // Tap the second student's avatar.
        StartSupport.click(students.getChildAt(1).findViewById(R.id.riv_layout));
        // Gives the switch request and the label update time to run; without this the label would
        // still show the first student when it is checked.
        StartSupport.advance(200);

        assertEquals("王小红", name.getText().toString());
        JsonObject parent = app.server.store().find("users", 1);
        // The server records the switch on user 1 as _current_student_id; "2" is the second
        // student's id.
        assertEquals("2", parent.get("_current_student_id").getAsString());
    }

    @Test
    public void theDiscoverTabShowsTheFeedOfDiscoverFront() {
        HomeActivity home = app.launch(HomeActivity.class);
        BottomNavigationView nav = home.findViewById(R.id.bv_home_navigation);
        StartSupport.click(nav.findViewById(R.id.home_found));

        View discover = StartSupport.fragmentView(home, DiscoverFragment.class);
        RecyclerView sections = discover.findViewById(R.id.rcy_list);
        // The list's rows are its section headers (BaseQuickAdapter keeps them in one layout).
        int headers = ((BaseQuickAdapter<?, ?>) sections.getAdapter()).getHeaderLayout().getChildCount();
        assertTrue("a row per section of discover/front", headers >= 10);
        // Section titles and records of the seed data are on screen.
        String bases = app.server.store().find("discover_sections", "6").get("title").getAsString();
        String expert = app.server.store().all("experts").get(0).get("name").getAsString();
        assertTrue(StartSupport.texts(discover).contains(bases));
        assertTrue(StartSupport.texts(discover).contains(expert));
    }

    /** The discover tab's section headers (BaseQuickAdapter keeps them in one layout). */
    private static android.view.ViewGroup headers(View discover) {
        RecyclerView sections = discover.findViewById(R.id.rcy_list);
        return ((BaseQuickAdapter<?, ?>) sections.getAdapter()).getHeaderLayout();
    }

    /**
     * Returns the first header row that contains a view with the given id. If no row has one, it
     * throws an AssertionError naming the id, so a missing section fails with a message rather
     * than a NullPointerException later.
     */
    private static View header(View discover, int id) {
        android.view.ViewGroup all = headers(discover);
        for (int i = 0; i < all.getChildCount(); i++) {
            if (all.getChildAt(i).findViewById(id) != null) {
                return all.getChildAt(i);
            }
        }
        throw new AssertionError("no section header with " + id);
    }

    private View discoverTab() {
        HomeActivity home = app.launch(HomeActivity.class);
        StartSupport.click(((BottomNavigationView) home.findViewById(R.id.bv_home_navigation)).findViewById(R.id.home_found));
        return StartSupport.fragmentView(home, DiscoverFragment.class);
    }

    @Test
    public void theLiveCardShowsItsDateStartAndEndTime() {
        View discover = discoverTab();
        // The live card is the header that contains tv_is_make; its title is used to find the
        // matching live_sessions record.
        View card = header(discover, R.id.tv_is_make);
        String title = ((TextView) card.findViewById(R.id.tv_name)).getText().toString();
        JsonObject live = app.server.store().where("live_sessions", "title", title).get(0);
        String time = ((TextView) card.findViewById(R.id.tv_time)).getText().toString();
        // The expected text is the date without its first five characters, then two spaces, the
        // start time, a hyphen and the end time, which is exactly what tv_time must show.
        assertEquals(live.get("date").getAsString().substring(5) + "  " + live.get("started_at").getAsString()
                + "-" + live.get("ended_at").getAsString(), time);
    }

    @Test
    public void anImprintSectionWithoutImprintsIsHidden() {
        // Empties the store's imprints collection in place, one item from the front at a time,
        // before the discover tab loads, so the imprint section receives no items.
        com.google.gson.JsonArray imprints = app.server.store().list("imprints");
        while (imprints.size() > 0) {
            imprints.remove(0);
        }
        View discover = discoverTab();
        // With no imprints, the imprint section's header row is set to GONE rather than shown
        // empty.
        assertEquals(View.GONE, header(discover, R.id.rey_imprinting).getVisibility());
    }
}
