/*
 * Sends one id, stored by the chained setId, to the lifeLesson/pointBases path.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class lifeLessonPointBasesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeLesson/pointBases";
    }

    String id;

    public lifeLessonPointBasesApi setId(String id) {
        this.id = id;
        return this;
    }
}
