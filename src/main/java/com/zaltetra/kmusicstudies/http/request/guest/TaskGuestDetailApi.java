/*
 * Builds the guest task-detail request: getApi returns the relative path, and the id set through
 * the chained setter names the task.
 */
package com.zaltetra.kmusicstudies.http.request.guest;

import com.hjq.http.config.IRequestApi;

/**
 * 游客端
 */

public class TaskGuestDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "guest/taskDetail";
    }
    String id;

    public TaskGuestDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
