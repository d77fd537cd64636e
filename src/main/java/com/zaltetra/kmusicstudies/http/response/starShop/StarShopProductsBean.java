/*
 * Holds a list of product entries and a meta block carrying per_page, with no logic beyond storing
 * and returning values. Each entry nests its own ImageBean for the picture url. Every bean level
 * implements Serializable, so a populated object can go through Java serialization. If a nested
 * type dropped Serializable, writing an instance that holds a non-null value of it would throw
 * NotSerializableException.
 */
package com.zaltetra.kmusicstudies.http.response.starShop;

import java.io.Serializable;
import java.util.List;

public class StarShopProductsBean implements Serializable {

    /**
     * getData hands back this list itself, not a copy, so edits through it change the bean, and it
     * stays null until setData is called.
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

        private String id;
        private ImageBean image;
        private String name;
        /**
         * sold_count and stars are text, so parse them before comparing: as strings "120" sorts
         * before "95".
         */
        private String sold_count;
        private String stars;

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

        public String getSold_count() {
            return sold_count;
        }

        public void setSold_count(String sold_count) {
            this.sold_count = sold_count;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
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

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
