package com.zaltetra.kmusicstudies.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomoWorksActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.HomeWorkDetailsJobActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.JobListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TaskListActivity;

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
import server.StubServer;

/** Homework (作业): the list, handing one in, a handed-in homework with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeworkTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Area2.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() throws Exception {
        Area2.loginParent(server);
    }

    private static <A extends Activity> A open(Class<A> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        A a = Robolectric.buildActivity(screen, intent).setup().get();
        Area2.settle();
        return a;
    }

    private static List<JsonObject> where(String collection, String field, String value) {
        synchronized (server.store()) {
            return server.store().where(collection, field, value);
        }
    }

    @Test
    public void theListOffersToWriteTheOpenHomework() {
        TaskListActivity list = open(TaskListActivity.class);
        Area2.waitFor("the homework", () -> Area2.shows(list, "我眼中的长城"));
        assertTrue(Area2.shows(list, "写作业"));
        assertTrue(Area2.shows(list, "湿地观察笔记"));
        assertTrue(Area2.shows(list, "详情"));
    }

    @Test
    public void handedInHomeworkIsStoredAndShownDone() {
        HomoWorksActivity write = open(HomoWorksActivity.class, "id", "2", "desc", "<p>用一段话介绍你眼中的长城。</p>", "student_id", "");
        ((EditText) write.findViewById(R.id.et_comment)).setText("长城像一条长龙，趴在山脊上。");
        write.findViewById(R.id.tv_submit).performClick();
        Area2.waitFor("the stored homework", () -> !where("practice_dones", "content", "长城像一条长龙，趴在山脊上。").isEmpty());
        Area2.waitFor("the write screen to close", write::isFinishing);
        assertEquals(101, shadowOf(write).getResultCode());
        assertEquals("1", Store.s(where("practices", "id", "2").get(0), "_done"));

        TaskListActivity list = open(TaskListActivity.class);
        Area2.waitFor("the homework", () -> Area2.shows(list, "我眼中的长城"));
        assertTrue(!Area2.shows(list, "写作业"));
    }

    @Test
    public void homeworkIsNotHandedInTwice() throws Exception {
        String token = Area2.loginParent(server);
        JsonObject again = Area2.post(server, "student/doPractice", "api_token", token, "id", "1", "content", "再交一次");
        assertEquals(1, again.get("state").getAsInt());
        assertEquals("作业已提交", again.get("msg").getAsString());
        JsonObject empty = Area2.post(server, "student/doPractice", "api_token", token, "id", "3", "content", "");
        assertEquals("请填写作业内容", empty.get("msg").getAsString());
    }

    @Test
    public void aHandedInHomeworkShowsItsTextAndTakesComments() {
        HomeWorkDetailsActivity detail = open(HomeWorkDetailsActivity.class, "id", "500001");
        Area2.waitFor("the homework", () -> Area2.shows(detail, "我看到了白鹭、苍鹭和小䴙䴘，白鹭的腿特别长。"));
        assertTrue(Area2.shows(detail, "白鹭画得很像！"));
        detail.findViewById(R.id.tv_show_comment).performClick();
        Area2.sendInLatestDialog("画得真好看");
        Area2.waitFor("the new comment", () -> Area2.shows(detail, "画得真好看"));
        assertEquals(1, where("practice_comments", "content", "画得真好看").size());
    }

    @Test
    public void aStudyToursFeaturedHomeworkOpens() {
        JobListActivity list = open(JobListActivity.class, "id", "1");
        Area2.waitFor("the featured homework", () -> Area2.shows(list, "湿地观察笔记"));
        HomeWorkDetailsJobActivity detail = open(HomeWorkDetailsJobActivity.class, "id", "500001");
        Area2.waitFor("its text", () -> Area2.shows(detail, "我看到了白鹭、苍鹭和小䴙䴘，白鹭的腿特别长。"));
    }
}
