/*
 * Request definition for student/info, keyed by a student_id string whose setter returns this for
 * chaining.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class InfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/info";
    }

    String student_id;

    public InfoApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
