/*
 * Checks the current student's growth record and quality archive screens against the in-process
 * server, with the seed parent signed in fresh for each test. Screens are launched directly or
 * reached by taps, and app.follow returns the next activity the app started so its class and
 * content can be checked. List rows are reached with Growth.row, which lays the RecyclerView out
 * first so its holders exist before a view inside a row is tapped. One test reads archive/index
 * from the server so its expected counts come from the stored data rather than fixed numbers.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.LevelLnfoActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.MobDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide.ComprehensiveEvaluationDetailsNewActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensivEvaluationDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensiveEvaluationDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.GrowthArchivesRegionActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.QualityFilesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.SocialPracticeCourseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The growth record and the quality archive of the current student (王小明 in the seed data). */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    private Growth app;

    @Before
    public void setUp() throws Exception {
        app = Growth.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void growthRecordShowsLevelDynamicsAndOpensLevelAndDimensions() {
        Activity record = app.launch(GrowthRecordActivity.class);
        assertEquals("王小明", ((TextView) record.findViewById(R.id.tv_name)).getText().toString());
        // Only the prefix is checked, so the level number can follow the seeded experience without
        // breaking the test.
        assertTrue(((TextView) record.findViewById(R.id.tv_lv_name)).getText().toString().startsWith("等级：Lv"));
        assertTrue(Growth.shows(record, "周末整理衣柜"));
        Growth.click(record.findViewById(R.id.tv_lv_info));
        // follow returns null when nothing started, which then fails the instanceof check below.
        Activity level = app.follow();
        assertTrue(level instanceof LevelLnfoActivity);
        assertTrue(Growth.shows(level, "实践记录"));
        // The dimensions link is tapped on the record screen, which stays usable after the level
        // screen was followed.
        Growth.click(record.findViewById(R.id.mob_detail));
        Activity dims = app.follow();
        assertTrue(dims instanceof MobDetailsActivity);
        // Only the prefix is checked, so the stored update time can change without breaking the
        // test.
        assertTrue(((TextView) dims.findViewById(R.id.tv_time)).getText().toString().startsWith("最近更新："));
    }

    @Test
    public void qualityArchiveOpensPracticeLessonsAndTheirEvaluation() {
        // as GrowthRecordActivity's "to record" opens it: with the service end date
        Activity files = app.launch(QualityFilesActivity.class, "is_open_vip", "2027-08-31 23:59:59");
        assertTrue(Growth.shows(files, "劳动教育社会实践"));
        assertEquals("2", ((TextView) files.findViewById(R.id.tv_num)).getText().toString());
        // Row 0 is the first archive entry in the order the server returns; its detail button
        // opens the practice lessons.
        Growth.click(Growth.row(files.findViewById(R.id.rcy_list), 0).findViewById(R.id.tv_detail));
        Activity lessons = app.follow();
        assertTrue(lessons instanceof SocialPracticeCourseActivity);
        assertTrue(Growth.shows(lessons, "农场里的劳动课"));
        // The first lesson's whole item, not a button inside it, opens that lesson's evaluation.
        Growth.click(Growth.row(lessons.findViewById(R.id.recy_hist), 0).findViewById(R.id.ll_item));
        Activity eval = app.follow();
        assertTrue(eval instanceof ComprehensiveEvaluationDetailsActivity);
        assertTrue(Growth.shows(eval, "认真完成了播种和浇水"));
    }

    @Test
    public void theArchivesGrowthRowOpensWithItsFinishedLessonCount() throws Exception {
        // The counts are read straight from the server, so the assertion holds for whatever
        // numbers the seed data uses.
        com.google.gson.JsonObject life = app.post("archive/index").getAsJsonObject("data").getAsJsonObject("life_lesson_evaluation");
        Activity files = app.launch(QualityFilesActivity.class, "is_open_vip", "2027-08-31 23:59:59");
        // Row 2 of the archive list is the growth entry; its detail button opens the region screen
        // with the finished-lesson count.
        Growth.click(Growth.row(files.findViewById(R.id.rcy_list), 2).findViewById(R.id.tv_detail));
        Activity growth = app.follow();
        assertTrue(growth instanceof GrowthArchivesRegionActivity);
        // The message names the signed count so a screen showing that count is easy to spot; with
        // 3 signed and 2 finished the screen must read 2.
        assertEquals("finished, not the " + life.get("sign_lessons_count").getAsString() + " signed", life.get("finish_lessons_count").getAsString(),
                ((TextView) growth.findViewById(R.id.tv_finish_lessons_count)).getText().toString());
    }

    @Test
    public void growthArchiveListsDoneLessonsAndTheirPoints() {
        Activity archive = app.launch(GrowthArchivesActivity.class);
        assertTrue(Growth.shows(archive, "收纳小能手"));
        RecyclerView done = archive.findViewById(R.id.rcy_list);
        // On the same row, the name opens the lesson's points while the whole item, tapped further
        // down, opens the evaluation.
        Growth.click(Growth.row(done, 0).findViewById(R.id.tv_name));
        Activity lesson = app.follow();
        assertTrue(lesson instanceof ComprehensiveEvaluationDetailsNewActivity);
        assertTrue(Growth.shows(lesson, "整理我的小书桌"));
        assertTrue(Growth.shows(lesson, "学习中"));
        // the studied point (status 5) gets the green tag
        TextView tag = Growth.row(lesson.findViewById(R.id.rcy_list), 0).findViewById(R.id.tv_class_type);
        assertEquals("已完成", tag.getText().toString());
        // The expected color is read from the activity's resources, so the test follows the color
        // resource's value.
        assertEquals(lesson.getColor(R.color.text_6CD893), tag.getCurrentTextColor());
        // done still refers to the archive's list, which stays laid out, so row 0 can be tapped
        // again after the first screen was followed.
        Growth.click(Growth.row(done, 0).findViewById(R.id.ll_item));
        Activity point = app.follow();
        assertTrue(point instanceof ComprehensivEvaluationDetailActivity);
        assertEquals("A", ((TextView) point.findViewById(R.id.tv_evaluation)).getText().toString());
        assertTrue(Growth.shows(point, "收纳知识问答"));
    }
}
