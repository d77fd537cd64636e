/*
 * Describes a request to teacher/lessons whose page number is held as a String and set through a
 * chaining setter.
 */
package com.zaltetra.kmusicstudies.http.request.teacher;

import com.hjq.http.config.IRequestApi;

public class LessonsteacherApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teacher/lessons";
    }
    String page;

    public LessonsteacherApi setPage(String page) {
        this.page = page;
        return this;
    }
}
