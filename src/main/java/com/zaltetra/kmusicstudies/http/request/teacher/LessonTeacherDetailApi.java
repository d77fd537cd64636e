/*
 * Describes a request to teacher/lessonDetail with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.teacher;

import com.hjq.http.config.IRequestApi;

public class LessonTeacherDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teacher/lessonDetail";
    }

    String id;

    public LessonTeacherDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
