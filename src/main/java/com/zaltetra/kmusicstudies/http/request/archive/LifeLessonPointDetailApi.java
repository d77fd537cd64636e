/*
 * Requests archive/lifeLessonPointDetail for the record whose string id is stored by the chained
 * setter.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class LifeLessonPointDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "archive/lifeLessonPointDetail";
    }

    public LifeLessonPointDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
