/*
 * Wraps the header of one course class under a data key: its name, description and image address.
 * A value is reached through getData() first, e.g. getData().getImage().getUrl().
 */
package com.zaltetra.kmusicstudies.http.response;

/**
 * Header of one course class (CompanyLessonClassDetailApi).
 */
public class CompanyLessonClassDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String desc;
        /**
         * The image is a nested object holding only its address.
         */
        private Image image;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public Image getImage() {
            return image;
        }

        public static class Image {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
