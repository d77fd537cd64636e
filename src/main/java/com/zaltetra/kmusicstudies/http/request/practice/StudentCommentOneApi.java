/*
 * Requests the student/commentOne path for the one id given through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentCommentOneApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "student/commentOne";
    }

    public StudentCommentOneApi setId(String id) {
        this.id = id;
        return this;
    }
}
