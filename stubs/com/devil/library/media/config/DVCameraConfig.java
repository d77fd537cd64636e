/*
 * Stand-in for DVCameraConfig of DVMediaSelector (not served): settings of the camera. The
 * stand-in's "camera" takes the newest matching media file on the device (see
 * MediaSelectorManager), so only the media type and the cache dir the capture is written to are
 * kept; the camera controls are accepted and not used.
 */
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

public class DVCameraConfig {

    public final DVMediaType mediaType;
    public final String fileCachePath;

    private DVCameraConfig(Builder builder) {
        mediaType = builder.mediaType;
        fileCachePath = builder.fileCachePath;
    }

    public static class Builder {
        private DVMediaType mediaType = DVMediaType.PHOTO;
        private String fileCachePath;

        public Builder mediaType(DVMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder fileCachePath(String fileCachePath) {
            this.fileCachePath = fileCachePath;
            return this;
        }

        // Camera controls: accepted, not used (there is no camera).

        public Builder isUseSystemCamera(boolean useSystemCamera) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            return this;
        }

        public Builder maxDuration(int seconds) {
            return this;
        }

        public Builder flashLightEnable(boolean enable) {
            return this;
        }

        public DVCameraConfig build() {
            return new DVCameraConfig(this);
        }
    }
}
