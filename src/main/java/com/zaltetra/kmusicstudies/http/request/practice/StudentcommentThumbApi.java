/*
 * Builds the student/commentThumb request from an id and an is_thumb string set by chained
 * setters.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentcommentThumbApi implements IRequestApi {
    String id;
    String is_thumb;

    @Override
    public String getApi() {
        return "student/commentThumb";
    }

    public StudentcommentThumbApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Sets the is_thumb request parameter.
     */
    public StudentcommentThumbApi setType(String type) {
        // The parameter name comes from the field, so the value goes out as is_thumb even though
        // the setter is called setType.
        is_thumb = type;
        return this;
    }
}
