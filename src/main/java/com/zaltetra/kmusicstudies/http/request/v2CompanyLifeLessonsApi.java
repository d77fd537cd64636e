/*
 * Paged request for v2/company/lifeLessons. setBase_id stores its argument in company_id, and
 * setPage sets the int page, which stays 0 unless set.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2CompanyLifeLessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/company/lifeLessons";
    }



    private String company_id;
    private int page;


    public v2CompanyLifeLessonsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public v2CompanyLifeLessonsApi setBase_id(String company_id) {
        this.company_id = company_id;
        return this;
    }
}
