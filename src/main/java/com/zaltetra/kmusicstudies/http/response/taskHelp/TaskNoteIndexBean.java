/*
 * Serializable page of note entries: data is a list of entries and meta holds per_page as text.
 * Each entry has content, created_at and id, one AudioBean and a list of ImagesBean. The audio
 * bean nests a CoverBean, giving four levels of types under the top bean. All values are strings
 * or nested beans with plain accessors, so any number or url must be parsed or checked by the
 * caller. Every nested class implements Serializable because serializing the top bean walks
 * through each field and list element.
 */
package com.zaltetra.kmusicstudies.http.response.taskHelp;

import java.io.Serializable;
import java.util.List;

public class TaskNoteIndexBean implements Serializable {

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

        /**
         * A single object rather than a list, so an entry holds at most one audio. Null means none
         * was set.
         */
        private AudioBean audio;
        private String content;
        private String created_at;
        private String id;
        /**
         * Serializes only if the list implementation is serializable. The getter returns the
         * stored list itself, so changes made through it change this entry.
         */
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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * Holds duration, url, container, cover, file_id, height, width, name and size. All of
         * them are text except cover, which is a nested bean.
         */
        public static class AudioBean implements Serializable {

            private String id;
            /**
             * duration, height, width and size are text, so parse them before comparing or
             * summing. For example, Integer.parseInt on "120" gives 120, while null or non-numeric
             * text makes it throw.
             */
            private String duration;
            private String url;
            private String container;
            /**
             * The cover has its own id, url, height and width, separate from the audio's own
             * height and width fields. The two pairs are set independently.
             */
            private CoverBean cover;
            private String file_id;
            private String height;
            private String width;
            private String name;
            private String size;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getContainer() {
                return container;
            }

            public void setContainer(String container) {
                this.container = container;
            }

            public CoverBean getCover() {
                return cover;
            }

            public void setCover(CoverBean cover) {
                this.cover = cover;
            }

            public String getFile_id() {
                return file_id;
            }

            public void setFile_id(String file_id) {
                this.file_id = file_id;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            /**
             * Shares four field names with AudioBean but is a distinct type. Values here are not
             * copied to or from the enclosing audio.
             */
            public static class CoverBean implements Serializable {

                private String height;
                private String width;
                private String id;
                private String url;

                public String getHeight() {
                    return height;
                }

                public void setHeight(String height) {
                    this.height = height;
                }

                public String getWidth() {
                    return width;
                }

                public void setWidth(String width) {
                    this.width = width;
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
            }
        }

        /**
         * url and video_url are independent strings. Either may be null, and nothing here chooses
         * one over the other.
         */
        public static class ImagesBean implements Serializable {

            private String url;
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

    /**
     * Same shape as the MetaBean in TaskHelpQuestionsBean (only per_page) yet a different class,
     * so an instance of one cannot stand in for the other.
     */
    public static class MetaBean implements Serializable {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
