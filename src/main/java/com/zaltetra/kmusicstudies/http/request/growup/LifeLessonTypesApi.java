/*
 * Request for lifeLesson/types that carries one type_id, set through a chainable setter that
 * returns this.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 分类列表
 */
public class LifeLessonTypesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "lifeLesson/types";
    }

    String type_id;

    public LifeLessonTypesApi setType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }
}
