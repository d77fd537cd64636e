/*
 * Request for sms/check carrying a telephone number, a code and a type, each set through a
 * chainable setter.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class CheckSmsApi implements IRequestApi {

    private String telephone;
    private String code;

    public CheckSmsApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Declared between the setters, but an ordinary field like the other two.
     */
    private String type;

    @Override
    public String getApi() {
        return "sms/check";
    }

    public CheckSmsApi setCode(String code) {
        this.code = code;
        return this;
    }

    public CheckSmsApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }


}
