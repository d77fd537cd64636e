/*
 * Requests the student/practiceDetail path for the one id given through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentPracticeDetailSApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "student/practiceDetail";
    }

    public StudentPracticeDetailSApi setId(String id) {
        this.id = id;
        return this;
    }
}
