/*
 * Request for lifeSpreader/schoolYearGrades that carries one area_id.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 学段列表
 */
public class LifeSpreaderSchoolYearGradesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "lifeSpreader/schoolYearGrades";
    }

    String area_id;

    /**
     * area_id is the only parameter sent.
     */
    public LifeSpreaderSchoolYearGradesApi setArea_id(String area_id) {
        // The value is stored unchecked, so null or empty strings pass through.
        this.area_id = area_id;
        return this;
    }
}
