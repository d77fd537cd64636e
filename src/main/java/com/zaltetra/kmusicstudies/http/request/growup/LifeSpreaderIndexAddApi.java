/*
 * Request for lifeSpreader/index despite the class name. It carries a page plus school_id,
 * grade_id, year_id and class_id. Every setter stores its string unchecked and returns this, so a
 * call site can set any subset in any order.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

public class LifeSpreaderIndexAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/index";
    }

    /**
     * 页数【page】
     */
    String page;

    public LifeSpreaderIndexAddApi setPage(String page) {
        this.page = page;
        return this;
    }

    String school_id;

    public LifeSpreaderIndexAddApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

    String grade_id;

    public LifeSpreaderIndexAddApi setGrade_id(String grade_id) {
        this.grade_id = grade_id;
        return this;
    }

    String year_id;

    public LifeSpreaderIndexAddApi setYear_id(String year_id) {
        this.year_id = year_id;
        return this;
    }

    /**
     * class_id is the same kind of string filter as school_id, grade_id and year_id above.
     */
    String class_id;

    public LifeSpreaderIndexAddApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }
}
