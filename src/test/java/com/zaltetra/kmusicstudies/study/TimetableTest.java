/*
 * Exercises the timetable, course, order and task screens under Robolectric against an in-process
 * stub server shared by the whole class. The parent is logged in before each test and screens are
 * closed after it. Tests reach screens from the study home tab or open them directly with id
 * extras. They check what the screens show, the URLs they hand to the browser screen, and records
 * the app writes to the server's store. Two tests insert their own lessons or timetable rows under
 * the store's lock and remove them in finally, so the shared seed stays unchanged for the others.
 */
package com.zaltetra.kmusicstudies.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.PayCleassActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TimetableActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TimetableTypeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListTextActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListVideoActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.task.TaskListsActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Store;

/** The timetables and a paid lesson's parent pages, paying a school course, the course tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class TimetableTest {

    /**
     * Set once in startServer; its store state is shared by every test in the class.
     */
    private static StudySupport app;

    @BeforeClass
    public static void startServer() throws Exception {
        app = StudySupport.start();
    }

    @AfterClass
    public static void stopServer() {
        app.stop();
    }

    @After
    public void closeScreens() {
        app.run.closeScreens();
    }

    @Before
    public void login() throws Exception {
        // Runs before each test so the app's api_token and common parameter are fresh.
        app.loginParent();
    }

    @Test
    public void theClassTimetableShowsTheCurrentClassesLessons() {
        // The schedule tab of the study home opens the class timetable screen.
        Activity timetable = app.fromStudyHome(R.id.tv_schedule);
        assertTrue(timetable instanceof TimetableActivity);
        StudySupport.waitFor("the class timetable", () -> StudySupport.shows(timetable, "长城文化实践课"));
        assertTrue(StudySupport.shows(timetable, "海港区实验小学"));
        assertTrue(StudySupport.shows(timetable, "班级课表"));
        assertTrue(StudySupport.shows(timetable, "个人课表"));
    }

    @Test
    public void aPaidClassLessonOpensItsParentPages() {
        Activity timetable = app.fromStudyHome(R.id.tv_schedule);
        StudySupport.waitFor("the paid lesson", () -> StudySupport.shows(timetable, "秋季植物观察课"));
        // Each pair is a label on the paid lesson's row and the page path its URL must carry; for
        // "家长评价" the URL must contain "dist/#/parentEva?term_id=4&api_token=" and end with
        // "&type=1".
        String[][] pages = {{"家长评价", "parentEva"}, {"课程反馈", "feedParent"}, {"学习报告", "studentReport"}};
        for (String[] p : pages) {
            // The timetable stays open underneath, so each label is clicked on the same window in
            // turn.
            StudySupport.clickText(timetable.getWindow().getDecorView(), p[0]);
            Activity page = app.follow();
            assertTrue(page instanceof BrowserActivity);
            String url = page.getIntent().getStringExtra("url");
            assertTrue(url, url.contains("dist/#/" + p[1] + "?term_id=4&api_token=") && url.endsWith("&type=1"));
        }
    }

    @Test
    public void anUnevaluatedEnrolledCoursesAlbumAndCertificateOpen() {
        Activity timetable = app.fromStudyHome(R.id.tv_schedule);
        StudySupport.waitFor("the paid lesson", () -> StudySupport.shows(timetable, "秋季植物观察课"));
        StudySupport.lessonRow(timetable.getWindow().getDecorView(), "秋季植物观察课").findViewById(R.id.ll_detail).performClick();
        Activity course = app.follow();
        StudySupport.waitFor("the certificate", () -> StudySupport.shows(course, "已发放"));
        assertEquals("未评价", ((TextView) course.findViewById(R.id.tv_evaluation)).getText().toString());
        // With no evaluation, the evaluation detail block is hidden entirely.
        assertEquals(View.GONE, course.findViewById(R.id.ll_evaluation_detail).getVisibility());
        course.findViewById(R.id.tv_certificate_details).performClick();
        String url = app.follow().getIntent().getStringExtra("url");
        // The certificate link opens a browser page for certificate id 1.
        assertTrue(url, url.contains("dist/#/certificate_image?id=1"));
        assertEquals("课程相册", ((TextView) course.findViewById(R.id.tv_phone_detail)).getText().toString());
        course.findViewById(R.id.tv_phone_detail).performClick();
        RecyclerView photos = app.follow().findViewById(R.id.recy_hist);
        // The album adapter counts a header item plus two photos, so 3 items means the photos have
        // loaded.
        StudySupport.waitFor("the album's header and its two photos", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);
    }

    @Test
    public void payingACourseLeavesAnUnpaidOrder() {
        PayCleassActivity pay = app.open(PayCleassActivity.class, "id", "2");
        StudySupport.waitFor("the course", () -> StudySupport.shows(pay, "长城文化实践课"));
        assertTrue(StudySupport.shows(pay, "王小明"));
        // Confirming creates an order for lesson 2 on the server; no payment step follows.
        pay.findViewById(R.id.tv_sure).performClick();
        StudySupport.waitFor("the order", () -> !app.where("lesson_orders", "lesson_id", "2").isEmpty());
        // The order stays "unpaid" because nothing paid it.
        assertEquals("unpaid", Store.s(app.where("lesson_orders", "lesson_id", "2").get(0), "status"));
    }

    @Test
    public void anEnrolledCourseShowsItsTaskGroupsAndEvaluation() {
        FragmentCopyActivity course = app.open(FragmentCopyActivity.class, "id", "2");
        StudySupport.waitFor("the course", () -> StudySupport.shows(course, "课前预习"));
        assertTrue(StudySupport.shows(course, "长城文化实践课"));
        assertTrue(StudySupport.shows(course, "课堂学习"));
        // The enrolled course's grade is read straight from the evaluation field.
        assertEquals("B", ((TextView) course.findViewById(R.id.tv_evaluation)).getText().toString());
        course.findViewById(R.id.tv_evaluate_detail).performClick();
        Activity evaluation = app.follow();
        StudySupport.waitFor("the evaluation", () -> StudySupport.shows(evaluation, "能和队友合作完成调查。"));
        assertTrue(StudySupport.shows(evaluation, "港口城市研学"));
        assertTrue(StudySupport.shows(evaluation, "小组汇报"));
    }

    @Test
    public void tasksOpenAndCountAsLearnt() {
        Activity tasks = app.fromStudyHome(R.id.tv_task);
        assertTrue(tasks instanceof TaskListsActivity);
        StudySupport.waitFor("the tasks", () -> StudySupport.shows(tasks, "认识长城的历史"));
        assertTrue(StudySupport.shows(tasks, "长城文化实践课"));
        TaskListTextActivity task = app.open(TaskListTextActivity.class, "id", "1");
        StudySupport.waitFor("the task", () -> StudySupport.shows(task, "认识长城的历史"));
        // Opening a text task is enough to record it as learnt in task_dones.
        assertFalse(app.where("task_dones", "task_id", "1").isEmpty());
    }

    @Test
    public void anotherStudentsTaskOrALessonNotTakenIsRefused() throws Exception {
        String token = app.loginParent();
        // Posted directly with another student's id for task 3, the server answers with an error
        // message instead of the task.
        JsonObject notTaken = app.post("student/taskDetail", "api_token", token, "task_id", "3", "student_id", "2");
        assertEquals("没有报名这门课程", notTaken.get("msg").getAsString());
        // Without an api_token the server answers state 401.
        JsonObject noToken = app.post("student/timetables", "page", "1");
        assertEquals(401, noToken.get("state").getAsInt());
    }

    @Test
    public void aVideoTaskShowsItsMaterialsAndClassmatesPractice() {
        Activity tasks = app.fromStudyHome(R.id.tv_task);
        StudySupport.waitFor("the tasks", () -> StudySupport.shows(tasks, "认识长城的历史"));
        StudySupport.clickText(tasks.getWindow().getDecorView(), "认识长城的历史");
        Activity task = app.follow();
        assertTrue(task instanceof TaskListVideoActivity);
        StudySupport.waitFor("the classmates' practice", () -> StudySupport.shows(task, "长城上的烽火台"));
        assertTrue(StudySupport.shows(task, "课前预习"));
        assertTrue(StudySupport.shows(task, "我眼中的长城"));
    }

    @Test
    public void anUnscheduledOutOfSchoolLessonShowsInTheClassTimetable() {
        // Empty start, end, period and times make this an unscheduled lesson.
        JsonObject lesson = new JsonObject();
        lesson.addProperty("name", "校外劳动实践");
        lesson.addProperty("type", "2");
        lesson.addProperty("lesson_type", "3");
        lesson.addProperty("started_at", "");
        lesson.addProperty("ended_at", "");
        lesson.addProperty("period_time", "");
        lesson.addProperty("times", "");
        // The timetable row is filed under student 1 in the class timetable through the store's
        // _student_id and _kind fields, and marked need_paid "2".
        JsonObject row = new JsonObject();
        row.addProperty("_student_id", "1");
        row.addProperty("_kind", "class");
        row.addProperty("need_paid", "2");
        row.addProperty("lesson_type", "3");
        row.addProperty("name", "校外劳动实践");
        row.addProperty("started_at", "");
        // Both inserts run under the store's lock; inserting the lesson gives it the id that the
        // row then references.
        synchronized (app.server.store()) {
            app.server.store().insert("lessons", lesson);
            row.addProperty("lesson_id", Store.s(lesson, "id"));
            app.server.store().insert("timetables", row);
        }
        try {
            Activity timetable = app.fromStudyHome(R.id.tv_schedule);
            StudySupport.waitFor("the unscheduled lesson", () -> StudySupport.shows(timetable, "校外劳动实践"));
            // A lesson with no time shows its out-of-school time as not set.
            assertTrue(StudySupport.shows(timetable, "校外实践时间：未设置"));
        } finally {
            // Cleanup removes both inserted records by the ids the store assigned.
            synchronized (app.server.store()) {
                app.server.store().remove("timetables", Store.s(row, "id"));
                app.server.store().remove("lessons", Store.s(lesson, "id"));
            }
        }
    }

    @Test
    public void aStartedRowReusingAnUnstartedRowsViewShowsTheStartedStyle() {
        // A person-timetable row for seeded lesson 3 adds an entry to the personal timetable.
        JsonObject row = new JsonObject();
        row.addProperty("_student_id", "1");
        row.addProperty("_kind", "person");
        row.addProperty("lesson_id", "3");
        synchronized (app.server.store()) {
            app.server.store().insert("timetables", row);
        }
        try {
            TimetableTypeActivity types = app.open(TimetableTypeActivity.class);
            StudySupport.waitFor("the unscheduled lesson", () -> StudySupport.shows(types, "家庭小厨师"));
            RecyclerView list = types.findViewById(R.id.rcy_timetable);
            RecyclerView.Adapter adapter = list.getAdapter();
            // Sorted by start time, the seeded lesson without one comes first, a started one next.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            // Binding position 0 and then position 1 into the same holder reproduces view reuse;
            // the checks below require the second bind to set the started style itself, not
            // inherit the first bind's state.
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, 1);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_back1).getVisibility());
            // A started row hides iv_back1 and colours its start time with text_edc3.
            assertEquals(types.getResources().getColor(R.color.text_edc3),
                    ((TextView) holder.itemView.findViewById(R.id.tv_start_time)).getCurrentTextColor());
        } finally {
            synchronized (app.server.store()) {
                // Removes the inserted row so later tests see only the seed timetable.
                app.server.store().remove("timetables", Store.s(row, "id"));
            }
        }
    }

    @Test
    public void nextOnARemovedTaskIsIgnored() {
        // A task since removed: the detail answer is an error, so the screen has no detail.
        TaskListTextActivity task = app.open(TaskListTextActivity.class, "id", "99");
        // Next and previous are clicked on a screen whose detail never loaded.
        task.findViewById(R.id.tv_next).performClick();
        StudySupport.settle();
        task.findViewById(R.id.tv_the_previous).performClick();
        StudySupport.settle();
        // The screen must still be open after both clicks.
        assertFalse(task.isFinishing());
    }
}
