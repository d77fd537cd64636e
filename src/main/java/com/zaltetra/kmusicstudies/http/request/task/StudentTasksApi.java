/*
 * Describes a request to student/tasks with a single student_id field. Its setter returns the
 * object, so the call can be chained.
 */
package com.zaltetra.kmusicstudies.http.request.task;

import com.hjq.http.config.IRequestApi;

public class StudentTasksApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/tasks";
    }
    String student_id;

    public StudentTasksApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
