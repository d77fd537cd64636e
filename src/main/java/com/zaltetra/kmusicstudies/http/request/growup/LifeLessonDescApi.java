/*
 * Request for lifeLesson/desc that carries a single id. The chainable setter stores it unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 主播开课说明
 */
public class LifeLessonDescApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/desc";
    }

    String id;

    public LifeLessonDescApi setId(String id) {
        this.id = id;
        return this;
    }
}
