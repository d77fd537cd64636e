/*
 * Holds one page of the lessons of a course class. Each lesson has a price, a studied count, a
 * certification flag, a cover and a list of label strings. Meta holds the page size.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of lessons of a course class (DiscoveLessonsApi).
 */
public class DiscoveLessonsBean {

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
        /**
         * The price stays a string and is shown as given; parse it only if it is needed as a
         * number.
         */
        private String price;
        /**
         * An empty or non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String studied_count; // parsed with Integer.parseInt
        private String authenticated; // "1" = certified
        private Cover cover;
        /**
         * The labels are plain strings, not objects.
         */
        private List<String> label;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getStudied_count() {
            return studied_count;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public Cover getCover() {
            return cover;
        }

        public List<String> getLabel() {
            return label;
        }

        public static class Cover {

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
