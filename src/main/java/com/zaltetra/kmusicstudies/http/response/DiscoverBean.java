/*
 * Maps a whole reply on three levels: state and msg at the top, then data holding the rows and the
 * paging meta. Callers check state first and read msg when it is not "0". Rows are read through
 * getData().getData(). Each institution carries an area, a certification flag, an image and a list
 * of group names.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * A whole reply (not wrapped in HttpData): state "0" = success, data = one page of institutions.
 */
public class DiscoverBean {

    /**
     * This is compared as the string "0", not as a number.
     */
    private String state;
    private String msg;
    private DataX data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataX getData() {
        return data;
    }

    /**
     * This level is the page; its own data field holds the institution rows and meta holds the
     * page size.
     */
    public static class DataX {

        private List<Data> data;
        private Meta meta;

        public List<Data> getData() {
            return data;
        }

        public Meta getMeta() {
            return meta;
        }

        public static class Data {

            private String id;
            private String name;
            private String area;
            private String authenticated; // "1" = certified
            private Image image;
            /**
             * The group names are plain strings, not objects.
             */
            private List<String> groups;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
            }

            public String getAuthenticated() {
                return authenticated;
            }

            public Image getImage() {
                return image;
            }

            public List<String> getGroups() {
                return groups;
            }

            public static class Image {

                private String url;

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
}
