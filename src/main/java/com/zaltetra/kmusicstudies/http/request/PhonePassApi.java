/*
 * Builds the phone-and-password login request for the same login/passLogin path that LoginPassApi
 * names, carrying telephone and password as parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class PhonePassApi implements IRequestApi {
    @Override
    public String getApi() {
        return "login/passLogin";
    }

    /**
     * Field names become the parameter names sent, so renaming a field changes the request.
     */
    private String telephone;
    private String password;

    public PhonePassApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public PhonePassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public PhonePassApi setRegistration_id(String registration_id) {
        return this;
    }
}
