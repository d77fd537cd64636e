/*
 * Describes a request to student/taskDetail that carries a task_id and a student_id. Each setter
 * fills one field and returns this, so both can be set in one chained expression.
 */
package com.zaltetra.kmusicstudies.http.request.task;

import com.hjq.http.config.IRequestApi;

public class StudentTaskDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/taskDetail";
    }
    String task_id;
    String student_id;

    public StudentTaskDetailApi setTask_id(String task_id) {
        this.task_id = task_id;
        return this;
    }

    public StudentTaskDetailApi setStudent_id(String student_id) {
        this.student_id = student_id;
        return this;
    }
}
