/*
 * Request for sms/login that carries one telephone number.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class GetSmsApi implements IRequestApi {

    private   String telephone;
    @Override
    public String getApi() {
        return "sms/login";
    }

    /**
     * Chainable; returns this.
     */
    public GetSmsApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }
}
