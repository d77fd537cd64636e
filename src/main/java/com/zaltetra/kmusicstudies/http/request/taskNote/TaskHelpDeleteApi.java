/*
 * Describes a request whose path is taskNote/delete. It holds one id field, set by a setter that
 * returns the object.
 */
package com.zaltetra.kmusicstudies.http.request.taskNote;

import com.hjq.http.config.IRequestApi;

public class TaskHelpDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskNote/delete";
    }

    String id;

    public TaskHelpDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
