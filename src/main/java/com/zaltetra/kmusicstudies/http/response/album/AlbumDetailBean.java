/*
 * Wraps one detail record in a data field, so callers go through getData() before reaching any
 * value, and getData() returns null when nothing was set. Every detail value is a String,
 * including count, start and end, so any number or date work needs parsing by the caller.
 */
package com.zaltetra.kmusicstudies.http.response.album;

import java.io.Serializable;

public class AlbumDetailBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared as a static nested class, so it can be created without an outer instance; it
     * implements Serializable as well, which lets the outer bean be serialized together with it.
     */
    public static class DataBean implements Serializable {

        private String term_name;
        private String class_name;
        /**
         * Text rather than a number: Integer.parseInt("12") gives 12, and a null value throws
         * NumberFormatException.
         */
        private String count;
        private String start;
        private String end;
        private String term_type;
        private String school_started_at;

        public String getTerm_name() {
            return term_name;
        }

        public void setTerm_name(String term_name) {
            this.term_name = term_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getTerm_type() {
            return term_type;
        }

        public void setTerm_type(String term_type) {
            this.term_type = term_type;
        }

        public String getSchool_started_at() {
            return school_started_at;
        }

        public void setSchool_started_at(String school_started_at) {
            this.school_started_at = school_started_at;
        }
    }
}
