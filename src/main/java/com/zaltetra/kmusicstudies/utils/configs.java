/*
 * Builds fixed storage folder paths under the app's external DCIM and Pictures directories, each
 * inside a LeYanXue subfolder.
 */
package com.zaltetra.kmusicstudies.utils;

import com.blankj.utilcode.util.PathUtils;

public class configs {
    public static final String VIDEO_STORAGE_DIR = PathUtils.getExternalAppDcimPath() + "/LeYanXue/";
    public static final String VIDEO_STORAGE_DIR2 = PathUtils.getExternalPicturesPath() + "/LeYanXue/";
    public static final String VIDEO_STORAGE_DIR_MUSIC = VIDEO_STORAGE_DIR+"music/";
    /**
     * Unlike the other paths, this one has no trailing separator.
     */
    public static final String VIDEO_STORAGE_DIR_VIDEO = VIDEO_STORAGE_DIR2+"video";
    public static final String VIDEO_STORAGE_DIR_IMG = VIDEO_STORAGE_DIR+"img/";
    public static final String VIDEO_STORAGE_SHARE = VIDEO_STORAGE_DIR+"share/";
}
