/*
 * Describes a request to tutor/lessonDetail with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.tutor;

import com.hjq.http.config.IRequestApi;

public class LessonDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tutor/lessonDetail";
    }
    String id;

    public LessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
