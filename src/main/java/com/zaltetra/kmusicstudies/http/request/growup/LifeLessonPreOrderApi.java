/*
 * Request for lifeLesson/preOrder that carries one id. The chainable setter stores it unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 主播开课列表
 */
public class LifeLessonPreOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/preOrder";
    }

    String id;

    public LifeLessonPreOrderApi setId(String id) {
        this.id = id;
        return this;
    }
}
