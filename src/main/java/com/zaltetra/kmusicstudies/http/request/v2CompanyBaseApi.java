/*
 * Request for v2/company/base with a single company id, which setId writes into the company_id
 * field.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2CompanyBaseApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/company/base";
    }



    private String company_id;


    public v2CompanyBaseApi setId(String company_id) {
        this.company_id = company_id;
        return this;
    }
}
