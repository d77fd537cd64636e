/*
 * Request for lifeLesson/pointRanks that carries one id. The chainable setter stores it without
 * any check.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 宝箱获得排名
 */
public class LifeLessonPointRanksApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointRanks";
    }
    String id;

    public LifeLessonPointRanksApi setId(String id) {
        this.id = id;
        return this;
    }
}
