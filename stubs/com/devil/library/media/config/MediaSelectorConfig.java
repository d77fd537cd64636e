/*
 * Stand-in for MediaSelectorConfig of the customized DVMediaSelector (not served): settings of
 * the picker screen (MediaSelectorActivity). camera: shoot instead of picking; image/video: the
 * kinds of media; maxNum: how many at most; checkedList: files already chosen (not picked
 * again). needRecord and preview are accepted and not used.
 */
package com.devil.library.media.config;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaSelectorConfig implements Serializable {

    public boolean camera;
    public boolean image = true;
    public boolean video;
    public int maxNum = 9;
    public ArrayList<String> checkedList = new ArrayList<>();

    public static class Builder {
        private final MediaSelectorConfig config = new MediaSelectorConfig();

        public Builder needRecord(boolean needRecord) {
            return this;
        }

        public Builder checkedList(ArrayList<String> checkedList) {
            config.checkedList = checkedList != null ? checkedList : new ArrayList<String>();
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder setCamera(boolean camera) {
            config.camera = camera;
            return this;
        }

        public Builder setImage(boolean image) {
            config.image = image;
            return this;
        }

        public Builder setVideo(boolean video) {
            config.video = video;
            return this;
        }

        public Builder setPreview(boolean preview) {
            return this;
        }

        public Builder setMaxSelectCount(int count) {
            config.maxNum = count;
            return this;
        }

        public MediaSelectorConfig build() {
            return config;
        }

        public MediaSelectorConfig builder() {
            return config;
        }
    }
}
