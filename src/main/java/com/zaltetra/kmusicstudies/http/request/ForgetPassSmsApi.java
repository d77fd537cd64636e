/*
 * Request for sms/forgetPass that carries one telephone number.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ForgetPassSmsApi implements IRequestApi {

    private   String telephone;
    @Override
    public String getApi() {
        return "sms/forgetPass";
    }

    /**
     * Chainable; returns this.
     */
    public ForgetPassSmsApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }
}
