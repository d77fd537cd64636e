/*
 * Robolectric tests of the clock-in screens against one StudySupport server shared by the whole
 * class. Each test logs the parent in before it runs and closes its screens after. Because the
 * store persists between tests, tests that add posts either find them by their own content or
 * remove them in finally blocks. Screens are opened with the string extras their callers pass. The
 * tests then run the main looper until the expected text or record appears, and check both the UI
 * and the store, using app.post as a second client for direct API calls. The tall screen qualifier
 * lets long lists lay out more rows, so texts further down are found.
 */
package com.zaltetra.kmusicstudies.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.google.gson.Gson;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.ui.activity.HomeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.OtherGrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.AddPunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.MyClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;
import com.zaltetra.kmusicstudies.ui.fragment.StudyFistFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

/** Clock-in (打卡): the feed, a task, posting, a post's likes and comments, my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ClockInTest {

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
        // Closes the activities a test left open, so the next test starts without them.
        app.run.closeScreens();
    }

    @Before
    public void login() throws Exception {
        // Runs before every test; tests that need the tutor log in again, and that later token
        // replaces the parent's token.
        app.loginParent();
    }

    /**
     * Clock posts whose field equals the value, read under the store's lock through app.where.
     */
    private static List<JsonObject> posts(String field, String value) {
        return app.where("clock_posts", field, value);
    }

    /** The ids of the posts a feed list holds, in order. */
    private static List<String> ids(RecyclerView list) {
        // Reads the adapter's data in adapter order. Each item is cast to
        // ClockDynamicsBean.DataBean, so this only works on feed lists of that bean.
        List<String> ids = new java.util.ArrayList<>();
        for (Object post : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean.DataBean) post).getId());
        }
        return ids;
    }

    @Test
    public void theStudyHomeOpensTheClockInFeed() {
        // Taps the clock-detail view on the study tab and returns the activity that the tap
        // started.
        Activity home = app.fromStudyHome(R.id.tv_clock_detail);
        assertTrue(home instanceof PunchTheClockActivity);
        // Posts arrive asynchronously from the server, so the test waits for one known post before
        // checking the header and the task titles.
        StudySupport.waitFor("the posts", () -> StudySupport.shows(home, "小红自己把玩具收拾好了。"));
        assertTrue(StudySupport.shows(home, "每日打卡"));
        // Today's first task card, and the task of a post.
        assertTrue(StudySupport.shows(home, "每日阅读打卡"));
        assertTrue(StudySupport.shows(home, "家务小能手"));
    }

    @Test
    public void aTaskShowsItsRulesAndItsPosts() {
        // Opens task 1. The later check that another task's post is absent shows that the list is
        // filtered to this task.
        PunchInTaskDetailsActivity task = app.open(PunchInTaskDetailsActivity.class, "id", "1");
        StudySupport.waitFor("the task's posts", () -> StudySupport.shows(task, "读《昆虫记》第二章，给妈妈讲了螳螂的故事。"));
        assertTrue(StudySupport.shows(task, "每日阅读打卡"));
        assertFalse(StudySupport.shows(task, "小红自己把玩具收拾好了。"));
    }

    @Test
    public void aClockInWithTextAndAPhotoIsStoredAndReturned() throws Exception {
        // Writes a 40×30 PNG into the app's external pictures directory so the album option has a
        // photo to return; mkdirs creates the directory if it is missing.
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "homework-photo.png"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AddPunchTheClockActivity add = app.open(AddPunchTheClockActivity.class, "id", "2");
        android.view.ViewGroup grid = add.findViewById(R.id.ninegridview);
        // Tapping the grid's second child opens the photo-source dialog, and the album option in
        // that dialog is clicked next.
        grid.getChildAt(1).performClick();
        StudySupport.settle();
        StudySupport.clickText(StartSupport.dialog().getWindow().getDecorView(), "从手机相册选择");
        ((EditText) add.findViewById(R.id.et_comment)).setText("今天把碗洗得干干净净");
        add.findViewById(R.id.tv_submit).performClick();
        // Submission uploads and posts asynchronously, so the test waits until the store holds a
        // post with this content.
        StudySupport.waitFor("the stored clock-in", () -> !posts("content", "今天把碗洗得干干净净").isEmpty());
        JsonObject post = posts("content", "今天把碗洗得干干净净").get(0);
        // task_id comes from the "id" extra ("2"), and _student_id is the parent's current
        // student, 1.
        assertEquals("2", Store.s(post, "task_id"));
        assertEquals("1", Store.s(post, "_student_id"));
        String url = post.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        // The image URL must start with this server's upload path, which shows the photo went
        // through the server's upload.
        assertTrue(url, url.startsWith(app.server.getUrl() + "upload/"));
        StudySupport.waitFor("the add screen to close", add::isFinishing);
        // On success the screen finishes with result 101 and the new post's id in the "id" extra;
        // the feed reads that id when the result comes back.
        assertEquals(101, shadowOf(add).getResultCode());
        assertEquals(Store.s(post, "id"), shadowOf(add).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void anEmptyClockInIsNotSent() {
        // Counts the parent's posts before the attempt, so the test can show that none was added.
        int before = posts("_user_id", "1").size();
        AddPunchTheClockActivity add = app.open(AddPunchTheClockActivity.class, "id", "2");
        add.findViewById(R.id.tv_submit).performClick();
        StudySupport.settle();
        // An empty submission only shows a toast. The count stays the same and the screen stays
        // open.
        assertEquals("请添加内容后再提交哦.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, posts("_user_id", "1").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theStudentPickerOfAUserWithoutStudentsClosesOnConfirm() throws Exception {
        // The tutor has no students; confirming the empty picker must close the dialog without
        // closing the add screen.
        app.login(StudySupport.TUTOR, "abc12345");
        AddPunchTheClockActivity add = app.open(AddPunchTheClockActivity.class, "id", "2");
        StartSupport.click(add.findViewById(R.id.ll_sel_student));
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_quality));
        assertTrue(StartSupport.dialog() == null);
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPostCanBeLikedAndCommented() {
        PunchDetailsActivity detail = app.open(PunchDetailsActivity.class, "id", "2");
        StudySupport.waitFor("the post", () -> StudySupport.shows(detail, "读《昆虫记》第二章，给妈妈讲了螳螂的故事。"));
        // The bottom like button shows the post's count from the start.
        assertEquals(String.valueOf(posts("id", "2").get(0).getAsJsonArray("_thumbs").size()),
                ((android.widget.TextView) detail.findViewById(R.id.iv_thumbs)).getText().toString());
        // Tapping like adds user 1 to the post's _thumbs array, stored as the string "1", which is
        // what the wait looks for.
        detail.findViewById(R.id.iv_thumbs).performClick();
        StudySupport.waitFor("the like", () -> posts("id", "2").get(0).getAsJsonArray("_thumbs").toString().contains("\"1\""));
        detail.findViewById(R.id.tv_show_comment).performClick();
        StudySupport.sendInLatestDialog("讲得真生动");
        StudySupport.waitFor("the comment in the list", () -> StudySupport.shows(detail, "讲得真生动"));
        {
            // Exactly one comment with this content is stored, so sending the comment did not
            // create duplicates.
            assertEquals(1, app.where("clock_comments", "content", "讲得真生动").size());
        }
    }

    @Test
    public void aCommentThreadTakesReplies() {
        // Opens the thread of seed comment 100001, which already has one reply.
        CommentDetailsActivity thread = app.open(CommentDetailsActivity.class, "comment_id", "100001");
        StudySupport.waitFor("the comment and its reply", () -> StudySupport.shows(thread, "读得很认真，继续加油！") && StudySupport.shows(thread, "一定坚持！"));
        thread.findViewById(R.id.tv_show_comment).performClick();
        StudySupport.sendInLatestDialog("我们会坚持的");
        StudySupport.waitFor("the new reply", () -> StudySupport.shows(thread, "我们会坚持的"));
        {
            JsonObject reply = app.where("clock_comments", "content", "我们会坚持的").get(0);
            // A reply is stored with root_id set to the comment it belongs to.
            assertEquals("100001", Store.s(reply, "root_id"));
        }
        PunchDetailsActivity post = app.open(PunchDetailsActivity.class, "id", "1");
        StudySupport.waitFor("the post", () -> StudySupport.shows(post, "今天读了《昆虫记》的第一章，知道了蝉要在地下生活好几年。"));
        // The header count includes only top-level comments of post 1, those with root_id "0".
        // With three top-level comments the label reads "( 3 )", and replies never raise it.
        long comments = app.where("clock_comments", "dynamic_id", "1").stream().filter(c -> "0".equals(Store.s(c, "root_id"))).count();
        assertEquals("( " + comments + " )", ((android.widget.TextView) post.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    @Test
    public void aReplyToAnInlineReplyShowsUnderItsComment() {
        PunchDetailsActivity post = app.open(PunchDetailsActivity.class, "id", "1");
        StudySupport.waitFor("the inline reply", () -> StudySupport.shows(post, "一定坚持！"));
        RecyclerView list = post.findViewById(R.id.recy_list);
        // Finds the row of the post's comment by its text; if several rows match, the last match
        // is kept.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartSupport.texts(list.getChildAt(i)).contains("读得很认真，继续加油！")) {
                row = list.getChildAt(i);
            }
        }
        RecyclerView replies = row.findViewById(R.id.recy_comment_list);
        // Tapping the first inline reply's comment view opens the reply dialog for that reply.
        replies.getChildAt(0).findViewById(R.id.tv_comment).performClick();
        StudySupport.sendInLatestDialog("我也要坚持");
        StudySupport.waitFor("the reply under its comment", () -> StudySupport.shows(post, "我也要坚持"));
        // The earlier inline reply is still shown after the new one is added under the same
        // comment.
        assertTrue(StudySupport.shows(post, "谢谢老师，明天读第二章。"));
    }

    @Test
    public void aLongCommentThreadLoadsEveryPage() throws Exception {
        String token = app.loginParent();
        // Adds 21 replies to comment 100003. With pages of 10 the thread loads 10, then 20, then
        // 21 items, so three pages must load.
        for (int i = 1; i <= 21; i++) {
            app.post("clock/commentReply", "api_token", token, "id", "100003", "content", "补充" + i);
        }
        CommentDetailsActivity thread = app.open(CommentDetailsActivity.class, "comment_id", "100003");
        RecyclerView list = thread.findViewById(R.id.rey_report_list);
        SmartRefreshLayout more = thread.findViewById(R.id.srl_page);
        StudySupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // autoLoadMore returns true when it starts a load; each load adds one page to the list.
        assertTrue(more.autoLoadMore());
        StudySupport.waitFor("page 2", () -> list.getAdapter().getItemCount() == 20);
        assertTrue(more.autoLoadMore());
        StudySupport.waitFor("page 3", () -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void myClockInsAreOnlyMine() {
        // The parent's own post appears, while another user's post does not.
        MyClockActivity mine = app.open(MyClockActivity.class);
        StudySupport.waitFor("my posts", () -> StudySupport.shows(mine, "今天读了《昆虫记》的第一章，知道了蝉要在地下生活好几年。"));
        assertFalse(StudySupport.shows(mine, "给同学们示范一下跳绳的正确姿势。"));
    }

    @Test
    public void aTutorReviewsAPostWithStars() throws Exception {
        app.login(StudySupport.TUTOR, "abc12345");
        // The extras id, name and time are passed as the feed passes them.
        CommentActivity review = app.open(CommentActivity.class, "id", "3", "name", "王妈妈", "time", "2026-12-16 18:30:00");
        review.findViewById(R.id.tv_comment).performClick();
        StudySupport.settle();
        // Submitting with no content shows this toast and sends nothing.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar) review.findViewById(R.id.rb_normal)).setRating(4f);
        ((EditText) review.findViewById(R.id.et_comment)).setText("收拾得很整齐，继续保持");
        review.findViewById(R.id.tv_comment).performClick();
        StudySupport.waitFor("the review", review::isFinishing);
        assertEquals(101, shadowOf(review).getResultCode());
        {
            // The rating of 4 is stored as the string "4" in star, next to the content.
            JsonObject t = app.where("clock_tutor_comments", "dynamic_id", "3").get(0);
            assertEquals("4", Store.s(t, "star"));
            assertEquals("收拾得很整齐，继续保持", Store.s(t, "content"));
        }
    }

    @Test
    public void aPostIsSharedAsALongPicture() throws Exception {
        String token = app.loginParent();
        // Fetches poster data from clock/poster and turns it into a ClockposterBean with Gson. The
        // bean is passed as the "data" extra, the way the share screen expects it.
        JsonObject poster = app.post("clock/poster", "api_token", token, "id", "1").getAsJsonObject("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShartImageActivity.class)
                .putExtra("data", new Gson().fromJson(poster, ClockposterBean.class));
        ShartImageActivity share = app.run.launch(ShartImageActivity.class, intent);
        assertTrue(StudySupport.shows(share, "今天读了《昆虫记》的第一章，知道了蝉要在地下生活好几年。"));
        assertTrue(StudySupport.shows(share, "王小明"));
        assertTrue(StudySupport.shows(share, "累计打卡"));
    }

    @Test
    public void aPostersStudentOpensTheirGrowthRecord() {
        // Opens student 2's growth record by student_id and waits for that student's name to load.
        OtherGrowthRecordActivity record = app.open(OtherGrowthRecordActivity.class, "student_id", "2");
        StudySupport.waitFor("the student", () -> StudySupport.shows(record, "王小红"));
    }

    @Test
    public void theServerRefusesAnEmptyClockInAndHidesTutorOnlyPosts() throws Exception {
        String token = app.loginParent();
        // An empty clock-in is refused with state 1.
        JsonObject answer = app.post("clock/clock", "api_token", token, "task_id", "1", "content", "");
        assertEquals(1, answer.get("state").getAsInt());
        String teacher = app.login(StudySupport.TUTOR, "abc12345");
        // The tutor's feed contains a tutor-only post, while the same request sent without a token
        // does not.
        JsonObject feed = app.post("clock/dynamics", "api_token", teacher, "page", "1", "per_page", "50");
        assertTrue(feed.toString().contains("今天的心情日记"));
        String other = app.post("clock/dynamics", "page", "1", "per_page", "50").toString();
        assertFalse(other.contains("今天的心情日记"));
    }

    @Test
    public void theStudyHomeEmbedsPostsInfoImprintsAndStories() {
        HomeActivity home = app.run.launch(HomeActivity.class);
        android.view.View tab = StartSupport.fragmentView(home, StudyFistFragment.class);
        StudySupport.waitFor("the clock-in posts", () -> StudySupport.shows(home, "小红自己把玩具收拾好了。"));
        // Each tab id is paired with the first title it should show. The loop clicks a tab and
        // waits for its title, copying the title into a local variable so the lambda can capture
        // it.
        int[] tabs = {R.id.info_mode, R.id.maker_mode, R.id.smark_mode};
        String[] firsts = {"寒假研学营报名开始", "湿地里的候鸟课堂", "第一次独自出行"};
        for (int i = 0; i < tabs.length; i++) {
            StartSupport.click(tab.findViewById(tabs[i]));
            String first = firsts[i];
            StudySupport.waitFor(first, () -> StudySupport.shows(home, first));
        }
    }

    @Test
    public void aPostDeletedFromItsCommentLeavesTheFeedAfterANewClockIn() throws Exception {
        String token = app.loginParent();
        PunchTheClockActivity feed = app.open(PunchTheClockActivity.class);
        // The list belongs to the feed's OpenDynamicFragment.
        RecyclerView list = StartSupport.fragmentView(feed,
                com.zaltetra.kmusicstudies.ui.fragment.clack.OpenDynamicFragment.class).findViewById(R.id.rcy_list);
        StudySupport.waitFor("the posts", () -> StudySupport.shows(feed, "读得很认真，继续加油！"));
        // A new clock-in comes back from the add screen and goes on top of the rows.
        StartSupport.click(feed.findViewById(R.id.ll_punch_the_clock));
        // Takes the intent that the punch button started for result, so a result can be delivered
        // as if the add screen had returned.
        Intent add = shadowOf(feed).getNextStartedActivityForResult().intent;
        // Creates the post directly on the server; its id is returned with result 101, as the add
        // screen would return it.
        String id = app.post("clock/clock", "api_token", token, "content", "删除前的新打卡").getAsJsonObject("data").get("id").getAsString();
        try {
            shadowOf(feed).receiveResult(add, 101, new Intent().putExtra("id", id));
            StudySupport.settle();
            // Post 1 is deleted on the details page opened from its comment (result 111).
            List<String> left = ids(list);
            // The expected order after deletion is the current ids, including the new post, with
            // post 1 removed.
            left.remove("1");
            // Finds the row showing the comment and taps its first inline reply, which starts the
            // details page for result.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (StartSupport.texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains("读得很认真，继续加油！"))) {
                    RecyclerView comments = list.getChildAt(i).findViewById(R.id.recy_comment_list);
                    comments.getChildAt(0).findViewById(R.id.tv_comment).performClick();
                }
            }
            // Result 111 from that page tells the feed that post 1 was deleted, so the feed must
            // drop post 1 and keep the others in order.
            shadowOf(feed).receiveResult(shadowOf(feed).getNextStartedActivityForResult().intent, 111, null);
            StudySupport.settle();
            assertEquals(left, ids(list));
        } finally {
            // Deletes the new post even if an assertion fails, so later tests that share the store
            // do not see it.
            app.post("clock/dynamicDelete", "api_token", token, "id", id);
        }
    }

    @Test
    public void theFeedShowsEachPostOnceAfterComingBack() throws Exception {
        String token = app.loginParent();
        // Adds ten posts so the feed has more than one page of 10.
        for (int i = 1; i <= 10; i++) {
            app.post("clock/clock", "api_token", token, "content", "翻页打卡" + i);
        }
        // Built through a controller so the test can drive pause, resume and teardown itself.
        org.robolectric.android.controller.ActivityController<PunchTheClockActivity> screen =
                org.robolectric.Robolectric.buildActivity(PunchTheClockActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), PunchTheClockActivity.class)).setup();
        try {
            PunchTheClockActivity feed = screen.get();
            RecyclerView list = StartSupport.fragmentView(feed,
                    com.zaltetra.kmusicstudies.ui.fragment.clack.OpenDynamicFragment.class).findViewById(R.id.rcy_list);
            StudySupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
            SmartRefreshLayout more = feed.findViewById(R.id.srl_page);
            // Loading the second page is what puts more than 10 items into the list.
            assertTrue(more.autoLoadMore());
            StudySupport.waitFor("page 2", () -> list.getAdapter().getItemCount() > 10);
            // Back from a post's details (or any screen it opens): the feed resumes.
            screen.pause().resume();
            StudySupport.settle();
            java.util.Set<String> ids = new java.util.HashSet<>();
            for (Object post : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                String id = ((com.zaltetra.kmusicstudies.http.response.clock.ClockDynamicsBean.DataBean) post).getId();
                // Set.add returns false when an id is already present, so the assertion fails on
                // the first post listed twice.
                assertTrue("post " + id + " is listed twice", ids.add(id));
            }
        } finally {
            // Tears the screen down, then removes the ten added posts while holding the store's
            // lock, which where also takes.
            screen.pause().stop().destroy();
            synchronized (app.server.store()) {
                for (JsonObject p : app.server.store().all("clock_posts")) {
                    if (p.get("content").getAsString().startsWith("翻页打卡")) {
                        app.server.store().list("clock_posts").remove(p);
                    }
                }
            }
        }
    }
}
