/*
 * Request definition whose path is student/classes; setStudent_id stores the student_id and
 * returns this.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class StudyInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/classes";
    }

    String student_id;

    public StudyInfoApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
