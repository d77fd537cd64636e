/*
 * Request definition whose path is discover/lessonPractices, although it sits in the student
 * package. It takes a page and an id, each set through a chaining setter.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class LessonPracticesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/lessonPractices";
    }

    /**
     * Both page and id are strings that stay null until set.
     */
    String page;

    public LessonPracticesApi setPage(String page) {
        this.page = page;
        return this;
    }

    String id;

    public LessonPracticesApi setId(String id) {
        this.id = id;
        return this;
    }
}
