/*
 * Holds a flat list of media entries with no paging meta; each entry has an id, a type, fav and
 * fav_type values, and three separate wrappers for image, video and video cover. Every scalar is a
 * String and each wrapper holds only a url, so the caller reads the url from whichever wrapper is
 * non-null.
 */
package com.zaltetra.kmusicstudies.http.response.album;

import java.io.Serializable;
import java.util.List;

public class AlbumPhotoAllotosBean implements Serializable {

    /**
     * Null until set; there is no meta object here, so this list is every entry the bean carries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * fav and fav_type are plain Strings with no link enforced between them; setting one does
         * not change the other.
         */
        private String fav;
        private String fav_type;
        private String id;
        private ImageBean image;
        private String type;
        private VideoBean video;
        private VideoCoverBean video_cover;

        public String getFav() {
            return fav;
        }

        public void setFav(String fav) {
            this.fav = fav;
        }

        public String getFav_type() {
            return fav_type;
        }

        public void setFav_type(String fav_type) {
            this.fav_type = fav_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public VideoCoverBean getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(VideoCoverBean video_cover) {
            this.video_cover = video_cover;
        }

        /**
         * The three one-url wrappers share the same shape but are distinct types, so a value of
         * one cannot be passed where another is expected.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class VideoBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class VideoCoverBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
