/*
 * Stand-in for DVListConfig of DVMediaSelector (not served): settings of the gallery list. The
 * stand-in has no list screen (see MediaSelectorManager), so only what decides the result is
 * kept: media type, multi-select, min/max count and the cache dir; the look settings are
 * accepted and not used.
 */
package com.devil.library.media.config;

import com.devil.library.media.enumtype.DVMediaType;

/**
 * The Builder starts with multi-select on, at most 9, at least 1, photos and no cache dir. build
 * copies these into final public fields, so a built config never changes. MediaSelectorManager
 * reads maxNum only when multiSelect is true and otherwise picks one.
 */
public class DVListConfig {

    public final boolean multiSelect;
    public final int maxNum;
    public final int minNum;
    public final DVMediaType mediaType;
    public final String fileCachePath;

    private DVListConfig(Builder builder) {
        multiSelect = builder.multiSelect;
        maxNum = builder.maxNum;
        minNum = builder.minNum;
        mediaType = builder.mediaType;
        fileCachePath = builder.fileCachePath;
    }

    public static class Builder {
        private boolean multiSelect = true;
        private int maxNum = 9;
        private int minNum = 1;
        private DVMediaType mediaType = DVMediaType.PHOTO;
        private String fileCachePath;

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Builder minNum(int minNum) {
            this.minNum = minNum;
            return this;
        }

        public Builder mediaType(DVMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder fileCachePath(String fileCachePath) {
            this.fileCachePath = fileCachePath;
            return this;
        }

        // Look of the list screen: accepted, not used (there is no list screen).

        public Builder checkIconResource(int resId) {
            return this;
        }

        public Builder unCheckIconResource(int resId) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder listSpanCount(int count) {
            return this;
        }

        public Builder statusBarLightMode(boolean lightMode) {
            return this;
        }

        public Builder backResourceId(int resId) {
            return this;
        }

        public Builder rigntTitleText(String text) {
            return this;
        }

        public Builder rightTitleTextColor(int color) {
            return this;
        }

        public Builder rightTitleVisibility(int visibility) {
            return this;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder sureBtnText(String text) {
            return this;
        }

        public Builder sureBtnTextColor(int color) {
            return this;
        }

        public Builder sureBtnBgColor(int color) {
            return this;
        }

        public Builder hasPreview(boolean hasPreview) {
            return this;
        }

        public Builder quickLoadVideoThumb(boolean quick) {
            return this;
        }

        public DVListConfig build() {
            return new DVListConfig(this);
        }
    }
}
