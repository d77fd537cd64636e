/*
 * Request for lifeLesson/pointTaskDetail that carries one id. The chainable setter stores it
 * without any check.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 百宝箱任务
 */
public class LifeLessonPointTaskDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointTaskDetail";
    }
    String id;

    public LifeLessonPointTaskDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
