package com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload;

/**
 * Types of the short-video publisher (TXUGCPublish): what to upload, the listener, the result.
 */
public class TXUGCPublishTypeDef {

    /** A publish failed before or during the upload. */
    public static final int PUBLISH_RESULT_UPLOAD_FAILED = 1001;
    /** The file to publish does not exist. */
    public static final int PUBLISH_RESULT_FILE_NOT_EXIST = 1002;

    /** What to publish: the local file and the signature from common/qCloudVideoSign. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
        public boolean enableHttps;
    }

    /** retCode 0 = success; videoId is the file id common/video takes, videoURL where it is served. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
