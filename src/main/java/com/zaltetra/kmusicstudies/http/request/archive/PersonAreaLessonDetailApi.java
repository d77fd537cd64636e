/*
 * Requests archive/personAreaLessonDetail for the personal area lesson whose string id the chained
 * setter stores.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class PersonAreaLessonDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "archive/personAreaLessonDetail";
    }

    public PersonAreaLessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
