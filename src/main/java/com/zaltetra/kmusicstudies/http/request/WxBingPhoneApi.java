/*
 * Binds a phone to a WeChat user at login/appBind, sending wx_user_id, telephone and code
 * together; each setter returns this so all three calls chain.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class WxBingPhoneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "login/appBind";
    }

    private String wx_user_id;
    private String telephone;
    private String code;

    public WxBingPhoneApi setWx_user_id(String wx_user_id) {
        this.wx_user_id = wx_user_id;
        return this;
    }

    public WxBingPhoneApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public WxBingPhoneApi setCode(String code) {
        this.code = code;
        return this;
    }
}
