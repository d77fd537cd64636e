/*
 * Request for login/bindWechat that carries a WeChat user id, an API token and a force_chage flag,
 * each set through a chainable setter.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class BindWechatApi implements IRequestApi {

    private String wx_user_id;
    private String api_token;

    @Override
    public String getApi() {
        return "login/bindWechat";
    }


    public BindWechatApi setWx_user_id(String wx_user_id) {
        this.wx_user_id = wx_user_id;
        return this;
    }

    public BindWechatApi setApi_token(String api_token) {
        this.api_token = api_token;
        return this;
    }

    /**
     * The value is stored as given, with no check.
     */
    public BindWechatApi setForce_chage(String force_chage) {
        this.force_chage = force_chage;
        return this;
    }

    /**
     * Declared after its setter; the field keeps this spelling, and it matches its setter name.
     */
    private String force_chage;
}
