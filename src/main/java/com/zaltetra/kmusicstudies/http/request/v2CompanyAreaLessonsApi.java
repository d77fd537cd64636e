/*
 * Paged request for v2/company/areaLessons. setBase_id stores its argument in company_id, and
 * setPage sets the int page, which stays 0 unless set.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2CompanyAreaLessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/company/areaLessons";
    }



    private String company_id;
    private int page;


    public v2CompanyAreaLessonsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public v2CompanyAreaLessonsApi setBase_id(String company_id) {
        this.company_id = company_id;
        return this;
    }
}
