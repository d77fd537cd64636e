/*
 * Request definition that maps to student/timetables rather than a lessons path, and takes page,
 * class_id and type strings, each through a setter that returns this.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class LessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/timetables";
    }

    /**
     * All three stay null until set, and they can be set in any order.
     */
    String page, class_id, type;

    public LessonsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public LessonsApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public LessonsApi setType(String type) {
        this.type = type;
        return this;
    }
}
