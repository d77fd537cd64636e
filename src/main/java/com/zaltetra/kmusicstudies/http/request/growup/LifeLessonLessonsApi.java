/*
 * Request for the lifeLesson/lessons path, with a page and a type_id set through chained setters.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 课程列表
 */
public class LifeLessonLessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/lessons";
    }

    /**
     * The page number is held as a string, so the caller formats it, for example "1".
     */
    String page;

    public LifeLessonLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }



    String type_id;

    public LifeLessonLessonsApi setType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }
}
