/*
 * Request for discover/myStudents, keyed by term_id; the setter keeps the field's underscored name
 * and returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonMyStudentsApi implements IRequestApi {
     String term_id;
    @Override
    public String getApi() {
        return "discover/myStudents";
    }

    public LessonMyStudentsApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }
}
