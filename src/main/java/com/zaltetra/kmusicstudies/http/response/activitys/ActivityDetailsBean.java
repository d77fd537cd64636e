/*
 * Models the detail of one activity wrapped in a data object: its name, address, description,
 * entry condition, stars, sign-up window, cap and signed count, status code with display text,
 * coordinates and cover image. Unlike most beans in the response package it has setters as well as
 * getters, and every type in it is Serializable, so the whole tree can be written out with Java
 * serialization.
 */
package com.zaltetra.kmusicstudies.http.response.activitys;

import java.io.Serializable;

/**
 * Serializable needs each nested type to be serializable too; a new field of a type that is not
 * would make serialization throw NotSerializableException.
 */
public class ActivityDetailsBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * A String flag, not a boolean; callers compare its text.
         */
        private String is_signed;
        private ImageBean image;
        private String name;
        private String address;
        /**
         * The sign-up start and end are plain text; nothing here checks that the start comes
         * before the end.
         */
        private String sign_started_at;
        /**
         * Cap and signed count as text; compare them only after parsing, since "10" sorts before
         * "9" as strings.
         */
        private String limit_count;
        private String signed_count;
        private String condition;
        private String stars;
        private String desc;
        private String activity_status_str;
        private String sign_ended_at;
        /**
         * The display text lives in activity_status_str, and each has its own setter, so changing
         * one leaves the other as it was.
         */
        private String activity_status;
        /**
         * Coordinates as text; Double.parseDouble must run before use and throws on a blank or
         * missing value.
         */
        private String longitude;
        private String latitude;

        public String getIs_signed() {
            return is_signed;
        }

        public void setIs_signed(String is_signed) {
            this.is_signed = is_signed;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSign_started_at() {
            return sign_started_at;
        }

        public void setSign_started_at(String sign_started_at) {
            this.sign_started_at = sign_started_at;
        }

        public String getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(String limit_count) {
            this.limit_count = limit_count;
        }

        public String getSigned_count() {
            return signed_count;
        }

        public void setSigned_count(String signed_count) {
            this.signed_count = signed_count;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getActivity_status_str() {
            return activity_status_str;
        }

        public void setActivity_status_str(String activity_status_str) {
            this.activity_status_str = activity_status_str;
        }

        public String getSign_ended_at() {
            return sign_ended_at;
        }

        public void setSign_ended_at(String sign_ended_at) {
            this.sign_ended_at = sign_ended_at;
        }

        public String getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(String activity_status) {
            this.activity_status = activity_status;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        /**
         * Serializable for the same reason as the outer classes.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
