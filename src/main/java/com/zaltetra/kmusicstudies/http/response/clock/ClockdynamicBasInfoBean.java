/*
 * Wraps a list of entries, each holding text content, an audio clip with name, duration and url,
 * and a list of images in which an image can also carry a video_url. Every value is a String or a
 * list of the nested types. Every type implements Serializable, so the whole tree can be written
 * by Java serialization as one object graph. Accessors only read or replace fields.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ClockdynamicBasInfoBean implements Serializable {

    /**
     * Null until set; nothing here substitutes an empty list, so callers iterating it must check
     * for null first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry, with audio as a single object and images as a list, so an entry holds at most one
     * clip but any number of images.
     */
    public static class DataBean implements Serializable {

        private AudioBean audio;
        private String content;
        private List<ImagesBean> images;

        public AudioBean getAudio() {
            return audio;
        }

        public void setAudio(AudioBean audio) {
            this.audio = audio;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public static class AudioBean implements Serializable {

            private String name;
            /**
             * Duration is text, and this class fixes no unit for it; parse it where it is used.
             */
            private String duration;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ImagesBean implements Serializable {

            private String url;
            /**
             * An image entry can hold both a picture url and a video_url, and either may be null
             * because nothing here requires them.
             */
            private String video_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }
        }
    }
}
