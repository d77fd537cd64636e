/*
 * Request definition for studyCard/bind, carrying an sn and a password as plain strings.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class StudyCardBindApi implements IRequestApi {
    @Override
    public String getApi() {
        return "studyCard/bind";
    }

    /**
     * Each setter returns this, so both values can be set in one chained expression.
     */
    String sn, password;

    public StudyCardBindApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public StudyCardBindApi setPassword(String password) {
        this.password = password;
        return this;
    }
}
