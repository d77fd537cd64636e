/*
 * Describes a request to teacher/tripDetail with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.teacher;

import com.hjq.http.config.IRequestApi;

public class TripTeacherDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teacher/tripDetail";
    }
    String id;

    public TripTeacherDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
