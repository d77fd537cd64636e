/*
 * Request for login/changePass carrying a telephone number, a new password and a verification code
 * through chainable setters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ChangePassApi implements IRequestApi {

    /**
     * All three fields are package-private and have no getters; they are written only by the
     * setters below.
     */
    String telephone;
    String  password;
    String code;
    @Override
    public String getApi() {
        return "login/changePass";
    }

    public ChangePassApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public ChangePassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public ChangePassApi setCode(String code) {
        this.code = code;
        return this;
    }
}
