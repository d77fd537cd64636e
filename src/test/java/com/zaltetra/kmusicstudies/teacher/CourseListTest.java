package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.tutor.ListCourseActivity;
import com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 1 and 2 of the teacher tools: the courses per role held (and the orphan tutor list), and a
 * lesson of a lead role with its task tree, itinerary, classmates and homework.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseListTest {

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
    public void coursesPerRoleOpenTheLessonOfTheRole() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        // The study tab's role buttons (teacher, tutor): the tutor has area and life courses, so
        // a chooser asks which; the list opens with the kind of course and the role's tab title.
        View study = StartSupport.fragmentView(app.launch(HomeActivity.class), StudyFistFragment.class);
        StartSupport.started();
        StartSupport.click(TeacherSupport.row(study.findViewById(R.id.list_type), 1).findViewById(R.id.iv_typeMame));
        StartSupport.click(TeacherSupport.shown(R.id.tv_quyuyanxue).findViewById(R.id.tv_quyuyanxue));
        Activity list = app.follow();
        assertTrue(list instanceof CourseListActivity);
        assertTrue(StartSupport.shows(list, "我是领队"));
        assertTrue(StartSupport.shows(list, "我是班主任"));
        assertFalse("a role not held has no tab", StartSupport.shows(list, "我是嘉宾"));
        assertTrue(StartSupport.shows(list, "海滨湿地研学营"));

        StartSupport.click(list.findViewById(R.id.ll_study_detalie));
        Activity lesson = app.follow();
        assertTrue(lesson instanceof FragmentCopyActivity);
        assertEquals("course", lesson.getIntent().getStringExtra("type"));
        assertTrue(StartSupport.shows(lesson, "海滨湿地研学营"));
        assertTrue("the task tree", TeacherSupport.has(lesson, "出发准备"));
        assertTrue("the itinerary tab", TeacherSupport.has(lesson, "湿地观鸟"));
    }

    @Test
    public void theTutorListNothingStartsShowsTheTutorsCourses() throws Exception {
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        assertTrue(StartSupport.shows(app.launch(ListCourseActivity.class), "海滨湿地研学营"));
    }
}
