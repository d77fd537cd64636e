package com.zaltetra.kmusicstudies.area3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.ui.activitystudy.FileUpLoadService;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Uploading to the personal album: the queued photo goes through the COS stand-in to the
 * server's file store, becomes an image record and lands in the student's personal album. */
public class UploadTest extends AreaThreeTest {

    @Test
    public void queuedPhotoLandsInThePersonalAlbum() throws Exception {
        File photo = new File(app.getCacheDir(), "upload-me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SpUtils.putString(app, "person_picture", "[{\"type\":1,\"fileurl\":\"" + photo.getAbsolutePath()
                + "\",\"student_id\":\"\",\"ablums_name\":\"王小明的个人空间\"}]");

        Robolectric.buildService(FileUpLoadService.class, new Intent(app, FileUpLoadService.class)).create().startCommand(0, 1);
        await("the photo in the personal album", () -> server.store().all("personal_photos").size() == 3);
        JsonObject added = server.store().find("personal_photos", 3);
        assertEquals("1", added.get("_student_id").getAsString());
        assertTrue(added.getAsJsonObject("image").get("url").getAsString().contains("/upload/"));
        await("the queue emptied", () -> "[]".equals(SpUtils.getString(app, "person_picture")));
    }
}
