/*
 * Requests student/commentDelete for the one id given through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentcommentDeleteApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "student/commentDelete";
    }

    public StudentcommentDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
