/*
 * Holds a list of order record entries, each with id, image, name and type, plus a meta block
 * carrying per_page. It mirrors the layout of StarShopProductsBean but declares its own nested
 * types, so entries from the two lists are not interchangeable even where the fields match.
 */
package com.zaltetra.kmusicstudies.http.response.starShop;

import java.io.Serializable;
import java.util.List;

public class StarShopStarOrderRecordsBean implements Serializable {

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

        private String id;
        private ImageBean image;
        private String name;
        /**
         * type is kept as free text, so code that branches on it must match the exact string
         * values, and a null type matches none of them.
         */
        private String type;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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
         * per_page is a String, so paging arithmetic needs it parsed, and null means it was never
         * set.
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
