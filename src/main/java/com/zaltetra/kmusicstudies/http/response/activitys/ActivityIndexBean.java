/*
 * Models one page of the activity list: rows with id, name, address, start time, entry condition,
 * stars, sign cap, signed flag, status code and text, and a cover image, plus a meta block holding
 * the page size. Every type in the tree is Serializable and has setters, so a row can be passed on
 * in serialized form or edited after parsing. Compared with the detail bean, a row has an id and
 * started_at but no sign window, description or coordinates.
 */
package com.zaltetra.kmusicstudies.http.response.activitys;

import java.io.Serializable;
import java.util.List;

/**
 * A new nested field of a type that is not Serializable would make serializing this object throw
 * NotSerializableException.
 */
public class ActivityIndexBean implements Serializable {

    private List<DataBean> data;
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

        private String activity_status;
        private String activity_status_str;
        private String address;
        private String condition;
        /**
         * The only identifier in a row; ActivityDetailsBean has no id field, so keep this value
         * from the row if it is needed later.
         */
        private String id;
        private ImageBean image;
        /**
         * A String flag compared as text, as in the detail bean.
         */
        private String is_signed;
        /**
         * Cap as text; parse before comparing, since "10" sorts before "9" as a string.
         */
        private String limit_count;
        private String name;
        private String stars;
        private String started_at;

        public String getActivity_status() {
            return activity_status;
        }

        public void setActivity_status(String activity_status) {
            this.activity_status = activity_status;
        }

        public String getActivity_status_str() {
            return activity_status_str;
        }

        public void setActivity_status_str(String activity_status_str) {
            this.activity_status_str = activity_status_str;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getIs_signed() {
            return is_signed;
        }

        public void setIs_signed(String is_signed) {
            this.is_signed = is_signed;
        }

        public String getLimit_count() {
            return limit_count;
        }

        public void setLimit_count(String limit_count) {
            this.limit_count = limit_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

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

    public static class MetaBean implements Serializable {

        /**
         * Page size as text; nothing checks that it is a number.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
