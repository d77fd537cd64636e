/*
 * Request definition for student/data, keyed by a student_id string set through a setter that
 * returns this.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class DataApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/data";
    }

    String student_id;

    public DataApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
