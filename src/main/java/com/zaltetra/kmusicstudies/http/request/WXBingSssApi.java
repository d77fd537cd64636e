/*
 * Posts wx_user_id and telephone to the sms/appBind path. WxBingPhoneApi sends the same two fields
 * plus a code to login/appBind, but this request carries no code.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * wx_user_id	String	N	微信用户信息
 * telephone
 */
public class WXBingSssApi implements IRequestApi {
    @Override
    public String getApi() {
        return "sms/appBind";
    }

    String wx_user_id;
    String telephone;

    public WXBingSssApi setWx_user_id(String wx_user_id) {
        this.wx_user_id = wx_user_id;
        return this;
    }

    public WXBingSssApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

}
