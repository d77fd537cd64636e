/*
 * Request for lifeLesson/detail that carries a single id. The chainable setter stores it
 * unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 课程详情
 */
public class LifeLessonDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/detail";
    }
    String id;

    public LifeLessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
