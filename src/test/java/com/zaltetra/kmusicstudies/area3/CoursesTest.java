package com.zaltetra.kmusicstudies.area3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.AllCoursesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.allcourses.CoursesDetailActivity;

import org.junit.Test;

/** Course classes and their lessons: the classes, a class's lessons, sorting, opening a lesson. */
public class CoursesTest extends AreaThreeTest {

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
        await("cheapest first", () -> texts(awaitRows(lessons, R.id.rl_goods, 2).getChildAt(0)).contains("滨海湿地亲子周末"));
        click(lessons, R.id.ll_price);
        await("dearest first", () -> texts(awaitRows(lessons, R.id.rl_goods, 2).getChildAt(0)).contains("海滨湿地研学营"));

        RecyclerView sorted = awaitRows(lessons, R.id.rl_goods, 2);
        click(rowView(sorted, 0, R.id.ll_item));
        Intent detail = started(FragmentCopyActivity.class);
        assertEquals("travel", detail.getStringExtra("type"));
        assertEquals("1", detail.getStringExtra("id"));
    }
}
