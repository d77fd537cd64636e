/*
 * Holds one page of past live classes as a top-level list and a Meta page size. Each DataBean
 * entry carries an id, a title, a Cover address, date and time strings and a booking flag.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of past live classes (LiveHistoriesApi).
 */
public class LiveHistoriesBean {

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
        private String title;
        private Cover cover;
        private String date; // "yyyy-MM-dd"
        /**
         * Kept apart from date; a full moment needs both fields joined.
         */
        private String time;
        private String is_appoint; // "1" = booked

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Cover getCover() {
            return cover;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getIs_appoint() {
            return is_appoint;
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
         * Page size as a string, parsed before use.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
