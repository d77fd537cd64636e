/*
 * Request for lifeLesson/prePointOrder that carries a point_id and a lesson_id. Each is set
 * through its own chainable setter, and neither is checked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 百宝箱开课
 */
public class LifeLessonprePointOrderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "lifeLesson/prePointOrder";
    }

    String point_id;

    public LifeLessonprePointOrderApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }

    String lesson_id;

    public LifeLessonprePointOrderApi setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
        return this;
    }
}
