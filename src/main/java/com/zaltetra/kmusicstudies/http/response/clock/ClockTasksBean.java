/*
 * Read-only holder for a list of task entries, each with id, title, desc, an image url, a user
 * count and a clocked value, all as text. The class has no setters or constructors that assign
 * these fields. They stay null unless something fills them reflectively, and getData returns the
 * held list itself. Unlike most beans here, it is not Serializable.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.util.List;

/**
 * clock/tasks: a page of clock-in tasks as OpenListFragment lists them.
 */
public class ClockTasksBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String desc;
        private ImageBean image;
        /**
         * A count held as text; parse it before comparing or adding to it.
         */
        private String dynamic_user_count;
        private String clocked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public ImageBean getImage() {
            return image;
        }

        public String getDynamic_user_count() {
            return dynamic_user_count;
        }

        public String getClocked() {
            return clocked;
        }

        public static class ImageBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
