/*
 * Holds a list of star records and a meta block with per_page. Each record carries only text
 * fields, with no nested image type, and all of them default to null. stars and stars_is_plus are
 * separate strings, and nothing here combines them into a signed value, so a caller that shows or
 * totals the change reads both.
 */
package com.zaltetra.kmusicstudies.http.response.starShop;

import java.io.Serializable;
import java.util.List;

public class StarShopStarRecordsBean implements Serializable {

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

        private String content;
        /**
         * created_at is stored unparsed, so ordering records by it as text is only correct if
         * every value shares one fixed-width format.
         */
        private String created_at;
        private String desc;
        private String stars;
        /**
         * stars_is_plus is a String rather than a boolean, so tests on it compare against the
         * exact text received, and null fails any such comparison.
         */
        private String stars_is_plus;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getStars_is_plus() {
            return stars_is_plus;
        }

        public void setStars_is_plus(String stars_is_plus) {
            this.stars_is_plus = stars_is_plus;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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
