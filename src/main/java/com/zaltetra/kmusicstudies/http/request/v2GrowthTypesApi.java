/*
 * Loads the growth types, each an id and a name, together with one header image for the growth
 * page, in a call that sends no parameters. The id of the chosen type is what
 * v2GrowthTypeCoursesApi.setType_id takes.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * The growth types (tabs) and the header image of the growth page.
 */
public class v2GrowthTypesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/types";
    }

    public static class Bean {

        /**
         * The header image is a single object apart from the list, read through
         * getImage().getUrl().
         */
        private Image image;
        private List<DataData> data;

        public Image getImage() {
            return image;
        }

        public List<DataData> getData() {
            return data;
        }

        public static class Image {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class DataData {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
