/*
 * Stand-in for MediaSelectorResultBean of the customized DVMediaSelector (not served): one picked
 * or captured file. mimeType 1 is a photo, 2 a video; takePicId identifies the file (its
 * MediaStore id when it came from there, else its name).
 */
package com.devil.library.media.bean;

public class MediaSelectorResultBean {

    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;

    private final String mPath;
    private final int mMimeType;
    private final String mTakePicId;

    public MediaSelectorResultBean(String path, int mimeType, String takePicId) {
        mPath = path;
        mMimeType = mimeType;
        mTakePicId = takePicId;
    }

    public String getMPath() {
        return mPath;
    }

    public int getMimeType() {
        return mMimeType;
    }

    public String getTakePicId() {
        return mTakePicId;
    }
}
