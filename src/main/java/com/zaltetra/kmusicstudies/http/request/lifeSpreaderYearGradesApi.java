/*
 * Request for lifeSpreader/yearGrades keyed by one school id. setSchool_id stores that id and
 * returns the same object, so the call can be chained.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class lifeSpreaderYearGradesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/yearGrades";
    }

    /**
     * KEY:school_id
     */
    String school_id;

    public lifeSpreaderYearGradesApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }


}
