/*
 * Lists the area spreader's lessons, each row giving id, name, type, theme and area names and a
 * cover image url. Unlike the order and card record beans there is no meta block, so no page size
 * comes with it.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The area spreader's lessons (AreaSpreaderLessonsApi).
 */
public class PromoteRecordListBean {

    private List<DataData> data;

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        private String id;
        private String name;
        private String type_name;
        private String theme_name;
        private String area_name;
        /**
         * Nested object holding only a url; null when the row has no image key.
         */
        private Image image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public String getArea_name() {
            return area_name;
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
