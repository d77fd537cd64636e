/*
 * Holds a discovery-index payload as plain mutable data. The outer object carries a list of middle
 * banners, each with a type, id, url and a nested image that holds a url. ImprintsBean is another
 * record type: an id, an image url, and a video with a name and url. Values are stored and
 * returned by reference with no checks, so every field stays null until its setter runs. All types
 * implement Serializable, so an instance can go through Java serialization only if each nested
 * value is serializable too.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * members changes that value, and instances serialized before the change then fail to deserialize.
 */
public class DiscoverIndexBean implements Serializable {

    /**
     * Null until setMiddle_banners is called. For Java serialization, the list instance passed in
     * must itself be serializable, because the List interface does not require it.
     */
    private List<MiddleBannersBean> middle_banners;

    public List<MiddleBannersBean> getMiddle_banners() {
        return middle_banners;
    }

    public void setMiddle_banners(List<MiddleBannersBean> middle_banners) {
        this.middle_banners = middle_banners;
    }

    public static class ImprintsBean implements Serializable {

        private String id;
        private ImageBean image;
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

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * ImprintsBean keeps its own ImageBean and VideoBean types. They are not shared with the
         * banner image type below.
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

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Each banner keeps type, id and url as raw strings, and interpreting them is left to callers.
     */
    public static class MiddleBannersBean implements Serializable {

        private String type;
        private String id;
        private String url;
        private ImageBean image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        /**
         * This ImageBean is a separate class from ImprintsBean.ImageBean even though both hold
         * only a url, so neither can be assigned to the other.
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
    }
}
