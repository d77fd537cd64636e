/*
 * Sends a WeChat bind request carrying one code value, which the chained setCode stores.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class PhoneWXApi implements IRequestApi {
    @Override
    public String getApi() {
        return "login/wechatBind";
    }

    private String code;

    
    public PhoneWXApi setCode(String code) {
        this.code = code;
        return this;
    }
}
