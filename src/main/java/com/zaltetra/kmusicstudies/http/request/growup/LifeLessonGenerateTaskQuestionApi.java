/*
 * Request for lifeLesson/generateTaskQuestion that carries one task identifier.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 开始答题
 */
public class LifeLessonGenerateTaskQuestionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "lifeLesson/generateTaskQuestion";
    }

    /**
     * id
     */
    String task_id;

    /**
     * The argument named id is stored in the field task_id.
     */
    public LifeLessonGenerateTaskQuestionApi setTask_id(String id) {
        this.task_id = id;
        return this;
    }


}
