/*
 * Wraps a single list of card records under the key data; each record is a flat set of String
 * fields with getters and setters and no logic. Nothing computes from the stored values. The list
 * getter returns the stored list itself, which is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class StudyCardIndexBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String active_at;
        private String base_name;
        private String id;
        /**
         * Kept as text, so it cannot be used directly as a condition; compare its string content
         * with equals.
         */
        private String is_valid;
        /**
         * rest_times and times are both Strings, so any arithmetic on them needs parsing first.
         * Integer.parseInt("3") gives 3, while Integer.parseInt(null) throws
         * NumberFormatException.
         */
        private String rest_times;
        private String sn;
        private String times;
        private String type;
        /**
         * Stored beside type with no code tying them together, so setting one leaves the other
         * unchanged.
         */
        private String type_str;

        public String getActive_at() {
            return active_at;
        }

        public void setActive_at(String active_at) {
            this.active_at = active_at;
        }

        public String getBase_name() {
            return base_name;
        }

        public void setBase_name(String base_name) {
            this.base_name = base_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_valid() {
            return is_valid;
        }

        public void setIs_valid(String is_valid) {
            this.is_valid = is_valid;
        }

        public String getRest_times() {
            return rest_times;
        }

        public void setRest_times(String rest_times) {
            this.rest_times = rest_times;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }
    }
}
