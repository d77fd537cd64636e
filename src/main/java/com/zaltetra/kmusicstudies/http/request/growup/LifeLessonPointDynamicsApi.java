/*
 * Request for lifeLesson/pointDynamics that pairs an id with a page. Both are strings set through
 * chained setters.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 课堂动态
 */
public class LifeLessonPointDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointDynamics";
    }
    String id;

    public LifeLessonPointDynamicsApi setId(String id) {
        this.id = id;
        return this;
    }
    String page;

    /**
     * The page is passed as text with no range check, so zero or negative values are kept
     * unchanged.
     */
    public LifeLessonPointDynamicsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
