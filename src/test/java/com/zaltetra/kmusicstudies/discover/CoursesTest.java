/*
 * Walks the course classes against the stub server: opening a class's lessons, toggling the price
 * sort, opening a lesson, and filtering through the separate filter screen. filter handles the
 * whole round trip to ScreenActivity. It launches that screen from the intent the lessons screen
 * started, then hands its result back by hand, because Robolectric does not pass one activity's
 * result to another.
 */
package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.ScreenActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.AllCoursesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.CoursesDetailActivity;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;

import org.junit.Test;

/** Course classes and their lessons: the classes, a class's lessons, sorting, opening a lesson. */
public class CoursesTest extends DiscoverSupport {

    @Test
    public void browseAClassSortByPriceAndOpenALesson() {
        AllCoursesActivity classes = launch(AllCoursesActivity.class);
        RecyclerView rows = awaitRows(classes, R.id.rcy_study, 3);
        assertTrue(texts(rows.getChildAt(0)).contains("自然生态"));
        click(rowView(rows, 0, R.id.ll_item));
        CoursesDetailActivity lessons = follow(CoursesDetailActivity.class);
        awaitText(lessons, R.id.tv_clock_name, "自然生态");
        RecyclerView list = awaitRows(lessons, R.id.rl_goods, 2);
        assertTrue(texts(list.getChildAt(0)).contains("海滨湿地研学营"));

        click(lessons, R.id.ll_price);
        // awaitRows runs inside the condition so that each poll lays the list out again and the
        // first child shows the newly sorted data. The first price tap puts the cheaper lesson
        // first; the second tap reverses the order.
        await("cheapest first", () -> texts(awaitRows(lessons, R.id.rl_goods, 2).getChildAt(0)).contains("滨海湿地亲子周末"));
        click(lessons, R.id.ll_price);
        await("dearest first", () -> texts(awaitRows(lessons, R.id.rl_goods, 2).getChildAt(0)).contains("海滨湿地研学营"));

        RecyclerView sorted = awaitRows(lessons, R.id.rl_goods, 2);
        click(rowView(sorted, 0, R.id.ll_item));
        Intent detail = started(FragmentCopyActivity.class);
        // The lesson row opens FragmentCopyActivity with a type extra of travel and the lesson's
        // id, 1.
        assertEquals("travel", detail.getStringExtra("type"));
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void aResetFilterListsAllTheClassLessonsAgain() {
        CoursesDetailActivity lessons = launch(CoursesDetailActivity.class, "id", "1");
        RecyclerView list = awaitRows(lessons, R.id.rl_goods, 2);
        filter(lessons, screen -> {
            // Grade group (the second): choose 一年级.
            FlowTagLayout grades = (FlowTagLayout) rowView(awaitRows(screen, R.id.rcy_list, 5), 1, R.id.ftl_there);
            // The tag layout is measured and placed by hand so its tags have a size and position
            // before the first one is tapped.
            grades.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            grades.layout(0, 0, 1000, 2000);
            click(grades.getChildAt(0));
        });
        await("the 一年级 lesson only", () -> list.getAdapter().getItemCount() == 1);
        // Tapping tv_start on the filter screen and applying the choice clears the grade, and the
        // list is expected to return to both lessons.
        filter(lessons, screen -> click(screen, R.id.tv_start));
        await("both lessons", () -> list.getAdapter().getItemCount() == 2);
    }

    /** Opens the filter screen from LESSONS, lets CHOOSE pick, and applies the choice. */
    private void filter(CoursesDetailActivity lessons, java.util.function.Consumer<ScreenActivity> choose) {
        click(lessons, R.id.tv_screen);
        Intent intent = started(ScreenActivity.class);
        ScreenActivity screen = launch(ScreenActivity.class, intent);
        choose.accept(screen);
        click(screen, R.id.tv_sel);
        // The result comes back with request code 101 on the intent the lessons screen started,
        // carrying the filter screen's own result intent; settle then lets the reload that result
        // triggers finish.
        shadowOf(lessons).receiveResult(intent, 101, shadowOf(screen).getResultIntent());
        StartSupport.settle();
    }
}
