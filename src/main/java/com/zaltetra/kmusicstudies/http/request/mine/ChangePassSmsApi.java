/*
 * Builds the request for the sms/changePass path, sending only the telephone number given through
 * the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class ChangePassSmsApi implements IRequestApi {
    private String telephone;

    @Override
    public String getApi() {
        return "sms/changePass";
    }

    public ChangePassSmsApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }
}
