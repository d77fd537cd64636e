/*
 * Request for share/company with one id. The setter is named setBase_id but writes the field named
 * id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class shareCompanyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/company";
    }

    private String id;

    public shareCompanyApi setBase_id(String id) {
        this.id = id;
        return this;
    }
}
