package com.zaltetra.kmusicstudies.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.ui.activity.AlbunDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.FileUpLoadService;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Uploading to the personal album: the queued photos go through the COS stand-in to the
 * server's file store, become image records and land in the student's personal album, shown on its screen. */
public class UploadTest extends DiscoverSupport {

    @Test
    public void queuedPhotosLandInThePersonalAlbum() throws Exception {
        File photo = new File(app.getCacheDir(), "upload-me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String queued = "{\"type\":1,\"fileurl\":\"" + photo.getAbsolutePath()
                + "\",\"student_id\":\"\",\"ablums_name\":\"王小明的个人空间\"}";
        SpUtils.putString(app, "person_picture", "[" + queued + "," + queued + "]");
        // the album screen, open while they upload, reloads after each one
        AlbunDetailsActivity space = launch(AlbunDetailsActivity.class, "student_id", "");

        Robolectric.buildService(FileUpLoadService.class, new Intent(app, FileUpLoadService.class)).create().startCommand(0, 1);
        await("both photos in the personal album", () -> server.store().all("personal_photos").size() == 4);
        JsonObject added = server.store().find("personal_photos", 3);
        assertEquals("1", added.get("_student_id").getAsString());
        assertTrue(added.getAsJsonObject("image").get("url").getAsString().contains("/upload/"));
        await("the queue emptied", () -> "[]".equals(SpUtils.getString(app, "person_picture")));
        awaitText(space, R.id.tv_num, "4张");
        awaitRows(space, R.id.rcy_list, 2);
    }

    /** A service the system killed mid-queue is started again with its intent, not a null one. */
    @Test
    public void restartRedeliversTheIntent() {
        FileUpLoadService service = Robolectric.buildService(FileUpLoadService.class).create().get();
        Intent intent = new Intent(app, FileUpLoadService.class).putExtra("img_sum", 2);
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(intent, 0, 1));
    }
}
