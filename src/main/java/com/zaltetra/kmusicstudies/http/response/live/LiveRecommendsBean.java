/*
 * Wraps a list of DataBean entries with cover, id, name, price and type, where cover is a nested
 * holder of one url. Every value is a String stored and returned unchanged, and every field is
 * null until set.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;
import java.util.List;

public class LiveRecommendsBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private CoverBean cover;
        private String id;
        private String name;
        /**
         * Kept as text rather than a number type. Callers doing arithmetic or formatting must
         * parse it and decide how to handle null or malformed values.
         */
        private String price;
        private String type;

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Its own nested type, even though other beans define a CoverBean with the same single url
         * field.
         */
        public static class CoverBean implements Serializable {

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
