/*
 * Covers the growth course screens: courses grouped by type, the filtered content list, a course's
 * chapters and what playing one stores, and the service check before a chapter plays. Each test
 * signs the seed parent in on a fresh server and stops it afterwards. One test swaps a server
 * route's handler through reflection so the filter values request fails, to show the list still
 * loads without its menu.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthAuthActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.GrowthDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.Growth_Auth_RecoildActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.Growth_Content_ListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import server.StubServer;

/** Growth courses: by type, the filtered list, a course's chapters and playing one, the learning records. */
@RunWith(RobolectricTestRunner.class)
public class GrowthCourseTest {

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
    public void coursesByTypeAndTheFilteredList() {
        Activity auth = app.launch(GrowthAuthActivity.class);
        assertTrue(Growth.shows(auth, "生活技能"));
        assertTrue(Growth.shows(auth, "我会叠衣服"));
        Activity list = app.launch(Growth_Content_ListActivity.class);
        assertTrue(Growth.shows(list, "水的旅行"));
        assertTrue(Growth.shows(list, "我会叠衣服"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFiltersWaitForTheirValues() throws Exception {
        // the filter values fail inside the server, which answers 500
        Field apis = StubServer.class.getDeclaredField("apis");
        // The handler map is private to StubServer, so it is opened by reflection; the swap lasts
        // only for this test, since setUp starts a new server for each.
        apis.setAccessible(true);
        ((Map<String, StubServer.Handler>) apis.get(app.server)).put("v2/growth/searchParams", r -> {
            throw new IllegalStateException("database down");
        });
        Activity list = app.launch(Growth_Content_ListActivity.class);
        Growth.click(list.findViewById(R.id.type_layout));
        // With no filter values, tapping the filter must open no dialog, while the list below
        // still shows its course.
        assertNull("no menu without values", Growth.dialog());
        assertTrue(Growth.shows(list, "水的旅行"));
    }

    @Test
    public void playingAChapterIsRecordedAsLearning() throws Exception {
        Activity course = app.launch(GrowthDetailsActivity.class, "class_id", "1");
        assertTrue(Growth.shows(course, "我会叠衣服"));
        RecyclerView chapters = course.findViewById(R.id.video_list);
        // Row 1 is the second chapter, whose sort value 2 is what the learning record must hold.
        View second = Growth.row(chapters, 1);
        Growth.click(second.findViewById(R.id.start_video));
        // The cast dialog must show its empty-devices view, since no device is found during the
        // test.
        Growth.click(course.findViewById(R.id.iv_tv_image));
        assertTrue("the cast list, no TV on this network", Growth.dialog().findViewById(R.id.tv_devices_empty).isShown());
        // The first learning record is expected to be the chapter just played, so its sort must be
        // 2.
        assertEquals("2", app.post("v2/growth/learnRecords").getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("sort").getAsString());
        assertTrue(Growth.shows(app.launch(Growth_Auth_RecoildActivity.class), "第2节课学习中"));
    }

    @Test
    public void chaptersNeedAnOpenService() throws Exception {
        // Student 2 has no open service, so the chapter start is refused on screen and the
        // goodsUrl route returns the same message.
        app.post("student/setDefault", "id", "2");
        Activity course = app.launch(GrowthDetailsActivity.class, "class_id", "1");
        Growth.click(Growth.row(course.findViewById(R.id.video_list), 0).findViewById(R.id.start_video));
        assertTrue(Growth.shows(course, "为学员开通乐成长后可免费学习该内容"));
        assertEquals("为学员开通乐成长后可免费学习该内容",
                app.post("v2/growth/goodsUrl", "goods_id", "1", "course_id", "1").get("msg").getAsString());
    }
}
