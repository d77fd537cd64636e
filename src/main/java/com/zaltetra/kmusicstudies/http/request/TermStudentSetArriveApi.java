package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * student_id	String	N	学生id（lift_terms_students）
 * term_id	String	N	活动id（lift_terms）
 * type	String	N	2：补签到
 */
public class TermStudentSetArriveApi implements IRequestApi {
    @Override
    public String getApi() {
        return "monitoring/termStudentSetArrive";
    }

    /**
     * student_id and term_id refer to the student and activity records named in the table.
     */
    String student_id;
    String term_id;
    /**
     * Per the table, type 2 means a make-up sign-in; no other values are listed.
     */
    String type;

    public TermStudentSetArriveApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }

    public TermStudentSetArriveApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public TermStudentSetArriveApi setType(String type) {
        this.type = type;
        return this;
    }
}
