/*
 * Holds one page of course guides: a list of DataBean entries and a Meta with the page size. Each
 * entry carries an id, name, view count, an Image address and a Video whose duration is in
 * seconds. Unlike the institution replies, the list is top-level, with no state or msg wrapper.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of course guides (LessonGuideIndexApi).
 */
public class LessonGuideIndexBean {

    private List<DataBean> data;
    private Meta meta;

    public List<DataBean> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String views_count;
        private Image image;
        private Video video;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getViews_count() {
            return views_count;
        }

        public Image getImage() {
            return image;
        }

        public Video getVideo() {
            return video;
        }

        public static class Image {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class Video {

            /**
             * A string of seconds, for example "125", which is 2 minutes 5 seconds once parsed and
             * split.
             */
            private String duration; // seconds

            public String getDuration() {
                return duration;
            }
        }
    }

    public static class Meta {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
