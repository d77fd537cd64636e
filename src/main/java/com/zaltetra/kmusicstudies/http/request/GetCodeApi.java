/*
 * Request for code/get that carries one phone number.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class GetCodeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "code/get";
    }

    /**
     * Writes phone, which is declared below.
     */
    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    private String phone;
}
