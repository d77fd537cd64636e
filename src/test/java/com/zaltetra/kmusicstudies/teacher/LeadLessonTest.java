/*
 * Robolectric tests of the teacher tools for task checks, trip clock-ins and course ending, run
 * against the test server and its seeded lessons. Most tests sign in, launch a list screen with
 * type and id extras, select everyone with tv_all_chat, confirm with tv_all_ok, then wait until
 * the server store holds one record per student. Two tests reach the server's private apis map by
 * reflection and swap in a handler that throws, so the call fails inside the server. Others post
 * to the API directly through app.post, either to test the server's access rules or to create
 * records that the teacher screens then show.
 */
package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activitystudy.teacher.AssessmentTeacherListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.teacher.PunchCardTeacherListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.AssessmentListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.EndOfCourseActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.PunchCardListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import server.StubServer;

/**
 * Jobs 3-5 of the teacher tools: checking students off a task, clocking them in on a trip (and
 * the teacher's view of both), ending a course; and the server's rules behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadLessonTest {

    /**
     * Fresh per test; each test logs in itself because the roles differ.
     */
    private TeacherSupport app;

    @Before
    public void setUp() throws Exception {
        app = TeacherSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void checkingStudentsOffATaskIsStoredAndShownAgain() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        AssessmentListActivity task = app.launch(AssessmentListActivity.class, "type", "course", "id", "3");
        assertTrue(StartSupport.shows(task, "观鸟装备清单"));
        // Task 3 starts at 4 students with 1 done; after confirming, the same summary must read 4
        // of 4.
        assertTrue(StartSupport.shows(task, "总人数4人，已完成1人"));

        // Nothing chosen: the app says so and sends nothing.
        StartSupport.click(task.findViewById(R.id.tv_all_ok));
        assertEquals("还未选择学员", ShadowToast.getTextOfLatestToast());

        StartSupport.click(task.findViewById(R.id.tv_all_chat));
        StartSupport.click(task.findViewById(R.id.tv_all_ok));
        // await polls because the check request is answered asynchronously; task 3 reaches 4 rows
        // once every student has been checked.
        TeacherSupport.await(() -> app.server.store().where("task_checks", "task_id", "3").size() == 4);
        TeacherSupport.await(() -> StartSupport.shows(task, "总人数4人，已完成4人"));
        // After a successful confirm the selection bar must be hidden again.
        assertEquals(View.GONE, task.findViewById(R.id.layout_selet).getVisibility());
    }

    @Test
    public void theServerKeepsTasksToTheirStaff() throws Exception {
        // The parent's call for task 3's detail is judged only by the state field of the answer,
        // which must be 1.
        String parent = app.login(TeacherSupport.PARENT, TeacherSupport.PARENT_PASS);
        JsonObject answer = app.post("tutor/taskDetail", "api_token", parent, "id", "3");
        assertEquals(1, answer.get("state").getAsInt());
        String teacher = app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        // Student 5 is not enrolled in task 3's course, so the check must come back with the
        // server's not-in-course message.
        answer = app.post("tutor/taskCheck", "api_token", teacher, "id", "3", "student_ids", "[\"5\"]");
        assertEquals("学员不在该课程中", answer.get("msg").getAsString());
    }

    @Test
    public void clockingStudentsInOnATripIsStored() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        PunchCardListActivity trip = app.launch(PunchCardListActivity.class, "type", "course", "id", "2");
        assertTrue(StartSupport.shows(trip, "湿地观鸟"));
        StartSupport.click(trip.findViewById(R.id.tv_all_chat));
        StartSupport.click(trip.findViewById(R.id.tv_all_ok));
        // Trip 2 holds one clock row for each of its 4 seeded students once the select-all confirm
        // has gone through.
        TeacherSupport.await(() -> app.server.store().where("trip_clocks", "trip_id", "2").size() == 4);
    }

    @Test
    public void aVolumeKeyLeavesTheTripClockInOpen() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        PunchCardListActivity trip = app.launch(PunchCardListActivity.class, "type", "course", "id", "2");
        assertTrue(StartSupport.shows(trip, "湿地观鸟"));
        // onKeyDown is called directly with volume up; the screen must not finish on it.
        trip.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(trip.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aClockInAnsweredByAServerErrorPageSaysItFailed() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        PunchCardListActivity trip = app.launch(PunchCardListActivity.class, "type", "course", "id", "2");
        assertTrue(StartSupport.shows(trip, "湿地观鸟"));
        // the endpoint fails inside the server, which answers 500 with a plain-text body
        Field apis = StubServer.class.getDeclaredField("apis");
        apis.setAccessible(true);
        ((Map<String, StubServer.Handler>) apis.get(app.server)).put("tutor/tripClock", r -> {
            throw new IllegalStateException("database down");
        });
        StartSupport.click(trip.findViewById(R.id.tv_all_chat));
        StartSupport.click(trip.findViewById(R.id.tv_all_ok));
        // The failure toast is awaited, and the screen must still be open afterwards.
        TeacherSupport.await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(trip.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void endingACourseAnsweredByAServerErrorPageSaysItFailed() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        EndOfCourseActivity end = app.launch(EndOfCourseActivity.class, "type", "course", "id", "1");
        assertTrue(StartSupport.shows(end, "张一鸣"));
        // The same reflective swap for tutor/finish, again made after the screen has shown its
        // students.
        Field apis = StubServer.class.getDeclaredField("apis");
        apis.setAccessible(true);
        ((Map<String, StubServer.Handler>) apis.get(app.server)).put("tutor/finish", r -> {
            throw new IllegalStateException("database down");
        });
        StartSupport.click(end.findViewById(R.id.tv_all_chat));
        StartSupport.click(end.findViewById(R.id.tv_all_ok));
        TeacherSupport.await(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void endingACourseMarksTheChosenStudentsFinished() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        EndOfCourseActivity end = app.launch(EndOfCourseActivity.class, "type", "course", "id", "1");
        assertTrue(StartSupport.shows(end, "张一鸣"));
        StartSupport.click(end.findViewById(R.id.tv_all_chat));
        StartSupport.click(end.findViewById(R.id.tv_all_ok));
        // lesson_finishes must get one row per student of lesson 1, 4 in all.
        TeacherSupport.await(() -> app.server.store().where("lesson_finishes", "lesson_id", "1").size() == 4);
    }

    @Test
    public void aTeacherSeesWhoFinishedATask() throws Exception {
        String token = app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        // the tutor of the Great Wall course checks one student off its task
        app.post("tutor/taskCheck", "api_token", token, "id", "2", "student_ids", "[\"5\"]");
        // LeadATeamDetailFragment of a teacher's lesson opens the task ("详情") with these extras
        AssessmentTeacherListActivity task = app.launch(AssessmentTeacherListActivity.class, "type", "teacher", "id", "2");
        // The teacher's view of task 2 shows 3 students with 1 done, the one checked off by the
        // post above.
        assertTrue(StartSupport.shows(task, "山海关城楼讲解"));
        assertTrue(StartSupport.shows(task, "总人数3人，已完成1人"));
        assertTrue(TeacherSupport.has(task, "陈子豪"));
    }

    @Test
    public void aTeacherSeesWhoWasClockedInOnATrip() throws Exception {
        String token = app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        // the seed teacher also teaches the wetland camp, whose tutor clocks two students in
        JsonObject staff = new JsonObject();
        // Links user 2 to lesson 1 as a teacher in the store before the trip is viewed.
        staff.addProperty("lesson_id", "1");
        staff.addProperty("_user_id", "2");
        staff.addProperty("role", "teacher");
        app.server.store().insert("lesson_staff", staff);
        // Two of trip 2's four students are clocked in through the API, and the screen must count
        // them as 2 of 4.
        app.post("tutor/tripClock", "api_token", token, "id", "2", "student_ids", "[\"1\",\"2\"]");
        // JourneyLeadFragment of a teacher's lesson opens the trip with its id and time
        PunchCardTeacherListActivity trip = app.launch(PunchCardTeacherListActivity.class, "type", "teacher", "id", "2", "time", "10:00");
        assertTrue(StartSupport.shows(trip, "湿地观鸟"));
        assertTrue(StartSupport.shows(trip, "总人数4人，已完成2人"));
        assertTrue(TeacherSupport.has(trip, "已打卡"));
    }
}
