/*
 * Part of the DVMediaSelector stand-in (com.devil.library.media, not served). There is no gallery
 * screen or camera here, so the pickers return media files that exist on the device: those the
 * MediaStore knows, and those in the app's external Pictures/DCIM/Movies dirs and the shared
 * DCIM/Pictures/Movies dirs, newest first. A "capture" copies the newest matching file into the
 * requested cache dir under a new name, as a camera would write a new file there.
 */
package com.devil.library.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collects media into a LinkedHashMap keyed by absolute path, so a file seen both in the
 * MediaStore and in a directory walk appears once. Store entries, which carry the numeric store
 * id, go in first, and the walk skips known paths; walked files take their name as id. Store rows
 * stop being added once the map holds 500 entries. The walk goes at most three levels below each
 * root, skips dot-named, empty or unreadable files, and matches extensions case-insensitively.
 * find drops excluded paths, sorts newest first and trims to max, where a negative max means no
 * limit; capture copies find's single newest match under a timestamped name.
 */
public final class DeviceMedia {

    private static final String TAG = "DeviceMedia";
    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic"};
    private static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi", ".m4v"};
    private static final int MAX_DEPTH = 3;

    /** One media file found on the device. */
    public static final class Item {
        public final File file;
        public final boolean video;
        public final String id;

        Item(File file, boolean video, String id) {
            this.file = file;
            this.video = video;
            this.id = id;
        }
    }

    private DeviceMedia() {
    }

    /**
     * Up to max media files of the wanted kinds, newest first, leaving out the paths in exclude.
     */
    public static List<Item> find(Context context, boolean images, boolean videos, int max, Collection<String> exclude) {
        Map<String, Item> found = new LinkedHashMap<>();
        if (images) {
            queryStore(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
        }
        if (videos) {
            queryStore(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
        }
        for (File dir : mediaDirs(context)) {
            scan(dir, images, videos, 0, found);
        }
        List<Item> items = new ArrayList<>(found.values());
        if (exclude != null) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (exclude.contains(items.get(i).file.getAbsolutePath())) {
                    items.remove(i);
                }
            }
        }
        Collections.sort(items, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Long.compare(b.file.lastModified(), a.file.lastModified());
            }
        });
        if (max >= 0 && items.size() > max) {
            items = new ArrayList<>(items.subList(0, max));
        }
        Log.d(TAG, "found " + items.size() + " media file(s)");
        return items;
    }

    /**
     * The newest matching file copied into targetDir (or the app's external DCIM dir) as a new
     * IMG_/VID_ file, or null when the device has none.
     */
    public static Item capture(Context context, boolean video, String targetDir) {
        List<Item> newest = find(context, !video, video, 1, null);
        if (newest.isEmpty()) {
            return null;
        }
        Item source = newest.get(0);
        File dir = targetDir != null ? new File(targetDir) : context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return null;
        }
        String name = source.file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot) : (video ? ".mp4" : ".jpg");
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File target = new File(dir, (video ? "VID_" : "IMG_") + stamp + ext);
        try {
            copy(source.file, target);
        } catch (IOException e) {
            Log.w(TAG, "capture copy failed", e);
            return null;
        }
        return new Item(target, video, target.getName());
    }

    private static void queryStore(Context context, Uri uri, boolean video, Map<String, Item> found) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA},
                    null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext() && found.size() < 500) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (file.isFile() && file.canRead()) {
                    found.put(file.getAbsolutePath(), new Item(file, video, String.valueOf(cursor.getLong(0))));
                }
            }
        } catch (RuntimeException e) {
            // no permission or no media provider
            Log.d(TAG, "MediaStore not readable: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<File> mediaDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        String[] types = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES};
        for (String type : types) {
            File own = context.getExternalFilesDir(type);
            if (own != null) {
                dirs.add(own);
            }
        }
        for (String type : types) {
            try {
                dirs.add(Environment.getExternalStoragePublicDirectory(type));
            } catch (RuntimeException ignored) {
                // no shared storage
            }
        }
        return dirs;
    }

    private static void scan(File dir, boolean images, boolean videos, int depth, Map<String, Item> found) {
        if (dir == null || depth > MAX_DEPTH || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, images, videos, depth + 1, found);
            } else if (file.canRead() && file.length() > 0 && !found.containsKey(file.getAbsolutePath())) {
                String name = file.getName().toLowerCase(Locale.US);
                if (images && endsWithAny(name, IMAGE_EXT)) {
                    found.put(file.getAbsolutePath(), new Item(file, false, file.getName()));
                } else if (videos && endsWithAny(name, VIDEO_EXT)) {
                    found.put(file.getAbsolutePath(), new Item(file, true, file.getName()));
                }
            }
        }
    }

    private static boolean endsWithAny(String name, String[] extensions) {
        for (String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
