/*
 * Holds a list of album entries plus a meta object with per_page; each entry carries names, a
 * count, an id, a term type and the last image wrapped in its own object. All values are Strings
 * and nothing is derived here, so the caller parses count or per_page when it needs numbers.
 */
package com.zaltetra.kmusicstudies.http.response.album;

import java.io.Serializable;
import java.util.List;

public class AlbumIndexBean implements Serializable {

    /**
     * Null when never set; iterating over getData() without a null check throws
     * NullPointerException.
     */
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

        private String class_name;
        private String count;
        private String id;
        /**
         * A separate object around one url; it can be null while the entry itself is present, so
         * read it behind a null check.
         */
        private LastImageBean last_image;
        private String student_name;
        private String term_type;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public LastImageBean getLast_image() {
            return last_image;
        }

        public void setLast_image(LastImageBean last_image) {
            this.last_image = last_image;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTerm_type() {
            return term_type;
        }

        public void setTerm_type(String term_type) {
            this.term_type = term_type;
        }

        public static class LastImageBean implements Serializable {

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
         * Kept as text; a caller that compares it with the number of entries received, for example
         * 20 against getData().size(), has to parse it first with Integer.parseInt.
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
