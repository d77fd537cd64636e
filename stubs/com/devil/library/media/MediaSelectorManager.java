/*
 * Stand-in for MediaSelectorManager of a customized DVMediaSelector (com.devil.library.media,
 * not served). There is no gallery screen or camera here: pickers return media files that exist
 * on the device and the "camera" returns a new copy of the newest matching file (DeviceMedia).
 * Results reach the caller the way it expects: the listener APIs call back on the main thread
 * after the call returns; takeMedia/openVideoMedia open MediaSelectorActivity for a result.
 * When the device has nothing to offer, a toast says so and (where the listener has one)
 * onCancel is called.
 */
package com.devil.library.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.devil.library.media.bean.MediaSelectorResultBean;
import com.devil.library.media.common.ImageLoader;
import com.devil.library.media.common.RouterActivityPath;
import com.devil.library.media.config.DVCameraConfig;
import com.devil.library.media.config.DVListConfig;
import com.devil.library.media.config.MediaSelectorConfig;
import com.devil.library.media.enumtype.DVMediaType;
import com.devil.library.media.listener.OnSelectMediaListener;
import com.devil.library.media.ui.activity.MediaSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorManager {

    /** Picker type: photos and videos. */
    public static final int ALL = 0;
    /** Request code of the gallery picker. */
    public static final int REQUEST_IMAGE = 0x3E1;
    /** Request code of the camera. */
    public static final int REQUEST_TAKE_MEDIA = 0x3E2;

    static final String NOTHING_FOUND = "设备上没有可用的图片或视频";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaSelectorManager INSTANCE = new MediaSelectorManager();

    private ImageLoader mImageLoader;
    private int mPakerType = ALL;

    /** One picked or captured file. */
    public interface OnSelectResultListener {
        void onResult(MediaSelectorResultBean bean);

        void onCancel();
    }

    private MediaSelectorManager() {
    }

    public static MediaSelectorManager getInstance() {
        return INSTANCE;
    }

    public static DVListConfig.Builder getDefaultListConfigBuilder() {
        return new DVListConfig.Builder();
    }

    public static DVCameraConfig.Builder getDefaultCameraConfigBuilder() {
        return new DVCameraConfig.Builder();
    }

    /**
     * Picks up to maxNum (1 without multi-select) files of the configured type.
     */
    public static void openSelectMediaWithConfig(Activity activity, DVListConfig config, final OnSelectMediaListener listener) {
        int max = config.multiSelect ? config.maxNum : 1;
        boolean video = config.mediaType == DVMediaType.VIDEO;
        List<DeviceMedia.Item> items = max > 0
                ? DeviceMedia.find(activity, !video, video, max, null)
                : new ArrayList<DeviceMedia.Item>();
        if (items.isEmpty() || items.size() < config.minNum) {
            Toast.makeText(activity, NOTHING_FOUND, Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> paths = new ArrayList<>();
        for (DeviceMedia.Item item : items) {
            paths.add(item.file.getAbsolutePath());
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSelectMedia(paths);
            }
        });
    }

    /**
     * "Shoots" one photo or video into the configured cache dir.
     */
    public static void openCameraWithConfig(Activity activity, DVCameraConfig config, final OnSelectMediaListener listener) {
        DeviceMedia.Item item = DeviceMedia.capture(activity, config.mediaType == DVMediaType.VIDEO, config.fileCachePath);
        if (item == null) {
            Toast.makeText(activity, NOTHING_FOUND, Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> paths = new ArrayList<>();
        paths.add(item.file.getAbsolutePath());
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSelectMedia(paths);
            }
        });
    }

    public void initImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public MediaSelectorManager setMediaPakerType(int type) {
        mPakerType = type;
        return this;
    }

    /**
     * Picks one file (photos and videos with type ALL, else photos). post is the caller's grid
     * position and is handed back through nothing: the caller keeps it.
     */
    public void openPicture(int post, Activity activity, OnSelectResultListener listener) {
        List<DeviceMedia.Item> items = DeviceMedia.find(activity, true, mPakerType == ALL, 1, null);
        deliver(activity, items.isEmpty() ? null : items.get(0), listener);
    }

    /**
     * "Takes" one photo.
     */
    public void openTakePhoto(int post, Activity activity, OnSelectResultListener listener) {
        deliver(activity, DeviceMedia.capture(activity, false, null), listener);
    }

    /**
     * Opens the camera screen named by routePath (shortVideoActivity: a video; takeMedia: a
     * video when the config allows video, else a photo; PhotoMedia: a photo) for a result.
     */
    public void takeMedia(Activity activity, String routePath, MediaSelectorConfig config, int requestCode) {
        boolean video = RouterActivityPath.shortVideoActivity.equals(routePath)
                || (RouterActivityPath.takeMedia.equals(routePath) && config != null && config.video);
        MediaSelectorActivity.startForResult(activity, true, !video, video, 1, null, requestCode);
    }

    /**
     * Opens the gallery screen for a result: photos and videos, up to the config's maxNum, minus
     * its checkedList.
     */
    public void openVideoMedia(Activity activity, String routePath, MediaSelectorConfig config, int requestCode) {
        int max = config != null ? config.maxNum : 9;
        ArrayList<String> checked = config != null ? config.checkedList : null;
        MediaSelectorActivity.startForResult(activity, false, true, true, max, checked, requestCode);
    }

    private static void deliver(Activity activity, DeviceMedia.Item item, final OnSelectResultListener listener) {
        if (item == null) {
            Toast.makeText(activity, NOTHING_FOUND, Toast.LENGTH_SHORT).show();
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
            return;
        }
        final MediaSelectorResultBean bean = new MediaSelectorResultBean(item.file.getAbsolutePath(),
                item.video ? MediaSelectorResultBean.TYPE_VIDEO : MediaSelectorResultBean.TYPE_PHOTO, item.id);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(bean);
            }
        });
    }
}
