/*
 * Stand-in for ImageSelectorActivity of donkingliang's ImageSelector (not served). The real one
 * is a gallery/camera screen. There is no gallery or camera here: the screen takes image files
 * that exist on the device (the device-media lookup of the DVMediaSelector stand-in: MediaStore
 * and the Pictures/DCIM dirs, newest first) or, for the camera, a new copy of the newest image in
 * the app's external Pictures dir; it returns them as the activity result and closes. With no
 * image on the device it shows a toast and returns RESULT_CANCELED.
 * Needs a manifest entry: <activity android:name="com.donkingliang.imageselector.ImageSelectorActivity"/>
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.devil.library.media.DeviceMedia;
import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

    public static final String EXTRA_ONLY_TAKE_PHOTO = "only_take_photo";
    public static final String EXTRA_MAX = "max_select_count";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean camera = getIntent().getBooleanExtra(EXTRA_ONLY_TAKE_PHOTO, false);
        int max = getIntent().getIntExtra(EXTRA_MAX, 9);

        ArrayList<String> images = new ArrayList<>();
        if (camera) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            DeviceMedia.Item item = DeviceMedia.capture(this, false, dir != null ? dir.getAbsolutePath() : null);
            if (item != null) {
                images.add(item.file.getAbsolutePath());
            }
        } else {
            List<DeviceMedia.Item> items = DeviceMedia.find(this, true, false, max, null);
            for (DeviceMedia.Item item : items) {
                images.add(item.file.getAbsolutePath());
            }
        }
        if (images.isEmpty()) {
            Toast.makeText(this, "设备上没有可用的图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra(ImageSelector.SELECT_RESULT, images)
                    .putExtra(ImageSelector.IS_CAMERA_IMAGE, camera));
        }
        finish();
    }
}
