/*
 * Holds one order record as a plain mutable bean: the flat order fields sit on the outer class,
 * while the product image and the related record are nested objects reached through their getters.
 * Every value, including stars, is kept as a String, so a caller that needs a number must parse it
 * and handle null. Nothing is computed or validated here; each setter stores its argument as given
 * and each getter returns it.
 */
package com.zaltetra.kmusicstudies.http.response.activitys;

import java.io.Serializable;

/**
 * Implements Serializable, and so do both nested types, so the whole object graph reachable from
 * an instance can go through Java serialization; adding a field whose type is not Serializable
 * would make that fail with NotSerializableException.
 */
public class StarOrderDetailBean implements Serializable {

    private String created_at;
    private String product_id;
    private ProductImageBean product_image;
    private String product_name;
    private String product_status;
    private String product_type;
    /**
     * Null until set, so a caller reading related values checks it first, or getRelate().getSn()
     * throws NullPointerException.
     */
    private RelateBean relate;
    private String sn;
    /**
     * Kept as text, so a caller that adds or compares star counts has to parse it:
     * Integer.parseInt("120") gives 120, while parsing null throws NumberFormatException.
     */
    private String stars;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public ProductImageBean getProduct_image() {
        return product_image;
    }

    public void setProduct_image(ProductImageBean product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_status() {
        return product_status;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public RelateBean getRelate() {
        return relate;
    }

    public void setRelate(RelateBean relate) {
        this.relate = relate;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    /**
     * Wraps the single url in its own object; getProduct_image() returns null when no image was
     * set, so check it before calling getUrl().
     */
    public static class ProductImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * All seven values are Strings stored without checks; the sn here is a separate field from the
     * outer sn, and this code never copies one into the other.
     */
    public static class RelateBean implements Serializable {

        private String sn;
        private String password;
        private String active_at;
        private String receive_code;
        private String receive_address;
        private String receive_at;
        private String id;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getActive_at() {
            return active_at;
        }

        public void setActive_at(String active_at) {
            this.active_at = active_at;
        }

        public String getReceive_code() {
            return receive_code;
        }

        public void setReceive_code(String receive_code) {
            this.receive_code = receive_code;
        }

        public String getReceive_address() {
            return receive_address;
        }

        public void setReceive_address(String receive_address) {
            this.receive_address = receive_address;
        }

        public String getReceive_at() {
            return receive_at;
        }

        public void setReceive_at(String receive_at) {
            this.receive_at = receive_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
