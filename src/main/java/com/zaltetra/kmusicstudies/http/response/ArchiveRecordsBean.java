/*
 * Holds one page of growth-plan purchase records. Each record has an order number, creation and
 * end times and the number of days bought. Meta holds the page size. Every value is a string
 * filled by its matching JSON key.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of the growth-plan purchase records (ArchiveRecordsApi).
 */
public class ArchiveRecordsBean {

    private List<Data> data;
    private Meta meta;

    public List<Data> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Data {

        private String created_at;
        private String end_at;
        private String sn;
        /**
         * Arrives as a string; parse it before adding it to a date or summing records.
         */
        private String days;

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_at() {
            return end_at;
        }

        public String getSn() {
            return sn;
        }

        public String getDays() {
            return days;
        }
    }

    public static class Meta {

        /**
         * Compare a page's row count with this size to tell whether more records may follow.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
