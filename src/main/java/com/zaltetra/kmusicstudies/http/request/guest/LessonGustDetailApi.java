/*
 * Builds the guest lesson-detail request: getApi gives the relative path, and the id field, set by
 * a chained setter, names which lesson to fetch.
 */
package com.zaltetra.kmusicstudies.http.request.guest;

import com.hjq.http.config.IRequestApi;

/**
 * 课程详情
 */

public class LessonGustDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "guest/lessonDetail";
    }
    String id;

    public LessonGustDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
