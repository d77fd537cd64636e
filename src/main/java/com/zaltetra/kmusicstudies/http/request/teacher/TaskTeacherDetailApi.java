/*
 * Describes a request to teacher/taskDetail with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.teacher;

import com.hjq.http.config.IRequestApi;

public class TaskTeacherDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "teacher/taskDetail";
    }
    String id;

    public TaskTeacherDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
