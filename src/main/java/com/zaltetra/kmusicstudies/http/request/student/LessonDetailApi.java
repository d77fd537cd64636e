/*
 * Request definition for student/lessonDetail; setId stores the id sent with it and returns this
 * for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class LessonDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/lessonDetail";
    }

    String id;

    public LessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
