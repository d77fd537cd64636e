/*
 * Stand-in for MediaSelectorActivity of a customized DVMediaSelector (com.devil.library.media,
 * not served). The real one is a gallery/camera screen. Here there is no gallery or camera: the
 * screen takes the device's media files (see DeviceMedia: up to the allowed number, newest
 * first, or for the camera a new copy of the newest one), returns their paths as the activity
 * result (RESULT_OK, extra SELECT_RESULT: ArrayList<String>; IS_CAMERA: boolean) and closes.
 * With nothing to offer it shows a toast and returns RESULT_CANCELED.
 * Needs a manifest entry: <activity android:name="com.devil.library.media.ui.activity.MediaSelectorActivity"/>
 */
package com.devil.library.media.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.devil.library.media.DeviceMedia;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.config.MediaSelectorConfig;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorActivity extends Activity {

    /** Result extra: the picked files' paths (ArrayList<String>). */
    public static final String SELECT_RESULT = "select_result";
    /** Result extra: whether the files came from the camera. */
    public static final String IS_CAMERA = "is_camera";

    private static final String EXTRA_CAMERA = "camera";
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_VIDEOS = "videos";
    private static final String EXTRA_MAX = "max";
    private static final String EXTRA_EXCLUDE = "exclude";

    /**
     * Opens the picker as the config says (camera or gallery, photos and/or videos, at most
     * maxNum files); the result comes back under request code REQUEST_IMAGE.
     */
    public static void start(Activity activity, MediaSelectorConfig config) {
        startForResult(activity, config.camera, config.image, config.video, config.maxNum,
                config.checkedList, MediaSelectorManager.REQUEST_IMAGE);
    }

    public static void startForResult(Activity activity, boolean camera, boolean images, boolean videos,
                                      int max, ArrayList<String> exclude, int requestCode) {
        Intent intent = new Intent(activity, MediaSelectorActivity.class)
                .putExtra(EXTRA_CAMERA, camera)
                .putExtra(EXTRA_IMAGES, images)
                .putExtra(EXTRA_VIDEOS, videos)
                .putExtra(EXTRA_MAX, max)
                .putStringArrayListExtra(EXTRA_EXCLUDE, exclude != null ? exclude : new ArrayList<String>());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean camera = intent.getBooleanExtra(EXTRA_CAMERA, false);
        boolean images = intent.getBooleanExtra(EXTRA_IMAGES, true);
        boolean videos = intent.getBooleanExtra(EXTRA_VIDEOS, false);
        int max = intent.getIntExtra(EXTRA_MAX, 9);

        ArrayList<String> paths = new ArrayList<>();
        if (max > 0) {
            if (camera) {
                DeviceMedia.Item item = DeviceMedia.capture(this, videos && !images, null);
                if (item != null) {
                    paths.add(item.file.getAbsolutePath());
                }
            } else {
                List<DeviceMedia.Item> items = DeviceMedia.find(this, images, videos, max,
                        intent.getStringArrayListExtra(EXTRA_EXCLUDE));
                for (DeviceMedia.Item item : items) {
                    paths.add(item.file.getAbsolutePath());
                }
            }
        }
        if (paths.isEmpty()) {
            Toast.makeText(this, "设备上没有可用的图片或视频", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent()
                    .putStringArrayListExtra(SELECT_RESULT, paths)
                    .putExtra(IS_CAMERA, camera));
        }
        finish();
    }
}
