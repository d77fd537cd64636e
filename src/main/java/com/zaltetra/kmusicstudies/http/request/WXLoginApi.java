/*
 * WeChat app login request carrying one code value; setCode stores it and returns this for
 * chaining.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class WXLoginApi implements IRequestApi {
    @Override
    public String getApi() {
        return "login/wechatApp";
    }

    private String code;

    public WXLoginApi setCode(String code) {
        this.code = code;
        return this;
    }
}
