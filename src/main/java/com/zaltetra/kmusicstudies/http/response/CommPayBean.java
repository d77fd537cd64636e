package com.zaltetra.kmusicstudies.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Payment order for the growth plan fee (OrderPlatFeeApi). For WeChat (pay_type 1) the fields
 * fill a PayReq; for Alipay, sign carries the whole order string for PayTask.payV2.
 */
public class CommPayBean {

    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
