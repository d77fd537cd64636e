/*
 * Describes a request to the student/practiceDelete endpoint. setId stores the id and returns the
 * same object, so calls can be chained.
 */
package com.zaltetra.kmusicstudies.http.request.task;

import com.hjq.http.config.IRequestApi;

public class StudentPracticeDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/practiceDelete";
    }
    String id;

    public StudentPracticeDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
