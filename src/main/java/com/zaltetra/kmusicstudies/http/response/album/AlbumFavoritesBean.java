/*
 * Models a paged list grouped by date: the outer data list holds one DataBean per date, each with
 * its own list of ListBean items, and meta carries last_page. A caller walks two levels, getData()
 * and then getList(), and either list may be null if it was never set. Each item can hold an
 * image, a video and a video cover at the same time; type is stored as text and is not checked
 * against which of them is present.
 */
package com.zaltetra.kmusicstudies.http.response.album;

import java.io.Serializable;
import java.util.List;

public class AlbumFavoritesBean implements Serializable {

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
     * One date group; date is a String and is neither parsed nor checked against the items in
     * list.
     */
    public static class DataBean implements Serializable {

        private String date;
        private List<ListBean> list;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * Each of the three media objects may be null on its own, so check each one before
             * calling getUrl().
             */
            private VideoCoverBean video_cover;
            private VideoBean video;
            private String type;
            private ImageBean image;
            private String id;

            public VideoCoverBean getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(VideoCoverBean video_cover) {
                this.video_cover = video_cover;
            }

            public VideoBean getVideo() {
                return video;
            }

            public void setVideo(VideoBean video) {
                this.video = video;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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
             * Unlike the image and cover wrappers, this one also carries duration, again as a
             * String, so a caller must parse it before doing any arithmetic.
             */
            public static class VideoBean implements Serializable {

                private String url;
                private String duration;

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
    }

    public static class MetaBean implements Serializable {

        /**
         * Stored as text; a caller comparing a page number against it must parse it first, for
         * example Integer.parseInt("3") gives 3.
         */
        private String last_page;

        public String getLast_page() {
            return last_page;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }
    }
}
