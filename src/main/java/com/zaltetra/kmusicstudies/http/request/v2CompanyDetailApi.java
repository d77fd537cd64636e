/*
 * Request for v2/company/detail with a single company id, which setId writes into the company_id
 * field.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2CompanyDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/company/detail";
    }



    private String company_id;


    public v2CompanyDetailApi setId(String company_id) {
        this.company_id = company_id;
        return this;
    }
}
