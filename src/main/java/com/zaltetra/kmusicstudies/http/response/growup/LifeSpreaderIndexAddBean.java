/*
 * Models a paged list response: data holds one entry per listed record, and meta carries a
 * per-page value. Each entry bundles display strings (names, price, dates, a status and its text)
 * with a nested image holder for its url. Nothing here parses or checks values. Every field,
 * counts, price and dates included, stays a String and is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeSpreaderIndexAddBean implements Serializable {

    /**
     * Stored by reference, so getData returns the same list and edits through it change this bean;
     * it is null unless setData has run.
     */
    private List<DataBean> data;
    /**
     * Only per_page is kept here; as a String it must be parsed by the caller, which also has to
     * handle null or non-numeric text.
     */
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public static class DataBean implements Serializable {

        private String id;
        private PointImageBean point_image;
        private String point_name;
        /**
         * Kept as text: a caller converting it with Integer.parseInt gets 3 from "3" but a
         * NumberFormatException from null or non-digit text.
         */
        private String student_points_count;
        private String price;
        private String school_name;
        private String class_name;
        private String sign_ended_at;
        private String started_at;
        /**
         * status and status_str are independent fields; setting one never updates the other, so
         * both must be set for them to match.
         */
        private String status;
        private String status_str;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PointImageBean getPoint_image() {
            return point_image;
        }

        public void setPoint_image(PointImageBean point_image) {
            this.point_image = point_image;
        }

        public String getPoint_name() {
            return point_name;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }

        public String getStudent_points_count() {
            return student_points_count;
        }

        public void setStudent_points_count(String student_points_count) {
            this.student_points_count = student_points_count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getSign_ended_at() {
            return sign_ended_at;
        }

        public void setSign_ended_at(String sign_ended_at) {
            this.sign_ended_at = sign_ended_at;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        /**
         * A separate type from the PointImageBean nested in LifeSpreaderIndexDetailBean, even
         * though both hold only a url, so an instance of one cannot be passed where the other is
         * expected.
         */
        public static class PointImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class MetaBean implements Serializable {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
