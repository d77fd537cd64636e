/*
 * Holds one page of media entries and its meta; each entry has a type, an image url wrapper, a
 * video cover url wrapper and a video wrapper that holds only a duration. Meta carries per_page
 * and total as Strings, so paging math needs parsing first: total "45" with per_page "20" gives
 * (45 + 20 - 1) / 20 = 3 pages in integer arithmetic.
 */
package com.zaltetra.kmusicstudies.http.response.album;

import java.io.Serializable;
import java.util.List;

public class AlbumPhotosBean implements Serializable {

    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Any of the three wrappers may be null on its own; each getter returns whatever the matching
     * setter last stored.
     */
    public static class DataBean implements Serializable {

        private ImageBean image;
        private String type;
        private VideoBean video;
        private VideoCoverBean video_cover;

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

        public static class ImageBean implements Serializable {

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

        /**
         * Holds only duration and no url, unlike the video wrappers in the other album beans, so
         * code expecting a video url cannot get one from this type.
         */
        public static class VideoBean implements Serializable {

            private String duration;

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }
        }
    }

    /**
     * Both values stay null if never set, and Integer.parseInt(null) throws NumberFormatException,
     * so a caller parsing them checks for null first.
     */
    public static class MetaBean implements Serializable {

        private String per_page;
        private String total;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
