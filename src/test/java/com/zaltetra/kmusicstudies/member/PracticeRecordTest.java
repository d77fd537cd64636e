/*
 * Tests of the practice-record screens, which use the UI for most steps and direct server calls
 * for checks. The first test opens the list, walks through the add form's validation and a valid
 * submit, then finds the new record's id on the server to open its detail and delete it. The list
 * activity stays open the whole time, so its later asserts show it reloads after the add and
 * delete screens finish. The photo test writes an image file and grants camera and storage
 * permissions before choosing the camera row, then waits for the server to store the upload. The
 * tap helper exists because dialog rows, not their text views, hold the click listeners.
 */
package com.zaltetra.kmusicstudies.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.growth.Growth;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.AddPracticeRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.Practice_RecordDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.Practice_RecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Practice records: the list, adding one (required fields), its detail and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class PracticeRecordTest {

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
    public void addedRecordIsListedShownAndDeleted() throws Exception {
        Activity list = app.launch(Practice_RecordActivity.class);
        // The list already shows a seeded record before anything is added.
        assertTrue(Growth.shows(list, "周末整理衣柜"));
        Growth.click(list.findViewById(R.id.img_choose));
        // follow returns the activity the click just started, which must be the add form.
        Activity add = app.follow();
        assertTrue(add instanceof AddPracticeRecordActivity);

        // Submitting the empty form is rejected first for the missing time, shown as a toast.
        Growth.click(add.findViewById(R.id.tv_generate_poster));
        assertEquals("请选择参加时间", Growth.toast());

        ((TextView) add.findViewById(R.id.tv_select_time)).setText("2026-12-16");
        Growth.click(add.findViewById(R.id.tv_select_type));
        tap(Growth.withText(Growth.dialog().getWindow().getDecorView(), "社区服务"));
        ((EditText) add.findViewById(R.id.tv_school_title)).setText("给邻居送报纸");
        ((EditText) add.findViewById(R.id.tv_school_content)).setText("每天早上把报纸送到楼下邻居家门口。");
        Growth.click(add.findViewById(R.id.tv_generate_poster));
        // The add screen finishing is taken as the sign that the server accepted the record.
        Growth.await(add::isFinishing);

        // The list is not relaunched, so these asserts only pass if it refreshed when the add
        // screen closed.
        assertTrue(Growth.shows(list, "给邻居送报纸"));
        assertTrue(Growth.shows(list, "社区服务"));
        // The first item of the index is taken as the record just added, which holds only if the
        // server lists it first.
        String id = app.post("v2/practiceRecord/index").getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        Activity detail = app.launch(Practice_RecordDetailsActivity.class, "id", id);
        assertTrue(Growth.shows(detail, "每天早上把报纸送到楼下邻居家门口。"));
        // The title bar's right view opens a menu dialog whose delete row removes the record and
        // finishes the detail screen.
        Growth.click(((com.hjq.bar.TitleBar) detail.findViewById(R.id.title_bar)).getRightView());
        tap(Growth.withText(Growth.dialog().getWindow().getDecorView(), "删除内容"));
        assertTrue(detail.isFinishing());
        assertFalse(Growth.shows(list, "给邻居送报纸"));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSubmittedWithTheRecord() throws Exception {
        // A 40×30 PNG is written into the app's external pictures directory so that an image file
        // exists there when the camera row is chosen.
        java.io.File dir = app.app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "practice.png"))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Camera and storage permissions are granted up front so no permission request interrupts
        // the photo flow.
        org.robolectric.Shadows.shadowOf(app.app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity add = app.launch(AddPracticeRecordActivity.class);
        // The first child of the nine-grid is the cell whose click opens the photo source dialog.
        Growth.click(((android.view.ViewGroup) add.findViewById(R.id.ninegridview)).getChildAt(0));
        Growth.clickRow(Growth.dialog().getWindow().getDecorView(), "拍照");
        // Waits until the server has stored at least one image and no dialog remains open.
        Growth.await(() -> !app.server.store().all("images").isEmpty() && Growth.dialog() == null);
        ((TextView) add.findViewById(R.id.tv_select_time)).setText("2026-12-16");
        Growth.click(add.findViewById(R.id.tv_select_type));
        tap(Growth.withText(Growth.dialog().getWindow().getDecorView(), "社区服务"));
        ((EditText) add.findViewById(R.id.tv_school_title)).setText("拍下整理好的书架");
        ((EditText) add.findViewById(R.id.tv_school_content)).setText("把书按高矮排好。");
        Growth.click(add.findViewById(R.id.tv_generate_poster));
        Growth.await(add::isFinishing);
        com.google.gson.JsonObject record = app.server.store().where("practice_records", "name", "拍下整理好的书架").get(0);
        // Exactly one image must be stored on the record: the one photo taken, with no duplicate
        // upload.
        assertEquals("the photo taken", 1, record.getAsJsonArray("images").size());
    }

    @Test
    public void onlyStudentsOfPlatformLessonsMayAddRecords() throws Exception {
        // Switching the default student to id 2 makes the server refuse any new record with the
        // platform-course message. With student 1 the same request gets past that check but fails
        // on the unknown type "9".
        app.post("student/setDefault", "id", "2");
        assertEquals("添加实践记录功能目前仅对参加平台课程的学员开放", app.post("v2/practiceRecord/add",
                "name", "a", "content", "b", "sign_at", "2026-12-01", "type", "1").get("msg").getAsString());
        app.post("student/setDefault", "id", "1");
        assertEquals("请选择类型", app.post("v2/practiceRecord/add",
                "name", "a", "content", "b", "sign_at", "2026-12-01", "type", "9").get("msg").getAsString());
    }

    /** Taps a list row by its text (the row, not the text view, takes the click). */
    private static void tap(View v) {
        // Climbs from the text view through its parents to the first one with a click listener. If
        // none has one, v ends as null and that null is what gets clicked.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        Growth.click(v);
    }
}
