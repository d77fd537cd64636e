/*
 * Request for the same life/pointBases path as LifePointBasesApi, but keyed by lesson_id rather
 * than point_id.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifePointBasessApi implements IRequestApi {
    String lesson_id;
    @Override
    public String getApi() {
        return "life/pointBases";
    }

    public LifePointBasessApi setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
        return this;
    }

}
