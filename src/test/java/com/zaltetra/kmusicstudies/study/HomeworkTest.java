/*
 * Exercises the homework screens under Robolectric against an in-process stub server that
 * StudySupport starts once for the whole class, with the parent logged in before each test and
 * every launched screen closed after it. Each test opens a screen, either directly with the string
 * extras its caller would pass or by tapping through the study home tab. It then idles the main
 * looper until the expected text shows and checks the records the app wrote into the server's
 * store. The store persists across tests, so a test that adds replies removes them again in
 * finally.
 */
package com.zaltetra.kmusicstudies.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeworkActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomoWorksActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.HomeWorkDetailsJobActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.JobListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TaskListActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

/** Homework (作业): the list, handing one in (with a photo, or a led lesson's text), a handed-in homework with its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class HomeworkTest {

    /**
     * Shared by every test and set once in startServer, so the server's store keeps its state from
     * one test to the next.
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
        // Closing the launched screens keeps one test's activities from being found by the next
        // test's follow or dialog lookups.
        app.run.closeScreens();
    }

    @Before
    public void login() throws Exception {
        // Logs in again before each test, storing a fresh api_token in SpUtils and as an
        // EasyConfig common parameter; the returned token is not needed here.
        app.loginParent();
    }

    @Test
    public void theListOffersToWriteTheOpenHomework() {
        // fromStudyHome launches HomeActivity, taps this view in the study tab's fragment and
        // returns the activity that tap started.
        Activity list = app.fromStudyHome(R.id.tv_work);
        assertTrue(list instanceof TaskListActivity);
        // The list loads from the server asynchronously, so waitFor idles the main looper every 10
        // ms until the text appears, failing after 10 s.
        StudySupport.waitFor("the homework", () -> StudySupport.shows(list, "我眼中的长城"));
        assertTrue(StudySupport.shows(list, "写作业"));
        assertTrue(StudySupport.shows(list, "湿地观察笔记"));
        assertTrue(StudySupport.shows(list, "详情"));
    }

    @Test
    public void handedInHomeworkWithAPhotoIsStoredAndShownDone() throws Exception {
        // A 40×30 PNG is written into the app's external pictures directory so the photo step has
        // a file to pick.
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "wall.png"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extras mirror the caller's: practice id "2", its HTML description and an empty
        // student_id.
        HomoWorksActivity write = app.open(HomoWorksActivity.class, "id", "2", "desc", "<p>用一段话介绍你眼中的长城。</p>", "student_id", "");
        ((android.view.ViewGroup) write.findViewById(R.id.ninegridview)).getChildAt(1).performClick();
        StudySupport.settle();
        // Choosing the album option in the dialog makes the write screen start another activity.
        StudySupport.clickText(StartSupport.dialog().getWindow().getDecorView(), "从手机相册选择");
        // The intent is peeked before follow consumes it, because receiveResult needs the same
        // intent to route the result back to the write screen.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity picker = app.follow();
        // The picker's result code and result intent are delivered to the write screen as if it
        // had returned normally.
        shadowOf(write).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) write.findViewById(R.id.et_comment)).setText("长城像一条长龙，趴在山脊上。");
        write.findViewById(R.id.tv_submit).performClick();
        // The hand-in is asynchronous; the test waits for the practice_dones record carrying this
        // exact content.
        StudySupport.waitFor("the stored homework", () -> !app.where("practice_dones", "content", "长城像一条长龙，趴在山脊上。").isEmpty());
        StudySupport.waitFor("the write screen to close", write::isFinishing);
        // The write screen closes with result code 101 after a successful hand-in.
        assertEquals(101, shadowOf(write).getResultCode());
        String url = app.where("practice_dones", "practice_id", "2").get(0).getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        // The stored image URL must lie under the stub server's upload/ path, which shows the
        // photo was uploaded rather than referenced locally.
        assertTrue(url, url.startsWith(app.server.getUrl() + "upload/"));
        // The practice itself is flagged done in the store through its _done field.
        assertEquals("1", Store.s(app.where("practices", "id", "2").get(0), "_done"));

        TaskListActivity list = app.open(TaskListActivity.class);
        StudySupport.waitFor("the homework", () -> StudySupport.shows(list, "我眼中的长城"));
        // Once done, the list no longer offers the write button for this homework.
        assertTrue(!StudySupport.shows(list, "写作业"));
        List<String> texts = StartSupport.texts(list.getWindow().getDecorView());
        // The text right after the title is the completion line: one of the course's one student
        // has handed it in.
        assertEquals("done of the course's students", "已有1人完成（1/1）", texts.get(texts.indexOf("我眼中的长城") + 1));
    }

    @Test
    public void aLedLessonsTextHomeworkNeedsATitleAndIsHandedInOnce() {
        HomeworkActivity write = app.open(HomeworkActivity.class, "id", "3", "student_id", "");
        ((EditText) write.findViewById(R.id.et_comment)).setText("我数到了七种鸟。");
        // A first submit with content but no title is rejected with a toast and no record.
        write.findViewById(R.id.tv_homework).performClick();
        StudySupport.settle();
        assertEquals("标题或内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_title)).setText("湿地里的鸟");
        write.findViewById(R.id.tv_homework).performClick();
        StudySupport.waitFor("the write screen to close", write::isFinishing);
        assertEquals("湿地里的鸟", Store.s(app.where("practice_dones", "practice_id", "3").get(0), "title"));

        // A second hand-in for practice 3 is refused by toast, and the screen stays open.
        HomeworkActivity again = app.open(HomeworkActivity.class, "id", "3", "student_id", "");
        ((EditText) again.findViewById(R.id.et_title)).setText("再交一次");
        ((EditText) again.findViewById(R.id.et_comment)).setText("再交一次");
        again.findViewById(R.id.tv_homework).performClick();
        StudySupport.settle();
        assertEquals("作业已提交", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aHandedInHomeworkShowsItsTextAndTakesComments() {
        // 500001 is the seeded handed-in homework that carries one comment.
        HomeWorkDetailsActivity detail = app.open(HomeWorkDetailsActivity.class, "id", "500001");
        StudySupport.waitFor("the homework", () -> StudySupport.shows(detail, "我看到了白鹭、苍鹭和小䴙䴘，白鹭的腿特别长。"));
        assertTrue(StudySupport.shows(detail, "白鹭画得很像！"));
        GradientDrawable box = (GradientDrawable) detail.findViewById(R.id.tv_show_comment).getBackground();
        // The comment box background's colour must have a luminance above 0.8 on the 0–1 scale.
        assertTrue("a light input box", Color.luminance(box.getColor().getDefaultColor()) > 0.8f);
        detail.findViewById(R.id.tv_show_comment).performClick();
        // sendInLatestDialog types into the first visible EditText of the last dialog and clicks
        // its first visible Button.
        StudySupport.sendInLatestDialog("画得真好看");
        StudySupport.waitFor("the new comment", () -> StudySupport.shows(detail, "画得真好看"));
        // Exactly one stored comment with this text, so the send did not post twice.
        assertEquals(1, app.where("practice_comments", "content", "画得真好看").size());
    }

    @Test
    public void aCommentsTextOpensItsRepliesAndTakesAReply() {
        Activity list = app.fromStudyHome(R.id.tv_work);
        StudySupport.waitFor("the handed-in homework", () -> StudySupport.shows(list, "湿地观察笔记"));
        android.view.ViewGroup rows = list.findViewById(R.id.rcy_list);
        android.view.View open = null;
        // Every row is scanned and the last row showing the title supplies the open button; if
        // none matches, open stays null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (StartSupport.texts(rows.getChildAt(i)).contains("湿地观察笔记")) {
                open = rows.getChildAt(i).findViewById(R.id.ok_new_bt);
            }
        }
        StartSupport.click(open);
        Activity detail = app.follow();
        StudySupport.waitFor("the comment", () -> StudySupport.shows(detail, "白鹭画得很像！"));
        // clickText climbs from the matching TextView to the first ancestor with a click listener.
        StudySupport.clickText(detail.getWindow().getDecorView(), "白鹭画得很像！");
        android.view.View sheet = StartSupport.dialog().getWindow().getDecorView();
        // The sheet shows "0条回复" only while the seed comment has no replies, which relies on the
        // reply test's cleanup.
        assertTrue(StartSupport.texts(sheet).containsAll(java.util.Arrays.asList("0条回复", "白鹭画得很像！")));
        StartSupport.click(sheet.findViewById(R.id.tv_show_comment));
        StudySupport.sendInLatestDialog("我也觉得像");
        StudySupport.waitFor("the reply in the sheet", () -> StartSupport.texts(sheet).contains("我也觉得像"));
        // The stored reply points at its top comment through root_id.
        assertEquals("1", Store.s(app.where("practice_comments", "content", "我也觉得像").get(0), "root_id"));
        StartSupport.click(open);
        Activity again = app.follow();
        StudySupport.waitFor("the reopened homework", () -> StudySupport.shows(again, "我看到了白鹭、苍鹭和小䴙䴘，白鹭的腿特别长。"));
        // The header count is the number of top-level comments, those with parent_id "0",
        // formatted as "( n )".
        int comments = app.where("practice_comments", "parent_id", "0").size();
        assertEquals("( " + comments + " )", ((android.widget.TextView) again.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void aReplyToAPreviewReplyInTheListIsTaken() throws Exception {
        String comment = Store.s(app.where("practice_comments", "content", "白鹭画得很像！").get(0), "id");
        // The reply is posted straight to the server as another client would, so the detail screen
        // shows it as a preview reply under the comment.
        app.post("student/reply", "api_token", app.loginParent(), "id", comment, "content", "腿也画得很长");
        try {
            HomeWorkDetailsActivity detail = app.open(HomeWorkDetailsActivity.class, "id", "500001");
            StudySupport.waitFor("the preview reply", () -> StudySupport.shows(detail, "腿也画得很长"));
            java.util.ArrayList<android.view.View> preview = new java.util.ArrayList<>();
            // findViewsWithText collects every view whose text contains the reply; the first is
            // tapped to reply to it.
            detail.getWindow().getDecorView().findViewsWithText(preview, "腿也画得很长", android.view.View.FIND_VIEWS_WITH_TEXT);
            StartSupport.click(preview.get(0));
            StudySupport.sendInLatestDialog("我也这么想");
            StudySupport.waitFor("the reply in the sheet", () -> StartSupport.texts(StartSupport.dialog().getWindow().getDecorView())
                    .stream().anyMatch(t -> t.contains("我也这么想")));
        } finally {
            // the other cases expect the seed's comment without replies
            synchronized (app.server.store()) {
                // The removal runs under the store's own lock, the same lock StudySupport.where
                // takes, and goes through the iterator so the list is changed while being walked.
                java.util.Iterator<com.google.gson.JsonElement> all = app.server.store().list("practice_comments").iterator();
                while (all.hasNext()) {
                    String text = Store.s(all.next().getAsJsonObject(), "content");
                    if (text.equals("腿也画得很长") || text.equals("我也这么想")) {
                        all.remove();
                    }
                }
            }
        }
    }

    @Test
    public void aStudyToursFeaturedHomeworkOpens() {
        // The study tour with id 1 lists its featured homework.
        JobListActivity list = app.open(JobListActivity.class, "id", "1");
        StudySupport.waitFor("the featured homework", () -> StudySupport.shows(list, "湿地观察笔记"));
        HomeWorkDetailsJobActivity detail = app.open(HomeWorkDetailsJobActivity.class, "id", "500001");
        StudySupport.waitFor("its text", () -> StudySupport.shows(detail, "我看到了白鹭、苍鹭和小䴙䴘，白鹭的腿特别长。"));
    }

    @Test
    public void aCoursesHomeworkTabShowsClassmatesExcellentHomework() {
        Activity timetable = app.fromStudyHome(R.id.tv_schedule);
        StudySupport.waitFor("the lesson", () -> StudySupport.shows(timetable, "秋季植物观察课"));
        // lessonRow finds the ll_bg timetable row showing the lesson, and its ll_detail opens the
        // course.
        StudySupport.lessonRow(timetable.getWindow().getDecorView(), "秋季植物观察课").findViewById(R.id.ll_detail).performClick();
        Activity course = app.follow();
        assertTrue(course instanceof FragmentCopyActivity);
        StudySupport.waitFor("the course", () -> StudySupport.shows(course, "作业"));
        // Tapping the tab label switches the course screen to its homework tab.
        StudySupport.clickText(course.getWindow().getDecorView(), "作业");
        StudySupport.waitFor("the classmate's homework", () -> StudySupport.shows(course, "银杏叶标本"));
        assertTrue(StudySupport.shows(course, "落叶标本"));
        assertTrue(StudySupport.shows(course, "标本做得很整齐！"));
    }
}
