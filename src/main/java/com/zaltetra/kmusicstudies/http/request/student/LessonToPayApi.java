/*
 * Request definition for student/lessonToPay; setId stores the id and returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class LessonToPayApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/lessonToPay";
    }

    String id;

    public LessonToPayApi setId(String id) {
        this.id = id;
        return this;
    }
}
