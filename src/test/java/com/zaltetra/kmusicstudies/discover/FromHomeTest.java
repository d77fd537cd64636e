/*
 * Checks that the tabs of the signed-in home screen reach the discover screens. For each id, every
 * visible view with that id in the tab's fragment view is clicked, and the class names the app
 * starts are collected. The check for an id passes when any copy of it opened the expected screen,
 * so an id repeated within a tab is fine as long as one copy leads there. Tabs are switched by
 * clicking the bottom buttons before their fragment views are searched.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.AlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.ImprintListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.InstitutionsListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.AllCoursesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.CourseGuideListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.ActivitysActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SearchStudyActivity;
import com.zaltetra.kmusicstudies.ui.fragment.DiscoverFragment;
import com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment;
import com.zaltetra.kmusicstudies.ui.fragment.ThejourneyOfGrowthFragments;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Where the user reaches the discover tests' screens from the signed-in home screen's tabs. */
public class FromHomeTest extends DiscoverSupport {

    /** Taps each shown view ID under ROOT; the screen CLS must be among those they start. */
    private void opens(View root, int id, Class<?> cls) {
        // Every matching view is clicked and what StartSupport.started reports is added up, so a
        // failure message names the id, how many copies were shown and every class they opened.
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        List<String> opened = new ArrayList<>();
        for (View v : found) {
            click(v);
            opened.addAll(StartSupport.started());
        }
        assertTrue(app.getResources().getResourceEntryName(id) + " (" + found.size() + " shown) opened " + opened,
                opened.contains(cls.getName()));
    }

    private static void collect(View v, int id, List<View> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so ids inside a
        // hidden section are never clicked.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void theTabsOpenTheDiscoverScreens() {
        // The login screen opens the home screen again.
        HomeActivity signedIn = start.launch(HomeActivity.class);
        StartSupport.started();
        View study = StartSupport.fragmentView(signedIn, StudyFistFragment.class);
        opens(study, R.id.tv_photo, AlbumActivity.class);

        // Clicking home_found switches to the discover tab, and its fragment view is fetched only
        // after the switch.
        click(signedIn.findViewById(R.id.home_found));
        View discover = StartSupport.fragmentView(signedIn, DiscoverFragment.class);
        opens(discover, R.id.tv_imprint, ImprintListActivity.class);
        opens(discover, R.id.tv_research_citys, AllCoursesActivity.class);
        opens(discover, R.id.tv_research_activities, TravelActivity.class);
        opens(discover, R.id.tv_test_hint, SearchStudyActivity.class);
        opens(discover, R.id.tv_story, CourseGuideListActivity.class);
        opens(discover, R.id.tv_bases, InstitutionsListActivity.class);

        click(signedIn.findViewById(R.id.home_growth));
        View growth = StartSupport.fragmentView(signedIn, ThejourneyOfGrowthFragments.class);
        opens(growth, R.id.tv_top_name3, ActivitysActivity.class);
    }
}
