/*
 * Request for lifeLesson/pointSchoolPracticeDetail built from up to three ids: id, term_id and
 * school_practice_id. Each has its own chained setter, and any id left unset stays null.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class pointSchoolPracticeDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointSchoolPracticeDetail";
    }

    /**
     * KEY:id
     */
    private String id;

    public pointSchoolPracticeDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Stays null unless setTerm_id is called. The setters are independent, so call order does not
     * matter.
     */
    private String term_id;

    public pointSchoolPracticeDetailApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }


    /**
     * Filled only by setSchool_id and unaffected by the other two ids.
     */
    private String school_practice_id;

    public pointSchoolPracticeDetailApi setSchool_practice_id(String school_practice_id) {
        this.school_practice_id = school_practice_id;
        return this;
    }
}
