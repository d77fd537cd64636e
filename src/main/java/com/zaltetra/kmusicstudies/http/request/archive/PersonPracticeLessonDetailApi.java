/*
 * Requests archive/practiceLessonDetail for one practice lesson, identified by the string id
 * stored through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class PersonPracticeLessonDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "archive/practiceLessonDetail";
    }

    public PersonPracticeLessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
