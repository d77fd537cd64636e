/*
 * Drives the study-point challenge screens under Robolectric. A Growth harness is started before
 * each test and stopped after it, and it supplies the app, the server, launch, and follow for
 * opening the activity a click started. Most tests act through the screens and then read the
 * records this leaves in the store, such as task_records, life_progress, help_answers and
 * task_notes. The rest post to the server paths directly with g.post and check the reply's msg or
 * data. Static helpers from Growth (click, dialog, shows, settle, clickRow, row) do the finding,
 * clicking and waiting.
 */
package com.zaltetra.kmusicstudies.growth;

import static com.zaltetra.kmusicstudies.growth.Growth.click;
import static com.zaltetra.kmusicstudies.growth.Growth.dialog;
import static com.zaltetra.kmusicstudies.growth.Growth.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.king.zxing.CameraScan;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.CapturesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.SuiShoujiActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AnswerActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AnswerDetaileActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.AudioChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.CodeScanningChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.PhotoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.answer.VideoChallengeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.AddFindActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.HelpsListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.HelpsListDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.TitleOfBrocadeBagActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.UpOnesSleeveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.Store;

/**
 * Study-point challenges: the quiz (answers stored, stars by right answers), the QR scan
 * (the scanner's result delivered to the challenge; a wrong code refused), the help group (a
 * question asked and answered), and the rules the challenges rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    private Growth g;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own Growth from start, and tearDown stops it.
        g = Growth.start();
    }

    @After
    public void tearDown() {
        g.stop();
    }

    @Test
    public void aQuizIsAnsweredAndItsStarsShow() {
        // the quiz task of the free unit 1, as its task list opens it
        AnswerActivity quiz = g.launch(AnswerActivity.class, "id", "1");
        // shows checks that the text appears on the screen.
        assertTrue(shows(quiz, "答题挑战"));
        click(quiz.findViewById(R.id.iv_start));
        // follow opens the activity that the start click launched.
        AnswerDetaileActivity answer = g.follow(AnswerDetaileActivity.class);
        // Three questions, each showing its counter, from 1/3 to 3/3. After the third next the
        // answer screen finishes.
        for (int q = 1; q <= 3; q++) {
            assertTrue(shows(answer, q + "/3"));
            RecyclerView options = answer.findViewById(R.id.rcy_list);
            click(options.getChildAt(0).findViewById(R.id.ll_item)); // the first option is right in the seed
            click(answer.findViewById(R.id.tv_next));
        }
        assertTrue(answer.isFinishing());
        // One record for task 1: three right answers earn the task's full 2 stars.
        JsonObject rec = g.server.store().where("task_records", "task_id", "1").get(0);
        assertEquals("all three right: the task's 2 stars", "2", Store.s(rec, "gain_stars"));
        // Reopening the quiz shows its completed result.
        assertTrue("the result on the challenge", shows(g.launch(AnswerActivity.class, "id", "1"), "恭喜您完成答题挑战!"));
    }

    @Test
    public void nextDuringAWrongAnswersCountdownSkipsNoQuestion() {
        AnswerActivity quiz = g.launch(AnswerActivity.class, "id", "1");
        click(quiz.findViewById(R.id.iv_start));
        AnswerDetaileActivity answer = g.follow(AnswerDetaileActivity.class);
        RecyclerView options = answer.findViewById(R.id.rcy_list);
        click(options.getChildAt(1).findViewById(R.id.ll_item)); // a wrong option: the countdown runs
        click(answer.findViewById(R.id.tv_next));
        // Next is pressed while a wrong answer's countdown runs, and then the countdown is let run
        // out. Both together must move on by exactly one question.
        Growth.advance(4000);
        assertTrue(shows(answer, "2/3"));
    }

    @Test
    public void aScannedCodeCompletesTheScanChallenge() {
        DetailsOfResearchSitesActivity point = g.launch(DetailsOfResearchSitesActivity.class, "id", "3");
        // clickRow finds a row by its text anywhere under the decor view.
        Growth.clickRow(point.getWindow().getDecorView(), "扫一扫厨房任务卡");
        CodeScanningChallengeActivity scan = g.follow(CodeScanningChallengeActivity.class);
        // The camera permission is granted before the tap, so the scanner is started.
        shadowOf(g.app).grantPermissions(Manifest.permission.CAMERA);
        click(scan.findViewById(R.id.iv_phone));
        // The scanner is started for a result, and its intent is kept to address the results
        // below.
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CapturesActivity.class.getName(), scanner.getComponent().getClassName());

        // A code that does not match the task is refused with a toast.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "WRONG"));
        Growth.settle();
        assertEquals("二维码不正确，请扫描本任务的二维码", ShadowToast.getTextOfLatestToast());

        // The task's own code, KMS-TASK-9, is accepted and the done card shows.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "KMS-TASK-9"));
        Growth.settle();
        assertEquals("挑战成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the done state shows", scan.findViewById(R.id.cardview_complete).isShown());
        JsonObject p = g.server.store().where("life_progress", "point_id", "3").get(0);
        assertEquals("both tasks of unit 3 done", "5", Store.s(p, "status"));
    }

    @Test
    public void aQuestionIsAskedAndAnsweredInTheHelpGroup() {
        HelpsListActivity helps = g.launch(HelpsListActivity.class, "id", "3");
        // The question is sent through the input sheet, and it appears in the group's list.
        send(helps, helps.findViewById(R.id.tv_questions), "洗碗要用多少洗洁精？");
        assertTrue(shows(helps, "洗碗要用多少洗洁精？"));
        Growth.clickRow(helps.getWindow().getDecorView(), "洗碗要用多少洗洁精？");
        HelpsListDetailsActivity detail = g.follow(HelpsListDetailsActivity.class);
        send(detail, detail.findViewById(R.id.tv_questions), "一两滴就够了");
        assertTrue(shows(detail, "一两滴就够了"));
        // The answer is stored exactly once.
        assertEquals(1, g.server.store().all("help_answers").size());

        // the asker deletes the question on its page: the group's list, reloaded, is empty again
        click(detail.findViewById(R.id.ll_report));
        // The report menu's 删除 row leads to a confirmation dialog, and tv_ui_confirm confirms.
        Growth.clickRow(dialog().getWindow().getDecorView(), "删除");
        click(dialog(R.id.tv_ui_confirm).findViewById(R.id.tv_ui_confirm));
        assertTrue(detail.isFinishing());
        // The group's list, reloaded after the delete, no longer shows the question.
        assertFalse(shows(helps, "洗碗要用多少洗洁精？"));
    }

    /** Opens the input sheet with OPENER, types TEXT and sends it. */
    private static void send(Activity screen, View opener, String text) {
        // The sheet's content view holds a bar whose first child is the EditText and whose second
        // is the send button. This helper depends on that order. settle lets the request and the
        // list refresh finish.
        click(opener);
        ViewGroup bar = (ViewGroup) ((ViewGroup) dialog().getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) bar.getChildAt(0)).setText(text);
        click(bar.getChildAt(1));
        Growth.settle();
    }

    @Test
    public void theTaskGuideIsWalkedThrough() throws Exception {
        // the photo task of unit 1 has a guide: its task list opens the introduction first
        g.post("taskHelp/question", "point_id", "1", "content", "衣服要先穿哪件？");
        DetailsOfResearchSitesActivity point = g.launch(DetailsOfResearchSitesActivity.class, "id", "1");
        Growth.clickRow(point.getWindow().getDecorView(), "拍一拍我穿好的衣服");
        UpOnesSleeveActivity intro = g.follow(UpOnesSleeveActivity.class);
        assertTrue(shows(intro, "成长小锦囊"));
        // Tapping the animated image opens the guide questions.
        click(intro.findViewById(R.id.gif_image_view));
        TitleOfBrocadeBagActivity guide = g.follow(TitleOfBrocadeBagActivity.class);
        RecyclerView questions = guide.findViewById(R.id.rl_problem);
        for (int q = 0; q < 2; q++) {
            // Scrolling to each row and settling binds it, so findViewHolderForAdapterPosition
            // does not return null.
            questions.scrollToPosition(q);
            Growth.settle();
            click(questions.findViewHolderForAdapterPosition(q).itemView.findViewById(R.id.tv_know));
        }
        // The point detail is read straight from the server. Its tasks sit under data.data, and
        // index 1 is the photo task.
        JsonObject tasks = g.post("lifeLesson/pointDetail", "id", "1").getAsJsonObject("data").getAsJsonObject("data");
        String finished = tasks.getAsJsonArray("tasks").get(1).getAsJsonObject().get("finish_guide_at").getAsString();
        assertTrue("the guide counts as done", finished.length() > 0);
        // The guide's button opens the unit's help group with the question posted at the start.
        click(guide.findViewById(R.id.tv_choose_content_bangbang));
        assertTrue("the unit's help group", shows(g.follow(HelpsListActivity.class), "衣服要先穿哪件？"));
    }

    @Test
    public void theMediaChallengesShowTheirTaskAndADoneOneItsResult() {
        PhotoChallengeActivity photo = g.launch(PhotoChallengeActivity.class, "id", "2");
        assertTrue(shows(photo, "拍照挑战"));
        // The photo task is not done yet, so its entry form is shown.
        assertTrue("the entry form", photo.findViewById(R.id.tv_submit).isShown());
        AudioChallengeActivity audio = g.launch(AudioChallengeActivity.class, "id", "3");
        assertTrue(shows(audio, "音频挑战"));
        // the video task of unit 3 that the seed student has done
        VideoChallengeActivity video = g.launch(VideoChallengeActivity.class, "id", "8");
        assertTrue(shows(video, "视频挑战"));
        assertTrue("the done result", video.findViewById(R.id.cardview_complete).isShown());
    }

    @Test
    public void aTimedGuideQuestionCountsDownItsSeconds() throws Exception {
        // Guide question 1 is made timed with 180 seconds before the guide opens.
        JsonObject timed = g.server.store().find("guide_questions", "1");
        timed.addProperty("type", "2");
        timed.addProperty("time_limit", "180");
        TitleOfBrocadeBagActivity guide = g.launch(TitleOfBrocadeBagActivity.class, "id", "2", "class_id", "1");
        // The countdown runs in real time, so the test sleeps 2.5 s. 180 s minus about 2.5 s reads
        // 02:57, which the 02:5 prefix accepts.
        Thread.sleep(2500);
        Growth.settle();
        RecyclerView questions = guide.findViewById(R.id.rl_problem);
        String left = ((android.widget.TextView) questions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cnv_node)).getText().toString();
        assertTrue("about three minutes left, not " + left, left.startsWith("02:5"));
    }

    @Test
    public void aStudyPointsNotesTakeAPhotoNoteAndDropIt() throws Exception {
        // Writes a PNG into the app's external Pictures directory for the album choice to pick up.
        java.io.File dir = g.app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "note.png"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        DetailsOfResearchSitesActivity point = g.launch(DetailsOfResearchSitesActivity.class, "id", "3");
        click(point.findViewById(R.id.suishouji));
        SuiShoujiActivity notes = g.follow(SuiShoujiActivity.class);
        // The pen opens a dialog with the note list, and its submit button starts AddFindActivity.
        click(notes.findViewById(R.id.iv_choose_content_botton_pen));
        click(dialog(R.id.rey_report_list).findViewById(R.id.tv_submit));
        // peek leaves the started intent in place for follow, and keeps it for receiveResult
        // below.
        Intent addIntent = shadowOf(notes).peekNextStartedActivity();
        AddFindActivity add = g.follow(AddFindActivity.class);
        // The grid's second child opens the photo-source menu.
        click(((ViewGroup) add.findViewById(R.id.ninegridview)).getChildAt(1));
        Growth.clickRow(dialog().getWindow().getDecorView(), "从手机相册选择");
        ((EditText) add.findViewById(R.id.et_comment)).setText("碗柜里的碗按大小摆好了");
        click(add.findViewById(R.id.tv_submit));
        // The form finishes only after the note, photo included, has been saved.
        Growth.await(add::isFinishing);
        JsonObject note = g.server.store().where("task_notes", "point_id", "3").get(0);
        assertEquals("the uploaded photo", 1, note.getAsJsonArray("images").size());

        // Handing back the form's result with code 101 makes the notes reload into the dialog's
        // list.
        shadowOf(notes).receiveResult(addIntent, 101, shadowOf(add).getResultIntent());
        Growth.settle();
        RecyclerView list = dialog(R.id.rey_report_list).findViewById(R.id.rey_report_list);
        View row = Growth.row(list, 0);
        assertTrue(com.zaltetra.kmusicstudies.start.StartSupport.texts(row).contains("碗柜里的碗按大小摆好了"));
        // Deleting the new note after confirmation leaves no notes for point 3.
        click(row.findViewById(R.id.tv_dels));
        click(dialog(R.id.tv_ui_confirm).findViewById(R.id.tv_ui_confirm));
        assertTrue("deleted", g.server.store().where("task_notes", "point_id", "3").isEmpty());
    }

    @Test
    public void closingTheNotesEndsTheirCountdownThread() throws Exception {
        // New threads are found by diffing the thread set before and after setup. java.util.Timer
        // names its threads Timer-N, which the filter keeps.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SuiShoujiActivity> notes = Robolectric.buildActivity(SuiShoujiActivity.class,
                new Intent(g.app, SuiShoujiActivity.class).putExtra("id", "3")).setup();
        java.util.Set<Thread> started = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        started.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        assertEquals("its one-second timer", 1, started.size());
        // Once destroyed, each timer thread must end within 5 seconds.
        notes.pause().stop().destroy();
        for (Thread thread : started) {
            thread.join(5_000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void mutedQuestionAudioStaysMutedOnReturn() {
        String url = "http://127.0.0.1/question.mp3";
        // ShadowMediaPlayer needs media info registered for the source, here a 60 s clip with no
        // preparation delay, or preparing it fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<SuiShoujiActivity> screen = Robolectric.buildActivity(SuiShoujiActivity.class,
                new Intent(g.app, SuiShoujiActivity.class).putExtra("id", "3")).setup();
        SuiShoujiActivity notes = screen.get();
        notes.mediaManager.load(url).start(); // the current question's audio, as its row starts it
        Growth.settle();
        // With sound on, a pause and resume keeps the audio playing.
        screen.pause().resume();
        assertTrue("sound on: it goes on on return", notes.mediaManager.isPlaying());
        // The title bar's right view toggles mute, after which a return must stay silent.
        click(notes.getTitleBar().getRightView());
        screen.pause().resume();
        assertFalse("muted: it stays silent", notes.mediaManager.isPlaying());
        screen.pause().stop().destroy();
    }

    @Test
    public void challengeRules() throws Exception {
        // Each call breaks one rule, and the reply's msg names it: a locked unit, a photo task
        // with no photos, a quiz not answered.
        assertEquals("a locked unit's task", "请先解锁该研学单元",
                g.post("lifeLesson/doPointTask", "id", "10", "qr_content", "KMS-TASK-10").get("msg").getAsString());
        assertEquals("a photo challenge without photos", "请上传照片",
                g.post("lifeLesson/doPointTask", "id", "2", "content", "做好了").get("msg").getAsString());
        assertEquals("a quiz without answering", "答题挑战请先答题",
                g.post("lifeLesson/doPointTask", "id", "1").get("msg").getAsString());
        // A one-character question fails the 4 to 40 character rule.
        assertEquals("问题需要4-40个字",
                g.post("taskHelp/question", "point_id", "3", "content", "问").get("msg").getAsString());
        // No notes have been added for point 3 yet, so the list is empty.
        assertEquals("no notes yet", 0,
                g.post("taskNote/index", "point_id", "3").getAsJsonObject("data").getAsJsonArray("data").size());
    }
}
