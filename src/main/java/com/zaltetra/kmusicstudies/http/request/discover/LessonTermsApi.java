/*
 * Request for discover/lessonTerms holding an id and a type; each has its own setter returning
 * this, so either can be set alone and the other stays null.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonTermsApi implements IRequestApi {
     String id;
     String type;
    @Override
    public String getApi() {
        return "discover/lessonTerms";
    }

    public LessonTermsApi setId(String id) {
        this.id = id;
        return this;
    }

    public LessonTermsApi setType(String type) {
        this.type = type;
        return this;
    }
}
