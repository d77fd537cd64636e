package com.zaltetra.kmusicstudies.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.google.gson.Gson;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.OtherGrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.AddPunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.MyClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchInTaskDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.ShartImageActivity;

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
import server.StubServer;

/** Clock-in (打卡): the feed, a task, posting, a post's likes and comments, my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ClockInTest {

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

    private static List<JsonObject> posts(String field, String value) {
        synchronized (server.store()) {
            return server.store().where("clock_posts", field, value);
        }
    }

    @Test
    public void clockInHomeShowsTodaysTaskAndThePosts() {
        PunchTheClockActivity home = open(PunchTheClockActivity.class);
        Area2.waitFor("the posts", () -> Area2.shows(home, "小红自己把玩具收拾好了。"));
        assertTrue(Area2.shows(home, "每日打卡"));
        // Today's first task card, and the task of a post.
        assertTrue(Area2.shows(home, "每日阅读打卡"));
        assertTrue(Area2.shows(home, "家务小能手"));
    }

    @Test
    public void aTaskShowsItsRulesAndItsPosts() {
        PunchInTaskDetailsActivity task = open(PunchInTaskDetailsActivity.class, "id", "1");
        Area2.waitFor("the task's posts", () -> Area2.shows(task, "读《昆虫记》第二章，给妈妈讲了螳螂的故事。"));
        assertTrue(Area2.shows(task, "每日阅读打卡"));
        assertFalse(Area2.shows(task, "小红自己把玩具收拾好了。"));
    }

    @Test
    public void aClockInWithTextIsStoredAndReturned() {
        AddPunchTheClockActivity add = open(AddPunchTheClockActivity.class, "id", "2");
        ((EditText) add.findViewById(R.id.et_comment)).setText("今天把碗洗得干干净净");
        add.findViewById(R.id.tv_submit).performClick();
        Area2.waitFor("the stored clock-in", () -> !posts("content", "今天把碗洗得干干净净").isEmpty());
        JsonObject post = posts("content", "今天把碗洗得干干净净").get(0);
        assertEquals("2", Store.s(post, "task_id"));
        assertEquals("1", Store.s(post, "_student_id"));
        Area2.waitFor("the add screen to close", add::isFinishing);
        assertEquals(101, shadowOf(add).getResultCode());
        assertEquals(Store.s(post, "id"), shadowOf(add).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void aClockInWithAPhotoUploadsIt() throws Exception {
        java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "homework-photo.png"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        AddPunchTheClockActivity add = open(AddPunchTheClockActivity.class, "id", "1");
        android.view.ViewGroup grid = add.findViewById(R.id.ninegridview);
        grid.getChildAt(1).performClick();
        Area2.settle();
        Area2.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选择");
        Area2.settle();
        ((EditText) add.findViewById(R.id.et_comment)).setText("读完了一本绘本");
        add.findViewById(R.id.tv_submit).performClick();
        Area2.waitFor("the clock-in with its photo", () -> !posts("content", "读完了一本绘本").isEmpty());
        String url = posts("content", "读完了一本绘本").get(0).getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith(server.getUrl() + "upload/"));
    }

    @Test
    public void anEmptyClockInIsNotSent() {
        int before = posts("_user_id", "1").size();
        AddPunchTheClockActivity add = open(AddPunchTheClockActivity.class, "id", "2");
        add.findViewById(R.id.tv_submit).performClick();
        Area2.settle();
        assertEquals("请添加内容后再提交哦.", ShadowToast.getTextOfLatestToast());
        assertEquals(before, posts("_user_id", "1").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPostCanBeLikedAndCommented() {
        PunchDetailsActivity detail = open(PunchDetailsActivity.class, "id", "2");
        Area2.waitFor("the post", () -> Area2.shows(detail, "读《昆虫记》第二章，给妈妈讲了螳螂的故事。"));
        detail.findViewById(R.id.iv_thumbs).performClick();
        Area2.waitFor("the like", () -> posts("id", "2").get(0).getAsJsonArray("_thumbs").toString().contains("\"1\""));
        detail.findViewById(R.id.tv_show_comment).performClick();
        Area2.sendInLatestDialog("讲得真生动");
        Area2.waitFor("the comment in the list", () -> Area2.shows(detail, "讲得真生动"));
        synchronized (server.store()) {
            assertEquals(1, server.store().where("clock_comments", "content", "讲得真生动").size());
        }
    }

    @Test
    public void aCommentThreadTakesReplies() {
        CommentDetailsActivity thread = open(CommentDetailsActivity.class, "comment_id", "100001");
        Area2.waitFor("the comment and its reply", () -> Area2.shows(thread, "读得很认真，继续加油！") && Area2.shows(thread, "一定坚持！"));
        thread.findViewById(R.id.tv_show_comment).performClick();
        Area2.sendInLatestDialog("我们会坚持的");
        Area2.waitFor("the new reply", () -> Area2.shows(thread, "我们会坚持的"));
        synchronized (server.store()) {
            JsonObject reply = server.store().where("clock_comments", "content", "我们会坚持的").get(0);
            assertEquals("100001", Store.s(reply, "root_id"));
        }
    }

    @Test
    public void myClockInsAreOnlyMine() {
        MyClockActivity mine = open(MyClockActivity.class);
        Area2.waitFor("my posts", () -> Area2.shows(mine, "今天读了《昆虫记》的第一章，知道了蝉要在地下生活好几年。"));
        assertFalse(Area2.shows(mine, "给同学们示范一下跳绳的正确姿势。"));
    }

    @Test
    public void aTutorReviewsAPostWithStars() throws Exception {
        Area2.login(server, Area2.TUTOR, "abc12345");
        CommentActivity review = open(CommentActivity.class, "id", "3", "name", "王妈妈", "time", "2026-12-16 18:30:00");
        review.findViewById(R.id.tv_comment).performClick();
        Area2.settle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.RatingBar) review.findViewById(R.id.rb_normal)).setRating(4f);
        ((EditText) review.findViewById(R.id.et_comment)).setText("收拾得很整齐，继续保持");
        review.findViewById(R.id.tv_comment).performClick();
        Area2.waitFor("the review", review::isFinishing);
        assertEquals(101, shadowOf(review).getResultCode());
        synchronized (server.store()) {
            JsonObject t = server.store().where("clock_tutor_comments", "dynamic_id", "3").get(0);
            assertEquals("4", Store.s(t, "star"));
            assertEquals("收拾得很整齐，继续保持", Store.s(t, "content"));
        }
    }

    @Test
    public void aPostIsSharedAsALongPicture() throws Exception {
        String token = Area2.loginParent(server);
        JsonObject poster = Area2.post(server, "clock/poster", "api_token", token, "id", "1").getAsJsonObject("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShartImageActivity.class)
                .putExtra("data", new Gson().fromJson(poster, ClockposterBean.class));
        ShartImageActivity share = Robolectric.buildActivity(ShartImageActivity.class, intent).setup().get();
        Area2.settle();
        assertTrue(Area2.shows(share, "今天读了《昆虫记》的第一章，知道了蝉要在地下生活好几年。"));
        assertTrue(Area2.shows(share, "王小明"));
        assertTrue(Area2.shows(share, "累计打卡"));
    }

    @Test
    public void aPostersStudentOpensTheirGrowthRecord() {
        OtherGrowthRecordActivity record = open(OtherGrowthRecordActivity.class, "student_id", "2");
        Area2.waitFor("the student", () -> Area2.shows(record, "王小红"));
    }

    @Test
    public void aRecordedClockInKeepsItsLength() throws Exception {
        String token = Area2.loginParent(server);
        String sign = Area2.post(server, "common/qCloudVideoSign", "api_token", token).getAsJsonObject("data").get("sign").getAsString();
        // Two seconds of 16 kHz mono 16-bit silence, as the recorder writes it.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 64000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 64000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(64000);
        okhttp3.Request put = new okhttp3.Request.Builder().url(server.getUrl() + "vod/rec.wav").header("x-vod-signature", sign)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("audio/wav"), wav.array())).build();
        String fileId;
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(put).execute()) {
            fileId = com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").get("file_id").getAsString();
        }
        String audioId = Area2.post(server, "common/video", "api_token", token, "file_id", fileId).getAsJsonObject("data").get("id").getAsString();
        JsonObject added = Area2.post(server, "clock/clock", "api_token", token, "task_id", "1", "student_id", "1", "audio_id", audioId);
        String id = added.getAsJsonObject("data").get("id").getAsString();
        JsonObject audio = Area2.post(server, "clock/dynamicOne", "api_token", token, "id", id)
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("audio");
        assertEquals("2", audio.get("duration").getAsString());
        assertEquals(1, Area2.post(server, "clock/clock", "api_token", token, "task_id", "1", "audio_id", "999").get("state").getAsInt());
    }

    @Test
    public void theServerRefusesAnEmptyClockInAndHidesTutorOnlyPosts() throws Exception {
        String token = Area2.loginParent(server);
        JsonObject answer = Area2.post(server, "clock/clock", "api_token", token, "task_id", "1", "content", "");
        assertEquals(1, answer.get("state").getAsInt());
        String teacher = Area2.login(server, Area2.TUTOR, "abc12345");
        JsonObject feed = Area2.post(server, "clock/dynamics", "api_token", teacher, "page", "1", "per_page", "50");
        assertTrue(feed.toString().contains("今天的心情日记"));
        String other = Area2.post(server, "clock/dynamics", "page", "1", "per_page", "50").toString();
        assertFalse(other.contains("今天的心情日记"));
    }
}
