/*
 * Drives the teacher screens under Robolectric against the in-process stub server, then checks
 * both what each screen shows and the rows the server store now holds. Each test gets its own
 * server and a signed-in seed teacher from setUp, launches a screen with the extras its callers
 * pass, and clicks through list rows and dialogs. NFC scans arrive as new intents that carry a tag
 * id. Photo uploads are run by building the upload service by hand from the intent the app
 * started, and the test then waits on screen text or a stored preference through
 * TeacherSupport.await.
 */
package com.zaltetra.kmusicstudies.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.start.StartSupport;
import com.zaltetra.kmusicstudies.ui.activitystudy.AddImgActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.BindNfcActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseClasssImgUpLoadService;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.MonitorDetailActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.NFCCheckActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.SchoolPlanEvActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.TeacherPracticeDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.DataMonitoringActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Jobs 6, 7, 10 and 11 of the teacher tools: class photos, the attendance monitor, a school
 * practice (its photos, rating its tasks), binding NFC cards and NFC clock-ins; and the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherToolsTest {

    /**
     * Rebuilt in setUp for every test. It carries the stub server and the launch, login and post
     * helpers.
     */
    private TeacherSupport app;

    @Before
    public void setUp() throws Exception {
        app = TeacherSupport.start();
        // Login has to come after start because it posts to the server that start brings up. It
        // stores the token in both preference helpers and in EasyHttp's params, so the launched
        // screens send it.
        app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
    }

    @After
    public void tearDown() {
        // Stops this test's server, so every test runs against a server of its own.
        app.stop();
    }

    @Test
    public void monitorShowsTodaysClassesAndMarksArrival() {
        // the seeded class is monitored today
        app.server.store().find("monitor_terms", "1").addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        // The term date is written as yyyy-MM-dd from the device clock, so the seeded class falls
        // on the run day whenever the test runs. Type 1 is the extra this screen is launched with
        // here.
        DataMonitoringActivity days = app.launch(DataMonitoringActivity.class, "type", "1");
        assertTrue(StartSupport.shows(days, "海滨湿地研学营"));
        // row measures and lays the list out first. An unlaid RecyclerView has no view holders,
        // and row would throw.
        StartSupport.click(TeacherSupport.row(days.findViewById(R.id.rcy_list), 0));
        Activity detail = app.follow();
        assertTrue(detail instanceof MonitorDetailActivity);
        assertTrue(StartSupport.shows(detail, "李思琪"));

        RecyclerView students = detail.findViewById(R.id.stndent_list);
        // Row 1 is the second student. Clicking its status button should leave two arrival rows
        // stored for monitor 1.
        StartSupport.click(TeacherSupport.row(students, 1).findViewById(R.id.type_button));
        assertEquals(2, app.server.store().where("monitor_arrivals", "monitor_id", "1").size());
        // The row is fetched and laid out again, so the assertion reads the button as the list
        // draws it after the click.
        assertEquals("未到", ((android.widget.TextView) TeacherSupport.row(students, 1).findViewById(R.id.type_button)).getText().toString());
    }

    @Test
    public void ratingSchoolPracticeStudentsMovesThemToTheRated() {
        SchoolPlanEvActivity rate = app.launch(SchoolPlanEvActivity.class, "id", "1");
        assertTrue(StartSupport.shows(rate, "分组收集贝壳并分类"));
        // Pressing rate with no student chosen must send nothing, so no school_stars rows exist
        // yet.
        StartSupport.click(rate.findViewById(R.id.tv_menu3));
        assertEquals("no student chosen", 0, app.server.store().all("school_stars").size());

        // Select-all and then rate opens the rating dialog. Its confirm button leads to four star
        // rows, and the student layout is hidden afterwards.
        StartSupport.click(rate.findViewById(R.id.all));
        StartSupport.click(rate.findViewById(R.id.tv_menu3));
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_have_lesson));
        assertEquals(4, app.server.store().all("school_stars").size());
        assertEquals(View.GONE, rate.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void uncheckingOneStudentAfterSelectAllKeepsTheOthersChecked() {
        SchoolPlanEvActivity rate = app.launch(SchoolPlanEvActivity.class, "id", "1");
        StartSupport.click(rate.findViewById(R.id.all));
        // Unticking row 0 after select-all must leave the others ticked. That gives three star
        // rows, one fewer than the four in the full-class test.
        StartSupport.click(TeacherSupport.row(rate.findViewById(R.id.list), 0).findViewById(R.id.iv_photo_check));
        StartSupport.click(rate.findViewById(R.id.tv_menu3));
        assertTrue("the rating dialog", StartSupport.dialog() != null);
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_have_lesson));
        assertEquals(3, app.server.store().all("school_stars").size());
    }

    @Test
    public void theClassPhotosScreenShowsTheClassAndThePicker() {
        // The extra keys stand exactly as the screen reads them, misspelling included.
        AddImgActivity photos = app.launch(AddImgActivity.class, "calss_name", "三年级二班", "calss_id", "1", "type", "1");
        assertTrue(StartSupport.shows(photos, "三年级二班"));
        assertTrue(StartSupport.shows(photos, "选择照片/视频"));
    }

    @Test
    public void aScannedCardIsBoundToTheChosenStudent() {
        // Term 101 is the seeded term whose student shows in the bind list.
        BindNfcActivity bind = app.launch(BindNfcActivity.class, "termId", "101");
        assertTrue(StartSupport.shows(bind, "李思琪"));
        // A student row is chosen before the scan, because the scanned card is bound to the chosen
        // student.
        StartSupport.click(TeacherSupport.row(bind.findViewById(R.id.rv_wbdlist), 0).findViewById(R.id.layout));
        // The scan is delivered through onNewIntent with the tag-discovered action and the tag id
        // bytes. settle then lets the bind request run to its end.
        new android.app.Instrumentation().callActivityOnNewIntent(bind, new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x0A, 0x1B, 0x2C}));
        StartSupport.settle();
        assertEquals(1, app.server.store().where("nfc_cards", "uid", "0A1B2C").size());
    }

    @Test
    public void aCardBelongsToOneStudentAndOnlyStaffSeeTheClass() throws Exception {
        String token = app.login(TeacherSupport.TEACHER, TeacherSupport.TEACHER_PASS);
        // This form post uses a uid that another student already holds, so the server answers with
        // its refusal message instead of binding.
        JsonObject answer = app.post("lifeSpreader/nfcBindStudent", "api_token", token, "id", "101", "student_id", "2", "uid", "04A1B2C3");
        assertEquals("该卡已绑定其他学员", answer.get("msg").getAsString());
        // Signing in as the parent replaces the stored token. The term's student list must then
        // answer with any state other than 0.
        String parent = app.login(TeacherSupport.PARENT, TeacherSupport.PARENT_PASS);
        answer = app.post("lifeSpreader/nfcTermStudents", "api_token", parent, "id", "101");
        assertFalse(answer.get("state").getAsInt() == 0);
    }

    @Test
    public void photosUploadedToASchoolPracticeShowOnIt() throws Exception {
        // Type 2 with the leader role string is how this list is opened for practices. Clicking
        // the study detail area then shows the practice chooser.
        CourseListActivity list = app.launch(CourseListActivity.class, "type", "2", "role", "我是领队");
        StartSupport.click(list.findViewById(R.id.ll_study_detalie));
        // The chooser is found by its close button rather than as the latest dialog, because a
        // loading dialog may have shown after it.
        Dialog practices = TeacherSupport.shown(R.id.img_close);
        StartSupport.click(TeacherSupport.row(practices.findViewById(R.id.list), 0));
        TeacherPracticeDetailsActivity practice = (TeacherPracticeDetailsActivity) app.follow();
        TextView count = practice.findViewById(R.id.img_num);
        // One photo is on the practice before the upload. count is kept so the test can poll it
        // later.
        assertEquals("(1)", count.getText().toString());

        StartSupport.click(practice.findViewById(R.id.tv_menu3));
        AddImgActivity add = (AddImgActivity) app.follow();
        StartSupport.click(add.findViewById(R.id.choose_img));
        // Picks the album entry in the chooser dialog, which starts the picker for a result.
        StartSupport.click(StartSupport.dialog().findViewById(R.id.tv_chooseimg));
        // the picker answers with a photo of the device
        File photo = new File(add.getCacheDir(), "practice.png");
        // A real 40x30 PNG is written to the cache, so the upload has file bytes to send.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker is answered directly, with the photo path under the pictures extra.
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("pictures", new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()))));
        StartSupport.settle();
        // the system runs the upload service as the screen last started it
        Intent upload;
        // Other services may have been started too, so this skips ahead to the one carrying
        // calss_id. If none is left, getNextStartedService returns null and hasExtra throws a
        // NullPointerException.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!upload.hasExtra("calss_id"));
        // Robolectric does not run started services by itself. The test therefore builds the
        // service from that intent and sends it one start command.
        Robolectric.buildService(ChooseClasssImgUpLoadService.class, upload).create().startCommand(0, 1);
        // Polls with looper time for up to twenty seconds until the count reads (2).
        TeacherSupport.await(() -> "(2)".equals(count.getText().toString()));
        // The server side is checked as well: practice 1 now stores two photos.
        assertEquals(2, app.server.store().find("school_practices", "1").getAsJsonArray("photos").size());
    }

    @Test
    public void aTickedPhotoStaysTickedWhenTheListIsDrawnAgain() {
        CourseListActivity list = app.launch(CourseListActivity.class, "type", "2", "role", "我是领队");
        StartSupport.click(list.findViewById(R.id.ll_study_detalie));
        Dialog practices = TeacherSupport.shown(R.id.img_close);
        StartSupport.click(TeacherSupport.row(practices.findViewById(R.id.list), 0));
        TeacherPracticeDetailsActivity practice = (TeacherPracticeDetailsActivity) app.follow();
        RecyclerView photos = practice.findViewById(R.id.img_list);

        // Enters batch mode, ticks photo 0, then cancels and enters again, which redraws every
        // row. The tick must survive that redraw.
        StartSupport.click(practice.findViewById(R.id.piliang_imgs));
        StartSupport.click(TeacherSupport.row(photos, 0).findViewById(R.id.ischechk));
        // leaving batch mode and entering it again draws every photo again
        StartSupport.click(practice.findViewById(R.id.cancel_imgs));
        StartSupport.click(practice.findViewById(R.id.piliang_imgs));
        assertTrue(((CheckBox) TeacherSupport.row(photos, 0).findViewById(R.id.ischechk)).isChecked());
    }

    @Test
    public void aSecondStartWhileUploadingSendsEachClassPhotoOnce() throws Exception {
        // Builds the pending queue as a JSON array with one {type, fileurl} entry per PNG. For the
        // two colours this gives "[{...},{...}]", which is stored under CLASS_IMAGE_UPDATA for the
        // service to read.
        StringBuilder queue = new StringBuilder();
        for (int color : new int[]{Color.RED, Color.GREEN}) {
            // File names come from the colour ints, which only need to differ.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            queue.append(queue.length() == 0 ? "[" : ",").append("{\"type\":1,\"fileurl\":\"").append(photo.getAbsolutePath()).append("\"}");
        }
        SpUtils.putString(RuntimeEnvironment.getApplication(), "CLASS_IMAGE_UPDATA", queue + "]");
        // Counted beforehand, so the final check holds whatever class photos were already stored.
        int before = app.server.store().where("class_photos", "monitor_id", "1").size();
        // the class photo screen starts the service again while the first photo is still going up
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), ChooseClasssImgUpLoadService.class)
                .putExtra("calss_id", "1").putExtra("type", "1").putExtra("practice_type", "1").putExtra("sum_conunt", 2);
        // Start ids 1 and 2 are sent back to back, so the second start arrives while the first
        // upload is still under way.
        Robolectric.buildService(ChooseClasssImgUpLoadService.class, upload).create().startCommand(0, 1).startCommand(0, 2);
        // The stored queue reads [] once every entry has been taken off it.
        TeacherSupport.await(() -> "[]".equals(SpUtils.getString(RuntimeEnvironment.getApplication(), "CLASS_IMAGE_UPDATA")));
        // A further 20 x 50 ms of looper time lets any second upload chain finish, so a duplicate
        // upload would be counted.
        for (int i = 0; i < 20; i++) {
            StartSupport.advance(50); // time for a second chain to end
        }
        // Each of the two photos must arrive exactly once.
        assertEquals(before + 2, app.server.store().where("class_photos", "monitor_id", "1").size());
    }

    @Test
    public void aScannedCardClocksItsStudentInAtThePlace() {
        // CourseListFragment's NFC clock-in button passes the term
        NFCCheckActivity check = app.launch(NFCCheckActivity.class, "term_id", "101");
        // Opens the venue menu and takes its first place, which the screen then shows.
        StartSupport.click(check.findViewById(R.id.sl_venue));
        StartSupport.click(TeacherSupport.row(StartSupport.dialog().findViewById(R.id.rv_menu_list), 0));
        assertTrue(StartSupport.shows(check, "海洋馆正门"));
        // has also matches rows scrolled out of view, where StartSupport.shows would not.
        assertTrue("the student with a card, not clocked in yet", TeacherSupport.has(check, "张一鸣"));
        // The uid of these bytes is the one the card test finds already bound.
        new android.app.Instrumentation().callActivityOnNewIntent(check, new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3}));
        StartSupport.settle();
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.server.store().where("nfc_clocks", "uid", "04A1B2C3").size());
        // After a success toast and one clock row for the uid, the clocked-in list holds exactly
        // one student.
        assertEquals(1, ((RecyclerView) check.findViewById(R.id.rv_ybdlist)).getAdapter().getItemCount());
    }
}
