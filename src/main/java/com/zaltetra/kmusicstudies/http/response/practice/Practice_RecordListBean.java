/*
 * Models one page of practice records. The outer class has no fields and only namespaces
 * DataBean2, which pairs the page's list of records with its paging meta. Each record carries its
 * text, id, name, sign time, a type label and a list of image URLs. Every class implements
 * Serializable and has setters as well as getters, so a page can be built field by field or
 * written with Java serialization.
 */
package com.zaltetra.kmusicstudies.http.response.practice;

import java.io.Serializable;
import java.util.List;

/**
 * Holds no state; code refers to the nested types by names such as
 * Practice_RecordListBean.DataBean2.
 */
public class Practice_RecordListBean implements Serializable {


    /**
     * The object a record-list response is read into; data and meta stay null when they are not
     * filled.
     */
    public static class DataBean2 implements Serializable {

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
            private String id;
            /**
             * ImagesBean must stay Serializable, or serializing a DataBean that has images throws
             * NotSerializableException.
             */
            private List<ImagesBean> images;
            private String name;
            private String sign_at;
            private String type_str;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSign_at() {
                return sign_at;
            }

            public void setSign_at(String sign_at) {
                this.sign_at = sign_at;
            }

            public String getType_str() {
                return type_str;
            }

            public void setType_str(String type_str) {
                this.type_str = type_str;
            }

            public static class ImagesBean implements Serializable {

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
             * Both counts are Strings, so paging arithmetic needs Integer.parseInt, which throws
             * NumberFormatException on an empty or non-numeric value.
             */
            private String per_page;
            private String total;

            public String getPer_page() {
                return per_page;
            }

            public void setPer_page(String per_page) {
                this.per_page = per_page;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
