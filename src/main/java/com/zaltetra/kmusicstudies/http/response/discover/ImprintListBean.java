/*
 * Holds one page of imprint items: data is the list of items, and meta carries per_page as a
 * string. Each item has an id, a title, a played count, a list of label strings, an image url, and
 * a video with url, duration and name. Getters return the stored references, so changes made to a
 * returned list show up in the bean.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class ImprintListBean implements Serializable {

    /**
     * Null until set. An empty list and a null list are different states here, so callers that
     * iterate should check for null first.
     */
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

    public static class DataBean implements Serializable {

        private String id;
        private ImageBean image;
        private List<String> label;
        /**
         * The count is kept as a string. Integer.parseInt on it throws NumberFormatException for
         * null, empty or non-digit text, while "1200" gives 1200.
         */
        private String played_count;
        private String title;
        private VideoBean video;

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

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public String getPlayed_count() {
            return played_count;
        }

        public void setPlayed_count(String played_count) {
            this.played_count = played_count;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public static class VideoBean implements Serializable {

            private String url;
            /**
             * Duration is plain text, and this class states no unit or format for it.
             */
            private String duration;
            private String name;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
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
    }

    public static class MetaBean implements Serializable {

        /**
         * Kept as a string like the other values. A caller must parse it to use it as a number,
         * for example "20" becomes 20.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
