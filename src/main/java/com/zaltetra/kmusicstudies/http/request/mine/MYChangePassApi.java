/*
 * Builds the my/changePass request from three strings, telephone, password and code, each sent
 * under its field name.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class MYChangePassApi implements IRequestApi {
    String telephone;
    String password;
    String code;

    @Override
    public String getApi() {
        return "my/changePass";
    }

    /**
     * Each setter returns this, so the three values can be set in any order in one chain.
     */
    public MYChangePassApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    public MYChangePassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public MYChangePassApi setCode(String code) {
        this.code = code;
        return this;
    }
}
