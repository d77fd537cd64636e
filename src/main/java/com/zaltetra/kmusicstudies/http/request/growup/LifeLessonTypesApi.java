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

    /**
     * The argument is stored as type_id regardless of its parameter name.
     */
    public LifeLessonTypesApi setType_id(String dateId) {
        this.type_id = dateId;
        return this;
    }
}
