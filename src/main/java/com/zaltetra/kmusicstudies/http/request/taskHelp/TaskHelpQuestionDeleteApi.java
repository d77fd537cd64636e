/*
 * Describes a request to taskHelp/questionDelete. Its single id field is filled by a setter that
 * returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.taskHelp;

import com.hjq.http.config.IRequestApi;

public class TaskHelpQuestionDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "taskHelp/questionDelete";
    }
    String id;

    public TaskHelpQuestionDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
