/*
 * Request for lifeSpreader/classes that is filtered by school_id, grade_id and year_id. All three
 * are strings set through chained setters that return this, and none of them is validated.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 课程列表
 */
public class LifeSpreaderClassesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/classes";
    }

    /**
     * Each of the three filter fields is independent. Setting one does not clear or require the
     * others.
     */
    String school_id;

    public LifeSpreaderClassesApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

   String grade_id;

    public LifeSpreaderClassesApi setGrade_id(String grade_id) {
        this.grade_id = grade_id;
        return this;
    }

    String year_id;

    public LifeSpreaderClassesApi setYear_id(String year_id) {
        this.year_id = year_id;
        return this;
    }

}
