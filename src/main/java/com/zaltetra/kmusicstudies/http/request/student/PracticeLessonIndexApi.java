/*
 * Request definition for practiceLesson/index, paged by page and filtered by class_id, both
 * strings set through setters that return this.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class PracticeLessonIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "practiceLesson/index";
    }

    String page, class_id;

    public PracticeLessonIndexApi setPage(String page) {
        this.page = page;
        return this;
    }

    public PracticeLessonIndexApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }
}
