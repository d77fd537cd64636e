/*
 * Describes a request to tutor/taskDetail with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.tutor;

import com.hjq.http.config.IRequestApi;

public class TaskDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tutor/taskDetail";
    }
    String id;

    public TaskDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
