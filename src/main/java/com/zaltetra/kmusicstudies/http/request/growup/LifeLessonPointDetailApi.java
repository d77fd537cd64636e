/*
 * Request for lifeLesson/pointDetail that carries one id. The chainable setter stores it without
 * any check.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 百宝箱详情
 */
public class LifeLessonPointDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointDetail";
    }
    String id;

    public LifeLessonPointDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
