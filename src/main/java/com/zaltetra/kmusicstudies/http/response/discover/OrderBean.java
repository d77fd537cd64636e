/*
 * Holds an order response: msg and state strings beside a DataBean. The DataBean carries an order
 * id and a set of request fields: app id, partner id, prepay id, package, nonce string, timestamp
 * and sign. Every value is a plain string, kept exactly as received.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OrderBean implements Serializable {

    /**
     * Null until set, so reading getData().getOrder_id() without a check throws
     * NullPointerException.
     */
    private DataBean data;
    private String msg;
    private String state;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class DataBean implements Serializable {

        private String order_id;
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved Java keyword and can't name a field, so Gson reads the JSON key
         * "package" into packageX. Without this annotation, Gson's default naming would look for a
         * key named packageX and leave the field null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * The timestamp is kept as text, so its exact digits are preserved as received rather than
         * converted.
         */
        private String timestamp;
        private String sign;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
