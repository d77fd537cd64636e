/*
 * Stand-in for RouterActivityPath of the customized DVMediaSelector (not served): the picker
 * screens MediaSelectorManager.takeMedia/openVideoMedia can open. PhotoMedia picks photos,
 * shortVideoActivity records a short video, takeMedia shoots a photo or video.
 */
package com.devil.library.media.common;

public final class RouterActivityPath {

    public static final String PhotoMedia = "/media/PhotoMedia";
    public static final String shortVideoActivity = "/media/shortVideoActivity";
    public static final String takeMedia = "/media/takeMedia";

    private RouterActivityPath() {
    }
}
