/*
 * Describes a request to tutor/taskCheck with an id and an array of student_ids, both set through
 * chaining setters.
 */
package com.zaltetra.kmusicstudies.http.request.tutor;

import com.hjq.http.config.IRequestApi;

public class TaskCheckApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tutor/taskCheck";
    }
    String id;
    String [] student_ids;

    public TaskCheckApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * The setter keeps the caller's array reference rather than a copy, so later changes to that
     * array show in this request.
     */
    public TaskCheckApi setStudent_ids(String[] student_ids) {
        this.student_ids = student_ids;
        return this;
    }
}
