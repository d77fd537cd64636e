/*
 * Browses the TravelActivity tabs (each a StudiesListFragment), filters them through
 * ScreenActivity and opens search. awaitTab finds a tab's fragment by position and forces its list
 * through a layout so the rows bind, then matches their texts. Robolectric does not pass an
 * activity's result back on its own, so the filter screen's result (code 101) is handed to
 * TravelActivity with receiveResult. The second test adds enough lessons to give the unfiltered
 * first tab a second page, then checks that loading more on the filtered tab keeps the filter.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.ScreenActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TravelActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SearchStudyActivity;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;

import org.junit.Test;

/** Study tours: the lesson-type tabs, a tab's lessons, filtering them, and the way to search. */
public class TravelTest extends DiscoverSupport {

    /** Waits for the lesson list of the tab at POSITION to hold exactly the lessons NAMES. */
    private void awaitTab(FragmentActivity a, int position, String... names) {
        // The condition is polled until it holds. Each pass rebuilds the tab list because
        // fragments are attached later than the activity starts.
        await("tab " + position + " with " + String.join(", ", names), () -> {
            java.util.List<Fragment> tabs = new java.util.ArrayList<>();
            for (Fragment x : a.getSupportFragmentManager().getFragments()) {
                // Only StudiesListFragments are counted, so other fragments in the manager do not
                // shift the tab positions.
                if (x instanceof com.zaltetra.kmusicstudies.ui.fragment.StudiesListFragment) {
                    tabs.add(x);
                }
            }
            // A position beyond the tabs created so far yields null, and the wait goes on.
            Fragment f = tabs.size() > position ? tabs.get(position) : null;
            RecyclerView r = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rcy_list);
            // The exact count makes extra rows fail too. For example, a filter that was not
            // applied would leave two rows where one is expected.
            if (r == null || r.getAdapter() == null || r.getAdapter().getItemCount() != names.length) {
                return false;
            }
            // Without a measure and layout the RecyclerView creates no child views and texts finds
            // nothing. The 1080-wide, 20000-tall bound leaves room for every row.
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            r.layout(0, 0, 1080, 20000);
            // Every name must appear among the rows, in any order.
            for (String n : names) {
                if (!texts(r).contains(n)) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void browseTabsAndFilterByGrade() {
        TravelActivity travel = launch(TravelActivity.class);
        // The first tab, 自然生态, holds the wetland camp and the family weekend.
        awaitTab(travel, 0, "海滨湿地研学营", "滨海湿地亲子周末");
        awaitTab(travel, 1, "长城文化实践营", "天津近代史探访");

        click(travel, R.id.tv_filtrate);
        Intent screenIntent = started(ScreenActivity.class);
        ScreenActivity screen = launch(ScreenActivity.class, screenIntent);
        // The filter screen lists five groups, and the grade group is row 1.
        RecyclerView groups = awaitRows(screen, R.id.rcy_list, 5);
        // Grade group (the second): choose 一年级.
        FlowTagLayout grades = (FlowTagLayout) rowView(groups, 1, R.id.ftl_there);
        // The tag layout is given a size before its first tag is clicked.
        grades.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grades.layout(0, 0, 1000, 2000);
        click(grades.getChildAt(0));
        click(screen, R.id.tv_sel);
        assertTrue(screen.isFinishing());
        // ScreenActivity finishes with result code 101, the code TravelActivity receives below.
        assertEquals(101, shadowOf(screen).getResultCode());

        shadowOf(travel).receiveResult(screenIntent, 101, shadowOf(screen).getResultIntent());
        // Under the grade filter, only the family weekend remains in the first tab.
        awaitTab(travel, 0, "滨海湿地亲子周末");

        // The search bar opens the lesson search screen.
        click(travel, R.id.ll_search);
        started(SearchStudyActivity.class);
    }

    @Test
    public void aFilteredTabLoadsMoreOfTheFilteredLessonsOnly() {
        // Eleven more camps of the first tab, none for 一年级: the unfiltered tab has a second page.
        synchronized (server.store()) {
            // Lesson 1 is the wetland camp. Its copies get ids 900 to 910 and names 湿地加场0 to
            // 湿地加场10, and they keep the camp's grades, which do not include 一年级.
            com.google.gson.JsonObject camp = server.store().find("travel_lessons", "1");
            for (int i = 0; i < 11; i++) {
                com.google.gson.JsonObject more = camp.deepCopy();
                more.addProperty("id", 900 + i);
                more.addProperty("name", "湿地加场" + i);
                // The copies are appended to the store's list while holding the store's lock.
                server.store().list("travel_lessons").add(more);
            }
        }
        TravelActivity travel = launch(TravelActivity.class);
        click(travel, R.id.tv_filtrate);
        Intent screenIntent = started(ScreenActivity.class);
        ScreenActivity screen = launch(ScreenActivity.class, screenIntent);
        RecyclerView groups = awaitRows(screen, R.id.rcy_list, 5);
        FlowTagLayout grades = (FlowTagLayout) rowView(groups, 1, R.id.ftl_there);
        grades.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grades.layout(0, 0, 1000, 2000);
        click(grades.getChildAt(0));
        click(screen, R.id.tv_sel);
        shadowOf(travel).receiveResult(screenIntent, 101, shadowOf(screen).getResultIntent());
        awaitTab(travel, 0, "滨海湿地亲子周末");

        // Load-more on the filtered tab asks for its next page with the same filter: nothing more.
        Fragment tab = null;
        // The first StudiesListFragment in the manager is tab 0.
        for (Fragment x : travel.getSupportFragmentManager().getFragments()) {
            if (tab == null && x instanceof com.zaltetra.kmusicstudies.ui.fragment.StudiesListFragment) {
                tab = x;
            }
        }
        com.scwang.smartrefresh.layout.SmartRefreshLayout more = tab.getView().findViewById(R.id.srlPage);
        // true means a load of the next page actually started.
        assertTrue(more.autoLoadMore());
        // settle lets that request and its rendering finish before the list is checked again.
        com.zaltetra.kmusicstudies.start.StartSupport.settle();
        // Still just one row: page two under the same filter added nothing.
        awaitTab(travel, 0, "滨海湿地亲子周末");
    }
}
