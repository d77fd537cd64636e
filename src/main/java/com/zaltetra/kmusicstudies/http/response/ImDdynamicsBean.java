/*
 * Holds one page of feed entries, each with the poster's name and avatar, a lesson name, a time,
 * text and media. msg_type decides which media fields are read: images for the grid and
 * first-image kinds, and video with its cover for the video kind. The Url wrapper is shared by
 * avatar, images and video cover.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of the study feed on the home tab (ImDynamicsApi).
 */
public class ImDdynamicsBean {

    private List<DataBean> data;
    private Meta meta;

    public List<DataBean> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class DataBean {

        private String name;
        /**
         * The avatar is a Url wrapper, read through getAvatar().getUrl().
         */
        private Url avatar;
        private String msg_type; // "1" image grid, "3" and "7" first image, "4" video
        private String lesson_name;
        private String created_at;
        private String content;
        /**
         * For the kinds that show the first image, check that the list is not empty before get(0),
         * which throws IndexOutOfBoundsException on an empty list.
         */
        private List<Url> images;
        /**
         * The video object carries its own id and url; its cover comes separately in video_cover.
         */
        private Video video;
        private Url video_cover;

        public String getName() {
            return name;
        }

        public Url getAvatar() {
            return avatar;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public List<Url> getImages() {
            return images;
        }

        public Video getVideo() {
            return video;
        }

        public Url getVideo_cover() {
            return video_cover;
        }

        public static class Url {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class Video {

            private String id;
            private String url;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class Meta {

        /**
         * Compare a page's row count with this size to tell whether another page may follow.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
