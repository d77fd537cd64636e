/*
 * Builds the SMS-code login request: chained setters fill the telephone and code fields that
 * EasyHttp sends as parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class LoginSmsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "login/smsLogin";
    }

    private String telephone;
    private String code;

    /**
     * Stores the number in the telephone field, so the parameter sent is named telephone, not
     * phone.
     */
    public LoginSmsApi setPhone(String phone) {
        this.telephone = phone;
        return this;
    }

    public LoginSmsApi setCode(String code) {
        this.code = code;
        return this;
    }

    public LoginSmsApi setRegistrationId(String registration_id) {
        return this;
    }
}
