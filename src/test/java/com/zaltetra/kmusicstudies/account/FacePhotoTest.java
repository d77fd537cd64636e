/*
 * Drives the photo screens against the stub server that AccountSupport starts fresh for each test,
 * then checks what the server stored. Each test logs in and writes a PNG with takePhoto. It then
 * taps the upload control, picks a row of the menu dialog and waits for the success toast before
 * reading the store. Row 0 leads to ImageSelectorActivity, which returnPhoto runs and answers. Row
 * 1 leads to PhotoActivity, which the test answers itself. takePhoto has to come first, because
 * the returned path points at the file it writes.
 */
package com.zaltetra.kmusicstudies.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.PhotoActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.SettingMineActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditFaceInfoActivity;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.Test;

import server.Store;

/** Photos the user takes: a student's face photo and the account's avatar, uploaded to the server. */
public class FacePhotoTest extends AccountSupport {

    @Test
    public void uploadAStudentsFacePhoto() throws Exception {
        login();
        // Student 2 is made the user's current student, so the upload is expected on student 2
        // rather than on student 1, which is where the album test expects it when no current
        // student is set.
        server.store().find("users", 1).addProperty("_current_student_id", "2");
        EditFaceInfoActivity face = launch(EditFaceInfoActivity.class, new Intent(app, EditFaceInfoActivity.class)
                .putExtra("real_name", "王小红").putExtra("img_face", ""));
        // With an empty img_face extra the button reads 开始上传; with a non-empty one, as in the next
        // test, it reads 重新上传.
        assertEquals("开始上传", ((TextView) face.findViewById(R.id.tv_uoloadimg)).getText().toString());
        takePhoto(face);
        click(face, R.id.tv_uoloadimg);
        // Row 0 of the menu is the path that starts ImageSelectorActivity, which returnPhoto waits
        // for and answers.
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 0);
        returnPhoto(face);
        awaitToast("上传成功");
        assertEquals("重新上传", ((TextView) face.findViewById(R.id.tv_uoloadimg)).getText().toString());
        JsonObject photo = server.store().find("students", 2).getAsJsonObject("tencent_face_image");
        assertTrue(Store.s(photo, "url").contains("/upload/"));
    }

    @Test
    public void pickTheFacePhotoFromTheAlbum() throws Exception {
        login();
        EditFaceInfoActivity face = launch(EditFaceInfoActivity.class, new Intent(app, EditFaceInfoActivity.class)
                .putExtra("real_name", "王小明").putExtra("img_face", "http://x/face.png"));
        assertEquals("重新上传", ((TextView) face.findViewById(R.id.tv_uoloadimg)).getText().toString());
        takePhoto(face);
        click(face, R.id.tv_uoloadimg);
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 1);
        Intent started = awaitStarted(face, PhotoActivity.class);
        PhotoActivity album = launch(PhotoActivity.class, started);
        // The album screen shows its empty view, so no photo is picked inside it; the result is
        // handed to FACE directly instead.
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_photo_empty).getVisibility());
        // The user picks a photo of the album.
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(new java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "photo.png").getPath());
        // The result is matched to the request FACE made through started, the album's own start
        // intent; the chosen paths travel as a string list under "picture".
        org.robolectric.Shadows.shadowOf(face).receiveResult(started, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picture", picked));
        awaitToast("上传成功");
        // No current student was set in this test, so the expectation falls on student 1.
        assertTrue(Store.s(server.store().find("students", 1).getAsJsonObject("tencent_face_image"), "url").contains("/upload/"));
    }

    @Test
    public void changeTheAvatar() throws Exception {
        login();
        // These prefs are set by hand before the settings screen opens, as SettingsTest's
        // openSettings does for the profile.
        SpUtils.putString(app, "user_phone", "13800000001");
        SpUtils.putString(app, "wx_user_id", "0");
        SettingMineActivity settings = launch(SettingMineActivity.class);
        takePhoto(settings);
        click(settings, R.id.fl_person_data_head);
        // Tapping the avatar first shows a dialog holding bt_cencel; it has to be clicked before
        // the dialog with the row menu appears.
        awaitDialog(R.id.bt_cencel).findViewById(R.id.bt_cencel).performClick();
        clickRow(awaitDialog(R.id.rv_menu_list).findViewById(R.id.rv_menu_list), 0);
        returnPhoto(settings);
        awaitToast("修改成功");
        String url = Store.s(server.store().find("users", 1).getAsJsonObject("avatar"), "url");
        assertTrue(url.contains("/upload/"));
        // The new URL must be the same on the server and in the user_avatar pref.
        assertEquals(url, SpUtils.getString(app, "user_avatar"));
        assertNotEquals("", url);
    }
}
