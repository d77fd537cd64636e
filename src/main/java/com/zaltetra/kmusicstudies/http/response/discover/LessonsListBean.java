/*
 * Models a lesson list page: a list of DataBean entries plus a MetaBean carrying the page size.
 * Every nested type also implements Serializable, so the whole tree can go through Java
 * serialization. A new nested field type must implement Serializable too, or writing the bean
 * throws NotSerializableException.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LessonsListBean implements Serializable {

    /**
     * The getter hands back this same list object, not a copy, so code that adds to or clears the
     * returned list changes the bean.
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

    /**
     * One lesson entry; label is a list of strings, while price and authenticated are kept as text
     * and must be parsed before being compared or computed with.
     */
    public static class DataBean implements Serializable {

        private String area;
        private String authenticated;
        private String id;
        private List<String> label;
        private String name;
        private PicBean pic;
        /**
         * Held as a String: a value such as "12.50" needs Double.parseDouble to become 12.5, and
         * that call throws on null or non-numeric text.
         */
        private String price;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Wraps the picture's url one level down, so callers read getPic().getUrl() and must check
         * getPic() for null first.
         */
        public static class PicBean implements Serializable {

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
         * Page size arrives as text; per_page "20" must be parsed to 20 before use as a number.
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
