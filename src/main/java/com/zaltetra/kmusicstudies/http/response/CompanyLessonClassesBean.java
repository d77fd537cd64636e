/*
 * Lists the course classes under a data key. Each entry has the same name, description and image
 * as the detail header, plus the id used to ask for that class's detail.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * All course classes (CompanyLessonClassesApi).
 */
public class CompanyLessonClassesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is the id to send when requesting the detail of this class.
         */
        private String id;
        private String name;
        private String desc;
        private Image image;

        public String getId() {
            return id;
        }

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
